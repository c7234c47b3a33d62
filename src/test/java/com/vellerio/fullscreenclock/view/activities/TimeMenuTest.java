/*
 * Tests the time menu, opened by tapping the time. The first test picks a font, switches off both
 * snaps and sets right gravity, copies the date's style, then restarts and expects those choices
 * back. The second test opens each picker and the format editor from the menu buttons, and the
 * third drives the format editor. selectedFont and assertShown are shared with the date and colour
 * picker tests.
 */
package com.vellerio.fullscreenclock.view.activities;

import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.view.fonts.SpinnerFontItem;
import com.vellerio.fullscreenclock.view.views.ScalableTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.vellerio.fullscreenclock.ClockApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeMenuTest {

    @Test
    public void fontSnapsGravityAndCopyStyleReachTheClockAndAreSaved() throws InterruptedException {
        // The date is enabled so the copy button shows, and dateFont 0 is the font the time is
        // expected to copy, Aguafina Script.
        saveSettings("{\"dateEnabled\":true,\"dateFont\":0,\"showV312Help\":false}");
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        ScalableTextView time = view(activity, R.id.TimeView);
        tick();
        tap(activity, time);
        View menu = view(activity, R.id.ContextMenuTime);

        // One step forward from the default time font is expected to select Caviar Dreams Bold,
        // and the typeface must follow.
        view(menu, R.id.NextArrow).performClick();
        idle();
        assertEquals(string(R.string.Font_CaviarDreamsBold), selectedFont(menu));
        assertEquals(activity.getResources().getFont(R.font.caviar_dreams_bold), time.getTypeface());

        ((Switch) view(menu, R.id.TimeHSnapping)).performClick();
        ((Switch) view(menu, R.id.TimeVSnapping)).performClick();
        // Right gravity must reach the text's horizontal gravity. The right button gets the
        // enabled background, while centre falls back to the plain one.
        view(menu, R.id.TimeGravityRight).performClick();
        assertEquals(Gravity.RIGHT, time.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(R.drawable.button_bg_enabled, shadowOf(((ImageView) view(menu, R.id.TimeGravityRight)).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.button_bg, shadowOf(((ImageView) view(menu, R.id.TimeGravityCenter)).getBackground()).getCreatedFromResId());

        // Copying from the date must update both the spinner's shown font and the time's typeface.
        view(menu, R.id.CopyStyleFromDate).performClick();
        assertEquals(string(R.string.Font_Aguafina), selectedFont(menu));
        assertEquals(activity.getResources().getFont(R.font.aguafina_script), time.getTypeface());

        controller.pause();
        activity = start().get();
        tick();
        tap(activity, view(activity, R.id.TimeView));
        menu = view(activity, R.id.ContextMenuTime);
        // After the restart, the copied font, both switches off and right gravity must all have
        // been saved.
        assertEquals(string(R.string.Font_Aguafina), selectedFont(menu));
        assertFalse(((Switch) view(menu, R.id.TimeHSnapping)).isChecked());
        assertFalse(((Switch) view(menu, R.id.TimeVSnapping)).isChecked());
        assertEquals(Gravity.RIGHT, ((TextView) view(activity, R.id.TimeView)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void buttonsOpenThePickersAndTheEditorAndCopyStyleNeedsTheDate() throws InterruptedException {
        // The date is left off, so the copy-from-date button is expected to be GONE.
        saveSettings("{\"showV312Help\":false}");
        MainActivity activity = start().get();
        tick();
        tap(activity, view(activity, R.id.TimeView));
        View menu = view(activity, R.id.ContextMenuTime);
        assertEquals(View.GONE, view(menu, R.id.CopyStyleFromDate).getVisibility());

        view(menu, R.id.ColorPickerButton).performClick();
        assertShown(activity, R.id.ContextMenuTimeColorPicker, R.id.ContextMenuTime);
        // Going back to the time menu before the next button matters, because assertShown requires
        // the time menu hidden while a picker shows.
        view(activity.findViewById(R.id.ContextMenuTimeColorPicker), R.id.BackToTimeSettings).performClick();
        view(menu, R.id.TimeBGColorPickerButton).performClick();
        assertShown(activity, R.id.ContextMenuTimeBGColorPicker, R.id.ContextMenuTime);
        view(activity.findViewById(R.id.ContextMenuTimeBGColorPicker), R.id.BackToTimeSettings).performClick();
        view(menu, R.id.SelectTimeFormat).performClick();
        assertShown(activity, R.id.ContextMenuTimeFormat, R.id.ContextMenuTime);
    }

    @Test
    public void formatEditorTakesAValidPatternAndRefusesABadOne() throws InterruptedException {
        saveSettings("{\"showV312Help\":false}");
        MainActivity activity = start().get();
        tick();
        tap(activity, view(activity, R.id.TimeView));
        view(activity.findViewById(R.id.ContextMenuTime), R.id.SelectTimeFormat).performClick();
        EditText editor = view(activity, R.id.TimeFormatEditor);
        TextView sample = view(activity, R.id.TimeSample);

        // A time-only pattern is accepted: a confirmation dialog shows and the sample uses the new
        // pattern at once. The time view follows on the next tick.
        editor.setText("HH:mm:ss");
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(string(R.string.NewTimeFormatSetTitle), dialogTitle());
        latestDialog().dismiss();
        assertTrue(sample.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        tick();
        assertTrue(((TextView) view(activity, R.id.TimeView)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        // Adding a year field gets the pattern refused for the time. The editor reverts to the
        // last accepted pattern and the sample is unchanged.
        editor.setText("HH:mm:ss yyyy");
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(string(R.string.WrongTimeFormatTitle), dialogTitle());
        assertEquals("HH:mm:ss", editor.getText().toString());
        assertTrue(sample.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        view(activity, R.id.CloseTimeFormatMenu).performClick();
        assertNotEquals(View.VISIBLE, view(activity, R.id.ContextMenuTimeFormat).getVisibility());
    }

    /**
     * Reads the font name from the menu's spinner and assumes its items are SpinnerFontItem.
     */
    static String selectedFont(View menu) {
        return ((SpinnerFontItem) ((Spinner) view(menu, R.id.Spinner)).getSelectedItem()).getText();
    }

    /** The menu shows and the one it was opened from is hidden. */
    static void assertShown(MainActivity activity, int shown, int hidden) {
        assertEquals(View.VISIBLE, view(activity, shown).getVisibility());
        // Accepts GONE or INVISIBLE for the hidden menu.
        assertNotEquals(View.VISIBLE, view(activity, hidden).getVisibility());
    }
}
