/*
 * Checks whether a package is installed by asking PackageManager for its info with no flags. A
 * null name answers false without asking, and NameNotFoundException means the package is absent.
 */
package com.evsatix.player.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    private AppUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
