/*
 * Byte codes for the life of a download task, plus int reasons for a stop. Positive codes are the
 * stages a task passes through while it holds or waits for a slot; negative codes end a run, and
 * isActive splits them on that line.
 */
package com.evsatix.downloader.core;

/**
 * Task states (byte, as DownloadTask.getStatus returns them) and the sub-status that tells why a
 * task stopped.
 */
public class DownloadStatus {
    /** Queued, waiting for a free slot. */
    public static final byte PENDING = 1;
    /** Connected; the total size is known. */
    public static final byte CONNECTED = 2;
    /** Bytes are arriving. */
    public static final byte PROGRESS = 3;
    /** The connection broke and is being tried again. */
    public static final byte RETRY = 5;
    /** Taken from the queue, connecting. */
    public static final byte STARTED = 6;
    /**
     * End state of a run that read to the end of the body, or that found the file on disk already
     * whole.
     */
    public static final byte COMPLETED = -3;
    /** Stopped by pause or stopAll. */
    public static final byte STOPPED = -2;
    public static final byte ERROR = -1;

    /** Sub-status: the user (or the battery rule) paused the task. */
    public static final int PAUSED_BY_USER = 1;
    /** Sub-status: the task stopped because only Wi-Fi downloads are allowed. */
    public static final int PAUSED_BY_MOBILE = 3;

    /** States in which a task holds or waits for a download slot. */
    public static boolean isActive(byte status) {
        return status == PENDING || status == CONNECTED || status == PROGRESS || status == RETRY
                || status == STARTED;
    }
}
