/*
 * Robolectric tests of the background menu. Each test saves starting settings as JSON, starts
 * MainActivity, opens the menu by tapping the background, and drives its switches, arrows and
 * spinners. It then checks what the screen shows: views' visibility, the resource a background was
 * built from, and child order in the main layout. To check that choices persist, the first
 * controller is paused and a fresh activity is started, which must come back with the same state.
 * effectAboveText reads layout order, and runningAnimation reads which animation class is running,
 * so the assertions never rely on actual drawing.
 */
package com.vellerio.fullscreenclock.view.activities;

import android.content.Intent;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.view.screen_effects.ScreenEffectEnum;
import com.vellerio.fullscreenclock.view.screen_effects.SpinnerScreenEffectItem;
import com.vellerio.fullscreenclock.view.utils.SeasonCalculator;
import com.vellerio.fullscreenclock.view.views.FSCSpinner;
import com.vellerio.fullscreenclock.view.views.animations.AnimationSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;

import static com.vellerio.fullscreenclock.ClockApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundMenuTest {

    @Test
    public void backgroundMenuControlsReachTheScreenAndAreSaved() {
        // Setting showV312Help to false keeps the start-up update dialog from opening.
        // StartAndSaveTest checks that no dialog shows with it, and that one does without it.
        saveSettings("{\"showV312Help\":false}");
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        tapBackground(activity);
        View menu = view(activity, R.id.ContextMenuBackground);
        View effects = view(menu, R.id.FSCSpinnerGraphics);
        // With no screen effect chosen, the graphics elements stay hidden. Once the effects
        // spinner moves to a real effect, they are expected to be visible.
        assertEquals(View.GONE, view(menu, R.id.BackgroundGraphicsElements).getVisibility());

        ((Switch) view(menu, R.id.DateSwitch)).performClick();
        assertEquals(View.VISIBLE, view(activity, R.id.DateView).getVisibility());
        view(effects, R.id.NextArrow).performClick();
        // The spinner reports a new selection through main-looper work, so that work must run
        // before the selected item and the screen are read.
        idle();
        ScreenEffectEnum effect = ((SpinnerScreenEffectItem) ((Spinner) view(effects, R.id.Spinner)).getSelectedItem()).getEffectEnum();
        assertNotEquals(ScreenEffectEnum.NONE, effect);
        // The ScreenEffect background must be built from the drawable that the chosen enum names.
        // getCreatedFromResId is Robolectric's record of the resource id a drawable was loaded
        // from.
        assertEquals(effect.getDrawableResourceId(), shadowOf(view(activity, R.id.ScreenEffect).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, view(menu, R.id.BackgroundGraphicsElements).getVisibility());
        ((Switch) view(menu, R.id.ScreenEffectSwitch)).performClick();
        // Clicking the switch moves the effect above both texts. The second test shows that,
        // without it, the effect sits below them.
        assertTrue(effectAboveText(activity));
        view(view(menu, R.id.FSCSpinnerAnimations), R.id.NextArrow).performClick();
        idle();
        // One step forward from the default entry of the animations spinner is expected to land on
        // the seasonal animation.
        assertEquals(string(R.string.Animation_Seasonal), selectedText(view(menu, R.id.FSCSpinnerAnimations)));

        // Settings are saved when the activity pauses, so pausing before starting a fresh activity
        // is what makes the date, layer order, effect and animation carry over.
        controller.pause();
        activity = start().get();
        assertEquals(View.VISIBLE, view(activity, R.id.DateView).getVisibility());
        assertTrue(effectAboveText(activity));
        assertEquals(effect.getDrawableResourceId(), shadowOf(view(activity, R.id.ScreenEffect).getBackground()).getCreatedFromResId());
        tapBackground(activity);
        assertEquals(string(R.string.Animation_Seasonal), selectedText(view(activity, R.id.FSCSpinnerAnimations)));
    }

    @Test
    public void screenEffectTilesTheScreenTintedAboveOrBelowTheText() {
        // The effect is stored by its enum ordinal. The colour -16711681 is 0xFF00FFFF as a signed
        // ARGB int, and that is the tint asserted below.
        saveSettings("{\"screenEffect\":" + ScreenEffectEnum.POLKA_DOTS.ordinal() + ",\"screenEffectColor\":-16711681,\"showV312Help\":false}");
        MainActivity activity = start().get();
        View effect = view(activity, R.id.ScreenEffect);
        BitmapDrawable tile = (BitmapDrawable) effect.getBackground();
        assertEquals(R.drawable.polka_dots_effect, shadowOf((Drawable) tile).getCreatedFromResId());
        // REPEAT on both axes makes the small polka-dot bitmap tile across the whole view instead
        // of stretching.
        assertEquals(Shader.TileMode.REPEAT, tile.getTileModeX());
        assertEquals(Shader.TileMode.REPEAT, tile.getTileModeY());
        assertEquals(0xFF00FFFF, ((PorterDuffColorFilter) tile.getColorFilter()).getColor());
        // 320 by 470 is the full window size the test runs at, so the effect spans the whole
        // screen.
        assertEquals(320, effect.getWidth());
        assertEquals(470, effect.getHeight());
        // The saved settings never asked for the effect above the text, so it starts below the
        // time and the date.
        assertFalse(effectAboveText(activity));

        tapBackground(activity);
        ((Switch) view(activity, R.id.ScreenEffectSwitch)).performClick();
        assertTrue(effectAboveText(activity));
        ((Spinner) view(view(activity, R.id.FSCSpinnerGraphics), R.id.Spinner)).setSelection(0);
        idle();
        assertNull(effect.getBackground());
    }

    @Test
    public void chosenAnimationRunsBehindTheClockAndSeasonalPicksTheSeason() throws Exception {
        saveSettings("{\"showV312Help\":false}");
        MainActivity activity = start().get();
        AnimationSurfaceView surface = view(activity, R.id.AnimationSurface);
        // Index 0 in MainLayout means the animation surface is drawn first, behind every other
        // child, including the clock texts.
        assertEquals(0, ((ViewGroup) view(activity, R.id.MainLayout)).indexOfChild(surface));
        tapBackground(activity);
        View animations = view(activity, R.id.FSCSpinnerAnimations);

        // One step forward selects the seasonal entry. The class that ends up running must be the
        // one for the season SeasonCalculator reports now.
        view(animations, R.id.NextArrow).performClick();
        idle();
        String season = new SeasonCalculator().getCurrentSeason().name();
        // Converts the season's enum name to a class name. For example, WINTER becomes "Winter"
        // plus "Animation", giving "WinterAnimation". FALL is the one name that maps to a
        // different word, giving "AutumnAnimation".
        String expected = season.equals("FALL") ? "AutumnAnimation" : season.charAt(0) + season.substring(1).toLowerCase() + "Animation";
        assertEquals(expected, runningAnimation(surface));

        ((Spinner) view(animations, R.id.Spinner)).setSelection(((Spinner) view(animations, R.id.Spinner)).getCount() - 1);
        idle();
        assertEquals("LasersAnimation", runningAnimation(surface));
    }

    @Test
    public void infoButtonsShowHelpAboutUpdatesVersionAndTheEasterEgg() {
        saveSettings("{\"showV312Help\":false}");
        MainActivity activity = start().get();
        tapBackground(activity);
        View menu = view(activity, R.id.ContextMenuBackground);
        // The version line must read exactly as the menu builds it: version name, then the code in
        // brackets.
        assertEquals("Version 3.1.2 (21)", ((TextView) view(menu, R.id.AppVersion)).getText().toString());

        // Each info button opens its own dialog, identified here by the title of the most recent
        // dialog.
        view(menu, R.id.AppHelp).performClick();
        assertEquals(string(R.string.AppHelpTitle), dialogTitle());
        view(menu, R.id.UpdateLogs).performClick();
        assertEquals(string(R.string.UpdatesLogsTab), dialogTitle());
        view(menu, R.id.AppInfo).performClick();
        assertEquals(string(R.string.AboutTab), dialogTitle());
        // OK in the About dialog starts an ACTION_VIEW intent for the app's link. Robolectric
        // records the intent instead of leaving the app, and getNextStartedActivity hands it back.
        latestDialog().findViewById(R.id.OkButton).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(string(R.string.FullscreenClockLink)), link.getData());

        // The array is indexed by the current season's ordinal, so its order must match the
        // declaration order of the season enum.
        int[] seasonIcons = {R.drawable.snowflake, R.drawable.flower, R.drawable.sun, R.drawable.leaf};
        ImageView seasonIcon = view(menu, R.id.SeasonIcon);
        assertEquals(seasonIcons[new SeasonCalculator().getCurrentSeason().ordinal()], shadowOf(seasonIcon.getDrawable()).getCreatedFromResId());
        // OK answers the easter egg with the tongue image; Cancel answers it with the teeth image.
        assertEasterEggAnswer(seasonIcon, R.id.OkButton, R.drawable.tongue);
        assertEasterEggAnswer(seasonIcon, R.id.CancelButton, R.drawable.teeth);
    }

    /**
     * Clicking the season icon opens the easter egg dialog. The chosen button then keeps the
     * dialog open but hides its title and shows an answer image. Dismissing the dialog at the end
     * lets the next call open a new one.
     */
    private static void assertEasterEggAnswer(View seasonIcon, int button, int image) {
        seasonIcon.performClick();
        assertEquals(string(R.string.EasterEgg), dialogTitle());
        latestDialog().findViewById(button).performClick();
        assertEquals(View.GONE, latestDialog().findViewById(R.id.Title).getVisibility());
        assertEquals(image, shadowOf(((ImageView) latestDialog().findViewById(R.id.Image)).getDrawable()).getCreatedFromResId());
        latestDialog().dismiss();
    }

    private static boolean effectAboveText(MainActivity activity) {
        ViewGroup layout = view(activity, R.id.MainLayout);
        int effect = layout.indexOfChild(view(activity, R.id.ScreenEffect));
        int time = layout.indexOfChild(view(activity, R.id.TimeView));
        int date = layout.indexOfChild(view(activity, R.id.DateView));
        // Fails when the effect sits between the time and the date: both indexes must lie on the
        // same side of the effect.
        assertTrue("the effect lies between the texts", (effect > time) == (effect > date));
        return effect > time;
    }

    private static String selectedText(View fscSpinner) {
        return ((FSCSpinner.SpinnerItem) ((Spinner) view(fscSpinner, R.id.Spinner)).getSelectedItem()).getText();
    }

    /** Lets the system create the surface, as it does when the view shows, and names what runs on it. */
    private static String runningAnimation(AnimationSurfaceView surface) throws Exception {
        // Robolectric's fake holder keeps the callbacks the view registered. Calling
        // surfaceCreated on each one by hand stands in for the view appearing on screen, and that
        // is what starts the animation.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Reads the private field _animation by reflection. Renaming that field makes this throw
        // NoSuchFieldException.
        Field animation = AnimationSurfaceView.class.getDeclaredField("_animation");
        animation.setAccessible(true);
        String name = animation.get(surface).getClass().getSimpleName();
        // Each surfaceCreated is paired with a surfaceDestroyed, so the next call again starts
        // from a destroyed surface.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        return name;
    }
}
