/*
 * Copies a send task's id, progress and speed when built, so a listener on another thread reads
 * values that stay fixed while the task keeps changing.
 */
package com.evsatix.fileshare.sender;

import com.evsatix.fileshare.protocol.model.SendTaskModel;

/**
 * What a sender listener hears about one send task: its id, bytes sent so far and speed (KB/s).
 */
public class SendProgressEvent {
    private final String id;
    private final long finished;
    private final long speed;

    /**
     * Each field is read once from the task's volatile state; finished and speed are two separate
     * reads.
     */
    public SendProgressEvent(SendTaskModel task) {
        this.id = task.getId();
        this.finished = task.getFinished();
        this.speed = task.getSpeed();
    }

    public String getId() {
        return id;
    }

    public long getFinished() {
        return finished;
    }

    public long getSpeed() {
        return speed;
    }
}
