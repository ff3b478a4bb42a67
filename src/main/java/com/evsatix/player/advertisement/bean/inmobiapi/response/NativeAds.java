/*
 * Data holder for one element of a native answer's ads array. pubContent is parsed as an object
 * here, unlike the HTML string of BannderAds.
 */
package com.evsatix.player.advertisement.bean.inmobiapi.response;

/**
 * One ad of a native answer: its content and its tracking URLs.
 */
public class NativeAds {

    private NativePubContent pubContent;
    /**
     * May be null; both AdTracker.trackEvent overloads then do nothing.
     */
    private EventTrack eventTracking;

    public NativePubContent getPubContent() {
        return pubContent;
    }

    public void setPubContent(NativePubContent pubContent) {
        this.pubContent = pubContent;
    }

    public EventTrack getEventTracking() {
        return eventTracking;
    }

    public void setEventTracking(EventTrack eventTracking) {
        this.eventTracking = eventTracking;
    }
}
