/*
 * Holds a link and an integer linkType; linkType defaults to 0 when the answer omits it, and link
 * to null.
 */
package com.evsatix.player.bean;

/**
 * The splash screen's target: linkType tells SplashScreenActivity how to open link.
 */
public class SplashScreenBean {
    private int linkType;
    private String link;

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
