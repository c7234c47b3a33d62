/*
 * Checks the six colour pickers reached from the time, date and background menus. For each picker,
 * the test opens it from its menu button and moves the red bar. It then reads the colour straight
 * off the view it controls and expects the change at once, and the back button must bring the
 * parent menu back. The second test covers the buttons that copy a colour from the other text, and
 * checks that the screen background ignores alpha.
 */
package com.vellerio.fullscreenclock.view.activities;

import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellerio.fullscreenclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.ToIntFunction;

import static com.vellerio.fullscreenclock.ClockApp.*;
import static com.vellerio.fullscreenclock.view.activities.TimeMenuTest.assertShown;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    /**
     * Set by startApp; every test calls startApp before touching it.
     */
    private MainActivity _activity;

    private void startApp() throws InterruptedException {
        // dateColor -16776961 is opaque blue, 0xFF0000FF, which the time later copies.
        // screenEffect 1 gives the effect a tinted background whose filter colour can be read.
        saveSettings("{\"dateEnabled\":true,\"screenEffect\":1,\"dateColor\":-16776961,\"showV312Help\":false}");
        _activity = start().get();
        // Each test here and in the other menu tests runs one clock tick before tapping the time
        // or date.
        tick();
    }

    /**
     * The background menu opens on a tap on empty screen; the text menus open on a tap on their
     * text. Any menu id other than ContextMenuTime is treated as the date menu.
     */
    private View openMenu(int menu) {
        if (menu == R.id.ContextMenuBackground)
            tapBackground(_activity);
        else
            tap(_activity, view(_activity, menu == R.id.ContextMenuTime ? R.id.TimeView : R.id.DateView));
        return view(_activity, menu);
    }

    /** Opens the picker from its menu, moves its red bar and reads the colour the screen shows. */
    private void assertPickedColourShowsAtOnce(int menu, int button, int picker, int back, ToIntFunction<MainActivity> shown) {
        view(openMenu(menu), button).performClick();
        View pickerMenu = view(_activity, picker);
        assertShown(_activity, picker, menu);
        ((SeekBar) view(pickerMenu, R.id.RedSeekBar)).setProgress(200);
        // Red sits in bits 16 to 23 of an ARGB int. For example, 0xFFC80000 shifted right 16 is
        // 0xFFC8, and masking with 0xFF leaves 200.
        assertEquals(200, (shown.applyAsInt(_activity) >> 16) & 0xFF);

        view(pickerMenu, back).performClick();
        assertShown(_activity, menu, picker);
        // A background tap closes the open menu, so the next call starts with no menu showing.
        tapBackground(_activity);
    }

    @Test
    public void eachPickerShowsThePickedColourAtOnceAndGoesBack() throws InterruptedException {
        startApp();
        assertPickedColourShowsAtOnce(R.id.ContextMenuTime, R.id.ColorPickerButton, R.id.ContextMenuTimeColorPicker,
                R.id.BackToTimeSettings, a -> ((TextView) view(a, R.id.TimeView)).getCurrentTextColor());
        assertPickedColourShowsAtOnce(R.id.ContextMenuTime, R.id.TimeBGColorPickerButton, R.id.ContextMenuTimeBGColorPicker,
                R.id.BackToTimeSettings, a -> background(view(a, R.id.TimeView)));
        assertPickedColourShowsAtOnce(R.id.ContextMenuDate, R.id.ColorPickerButton, R.id.ContextMenuDateColorPicker,
                R.id.BackToDateSettings, a -> ((TextView) view(a, R.id.DateView)).getCurrentTextColor());
        assertPickedColourShowsAtOnce(R.id.ContextMenuDate, R.id.DateBGColorPickerButton, R.id.ContextMenuDateBGColorPicker,
                R.id.BackToDateSettings, a -> background(view(a, R.id.DateView)));
        assertPickedColourShowsAtOnce(R.id.ContextMenuBackground, R.id.ColorPickerButton, R.id.ContextMenuBGColorPicker,
                R.id.BackToBGSettings, a -> background(view(a, R.id.MainLayout)));
        assertPickedColourShowsAtOnce(R.id.ContextMenuBackground, R.id.ScreenEffectColorButton, R.id.ContextMenuScreenEffectColorPicker,
                R.id.BackToBGSettings, a -> ((PorterDuffColorFilter) view(a, R.id.ScreenEffect).getBackground().getColorFilter()).getColor());
    }

    @Test
    public void copyButtonsTakeTheOtherTextsColoursAndTheScreenStaysOpaque() throws InterruptedException {
        startApp();
        view(openMenu(R.id.ContextMenuTime), R.id.ColorPickerButton).performClick();
        View timePicker = view(_activity, R.id.ContextMenuTimeColorPicker);
        // Copying takes the date's 0xFF0000FF. The blue bar must follow as well, ending at 0xFF
        // (255), so the picker and the text agree.
        view(timePicker, R.id.CopyColorFromDate).performClick();
        assertEquals(0xFF0000FF, ((TextView) view(_activity, R.id.TimeView)).getCurrentTextColor());
        assertEquals(0xFF, ((SeekBar) view(timePicker, R.id.BlueSeekBar)).getProgress());
        tapBackground(_activity);

        view(openMenu(R.id.ContextMenuTime), R.id.TimeBGColorPickerButton).performClick();
        ((SeekBar) view(view(_activity, R.id.ContextMenuTimeBGColorPicker), R.id.GreenSeekBar)).setProgress(99);
        tapBackground(_activity);
        view(openMenu(R.id.ContextMenuDate), R.id.DateBGColorPickerButton).performClick();
        view(view(_activity, R.id.ContextMenuDateBGColorPicker), R.id.CopyBGColorFromTime).performClick();
        assertEquals(background(view(_activity, R.id.TimeView)), background(view(_activity, R.id.DateView)));
        tapBackground(_activity);

        view(openMenu(R.id.ContextMenuBackground), R.id.ColorPickerButton).performClick();
        View bgPicker = view(_activity, R.id.ContextMenuBGColorPicker);
        // The screen background picker hides its alpha bar. Even setting alpha to 0 by code leaves
        // the colour opaque: red 10 gives 0xFF0A0000.
        assertEquals(View.GONE, view(bgPicker, R.id.AlphaSeekBar).getVisibility());
        ((SeekBar) view(bgPicker, R.id.AlphaSeekBar)).setProgress(0);
        ((SeekBar) view(bgPicker, R.id.RedSeekBar)).setProgress(10);
        assertEquals(0xFF0A0000, background(view(_activity, R.id.MainLayout)));
    }

    /**
     * Assumes the background is a ColorDrawable, as every view passed in here is expected to have;
     * any other drawable throws ClassCastException.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
