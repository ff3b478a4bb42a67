/*
 * Debug lines print only when DEBUG is set, while error lines always print; both are formatted
 * with String.format.
 */
package com.evsatix.fileshare.util;

import android.util.Log;

/**
 * Engine log. The tag is the simple name of the given class (or of the object's class).
 */
public class Logger {
    /**
     * Public and mutable, so any code can switch debug output on or off at run time.
     */
    public static boolean DEBUG = false;

    private Logger() {
    }

    public static void debug(Object tag, String format, Object... args) {
        if (DEBUG) {
            Log.d(tagOf(tag), String.format(format, args));
        }
    }

    public static void error(Object tag, String format, Object... args) {
        Log.e(tagOf(tag), String.format(format, args));
    }

    private static String tagOf(Object tag) {
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        // A null tag falls back to the fixed "fileshare" tag.
        return tag != null ? tag.getClass().getSimpleName() : "fileshare";
    }
}
