/*
 * Both queries read the active network through one helper. A missing service, no active network,
 * or a network not yet connected all count as no connection.
 */
package com.evsatix.player.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's current connection, from ConnectivityManager's active network.
 */
public class NetworkUtils {

    public enum NetworkType {
        NET_WIFI, NET_MOBILE, NET_OTHER, NET_NONE
    }

    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // isConnected is false while a link is still being set up, so a connecting network counts
        // as unavailable.
        return info != null && info.isConnected();
    }

    /** Type of the connected active network; NET_NONE when nothing is connected. */
    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetworkType.NET_NONE;
        }
        // Only the Wi-Fi and mobile type constants are told apart; Ethernet and every other type
        // fall to NET_OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NET_MOBILE;
            default:
                return NetworkType.NET_OTHER;
        }
    }
}
