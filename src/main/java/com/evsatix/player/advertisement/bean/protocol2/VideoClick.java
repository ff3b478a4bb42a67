/*
 * Mutable holder for the click data of a Stream.
 */
package com.evsatix.player.advertisement.bean.protocol2;

import java.util.ArrayList;
import java.util.List;

/**
 * The VideoClicks of a VAST linear creative: the landing URL and the URLs to ping on a click.
 */
public class VideoClick {

    /**
     * Page to open on a click; null until set.
     */
    private String clickThrough;
    /**
     * Never null. Each click-tracking URL is appended in order, and duplicates are kept.
     */
    private List<String> reportEvents = new ArrayList<>();

    public String getClickThrough() {
        return clickThrough;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public List<String> getReportEvents() {
        return reportEvents;
    }

    public void addReportEvent(String url) {
        reportEvents.add(url);
    }
}
