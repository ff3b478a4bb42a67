/*
 * Records one served stretch of a send task so SendPartStore can group the stretches by taskId.
 * Nothing can change it after construction.
 */
package com.evsatix.fileshare.protocol.model;

/**
 * One stretch of a file the sender served in one go: from start for length bytes. A paused and
 * resumed file has several.
 */
public class SendPartThreadModel {
    /**
     * Equals the TaskModel id of the send task, which is the key SendPartStore files the part
     * under.
     */
    private String taskId;
    private long start;
    private long length;

    public SendPartThreadModel(String taskId, long start, long length) {
        this.taskId = taskId;
        this.start = start;
        this.length = length;
    }

    public String getTaskId() {
        return taskId;
    }

    public long getStart() {
        return start;
    }

    public long getLength() {
        return length;
    }
}
