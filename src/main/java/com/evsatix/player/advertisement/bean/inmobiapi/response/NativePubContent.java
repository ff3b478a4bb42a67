/*
 * Data holder for the pubContent object of a native ad.
 */
package com.evsatix.player.advertisement.bean.inmobiapi.response;

/**
 * Content of a native ad: its main image and the page a click opens.
 */
public class NativePubContent {

    /**
     * A single NativeImg; null until set.
     */
    private NativeImg screenshots;
    /**
     * Page to open on a click. The click URLs to ping come from EventTrack, not from here.
     */
    private String landingURL;

    public NativeImg getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(NativeImg screenshots) {
        this.screenshots = screenshots;
    }

    public String getLandingURL() {
        return landingURL;
    }

    public void setLandingURL(String landingURL) {
        this.landingURL = landingURL;
    }
}
