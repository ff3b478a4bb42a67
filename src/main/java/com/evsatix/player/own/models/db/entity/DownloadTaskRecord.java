/*
 * Immutable progress snapshot, built either from a DownloadTask or as a speed-and-count summary.
 * It has getters only and is Serializable, so it can travel as an Intent extra.
 */
package com.evsatix.player.own.models.db.entity;

import com.evsatix.downloader.model.DownloadTask;

import java.io.Serializable;

/**
 * A snapshot of one download's progress, sent as extra "data" of the "HTTP_UPDATE_PROGRESS"
 * broadcast. speed is in KB/s; taskCount is the number of unfinished downloads at that moment. The
 * summary of all downloads (DownloadUtils.getCurrentLocation) has id 0, the summed speed and the
 * count.
 */
public class DownloadTaskRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private byte status;
    private long soFarBytes;
    private long totalBytes;
    private long speed;
    private String path;
    private String message;
    private String errorMessage;
    /**
     * Already formatted text, copied as the task gave it.
     */
    private String remainingTime;
    private int subStatus;
    private int taskCount;

    /**
     * Copies the task's fields at call time, so later changes to the task do not show. Speed is
     * parsed from the task's text, so "512" gives 512, null gives 0, and non-numeric text throws
     * NumberFormatException.
     */
    public DownloadTaskRecord(DownloadTask task, String errorMessage, int taskCount) {
        this.id = task.getId();
        this.status = task.getStatus();
        this.soFarBytes = task.getSoFarBytes();
        this.totalBytes = task.getTotalBytes();
        this.speed = task.getSpeed() == null ? 0 : Long.parseLong(task.getSpeed());
        this.path = task.getPath();
        this.message = task.getMessage();
        this.errorMessage = errorMessage;
        this.remainingTime = task.getRemainingTime();
        this.subStatus = task.getSubStatus();
        this.taskCount = taskCount;
    }

    /**
     * Summary form: every other field keeps its default, so id, status and byte counts are 0, and
     * path, message and remainingTime are null.
     */
    public DownloadTaskRecord(long speed, int taskCount) {
        this.speed = speed;
        this.taskCount = taskCount;
    }

    public int getId() {
        return id;
    }

    public byte getStatus() {
        return status;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getSpeed() {
        return speed;
    }

    public String getPath() {
        return path;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public int getTaskCount() {
        return taskCount;
    }
}
