/*
 * Static holder that the app fills at start. Both values stay null until their setter runs, and
 * getPid returns whatever id was set last.
 */
package com.evsatix.fileshare.util;

import android.content.Context;

/**
 * Holds what the file-share engine needs from the app: the application context and this
 * device's id. The id (the IMEI or ANDROID_ID, set by the application at start) is the "pid"
 * every protocol header carries.
 */
public class FileShareContext {
    private static Context context;
    private static String deviceId;

    private FileShareContext() {
    }

    public static void setContext(Context ctx) {
        // Keeps only the application context, so a short-lived context such as an Activity is
        // never held here.
        context = ctx != null ? ctx.getApplicationContext() : null;
    }

    public static Context getContext() {
        return context;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    /**
     * This device's id, as set by setDeviceId.
     */
    public static String getPid() {
        return deviceId;
    }
}
