/*
 * Bean holding only the ad id, set through setId.
 */
package com.evsatix.player.bean;

/**
 * A promotion ad offered by the server; shown only when its id matches the one already sent.
 */
public class AdBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
