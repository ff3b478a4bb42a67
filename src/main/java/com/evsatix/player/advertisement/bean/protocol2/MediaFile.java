/*
 * Data holder for one media file of a Stream: its URL and declared size.
 */
package com.evsatix.player.advertisement.bean.protocol2;

/**
 * One MediaFile of a VAST linear creative; width and height stay 0 when the tag has none.
 */
public class MediaFile {

    /**
     * URL of the media to fetch. Stream keeps all files in the order added, and choosing among
     * them is left to the caller.
     */
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
