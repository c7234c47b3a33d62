/*
 * Opens either the time menu, with a font ordinal saved, or the background menu, with an animation
 * ordinal saved. It then works the FSCSpinner there: a Spinner found by R.id.Spinner, flanked by
 * PreviousArrow and NextArrow. The tests check the selected position and item, the visibility of
 * both arrows, the typeface on TimeView, and the ordinal saved after pausing. The open methods set
 * app and spinner, so every other helper needs one of them called first.
 */
package com.vellerio.fullscreenclock.view.views;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.view.activities.MainActivity;
import com.vellerio.fullscreenclock.view.fonts.FontEnum;
import com.vellerio.fullscreenclock.view.fonts.SpinnerFontItem;
import com.vellerio.fullscreenclock.view.views.animations.AnimationEnum;
import com.vellerio.fullscreenclock.view.views.animations.SpinnerAnimationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.vellerio.fullscreenclock.ClockApp.*;
import static org.junit.Assert.*;

/**
 * The arrows of the font spinner (a separator heads each font group: TopSecret ends the first group)
 * and of the animation spinner (None, a separator, Seasonal ... Lasers). The next arrow stepping over
 * a separator is in the per-job background menu test.
 */
@RunWith(RobolectricTestRunner.class)
public class FSCSpinnerTest {
    /**
     * This field is set by the open methods and read by the helpers and by saved.
     */
    private ActivityController<MainActivity> app;
    /**
     * This is the compound spinner view, and the list and arrows are looked up inside it.
     */
    private View spinner;

    private void openTimeMenu(FontEnum font) {
        // The font is stored by its enum ordinal, so reordering FontEnum changes which font a
        // saved number means.
        app = launch("\"timeFont\":" + font.ordinal());
        tap(app.get(), view(app.get(), R.id.TimeView));
        spinner = view(app.get(), R.id.FSCSpinnerTime);
    }

    private void openBackgroundMenu(AnimationEnum animation) {
        app = launch("\"animation\":" + animation.ordinal());
        // The same tap point as the out-of-range test opens the background menu.
        tap(app.get(), 5, 460);
        spinner = view(app.get(), R.id.FSCSpinnerAnimations);
    }

    /**
     * Saves the setting together with showV312Help false, starts the activity, and idles before
     * returning the controller.
     */
    private static ActivityController<MainActivity> launch(String setting) {
        saveSettings("{" + setting + ",\"showV312Help\":false}");
        ActivityController<MainActivity> controller = start();
        idle();
        return controller;
    }

    private Spinner list() {
        return spinner.findViewById(R.id.Spinner);
    }

    private void tapArrow(int id) {
        tap(app.get(), spinner.findViewById(id));
    }

    /**
     * The message names the arrow, so a failure shows which one had the wrong visibility.
     */
    private void assertArrows(int previous, int next) {
        assertEquals("previous arrow", previous, spinner.findViewById(R.id.PreviousArrow).getVisibility());
        assertEquals("next arrow", next, spinner.findViewById(R.id.NextArrow).getVisibility());
    }

    private FontEnum selectedFont() {
        return ((SpinnerFontItem) list().getSelectedItem()).getFontEnum();
    }

    /**
     * Passes only when the view holds the same Typeface that the resources return for that font.
     */
    private void assertTimeFont(int fontResource) {
        TextView time = view(app.get(), R.id.TimeView);
        assertEquals(app.get().getResources().getFont(fontResource), time.getTypeface());
    }

    /**
     * Pausing the activity saves its settings, so this must be the last step of a test.
     */
    private int saved(String key) {
        app.pause();
        return savedSetting(key).getAsInt();
    }

    @Test
    public void firstFontAfterALeadingSeparatorHidesThePreviousArrow() {
        // A separator heads the font list, so the first real font sits at position 1, with nothing
        // selectable before it.
        openTimeMenu(FontEnum.Three3venture);

        assertEquals(1, list().getSelectedItemPosition());
        assertArrows(View.INVISIBLE, View.VISIBLE);
    }

    @Test
    public void separatorPickedInTheListFallsBackToTheLastRealEntry() {
        openTimeMenu(FontEnum.Silkscreen);
        // From Silkscreen, Next lands on TopSecret, the entry just before the separator that
        // closes the first group.
        tapArrow(R.id.NextArrow);
        int separator = list().getSelectedItemPosition() + 1;
        assertTrue(((SpinnerFontItem) list().getItemAtPosition(separator)).isSeparator());

        // Picking the separator in the list itself, as opposed to using an arrow, must not leave
        // it selected.
        list().setSelection(separator);
        idle();

        // The selection falls back to TopSecret, and that choice reaches the clock's typeface and
        // the saved ordinal.
        assertEquals(FontEnum.TopSecret, selectedFont());
        assertTimeFont(R.font.top_secret);
        assertEquals(FontEnum.TopSecret.ordinal(), saved("timeFont"));
    }

    @Test
    public void previousArrowStepsOverASeparatorOntoTheFirstEntry() {
        // The order is None, a separator, then Seasonal, so Previous from position 2 has to skip
        // position 1.
        openBackgroundMenu(AnimationEnum.SEASONAL);
        tapArrow(R.id.PreviousArrow);

        assertEquals(0, list().getSelectedItemPosition());
        assertEquals(AnimationEnum.NONE, ((SpinnerAnimationItem) list().getSelectedItem()).getAnimationEnum());
        assertArrows(View.INVISIBLE, View.VISIBLE);
        assertEquals(AnimationEnum.NONE.ordinal(), saved("animation"));
    }

    @Test
    public void lastEntryHidesTheNextArrow() {
        openBackgroundMenu(AnimationEnum.LASERS);

        // Lasers is the last entry, so there is nothing for Next to reach.
        assertEquals(list().getCount() - 1, list().getSelectedItemPosition());
        assertArrows(View.VISIBLE, View.INVISIBLE);
    }
}
