/*
 * Looks up a public WifiManager method by name and parameter types through reflection and invokes
 * it on the given instance. Any failure to find, access or run it becomes null.
 */
package com.evsatix.fileshare.wifi;

import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * Calls to WifiManager's hotspot methods, which are hidden from apps: null when the platform
 * lacks the method or refuses the call.
 */
final class WifiCalls {

    private WifiCalls() {
    }

    static Object call(WifiManager wifiManager, String name, Class<?>[] types, Object... args) {
        try {
            Method method = WifiManager.class.getMethod(name, types);
            return method.invoke(wifiManager, args);
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    static boolean isApEnabled(WifiManager wifiManager) {
        // An empty type array selects the no-argument overload; a null or non-Boolean result
        // counts as false.
        return Boolean.TRUE.equals(call(wifiManager, "isWifiApEnabled", new Class<?>[0]));
    }
}
