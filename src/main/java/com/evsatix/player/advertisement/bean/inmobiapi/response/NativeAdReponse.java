/*
 * Data holder that fastjson fills from the InMobi native answer; each NativeAds carries its own
 * tracking.
 */
package com.evsatix.player.advertisement.bean.inmobiapi.response;

import java.util.List;

/**
 * InMobi answer to a native ad request.
 */
public class NativeAdReponse {

    /**
     * Key that AdTracker uses to ping an impression only once.
     */
    private String requestId;
    private List<NativeAds> ads;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public List<NativeAds> getAds() {
        return ads;
    }

    public void setAds(List<NativeAds> ads) {
        this.ads = ads;
    }
}
