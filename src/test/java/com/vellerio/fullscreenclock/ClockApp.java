package com.vellerio.fullscreenclock;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.vellerio.fullscreenclock.view.activities.MainActivity;
import com.vellerio.fullscreenclock.view.views.SettingsView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as its user does: saved settings, starts, touches at screen points, dialogs.
 */
public final class ClockApp {
    private ClockApp() {
    }

    /** Stores settings JSON where the app keeps it, as a previous run would have saved it. */
    public static void saveSettings(String json) {
        RuntimeEnvironment.getApplication().getSharedPreferences("FC_Saved_Data", Context.MODE_PRIVATE)
                .edit().putString("PersistentSettingsV3", json).commit();
    }

    /** One setting as the app last saved it. */
    public static JsonElement savedSetting(String key) {
        String json = RuntimeEnvironment.getApplication().getSharedPreferences("FC_Saved_Data", Context.MODE_PRIVATE)
                .getString("PersistentSettingsV3", null);
        return JsonParser.parseString(json).getAsJsonObject().get(key);
    }

    /** Starts the app without the update dialog, unless the settings ask for it. */
    public static ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Lets the clock thread tick once more and runs what it posted. */
    public static void tick() throws InterruptedException {
        Thread.sleep(1100);
        idle();
    }

    /** Runs what is due on the main thread, then one frame, so views are laid out again. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    public static <T extends View> T view(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    public static <T extends View> T view(View parent, int id) {
        return parent.findViewById(id);
    }

    /** Centre of a view in window coordinates. */
    public static float[] centre(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new float[]{location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f};
    }

    /** One pointer event at a window point, sent through the activity as a finger would. */
    public static void touch(MainActivity activity, long downTime, long eventTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void tap(MainActivity activity, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(activity, down, down, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, down, down + 50, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** Taps the background at a corner that the open menu, if any, leaves free. */
    public static void tapBackground(MainActivity activity) {
        View menu = ((SettingsView) view(activity, R.id.SettingsView)).getCurrentlyOpened();
        boolean covered = menu != null && menu.getX() < 5 && menu.getY() + menu.getHeight() > 460;
        tap(activity, covered ? 315 : 5, covered ? 5 : 460);
    }

    public static void tap(MainActivity activity, View view) {
        float[] point = centre(view);
        tap(activity, point[0], point[1]);
    }

    /** Drags from a view's centre by dx, dy in a few moves. */
    public static void drag(MainActivity activity, View view, float dx, float dy) {
        float[] from = centre(view);
        long down = SystemClock.uptimeMillis();
        touch(activity, down, down, MotionEvent.ACTION_DOWN, from[0], from[1]);
        for (int step = 1; step <= 4; step++) {
            touch(activity, down, down + step * 100, MotionEvent.ACTION_MOVE, from[0] + dx * step / 4, from[1] + dy * step / 4);
        }
        touch(activity, down, down + 600, MotionEvent.ACTION_UP, from[0] + dx, from[1] + dy);
        idle();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogTitle() {
        Dialog dialog = latestDialog();
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.Title)).getText().toString();
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
