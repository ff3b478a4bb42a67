// Stand-in for umeng analytics' AnalyticsConfig under its obfuscated name com.umeng.a.A: b(context)
// is the channel, read as umeng does from the manifest's UMENG_CHANNEL meta-data, "Unknown" when
// there is none or no context yet.
package com.umeng.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class A {

    public static String b(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return info.metaData.get("UMENG_CHANNEL").toString();
            }
        } catch (Exception e) {
            // no context yet, or no package info
        }
        return "Unknown";
    }
}
