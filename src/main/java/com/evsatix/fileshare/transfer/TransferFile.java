/*
 * Immutable snapshot that ShareTransferMonitor hands to its listeners. All fields are set once in
 * the constructor and only read afterwards, so it can be passed between threads as is.
 */
package com.evsatix.fileshare.transfer;

/**
 * The file a transfer moved last, either way: its task id, bytes moved and speed (KB/s).
 */
public class TransferFile {
    private final String id;
    private final long finished;
    private final long speed;

    public TransferFile(String id, long finished, long speed) {
        this.id = id;
        this.finished = finished;
        this.speed = speed;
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
