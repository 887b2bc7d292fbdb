/*
 * Thin static access to one private SharedPreferences file, so every caller reads and writes the
 * same store by key.
 */
package org.syvirex.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own key-value store.
 */
public final class SimplePreference {
    private static final String NAME = "miniworld_preference";

    private SimplePreference() {
    }

    public static SharedPreferences getInstance(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue, Context context) {
        return getInstance(context).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        // apply() writes to disk in the background, but a read right after still sees the value in
        // memory.
        getInstance(context).edit().putString(key, value).apply();
    }
}
