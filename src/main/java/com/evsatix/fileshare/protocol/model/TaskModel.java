/*
 * Holds the fields that send and receive tasks share. Identity and size are fixed at construction,
 * while progress, speed and status are updated by transfer threads as others read them. Subclasses
 * add their side's data. Equality and hashing use only the id, so a resumed file rebuilt with the
 * same key matches its earlier task.
 */
package com.evsatix.fileshare.protocol.model;

import android.text.TextUtils;

/**
 * One file of a share, on either side. The id is DocumentFileHelper.buildKey(imei, md5), so a
 * resumed file keeps its task. imei is the peer's pid, sesssionId the link the task belongs
 * to. Status codes are listed in SendTaskModel and ReceiveTaskModel. Two tasks are equal when
 * their ids are.
 */
public abstract class TaskModel {
    private String id;
    private String imei;
    private String md5;
    private String fileName;
    private int type;
    private long length;
    /**
     * volatile, so a thread that reads progress sees the transfer thread's latest write without
     * locking; the same holds for speed and status.
     */
    private volatile long finished;
    private volatile long speed;
    private volatile byte status;
    /**
     * Set after construction with the link id, as from ShareSenderManager.getSessionId; tasks
     * whose id differs from the current link's are stale.
     */
    private String sesssionId;

    protected TaskModel(String id, String imei, String md5, String fileName, int type, long length) {
        this.id = id;
        this.imei = imei;
        this.md5 = md5;
        this.fileName = fileName;
        this.type = type;
        this.length = length;
    }

    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getMd5() {
        return md5;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * 1 app, 2 video, 3 music, 4 image, 5 contact, 6 other file.
     */
    public int getType() {
        return type;
    }

    public long getLength() {
        return length;
    }

    public long getFinished() {
        return finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    /**
     * KB/s.
     */
    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public String getSesssionId() {
        return sesssionId;
    }

    public void setSesssionId(String sesssionId) {
        this.sesssionId = sesssionId;
    }

    @Override
    public boolean equals(Object o) {
        // Uses getClass rather than instanceof, so a send task and a receive task with the same id
        // are never equal; two null ids compare equal.
        return o != null && o.getClass() == getClass() && TextUtils.equals(id, ((TaskModel) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
