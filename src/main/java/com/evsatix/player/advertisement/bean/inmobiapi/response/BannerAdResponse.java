/*
 * Data holder that fastjson fills from the whole InMobi banner answer.
 */
package com.evsatix.player.advertisement.bean.inmobiapi.response;

import java.util.List;

/**
 * InMobi answer to a banner ad request.
 */
public class BannerAdResponse {

    /**
     * Passed to AdTracker.trackEvent so the impression is pinged only once per request id.
     */
    private String requestId;
    /**
     * Null when the answer has no ads array.
     */
    private List<BannderAds> ads;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public List<BannderAds> getAds() {
        return ads;
    }

    public void setAds(List<BannderAds> ads) {
        this.ads = ads;
    }
}
