package com.peltanex.iremember.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import org.joda.time.DateTime;

/**
 * Typed key-value store over the app's private SharedPreferences file. The preference rows write
 * through it under the keys given in their layouts; the subclasses read the same keys.
 */
public class EncryptedPrefs {

    protected final SharedPreferences preferences;

    public EncryptedPrefs(Context context, String name) {
        // The application context keeps no activity alive, and every instance with the same name
        // shares one file.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to memory at once and to disk in the background, so a read right after
        // returns the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** A date never stored reads as the epoch start, which lies in the past. */
    public DateTime getDateTime(String key) {
        return new DateTime(preferences.getLong(key, 0));
    }

    /**
     * The value must not be null. Only the millis are stored, so it reads back in the default time
     * zone.
     */
    public void putDateTime(String key, DateTime value) {
        putLong(key, value.getMillis());
    }

    public void clear() {
        // Removes every key in this file, not just the keys a subclass names.
        preferences.edit().clear().apply();
    }
}
