package com.vellerio.fullscreenclock;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vellerio.fullscreenclock.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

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
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        for (int tick = 0; tick < 3; tick++) {
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            TextView time = activity.findViewById(R.id.TimeView);
            TextView date = activity.findViewById(R.id.DateView);
            System.out.println("Time: " + time.getText() + "   Date: " + date.getText()
                    + (date.getVisibility() == View.VISIBLE ? "" : " (date off)"));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            TextView title = dialog.findViewById(R.id.Title);
            System.out.println("Dialog: " + title.getText());
        }
        controller.pause();
        System.out.println("Paused: settings saved.");
    }
}
