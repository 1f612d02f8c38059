/*
 * Writes to and reads from the default SharedPreferences, turning objects into JSON text through
 * GsonUtils. apply updates memory at once and writes to disk in the background.
 */
package net.ralrivel.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences; objects are kept as JSON.
 */
public class PreferenceUtils {
    private final SharedPreferences preferences;

    public PreferenceUtils(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Stored as a real boolean rather than JSON text, so getObject cannot read it back.
     */
    public void save(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void save(String key, Object value) {
        preferences.edit().putString(key, GsonUtils.toJson(value)).apply();
    }

    /**
     * Null when nothing is saved under the key.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        return json == null ? null : GsonUtils.fromJson(json, clazz);
    }
}
