/*
 * Mutable holder for one companion banner of a VAST ad. The parser fills it element by element,
 * and the code that shows and tracks the banner reads it.
 */
package com.evsatix.player.advertisement.bean.protocol2;

import java.util.ArrayList;
import java.util.List;

/**
 * A companion banner of a VAST ad: size, image URL, tracking URLs, landing URL and the URLs to
 * ping on a click.
 */
public class Companion {

    private int width;
    private int height;
    private String staticResource;
    /**
     * Null until set; its getAllTrackingEvent gives the URLs in event order.
     */
    private StreamTrackingEvent trackingEvent;
    private String companionClickThrough;
    /**
     * Never null; it starts empty and only grows. Each click-tracking URL is appended in the order
     * added, and duplicates are kept.
     */
    private List<String> companionClickTrackings = new ArrayList<>();

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getStaticResource() {
        return staticResource;
    }

    public void setStaticResource(String staticResource) {
        this.staticResource = staticResource;
    }

    public StreamTrackingEvent getTrackingEvent() {
        return trackingEvent;
    }

    public void setTrackingEvent(StreamTrackingEvent trackingEvent) {
        this.trackingEvent = trackingEvent;
    }

    public String getCompanionClickThrough() {
        return companionClickThrough;
    }

    public void setCompanionClickThrough(String companionClickThrough) {
        this.companionClickThrough = companionClickThrough;
    }

    /**
     * Returns the live list, so a caller's changes show up in this companion.
     */
    public List<String> getCompanionClickTrackings() {
        return companionClickTrackings;
    }

    public void addCompanionClickTracking(String url) {
        companionClickTrackings.add(url);
    }
}
