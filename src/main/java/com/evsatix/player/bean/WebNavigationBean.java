/*
 * Holds one site as four strings: an id, a title, the address the site opens and the image shown
 * for it.
 */
package com.evsatix.player.bean;

/**
 * A site in the web navigation list (player/site/siteList.action).
 */
public class WebNavigationBean {
    private String siteNavigateId;
    private String title;
    /**
     * siteUrl is the page to open and imgUrl only its picture, so swapping them would load an
     * image instead of the site.
     */
    private String siteUrl;
    private String imgUrl;

    public String getSiteNavigateId() {
        return siteNavigateId;
    }

    public void setSiteNavigateId(String siteNavigateId) {
        this.siteNavigateId = siteNavigateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
