/*
 * Looks up the platform's status-bar and navigation-bar height dimensions by name in the system
 * resources and returns them in pixels.
 */
package com.evsatix.player.widget.immerse;

import android.content.res.Resources;

/**
 * Heights of the system bars, in pixels, read from the system's own dimensions (0 if absent).
 */
public class StatusBarUtils {

    public static int getStatus_height() {
        return systemDimen("status_bar_height");
    }

    public static int getNavi_height() {
        return systemDimen("navigation_bar_height");
    }

    private static int systemDimen(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the name is not found, so an absent dimension yields 0
        // instead of a failed resource lookup.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
