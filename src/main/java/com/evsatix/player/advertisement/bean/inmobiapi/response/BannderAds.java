/*
 * Data holder that fastjson fills from one element of the ads array of an InMobi banner answer.
 */
package com.evsatix.player.advertisement.bean.inmobiapi.response;

/**
 * One ad of a banner answer: pubContent is the HTML to show.
 */
public class BannderAds {

    private String pubContent;
    /**
     * Null when the answer has no eventTracking; AdTracker.trackEvent then returns without
     * pinging.
     */
    private EventTrack eventTracking;

    public String getPubContent() {
        return pubContent;
    }

    public void setPubContent(String pubContent) {
        this.pubContent = pubContent;
    }

    public EventTrack getEventTracking() {
        return eventTracking;
    }

    public void setEventTracking(EventTrack eventTracking) {
        this.eventTracking = eventTracking;
    }
}
