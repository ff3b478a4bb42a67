/*
 * Reads the system Resources' display metrics on every call, so no Context is needed and values
 * follow the current display.
 */
package com.evsatix.common.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion and screen size, from the system display metrics.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** Pixels for the given dp, rounded to the nearest pixel. */
    public static int dp2px(float dp) {
        // Example: 3dp at density 1.5 is 4.5, plus 0.5 is 5.0, which truncates to 5.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
