/*
 * Pairs a file's md5 with a one-byte status code; nothing can change it after construction.
 */
package com.evsatix.fileshare.protocol.model;

/**
 * The state of one file (by md5) in a status list.
 */
public class Status {
    private String md5;
    /**
     * A byte, like TaskModel's status, so the signed task codes such as -7 fit as they are.
     */
    private byte status;

    public Status(String md5, byte status) {
        this.md5 = md5;
        this.status = status;
    }

    public String getMd5() {
        return md5;
    }

    public byte getStatus() {
        return status;
    }
}
