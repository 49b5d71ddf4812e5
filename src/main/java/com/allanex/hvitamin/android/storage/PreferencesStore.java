/*
 * Wraps one private SharedPreferences file, opened once in the constructor under the given name,
 * and exposes plain string reads with a caller-chosen default and string writes.
 */
package com.allanex.hvitamin.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

import lib.common.app.core.storage.KeyValueStore;

/**
 * Simple class, which stores settings in a standard Android Preferences file.
 */
public class PreferencesStore implements KeyValueStore {
    private final SharedPreferences preferences;

    public PreferencesStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putValue(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getValue right after this already sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
