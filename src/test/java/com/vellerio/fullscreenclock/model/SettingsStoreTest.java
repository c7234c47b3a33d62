/*
 * Checks that SettingsRepository keeps its settings as one JSON string in the app's private
 * preferences. Each test builds a new repository on the same application context, so whatever it
 * reads comes from the preferences alone. ClockApp.saveSettings writes raw strings under the key
 * the app uses, which lets the tests plant malformed, empty or partial data before the repository
 * loads it.
 */
package com.vellerio.fullscreenclock.model;

import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.vellerio.fullscreenclock.ClockApp.saveSettings;
import static org.junit.Assert.*;

/** Settings kept as one JSON string in the app's private preferences. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    /**
     * Robolectric's application, whose preferences both the repository and ClockApp.saveSettings
     * use.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A sample of defaults shared by three tests: the no-data, unreadable-data and empty-data
     * cases all have to end up here.
     */
    private static void assertDefaults(SettingsRepository settings) {
        assertEquals("HH:mm", settings.getTimeFormat());
        assertEquals("E d MMM", settings.getDateFormat());
        assertEquals(5, settings.getTimeFont());
        // A delta of 0 demands exact float equality, so defaults must be stored and read back
        // without rounding.
        assertEquals(0.3f, settings.getTimeYCenterPercent(), 0f);
        assertEquals(0.7f, settings.getDateYCenterPercent(), 0f);
        assertFalse(settings.isDateEnabled());
        assertTrue(settings.isShowUpdateInfoEnabled());
        assertEquals(Color.BLACK, settings.getBackgroundColor());
        assertEquals(0, settings.getAnimation());
    }

    @Test
    public void noSavedDataGivesTheDefaults() {
        assertDefaults(new SettingsRepository(context));
    }

    @Test
    public void savedSettingsComeBackInANewRepository() {
        SettingsRepository first = new SettingsRepository(context);
        first.setTimeFormat("h:mm a");
        first.setDateFont(40);
        first.setDateEnabled(true);
        first.setTimeXCenterPercent(0.25f);
        first.setScreenEffectColor(0xFF123456);
        first.setShowUpdateInfo(false);
        // true means the write succeeded; only after this can a second repository read the values
        // back.
        assertTrue(first.saveSettingsToDisk());

        SettingsRepository second = new SettingsRepository(context);
        assertEquals("h:mm a", second.getTimeFormat());
        assertEquals(40, second.getDateFont());
        assertTrue(second.isDateEnabled());
        assertEquals(0.25f, second.getTimeXCenterPercent(), 0f);
        assertEquals(0xFF123456, second.getScreenEffectColor());
        assertFalse(second.isShowUpdateInfoEnabled());
        // A key left untouched still comes back as its default after the save and reload.
        assertEquals("E d MMM", second.getDateFormat());
    }

    @Test
    public void unreadableOrEmptySavedDataGivesTheDefaults() {
        // Malformed JSON must not throw; the repository falls back to its defaults.
        saveSettings("{not json");
        assertDefaults(new SettingsRepository(context));
        // An empty stored string likewise leads to every default.
        saveSettings("");
        assertDefaults(new SettingsRepository(context));
    }

    @Test
    public void aKeyMissingFromSavedDataKeepsItsDefault() {
        // Only two keys are present, under the names the repository writes.
        saveSettings("{\"timeFormat\":\"H:mm\",\"dateEnabled\":true}");
        SettingsRepository settings = new SettingsRepository(context);

        assertEquals("H:mm", settings.getTimeFormat());
        assertTrue(settings.isDateEnabled());
        assertEquals("E d MMM", settings.getDateFormat());
        // Keys absent from the JSON take their defaults one by one, rather than the whole load
        // failing.
        assertEquals(5, settings.getDateFont());
        assertEquals(0.7f, settings.getDateYCenterPercent(), 0f);
        assertTrue(settings.isShowUpdateInfoEnabled());
    }
}
