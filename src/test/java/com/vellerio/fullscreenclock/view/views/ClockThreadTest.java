/*
 * Checks that a time pattern ending in an unclosed quote, "HH:mm'", puts "ERROR" on the time view
 * and also on the date view. The first test loads the bad pattern from saved settings before the
 * first tick. The second sets it while the app is running and checks that the error waits for the
 * next tick.
 */
package com.vellerio.fullscreenclock.view.views;

import android.widget.TextView;

import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.vellerio.fullscreenclock.ClockApp.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ClockThreadTest {

    @Test
    public void aBadSavedTimePatternShowsErrorOnTimeAndDate() throws InterruptedException {
        saveSettings("{\"timeFormat\":\"HH:mm'\",\"dateEnabled\":true,\"showV312Help\":false}");
        MainActivity activity = start().get();
        tick();

        assertEquals("ERROR", ((TextView) view(activity, R.id.TimeView)).getText().toString());
        assertEquals("ERROR", ((TextView) view(activity, R.id.DateView)).getText().toString());
    }

    @Test
    public void aPatternRejectedWhileATickWaitsForTheUiThreadShowsErrorAtTheNextTick() throws InterruptedException {
        saveSettings("{\"dateEnabled\":true,\"showV312Help\":false}");
        MainActivity activity = start().get();
        // Sleeping just over a second is meant to let a clock tick be queued for the UI thread
        // before the pattern changes.
        Thread.sleep(1100);
        activity.setTimeFormat("HH:mm'");
        idle();
        // The queued tick still renders with the earlier pattern, so the error is not shown yet.
        assertNotEquals("ERROR", ((TextView) view(activity, R.id.TimeView)).getText().toString());

        tick();
        assertEquals("ERROR", ((TextView) view(activity, R.id.TimeView)).getText().toString());
    }
}
