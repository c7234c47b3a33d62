/*
 * Tests the date menu, opened by tapping the date. The first test picks a font, copies the time's
 * style, and sets snapping and left gravity. It then turns the date off, restarts, turns the date
 * back on from the background menu, and expects every choice to have survived. The second test
 * drives the date format editor with one pattern it accepts and one it refuses.
 */
package com.vellerio.fullscreenclock.view.activities;

import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.vellerio.fullscreenclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.vellerio.fullscreenclock.ClockApp.*;
import static com.vellerio.fullscreenclock.view.activities.TimeMenuTest.assertShown;
import static com.vellerio.fullscreenclock.view.activities.TimeMenuTest.selectedFont;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DateMenuTest {

    @Test
    public void dateMenuControlsReachTheDateAndTheDateCanBeTurnedOff() throws InterruptedException {
        // timeFont 0 is the font that copying from the time later gives the date, asserted as
        // Aguafina Script.
        saveSettings("{\"dateEnabled\":true,\"timeFont\":0,\"showV312Help\":false}");
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        TextView date = view(activity, R.id.DateView);
        tick();
        tap(activity, date);
        View menu = view(activity, R.id.ContextMenuDate);

        // One step back from the default date font is expected to select Black Ops One, and the
        // date's typeface must change with it.
        view(menu, R.id.PreviousArrow).performClick();
        idle();
        assertEquals(string(R.string.Font_BlackOpsOne), selectedFont(menu));
        assertEquals(activity.getResources().getFont(R.font.black_ops_one), date.getTypeface());
        // Copying style from the time replaces the font just picked with the time's font.
        view(menu, R.id.CopyStyleFromTime).performClick();
        assertEquals(activity.getResources().getFont(R.font.aguafina_script), date.getTypeface());

        ((Switch) view(menu, R.id.DateHSnapping)).performClick();
        view(menu, R.id.DateGravityLeft).performClick();
        assertEquals(Gravity.LEFT, date.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        view(menu, R.id.ColorPickerButton).performClick();
        assertShown(activity, R.id.ContextMenuDateColorPicker, R.id.ContextMenuDate);
        view(view(activity, R.id.ContextMenuDateColorPicker), R.id.BackToDateSettings).performClick();
        view(menu, R.id.DateBGColorPickerButton).performClick();
        assertShown(activity, R.id.ContextMenuDateBGColorPicker, R.id.ContextMenuDate);
        view(view(activity, R.id.ContextMenuDateBGColorPicker), R.id.BackToDateSettings).performClick();

        // Disabling hides the date. The test accepts GONE or INVISIBLE, and after the restart it
        // must still be hidden.
        view(menu, R.id.DisableDateButton).performClick();
        assertNotEquals(View.VISIBLE, date.getVisibility());

        controller.pause();
        activity = start().get();
        assertNotEquals(View.VISIBLE, view(activity, R.id.DateView).getVisibility());
        // The date comes back only through the DateSwitch in the background menu. The second
        // background tap closes that menu so the date can be tapped.
        tapBackground(activity);
        ((Switch) view(activity, R.id.DateSwitch)).performClick();
        tapBackground(activity);
        tick();
        tap(activity, view(activity, R.id.DateView));
        menu = view(activity, R.id.ContextMenuDate);
        // Font, both snapping switches and left gravity, chosen before the date was turned off,
        // must survive both the off-on cycle and the restart.
        assertEquals(string(R.string.Font_Aguafina), selectedFont(menu));
        assertFalse(((Switch) view(menu, R.id.DateHSnapping)).isChecked());
        assertTrue(((Switch) view(menu, R.id.DateVSnapping)).isChecked());
        assertEquals(Gravity.LEFT, ((TextView) view(activity, R.id.DateView)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void formatEditorTakesAValidPatternAndRefusesABadOne() throws InterruptedException {
        saveSettings("{\"dateEnabled\":true,\"showV312Help\":false}");
        MainActivity activity = start().get();
        tick();
        tap(activity, view(activity, R.id.DateView));
        view(view(activity, R.id.ContextMenuDate), R.id.SelectDateFormat).performClick();
        assertShown(activity, R.id.ContextMenuDateFormat, R.id.ContextMenuDate);
        EditText editor = view(activity, R.id.DateFormatEditor);
        TextView sample = view(activity, R.id.DateSample);
        // The expected text is this year, formatted with the same pattern and the default locale.
        String year = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());

        // The surrounding spaces are trimmed before the pattern is kept, as the editor's later
        // "yyyy" shows.
        editor.setText(" yyyy ");
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(string(R.string.NewDateFormatSetTitle), dialogTitle());
        latestDialog().dismiss();
        assertEquals(year, sample.getText().toString());
        // The date view picks up the new pattern only on the next clock tick; the sample updates
        // at once.
        tick();
        assertEquals(year, ((TextView) view(activity, R.id.DateView)).getText().toString());

        // A pattern made only of time fields is refused for the date. The error dialog shows, the
        // editor reverts to the last accepted "yyyy", and the sample keeps its year.
        editor.setText("HH:mm");
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(string(R.string.WrongDateFormatTitle), dialogTitle());
        assertEquals("yyyy", editor.getText().toString());
        assertEquals(year, sample.getText().toString());

        view(activity, R.id.CloseDateFormatMenu).performClick();
        assertNotEquals(View.VISIBLE, view(activity, R.id.ContextMenuDateFormat).getVisibility());
    }
}
