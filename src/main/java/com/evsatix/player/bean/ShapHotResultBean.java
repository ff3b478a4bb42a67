/*
 * Immutable pair of a scanned ShapHot and an SSID string, both set once in the constructor and
 * read through getters.
 */
package com.evsatix.player.bean;

import com.evsatix.fileshare.protocol.model.ShapHot;

/**
 * A hotspot found by the receiver's scan, with the SSID of the network the phone is on.
 */
public class ShapHotResultBean {
    private ShapHot shapHot;
    /**
     * May be null if the creator had no SSID; nothing here checks it.
     */
    private String ssid;

    public ShapHotResultBean(ShapHot shapHot, String ssid) {
        this.shapHot = shapHot;
        this.ssid = ssid;
    }

    public ShapHot getShapHot() {
        return shapHot;
    }

    public String getSsid() {
        return ssid;
    }
}
