/*
 * Saves an animation index and a screen effect index that lie outside their lists, then starts
 * MainActivity. It checks that the app falls back to the first entries: the ScreenEffect view has
 * no background, both spinners of the background menu sit at position 0, and
 * BackgroundGraphicsElements is gone. Each test pairs one index past the end with one below zero.
 */
package com.vellerio.fullscreenclock.view.contextmenus;

import android.view.View;
import android.widget.Spinner;

import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.vellerio.fullscreenclock.ClockApp.*;
import static org.junit.Assert.*;

/** Stored animation and screen effect indexes outside their lists (7 animations, 17 effects). */
@RunWith(RobolectricTestRunner.class)
public class OutOfRangeIndexTest {

    private static void assertFirstEntriesAndNoEffect(int animation, int screenEffect) {
        saveSettings("{\"animation\":" + animation + ",\"screenEffect\":" + screenEffect + ",\"showV312Help\":false}");
        MainActivity activity = start().get();
        idle();
        assertNull(view(activity, R.id.ScreenEffect).getBackground());

        // A tap near the left edge at y 460 opens the background menu, which the visible
        // ContextMenuBackground confirms.
        tap(activity, 5, 460);
        assertEquals(View.VISIBLE, view(activity, R.id.ContextMenuBackground).getVisibility());
        for (int spinner : new int[]{R.id.FSCSpinnerAnimations, R.id.FSCSpinnerGraphics}) {
            assertEquals(0, ((Spinner) view(activity, spinner).findViewById(R.id.Spinner)).getSelectedItemPosition());
        }
        assertEquals(View.GONE, view(activity, R.id.BackgroundGraphicsElements).getVisibility());
    }

    @Test
    public void animationPastTheEndAndNegativeEffectFallBackToTheFirstEntries() {
        // With 7 animations the indexes run from 0 to 6, so 7 is the first value past the end, and
        // -1 is below the first effect.
        assertFirstEntriesAndNoEffect(7, -1);
    }

    @Test
    public void negativeAnimationAndEffectPastTheEndFallBackToTheFirstEntries() {
        // With 17 effects the indexes run from 0 to 16, so 17 is the first value past the end.
        assertFirstEntriesAndNoEffect(-1, 17);
    }
}
