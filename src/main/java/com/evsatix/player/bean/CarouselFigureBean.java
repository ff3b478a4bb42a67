/*
 * Bean read by the carousel with setters only; type picks which of the other fields a page uses,
 * and fields of the other kinds stay null unless set.
 */
package com.evsatix.player.bean;

import com.facebook.ads.NativeAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.evsatix.player.advertisement.bean.inmobiapi.response.EventTrack;

/**
 * One page of the home carousel: a link (value is a URL), a movie (value is its fileId) or an ad
 * banner (a Facebook or StartApp native ad, or an image with landing URL and tracking).
 */
public class CarouselFigureBean {
    /**
     * Values compared against type; any other number matches none of them.
     */
    public static final int CAROUSEL_FIGURE_TYPE_LINK = 1;
    public static final int CAROUSEL_FIGURE_TYPE_MOVIE = 2;
    public static final int CAROUSEL_FIGURE_TYPE_BANNER = 3;

    /**
     * One of the CAROUSEL_FIGURE_TYPE constants; 0 until set.
     */
    private int type;
    private String value;
    private String imgUrl;
    private String landingUrl;
    /**
     * Id of the ad request an image banner came from, kept alongside its tracking.
     */
    private String requestId;
    /**
     * Tracking data of the ad response the image banner came from.
     */
    private EventTrack eventTrackin;
    /**
     * Facebook native ad behind a banner page.
     */
    private NativeAd nativeAd;
    /**
     * StartApp native ad details behind a banner page.
     */
    private NativeAdDetails nativeAdDetails;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public EventTrack getEventTrackin() {
        return eventTrackin;
    }

    public void setEventTrackin(EventTrack eventTrackin) {
        this.eventTrackin = eventTrackin;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAdDetails getNativeAdDetails() {
        return nativeAdDetails;
    }

    public void setNativeAdDetails(NativeAdDetails nativeAdDetails) {
        this.nativeAdDetails = nativeAdDetails;
    }
}
