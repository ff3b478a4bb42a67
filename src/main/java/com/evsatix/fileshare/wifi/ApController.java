/*
 * Drives the hotspot through WifiCalls, which calls WifiManager methods by name. When the first
 * method gives a null result, createAp and closeAp try a second one. start registers one broadcast
 * receiver that forwards each state code to the listeners, and release unregisters it and drops
 * them. saveApConfig has to run before the share for restoreWifiState to have anything to put
 * back, and reset forgets the saved values.
 */
package com.evsatix.fileshare.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.evsatix.fileshare.util.FileShareContext;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sender's Wi-Fi hotspot: creates an open one with the share SSID, closes it, and keeps the
 * user's own hotspot settings and Wi-Fi state to put them back afterwards. While started,
 * listeners hear every hotspot state change (WifiManager's WIFI_AP_STATE_* codes, 10 to 13).
 */
public class ApController {
    /**
     * The platform broadcasts hotspot state changes under this action.
     */
    private static final String ACTION_AP_STATE_CHANGED = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    private final Context context;
    private final WifiManager wifiManager;
    private final CopyOnWriteArrayList<ApListener> listeners = new CopyOnWriteArrayList<>();
    private BroadcastReceiver receiver;
    private WifiConfiguration savedConfig;
    private boolean wifiWasEnabled;

    public ApController() {
        // FileShareContext.setContext must have run first; with a null context the next line
        // throws a NullPointerException.
        context = FileShareContext.getContext();
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public synchronized void start() {
        // A second start is ignored, so at most one receiver is ever registered.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // A broadcast without the wifi_state extra is passed on as 0.
                notifyState(intent.getIntExtra("wifi_state", 0));
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ACTION_AP_STATE_CHANGED));
    }

    public synchronized void release() {
        if (receiver != null) {
            // Unregistering only what was registered avoids the IllegalArgumentException Android
            // throws for an unknown receiver.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        // Listeners are dropped on release, so they have to be added again after the next start.
        listeners.clear();
    }

    public void addListener(ApListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(ApListener listener) {
        listeners.remove(listener);
    }

    private void notifyState(int state) {
        for (ApListener listener : listeners) {
            listener.onStatusCode(state);
        }
    }

    public boolean isApEnabled() {
        return WifiCalls.isApEnabled(wifiManager);
    }

    /**
     * The SSID of the hotspot settings, or null.
     */
    public String getApSsid() {
        Object config = WifiCalls.call(wifiManager, "getWifiApConfiguration", new Class<?>[0]);
        // Any result that is not a WifiConfiguration, null included, gives null.
        return config instanceof WifiConfiguration ? ((WifiConfiguration) config).SSID : null;
    }

    /**
     * Turns on an open hotspot named ssid; false when the platform refuses.
     */
    public boolean createAp(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        // KeyMgmt.NONE makes the hotspot open, with no password.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        Object started = WifiCalls.call(wifiManager, "setWifiApEnabled",
                new Class<?>[]{WifiConfiguration.class, boolean.class}, config, true);
        // A null result from setWifiApEnabled makes the code store the config and then try
        // startSoftAp with it.
        if (started == null) {
            WifiCalls.call(wifiManager, "setWifiApConfiguration", new Class<?>[]{WifiConfiguration.class}, config);
            started = WifiCalls.call(wifiManager, "startSoftAp", new Class<?>[]{WifiConfiguration.class}, config);
        }
        // Only a Boolean true counts as success; a null or false result returns false.
        return Boolean.TRUE.equals(started);
    }

    public void closeAp() {
        Object stopped = WifiCalls.call(wifiManager, "setWifiApEnabled",
                new Class<?>[]{WifiConfiguration.class, boolean.class}, null, false);
        if (stopped == null) {
            WifiCalls.call(wifiManager, "stopSoftAp", new Class<?>[0]);
        }
    }

    /**
     * Keeps the user's hotspot settings and Wi-Fi state for restoreWifiState.
     */
    public void saveApConfig() {
        Object config = WifiCalls.call(wifiManager, "getWifiApConfiguration", new Class<?>[0]);
        savedConfig = config instanceof WifiConfiguration ? (WifiConfiguration) config : null;
        // Wi-Fi state is saved as well, because restoreWifiState turns Wi-Fi back on when it was
        // on here.
        wifiWasEnabled = wifiManager.isWifiEnabled();
    }

    public void restoreWifiState() {
        // Without a prior saveApConfig, or after reset, no hotspot settings are written back.
        if (savedConfig != null) {
            WifiCalls.call(wifiManager, "setWifiApConfiguration", new Class<?>[]{WifiConfiguration.class}, savedConfig);
        }
        if (wifiWasEnabled) {
            // Wi-Fi is only ever switched on here. If it was off when saved, it is left as it is.
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * Tells the listeners the hotspot's current state.
     */
    public void refreshState() {
        Object state = WifiCalls.call(wifiManager, "getWifiApState", new Class<?>[0]);
        // Only an Integer result is forwarded; any other result sends no notification.
        if (state instanceof Integer) {
            notifyState((Integer) state);
        }
    }

    /**
     * Forgets what saveApConfig kept.
     */
    public void reset() {
        savedConfig = null;
        wifiWasEnabled = false;
    }

    public interface ApListener {
        void onStatusCode(int code);
    }
}
