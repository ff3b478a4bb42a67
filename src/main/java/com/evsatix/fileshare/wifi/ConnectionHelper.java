/*
 * Wraps WifiManager calls used around a share: switching Wi-Fi on and rejoining, disconnecting,
 * and removing saved networks whose names start with the share prefix.
 */
package com.evsatix.fileshare.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.evsatix.fileshare.core.HotspotManager;

import java.util.List;

/**
 * Plain Wi-Fi connection steps around a share.
 */
public class ConnectionHelper {
    private final WifiManager wifiManager;

    public ConnectionHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Switches Wi-Fi on if needed and rejoins a network.
     */
    public void reconnect() {
        if (!wifiManager.isWifiEnabled()) {
            // Wi-Fi is enabled first, because reconnect has nothing to join while it is off.
            wifiManager.setWifiEnabled(true);
        }
        wifiManager.reconnect();
    }

    public void closeConnection() {
        wifiManager.disconnect();
    }

    /**
     * Switches Wi-Fi on or off.
     */
    public void setEnabled(Context context, boolean enabled) {
        ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(enabled);
    }

    /**
     * Forgets the senders' hotspots joined during shares.
     */
    public void reset() {
        // The platform can return null here, e.g. when Wi-Fi is off, so that case removes nothing.
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Saved SSIDs are stored in double quotes, so the quotes are stripped before the
                // prefix test; otherwise no saved name would start with
                // HotspotManager.SSID_PREFIX.
                if (config.SSID != null && config.SSID.replace("\"", "").startsWith(HotspotManager.SSID_PREFIX)) {
                    wifiManager.removeNetwork(config.networkId);
                }
            }
        }
    }
}
