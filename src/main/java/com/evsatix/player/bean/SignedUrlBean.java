/*
 * Pairs a file id with its signed URL, so each URL can be matched to the file it belongs to; both
 * fields are plain strings.
 */
package com.evsatix.player.bean;

/**
 * A fresh signed download URL for one file.
 */
public class SignedUrlBean {
    private String destFileId;
    private String url;

    public String getDestFileId() {
        return destFileId;
    }

    public void setDestFileId(String destFileId) {
        this.destFileId = destFileId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
