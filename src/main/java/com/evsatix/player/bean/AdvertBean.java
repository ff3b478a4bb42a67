/*
 * Holds one native advert for a list. It can carry text fields (title, description, rating, cta,
 * landingUrl) with icon and screenshot holders filled through setters, or a live ad object kept in
 * nativeAd, nativeAdDetails, nativeAds or inStream. Which of these is set depends only on the
 * constructor and setters the caller uses, and nothing here checks that one of them is present.
 * isLoaded and isShowed are plain flags that callers change as the ad is handled.
 */
package com.evsatix.player.bean;

import com.facebook.ads.NativeAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.evsatix.player.advertisement.bean.inmobiapi.response.NativeAds;
import com.evsatix.player.advertisement.bean.protocol2.InStream;

public class AdvertBean {

    /**
     * Key names for the advert's text and image fields; the class never reads them itself, and the
     * value of landingurl matches the landingUrl field name.
     */
    public static final String landingurl = "landingUrl";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String RATING = "rating";
    public static final String ICON = "icon";
    public static final String CTA = "cta";

    private String requestId;
    private NativeAds nativeAds;
    private InStream inStream;
    private String title;
    private String description;
    private AdvertIcon icon;
    private AdvertScreen screenshots;
    private String landingUrl;
    private String cta;
    private String rating;
    private NativeAd nativeAd;
    /**
     * Boxed Boolean that starts at false; since setLoaded takes a Boolean, a caller can store null
     * and getLoaded then returns null, so code that unboxes it must never have stored null.
     */
    private Boolean isLoaded=false;
    private NativeAdDetails nativeAdDetails;
    private boolean isShowed;

    public AdvertBean() {
    }

    /**
     * Wraps an already fetched NativeAdDetails; every other field keeps its default, with isLoaded
     * false and isShowed false.
     */
    public AdvertBean(NativeAdDetails nativeAdDetails) {
        this.nativeAdDetails = nativeAdDetails;
    }

    /**
     * Builds an entry that carries only the shown flag; every ad object and text field stays null.
     */
    public AdvertBean(boolean isShowed) {
        this.isShowed = isShowed;
    }

    public boolean isShowed() {
        return isShowed;
    }

    public void setShowed(boolean showed) {
        isShowed = showed;
    }

    public NativeAds getNativeAds() {
        return nativeAds;
    }

    public void setNativeAds(NativeAds nativeAds) {
        this.nativeAds = nativeAds;
    }

    public InStream getInStream() {
        return inStream;
    }

    public void setInStream(InStream inStream) {
        this.inStream = inStream;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public AdvertIcon getIcon() {
        return icon;
    }

    public void setIcon(AdvertIcon icon) {
        this.icon = icon;
    }

    public AdvertScreen getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(AdvertScreen screenshots) {
        this.screenshots = screenshots;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getCta() {
        return cta;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public Boolean getLoaded() {
        return isLoaded;
    }

    public void setLoaded(Boolean loaded) {
        isLoaded = loaded;
    }

    public NativeAdDetails getNativeAdDetails() {
        return nativeAdDetails;
    }

    public void setNativeAdDetails(NativeAdDetails nativeAdDetails) {
        this.nativeAdDetails = nativeAdDetails;
    }
}
