/*
 * Plain bean for one hotspot poll, filled through setters and read back through getters.
 */
package com.evsatix.player.bean;

/**
 * One poll of the sender's hotspot state: the hotspot's SSID (null while it is off) and whether
 * Wi-Fi is on.
 */
public class APWatchBean {
    private String ssid;
    /**
     * Reported alongside ssid from the same poll.
     */
    private boolean wifiEnable;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public boolean isWifiEnable() {
        return wifiEnable;
    }

    public void setWifiEnable(boolean wifiEnable) {
        this.wifiEnable = wifiEnable;
    }
}
