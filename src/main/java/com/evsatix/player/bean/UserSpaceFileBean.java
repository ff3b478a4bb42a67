/*
 * Holds one video's id, name, thumbnail URL and duration, all as strings.
 */
package com.evsatix.player.bean;

/**
 * A video in a user's public space; duration in seconds, as text.
 */
public class UserSpaceFileBean {
    private String fileId;
    private String fileName;
    private String imgUrl;
    /**
     * Seconds as text, so any arithmetic needs parsing first: "125" is 125 seconds, two minutes
     * and five. Integer.parseInt would throw on null or non-digit text.
     */
    private String duration;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
