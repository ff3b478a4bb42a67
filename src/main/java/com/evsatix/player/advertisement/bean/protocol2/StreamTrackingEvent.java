/*
 * Holds one URL per VAST tracking event and offers two views of them. getQuartileEvent maps
 * playback progress indexes to URLs, and getAllTrackingEvent lists every non-empty URL. Events
 * never set stay null.
 */
package com.evsatix.player.advertisement.bean.protocol2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The TrackingEvents of a VAST creative: one URL per event, null when the event is absent.
 */
public class StreamTrackingEvent {

    /**
     * Reported only through getAllTrackingEvent and its getter, never through getQuartileEvent.
     */
    private String creativeView;
    private String start;
    private String firstQuartile;
    private String midpoint;
    private String thirdQuartile;
    private String complete;
    /**
     * pause and resume are not quartiles, so they are reached only through getAllTrackingEvent and
     * their getters.
     */
    private String pause;
    private String resume;

    /**
     * URL of playback quartile index: 0 start, 1 first quartile, 2 midpoint, 3 third quartile,
     * 4 complete; null for any other index.
     */
    public String getQuartileEvent(int index) {
        // Example: index 2 gives midpoint, while 5 or -1 fall to default and give null. A valid
        // index whose event is absent also gives null, so callers must check for null.
        switch (index) {
            case 0:
                return start;
            case 1:
                return firstQuartile;
            case 2:
                return midpoint;
            case 3:
                return thirdQuartile;
            case 4:
                return complete;
            default:
                return null;
        }
    }

    /**
     * Every URL set, in event order (creative view first, resume last).
     */
    public List<String> getAllTrackingEvent() {
        List<String> urls = new ArrayList<>();
        // The fixed array order sets the list order. With only start and complete set, the result
        // is [start, complete].
        for (String url : new String[]{creativeView, start, firstQuartile, midpoint, thirdQuartile,
                complete, pause, resume}) {
            // Skips both null and empty strings. When two events have equal URLs, both are kept.
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        return urls;
    }

    public String getCreativeView() {
        return creativeView;
    }

    public void setCreativeView(String creativeView) {
        this.creativeView = creativeView;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    /**
     * firstQuartile, midpoint and thirdQuartile have setters only; they are read through
     * getQuartileEvent(1..3).
     */
    public void setFirstQuartile(String firstQuartile) {
        this.firstQuartile = firstQuartile;
    }

    public void setMidpoint(String midpoint) {
        this.midpoint = midpoint;
    }

    public void setThirdQuartile(String thirdQuartile) {
        this.thirdQuartile = thirdQuartile;
    }

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public String getPause() {
        return pause;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }
}
