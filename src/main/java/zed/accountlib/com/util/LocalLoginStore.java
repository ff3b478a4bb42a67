/*
 * Prepares a login request on the device side. saveLogin fills the missing fields of a
 * UserLoginBean, adds coordinates from getLocation and writes the last login into its own
 * preferences file, separate from AccountManager's session file. Callers send the bean that
 * saveLogin returns and should treat null as a failed preparation.
 */
package zed.accountlib.com.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import zed.accountlib.com.bean.UserLoginBean;
import zed.accountlib.com.social.AccountManager;

/**
 * The device's side of a login: fills in what the server wants besides the user's input and
 * remembers the last login (type, phone, area; never the password).
 */
public class LocalLoginStore {
    private static final String PREFS_NAME = "zed_last_login";

    /**
     * Completes the bean with the system type "ANDROID", the login site of AccountManager and the
     * last known location, stores the last login and returns the bean; null if that fails.
     */
    public static UserLoginBean saveLogin(Context context, UserLoginBean data) {
        try {
            // Only empty fields are filled, so values the caller set win.
            if (TextUtils.isEmpty(data.getSystemType())) {
                data.setSystemType("ANDROID");
            }
            if (TextUtils.isEmpty(data.getLoginSite())) {
                // getSite is null until AccountManager.init has run, which leaves the field empty.
                data.setLoginSite(AccountManager.getInstance().getSite());
            }
            Location location = getLocation(context);
            // Without a fix, lat and lon keep whatever the caller set.
            if (location != null) {
                data.setLat(String.valueOf(location.getLatitude()));
                data.setLon(String.valueOf(location.getLongitude()));
            }
            // apply writes in the background, so saveLogin does not wait for the disk.
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putInt("login_type", data.getLoginType())
                    .putString("phone", data.getPhone())
                    .putString("area_code", data.getAreaCode())
                    .putString("country", data.getCountry())
                    .apply();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The newest last known location of any enabled provider, or null without a location
     * permission or fix.
     */
    public static Location getLocation(Context context) {
        // Either permission is enough; with both missing, null is returned before the
        // LocationManager is touched.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers, so a disabled GPS is skipped.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the fix with the largest time; for example, a network fix at t=500 beats a
                // gps fix at t=300, and providers with no last fix are skipped.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
