/*
 * Wraps WifiManager for the receiving side. start records whether Wi-Fi was on and which network
 * was joined, then registers one receiver that forwards Wi-Fi state codes to listeners. reset and
 * restoreNetwork use those recorded values, so start must run before them. connectWifi adds an
 * open network for the sender's hotspot and joins it, and forgetNetwork later removes saved
 * networks by name.
 */
package com.evsatix.fileshare.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The receiver's Wi-Fi: joins a sender's open hotspot and afterwards goes back to the network
 * it had when started. While running, listeners hear every Wi-Fi state change (WifiManager's
 * WIFI_STATE_* codes, 0 to 4).
 */
public class ReceiveServer {
    private final Context context;
    private final WifiManager wifiManager;
    private final CopyOnWriteArrayList<ReceiveServerListener> listeners = new CopyOnWriteArrayList<>();
    private BroadcastReceiver receiver;
    private boolean wifiWasEnabled;
    /**
     * -1 stands for no network, the same id WifiInfo reports when nothing is joined.
     */
    private int savedNetworkId = -1;

    public ReceiveServer(Context context) {
        this.context = context.getApplicationContext();
        // Uses the application context, so registering the receiver does not hold a caller's
        // Activity.
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Remembers the Wi-Fi state and network and starts listening to Wi-Fi changes.
     */
    public synchronized void start() {
        // A repeated start is ignored, so the state saved by the first start is kept.
        if (receiver != null) {
            return;
        }
        wifiWasEnabled = wifiManager.isWifiEnabled();
        WifiInfo info = wifiManager.getConnectionInfo();
        // Without connection info the saved id is -1, and restoreNetwork then returns false.
        savedNetworkId = info != null ? info.getNetworkId() : -1;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // A broadcast without the extra is reported as WIFI_STATE_UNKNOWN.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                for (ReceiveServerListener listener : listeners) {
                    listener.onStatusCode(state);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
    }

    public synchronized void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        // Listeners are dropped on stop, while the saved Wi-Fi state stays for reset and
        // restoreNetwork.
        listeners.clear();
    }

    public synchronized boolean isRunning() {
        return receiver != null;
    }

    public void addListener(ReceiveServerListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(ReceiveServerListener listener) {
        listeners.remove(listener);
    }

    public WifiInfo getWifiInfo() {
        return wifiManager.getConnectionInfo();
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public void enableWifi() {
        wifiManager.setWifiEnabled(true);
    }

    public void disableWifi() {
        wifiManager.setWifiEnabled(false);
    }

    public void startScan() {
        wifiManager.startScan();
    }

    /**
     * Joins the open hotspot ssid (at bssid); false when Wi-Fi refuses.
     */
    public boolean connectWifi(String ssid, String bssid) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID in double quotes, e.g. AB becomes "AB".
        config.SSID = "\"" + ssid + "\"";
        config.BSSID = bssid;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        int id = wifiManager.addNetwork(config);
        // Evaluation stops at the first failure: enableNetwork runs only when addNetwork returned
        // an id, and reconnect only when enabling succeeded. A -1 or any false gives false.
        return id != -1 && wifiManager.enableNetwork(id, true) && wifiManager.reconnect();
    }

    public boolean isWifiConnected() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // A network id of -1 means the device has not joined any network.
        return info != null && info.getNetworkId() != -1;
    }

    /**
     * Removes the saved network ssid (quotes ignored).
     */
    public void forgetNetwork(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Quotes are removed on both sides, so the caller may pass the name with or
                // without them, and every saved entry with that name is removed.
                if (config.SSID != null && ssid.replace("\"", "").equals(config.SSID.replace("\"", ""))) {
                    wifiManager.removeNetwork(config.networkId);
                }
            }
        }
    }

    public boolean isWifiApEnabled(Context ctx) {
        // Checks the hotspot through the manager of the given context, not the one held by this
        // object.
        return WifiCalls.isApEnabled((WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
    }

    /**
     * Puts Wi-Fi back on or off as it was when started.
     */
    public void reset() {
        // Before any start, wifiWasEnabled is false, so calling this then turns Wi-Fi off.
        wifiManager.setWifiEnabled(wifiWasEnabled);
    }

    /**
     * Rejoins the network of before; false when there was none or Wi-Fi refuses.
     */
    public boolean restoreNetwork(Context ctx) {
        // With no saved network (-1), nothing is enabled and false is returned.
        return savedNetworkId != -1 && wifiManager.enableNetwork(savedNetworkId, true) && wifiManager.reconnect();
    }

    public interface ReceiveServerListener {
        void onStatusCode(int code);
    }
}
