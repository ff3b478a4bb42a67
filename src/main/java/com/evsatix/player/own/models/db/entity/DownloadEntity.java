/*
 * Plain mutable holder with no logic: every field keeps its Java default, null or 0, until a
 * setter runs, and nothing here checks that the fields agree with one another.
 */
package com.evsatix.player.own.models.db.entity;

/**
 * A download as the screens hand it to DownloadUtils: where to fetch it and what it is. fileId is
 * the video's id, destFileId the id of the file to download. id is the stored task's id, 0 for a
 * download not added yet.
 */
public class DownloadEntity {
    private int id;
    /**
     * Where the file is fetched from; the class neither checks nor encodes it.
     */
    private String url;
    private String fileName;
    /**
     * File size as set by the caller; this class never computes or checks it.
     */
    private long fileSize;
    private String fileId;
    private String destFileId;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getDestFileId() {
        return destFileId;
    }

    public void setDestFileId(String destFileId) {
        this.destFileId = destFileId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
