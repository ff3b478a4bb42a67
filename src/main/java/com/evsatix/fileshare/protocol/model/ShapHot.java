/*
 * Holds the SSID and BSSID of a scanned hotspot, with identity resting on the SSID alone, so
 * repeated scans collapse to one entry in a set.
 */
package com.evsatix.fileshare.protocol.model;

import android.text.TextUtils;

/**
 * A sender's hotspot found by a Wi-Fi scan. Two are equal when their SSIDs are.
 */
public class ShapHot implements SharePoint {
    private String SSID;
    private String BSSID;

    public ShapHot(String ssid, String bssid) {
        this.SSID = ssid;
        this.BSSID = bssid;
    }

    public String getSSID() {
        return SSID;
    }

    public String getBSSID() {
        return BSSID;
    }

    @Override
    public boolean equals(Object o) {
        // BSSID is ignored, so one network seen through two access points counts once;
        // TextUtils.equals makes two null SSIDs equal.
        return o instanceof ShapHot && TextUtils.equals(SSID, ((ShapHot) o).SSID);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: hashes only the SSID, and gives 0 when it is null.
        return SSID != null ? SSID.hashCode() : 0;
    }
}
