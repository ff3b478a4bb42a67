/*
 * Reads orientation from the activity's resources, so it reflects the configuration last applied;
 * compare the result with Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
 */
package com.evsatix.player.utils;

import android.app.Activity;

public class OrientationUtils {

    private OrientationUtils() {
    }

    /** The activity's current Configuration orientation (portrait or landscape). */
    public static int getOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }
}
