/*
 * Persists one Settings object as a JSON string under a single key in private SharedPreferences,
 * using Gson in both directions, and falls back to fresh defaults instead of failing when reading.
 */
package com.vellerio.fullscreenclock.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

class AppSettingsManager {
    private final String PREFERENCES_NAME = "FC_Saved_Data";
    private final String SETTINGS_KEY = "PersistentSettingsV3";

    private final SharedPreferences _preferences;
    private final Gson _gson;

    public AppSettingsManager(Context context) {
        _preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        _gson = new Gson();
    }

    public Settings readSettingsFromDisk() {
        Settings settings;
        // A null default means nothing was ever saved; that case, a JSON parse exception and a
        // null parse result (Gson returns null for empty input) all yield new Settings().
        String storedValue = _preferences.getString(SETTINGS_KEY, null);
        if(storedValue != null) {
            try {
                settings = _gson.fromJson(storedValue, Settings.class);
                if(settings == null) {
                    settings = new Settings();
                }
            } catch (Exception ex) {
                settings = new Settings();
            }
        } else {
            settings = new Settings();
        }

        return settings;
    }

    public boolean saveSettingsToDisk(Settings settings) {
        boolean saved = false;
        try {
            if(settings != null) {
                SharedPreferences.Editor editor = _preferences.edit();
                editor.putString(SETTINGS_KEY, _gson.toJson(settings));
                // commit() writes synchronously and returns whether the write succeeded; a null
                // settings argument returns false without touching storage.
                saved = editor.commit();
            }
        } catch(Exception ex) { saved = false; }

        return saved;
    }
}
