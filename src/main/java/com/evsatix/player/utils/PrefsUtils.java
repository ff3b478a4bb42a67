/*
 * Thin static wrappers over SharedPreferences: each call opens the named file in private mode,
 * reads or writes one key, and returns. Writes go through apply(), so the value is in memory at
 * once and reaches disk in the background, and a read right after a put sees the new value. The
 * short getters default to "", 0 and false, and getLong has no short form. A typed getter used on
 * a key stored under another type makes SharedPreferences throw a ClassCastException.
 */
package com.evsatix.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value of a named SharedPreferences file (private mode). Values written
 * through {@link #put} keep their type, so they can be read back with the typed getters and by
 * code that opens the same file directly.
 */
public class PrefsUtils {

    private PrefsUtils() {
    }

    /**
     * Looks the file up on every call; Context.getSharedPreferences returns the same cached
     * instance for one name within the process, so this class keeps no state.
     */
    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String file, String key) {
        return getString(context, file, key, "");
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return prefs(context, file).getString(key, defValue);
    }

    public static int getInt(Context context, String file, String key) {
        return getInt(context, file, key, 0);
    }

    public static int getInt(Context context, String file, String key, int defValue) {
        return prefs(context, file).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String file, String key) {
        return getBoolean(context, file, key, false);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return prefs(context, file).getBoolean(key, defValue);
    }

    public static long getLong(Context context, String file, String key, long defValue) {
        return prefs(context, file).getLong(key, defValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }

    /**
     * Stores the value under its own type: Integer, Long, Boolean, Float or, for anything else,
     * its text.
     */
    public static void put(Context context, String file, String key, Object value) {
        // There is one editor for the single key, and the branch order decides the stored type.
        // For example, 5 as an Integer goes through putInt and reads back with getInt, while 5.0
        // as a Double falls to the text branch and is stored as "5.0".
        SharedPreferences.Editor editor = prefs(context, file).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value passes null to putString, which SharedPreferences treats as removing
            // the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
