/*
 * Drives the clock texts with synthetic touch events: drags that move and snap them, two-finger
 * pinches that resize them, and taps that open one settings menu at a time. It also checks the
 * countdown that hides the system bars again. Drag positions and text size must survive a pause
 * and a fresh start. press and send build MotionEvents by hand and dispatch them straight to a
 * view, with send spreading two fingers across a given span for pinch.
 */
package com.vellerio.fullscreenclock.view.activities;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.view.views.ScalableTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.vellerio.fullscreenclock.ClockApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TouchTest {

    /**
     * Left without a closing brace so that each test can append more fields and then close the
     * object itself.
     */
    private static final String DATE_ON = "{\"dateEnabled\":true,\"showV312Help\":false";

    @Test
    public void draggingMovesSnapsToTheCentreAndIsSaved() throws InterruptedException {
        // Date snapping is off on both axes, so the date stays exactly where the drag leaves it.
        saveSettings(DATE_ON + ",\"dateSnapHorizontally\":false,\"dateSnapVertically\":false}");
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        ScalableTextView time = view(activity, R.id.TimeView);
        ScalableTextView date = view(activity, R.id.DateView);
        tick();

        // The date (no snapping) goes where it is dragged; the time lands near the centre and snaps.
        drag(activity, date, 60, -40);
        // The centre must move by the drag itself, ending at 220, 289 within one pixel.
        assertCentre(date, 220, 289);
        drag(activity, time, 30, 80);
        // 160, 235 is the centre of the 320 by 470 screen: half of 320 is 160 and half of 470 is
        // 235. The time dropped near it snaps there.
        assertCentre(time, 160, 235);

        controller.pause();
        activity = start().get();
        tick();
        assertCentre(view(activity, R.id.DateView), 220, 289);
        assertCentre(view(activity, R.id.TimeView), 160, 235);
    }

    @Test
    public void pinchingResizesNeverBelow50spAndIsSaved() throws InterruptedException {
        saveSettings("{\"showV312Help\":false}");
        ActivityController<MainActivity> controller = start();
        ScalableTextView time = view(controller.get(), R.id.TimeView);
        tick();

        // Spreading the fingers from 200 to 450 via 300 grows the text to about 180 sp.
        pinch(time, 200, 300, 450);
        assertEquals(180, time.getSPSize(), 0.5);
        // Each 450 to 180 pinch shrinks the text. Two of them in a row would go below 50 sp, but
        // the size stops at exactly 50.
        pinch(time, 450, 400, 180);
        pinch(time, 450, 400, 180);
        assertEquals(50, time.getSPSize(), 0.01);

        controller.pause();
        // The clamped 50 sp is what gets saved and restored.
        assertEquals(50, ((ScalableTextView) view(start().get(), R.id.TimeView)).getSPSize(), 0.01);
    }

    @Test
    public void tapsOpenOneMenuAtATimeAndTheBackgroundClosesIt() throws InterruptedException {
        saveSettings(DATE_ON + "}");
        MainActivity activity = start().get();
        tick();

        tap(activity, view(activity, R.id.TimeView));
        assertEquals(R.id.ContextMenuTime, shownMenu(activity));
        tapBackground(activity);
        assertEquals(0, shownMenu(activity));

        tap(activity, view(activity, R.id.DateView));
        assertEquals(R.id.ContextMenuDate, shownMenu(activity));
        // The colour picker button is tapped by touch here, not performClick. The picker must then
        // replace the date menu as the only menu showing.
        tap(activity, view(activity.findViewById(R.id.ContextMenuDate), R.id.ColorPickerButton));
        assertEquals(R.id.ContextMenuDateColorPicker, shownMenu(activity));
        // The first background tap closes the picker; only the second one opens the background
        // menu.
        tapBackground(activity);

        tapBackground(activity);
        assertEquals(R.id.ContextMenuBackground, shownMenu(activity));
    }

    @Test
    public void touchingTheTextHoldsTheCountDownThatHidesTheBarsAgain() throws InterruptedException {
        saveSettings("{\"showV312Help\":false}");
        MainActivity activity = start().get();
        View decor = activity.getWindow().getDecorView();
        assertTrue(barsHidden(decor));
        ScalableTextView time = view(activity, R.id.TimeView);

        decor.setSystemUiVisibility(0); // the user swiped the bars in
        // UP first, then DOWN, leaves the finger held. Five seconds of main-looper time must not
        // hide the bars while it is held, but the same five seconds after the lift must.
        press(time, MotionEvent.ACTION_UP);
        press(time, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(barsHidden(decor));

        press(time, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(barsHidden(decor));
    }

    private static void assertCentre(View view, float x, float y) {
        // Compares the view's centre, its position plus half its size, within one pixel.
        assertEquals(x, view.getX() + view.getWidth() / 2f, 1);
        assertEquals(y, view.getY() + view.getHeight() / 2f, 1);
    }

    private static boolean barsHidden(View decor) {
        // Both flags must be set; one alone does not count as hidden.
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        return (decor.getSystemUiVisibility() & hidden) == hidden;
    }

    /** The id of the one menu showing, 0 for none; fails when more than one shows. */
    private static int shownMenu(MainActivity activity) {
        ViewGroup settings = view(activity, R.id.SettingsView);
        int shown = 0;
        // Walks every child of the settings container and records the id of the visible one. A
        // second visible child fails the test.
        for (int i = 0; i < settings.getChildCount(); i++) {
            if (settings.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertEquals("more than one menu shows", 0, shown);
                shown = settings.getChildAt(i).getId();
            }
        }
        return shown;
    }

    private static void press(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // A single pointer at 1, 1 with no meta state. The event is recycled after dispatch since
        // obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now + 1000, action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Two fingers on the view, spread from one span to another through a middle one. */
    private static void pinch(View view, float fromSpan, float midSpan, float toSpan) {
        long down = SystemClock.uptimeMillis();
        // Both fingers sit around the view's centre, so only their distance changes during the
        // gesture.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        send(view, down, MotionEvent.ACTION_DOWN, 1, x, y, 0);
        // The pointer index is shifted into the action so the second finger, index 1, is the one
        // going down. The same happens when it lifts.
        send(view, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, fromSpan);
        send(view, down, MotionEvent.ACTION_MOVE, 2, x, y, midSpan);
        send(view, down, MotionEvent.ACTION_MOVE, 2, x, y, toSpan);
        send(view, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, toSpan);
        send(view, down, MotionEvent.ACTION_UP, 1, x, y, 0);
    }

    private static void send(View view, long down, int action, int pointers, float x, float y, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // With one pointer the finger sits at x. With two, they sit half the span either side,
            // so the span is their distance: a span of 200 puts them at x-100 and x+100.
            coords[i].x = pointers == 1 ? x : x + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The trailing arguments are meta state 0, button state 0, x and y precision 1, then
        // device id, edge flags, source and flags, all 0.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis() + 500, action, pointers, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
