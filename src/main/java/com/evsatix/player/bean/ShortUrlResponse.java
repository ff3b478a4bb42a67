/*
 * Holds one field, the id string returned for a shortened link; null until set.
 */
package com.evsatix.player.bean;

/**
 * Answer of the URL shortener: the short link's id.
 */
public class ShortUrlResponse {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
