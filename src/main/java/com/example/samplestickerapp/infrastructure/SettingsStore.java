package com.example.samplestickerapp.infrastructure;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (counters, flags, cached pack JSON, server address) in SharedPreferences.
 */
public class SettingsStore {

    private static SettingsStore instance;

    public static synchronized SettingsStore getInstance() {
        if (instance == null)
            instance = new SettingsStore();
        return instance;
    }

    /**
     * Taken from the current application each time (Android keeps the instance), so a new
     * application object never reads an old one's file.
     */
    private SharedPreferences preferences() {
        return ApplicationLoader.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * A flag that was never set reads as false.
     */
    public boolean getFlag(String key) {
        return getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
