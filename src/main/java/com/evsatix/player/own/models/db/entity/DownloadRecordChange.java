/*
 * Read-only progress message for torrent tasks: it has getters and no setters or constructor, so
 * its fields keep their defaults unless filled by deserialization.
 */
package com.evsatix.player.own.models.db.entity;

import java.io.Serializable;

/**
 * Progress of a torrent task, matched to its row by taskKey ("torrent..."). speed is in bytes per
 * second. The HTTP engine sends none of these.
 */
public class DownloadRecordChange implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String taskKey;
    private long speed;
    private long soFarBytes;
    private long totalBytes;
    private byte status;

    public String getTaskKey() {
        return taskKey;
    }

    public long getSpeed() {
        return speed;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public byte getStatus() {
        return status;
    }
}
