/*
 * Carries one download's identity, local target and live progress between the engine, which
 * changes it while bytes arrive, and the lists, which read copies. DownloadInfo writes soFarBytes
 * and totalBytes on its own thread. The copy constructor snapshots every field at one moment, so a
 * copy does not follow later progress.
 */
package com.evsatix.downloader.model;

/**
 * One download as the engine keeps it and the lists show it. fileId is the id of the downloaded
 * file (the server's destFileId); videoId the id of the video it belongs to, which the detail view
 * opens. speed is in KB/s as text. subStatus says why a task stopped (DownloadStatus.PAUSED_BY_*),
 * 2 marks a finished task whose local file was deleted. itemType 1 is a spacer row of the lists,
 * not a download.
 */
public class DownloadTask {
    private int id;
    private String url;
    /**
     * Local file; DownloadInfo resumes from its current length, so a leftover file at this path is
     * treated as the first part of the download.
     */
    private String path;
    private String fileName;
    private String iconUrl;
    private String fileId;
    private String videoId;
    /** Key of a torrent task ("torrent..."); null for HTTP downloads. */
    private String taskKey;
    /**
     * One of the DownloadStatus byte codes.
     */
    private byte status;
    /**
     * Bytes on disk so far, counting bytes kept from an earlier run; a resumed download starts it
     * at the file's length.
     */
    private long soFarBytes;
    /**
     * Whole size in bytes: the resume offset plus Content-Length, -1 while the server sent no
     * length, then the bytes actually received once the body ends.
     */
    private long totalBytes;
    private String speed;
    private String remainingTime;
    private int subStatus;
    /** 0 for the plain HTTP downloads this engine runs. */
    private int downloadType;
    private String message;
    private boolean selected;
    private int itemType;

    public DownloadTask() {
    }

    /** A copy, as the engine hands its tasks out. */
    public DownloadTask(DownloadTask other) {
        id = other.id;
        url = other.url;
        path = other.path;
        fileName = other.fileName;
        iconUrl = other.iconUrl;
        fileId = other.fileId;
        videoId = other.videoId;
        taskKey = other.taskKey;
        status = other.status;
        soFarBytes = other.soFarBytes;
        totalBytes = other.totalBytes;
        speed = other.speed;
        remainingTime = other.remainingTime;
        subStatus = other.subStatus;
        downloadType = other.downloadType;
        message = other.message;
    }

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    public void setSoFarBytes(long soFarBytes) {
        this.soFarBytes = soFarBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
