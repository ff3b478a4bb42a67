/*
 * Stores one boolean per permission in the "config" preferences file, and each getter/setter pair
 * shares one fixed key. All access goes through get and put, which use the application context so
 * callers need no Context of their own.
 */
package com.evsatix.player.player.models.data;

import android.content.Context;

import com.evsatix.player.PlayerApplication;
import com.evsatix.player.utils.PrefsUtils;

/**
 * Remembers, per permission, whether the app has already asked for it once (prefs "config").
 * Screens ask the system only the first time and later only show a tip; the permission settings
 * screen lists the permissions that were asked for.
 */
public class PermissionConfig {

    /**
     * Every flag lives in this one preferences file, so renaming it or any key makes the stored
     * flags read as false again.
     */
    private static final String FILE = "config";

    public static boolean getFirstWriteSdPermission() {
        return get("first_write_sd_permission");
    }

    /**
     * Saving true marks the permission as already asked, and false makes the next check behave as
     * the first time again.
     */
    public static void setFirstWriteSdPermission(boolean asked) {
        put("first_write_sd_permission", asked);
    }

    public static boolean getFirstCameraPermission() {
        return get("first_camera_permission");
    }

    public static void setFirstCameraPermission(boolean asked) {
        put("first_camera_permission", asked);
    }

    public static boolean getFirstContactsPermission() {
        return get("first_contacts_permission");
    }

    public static void setFirstContactsPermission(boolean asked) {
        put("first_contacts_permission", asked);
    }

    public static boolean getFirstLocationPermission() {
        return get("first_location_permission");
    }

    public static void setFirstLocationPermission(boolean asked) {
        put("first_location_permission", asked);
    }

    public static boolean getFirstWifiSettingPermission() {
        return get("first_wifi_setting_permission");
    }

    public static void setFirstWifiSettingPermission(boolean asked) {
        put("first_wifi_setting_permission", asked);
    }

    /**
     * An absent key reads as false, so every getter returns false until its setter has run.
     */
    private static boolean get(String key) {
        return PrefsUtils.getBoolean(context(), FILE, key, false);
    }

    private static void put(String key, boolean value) {
        PrefsUtils.putBoolean(context(), FILE, key, value);
    }

    private static Context context() {
        return PlayerApplication.getAppContext();
    }
}
