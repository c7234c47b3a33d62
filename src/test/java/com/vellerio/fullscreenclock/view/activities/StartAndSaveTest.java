/*
 * Tests start-up and saving. Saved formats and colours show at once and the time advances each
 * tick. The update dialog stays away once declined. Settings changed while the app is on screen
 * reach storage only when the activity pauses.
 */
package com.vellerio.fullscreenclock.view.activities;

import android.view.View;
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
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StartAndSaveTest {

    @Test
    public void startShowsTheSavedFormatsAndTicksEachSecond() throws InterruptedException {
        // timeColor -16711936 is opaque green, 0xFF00FF00. dateFormat "yyyy" makes the date show
        // only the year.
        saveSettings("{\"timeFormat\":\"HH:mm:ss\",\"dateFormat\":\"yyyy\",\"dateEnabled\":true,\"timeColor\":-16711936,\"showV312Help\":false}");
        MainActivity activity = start().get();
        idle();
        TextView time = view(activity, R.id.TimeView);
        TextView date = view(activity, R.id.DateView);

        String first = time.getText().toString();
        // The text is passed as the failure message, so a mismatch shows what was displayed.
        assertTrue(first, first.matches("\\d\\d:\\d\\d:\\d\\d"));
        tick();
        // The pattern shows seconds, so one tick must change the text.
        assertNotEquals(first, time.getText().toString());
        assertEquals(new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date()), date.getText().toString());
        assertEquals(View.VISIBLE, date.getVisibility());
        assertEquals(0xFF00FF00, time.getCurrentTextColor());
        assertNull(dialogTitle());
    }

    /**
     * No settings are saved here, so the update dialog opens. Cancel is the do-not-remind answer
     * and must keep it away after a restart.
     */
    @Test
    public void updateDialogShowsUntilDoNotRemindIsChosen() {
        ActivityController<MainActivity> controller = start();
        assertEquals(string(R.string.UpdateInfoTitle), dialogTitle());
        latestDialog().findViewById(R.id.CancelButton).performClick();
        assertNull(dialogTitle());

        controller.pause();
        start();
        assertNull(dialogTitle());
    }

    @Test
    public void settingsAreSavedWhenTheAppLeavesTheScreen() {
        saveSettings("{\"showV312Help\":false}");
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        tapBackground(activity);
        ((Switch) view(activity, R.id.DateSwitch)).performClick();
        assertEquals(View.VISIBLE, view(activity, R.id.DateView).getVisibility());

        // Not saved while the app is on screen, saved once it leaves.
        assertNotEquals(View.VISIBLE, view(start().get(), R.id.DateView).getVisibility());
        // Pausing is what writes the settings, so only a start after it sees the date switched on.
        controller.pause();
        assertEquals(View.VISIBLE, view(start().get(), R.id.DateView).getVisibility());
    }
}
