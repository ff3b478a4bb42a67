/*
 * Extends Robolectric's WifiManager shadow with the hotspot calls it lacks. Hotspot state is a
 * single flag that start sets and stop clears, and both state queries read it. Enabling a saved
 * network with a connect request also sets the connection info to that network's id and unquoted
 * SSID.
 */
package com.evsatix.player.share.views.impl.activity;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

import java.nio.charset.StandardCharsets;

/**
 * The device's Wi-Fi for the share screens: Robolectric's WifiManager plus what it leaves out,
 * the hidden hotspot calls (start, stop, state) and joining the network a saved configuration
 * names when it is enabled.
 */
@Implements(WifiManager.class)
public class HotspotWifiManager extends ShadowWifiManager {
    /**
     * Volatile so that a change made on one thread is seen by state checks made on another.
     */
    private volatile boolean apOn;

    @Implementation
    protected boolean startSoftAp(WifiConfiguration config) {
        // Stores the configuration so the shadow's hotspot configuration getter returns what was
        // started.
        setWifiApConfiguration(config);
        apOn = true;
        return true;
    }

    @Implementation
    protected boolean stopSoftAp() {
        apOn = false;
        return true;
    }

    @Implementation
    protected int getWifiApState() {
        return apOn ? WifiManager.WIFI_AP_STATE_ENABLED : WifiManager.WIFI_AP_STATE_DISABLED;
    }

    @Implementation
    protected boolean isWifiApEnabled() {
        return apOn;
    }

    @Implementation
    @Override
    protected boolean enableNetwork(int netId, boolean attemptConnect) {
        // Keeps the base shadow's behavior and return value, and adds only the connection update.
        boolean enabled = super.enableNetwork(netId, attemptConnect);
        for (WifiConfiguration config : getConfiguredNetworks()) {
            // A configuration is joined only when the caller asked to connect; enabling alone
            // leaves the connection info as it was.
            if (config.networkId == netId && attemptConnect) {
                setConnectionInfo(new WifiInfo.Builder().setNetworkId(netId)
                        .setSsid(config.SSID.replace("\"", "").getBytes(StandardCharsets.UTF_8)).build());
            }
        }
        return enabled;
    }
}
