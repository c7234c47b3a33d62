package com.vellerio.fullscreenclock;

import android.view.View;
import android.widget.TextView;

import com.vellerio.fullscreenclock.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.vellerio.fullscreenclock.ClockApp.*;

/**
 * Starts the app in Robolectric, its host here: mvn -B -q test-compile exec:java. It lets the clock
 * tick, prints what the screen shows, then pauses the app, which saves its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Robolectric leaves threads running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws InterruptedException {
        ActivityController<MainActivity> controller = ClockApp.start();
        MainActivity activity = controller.get();
        for (int tick = 0; tick < 3; tick++) {
            tick();
            TextView time = view(activity, R.id.TimeView);
            TextView date = view(activity, R.id.DateView);
            System.out.println("Time: " + time.getText() + "   Date: " + date.getText()
                    + (date.getVisibility() == View.VISIBLE ? "" : " (date off)"));
        }
        String dialog = dialogTitle();
        if (dialog != null)
            System.out.println("Dialog: " + dialog);
        controller.pause();
        System.out.println("Paused: settings saved.");
    }
}
