/*
 * Announcement answered by AckCSendSumFileReqEncode under type 0x8011; it cannot change once
 * built.
 */
package com.evsatix.fileshare.protocol.v2.encode;

/**
 * Body of type 0x11: how many files the sender wants to send and their total size.
 */
public class SendSumFileReqPayloadEncode {
    private int fileNum;
    /**
     * Bytes over all files; a long, so totals past 2 GiB fit.
     */
    private long totalSize;

    public SendSumFileReqPayloadEncode(int fileNum, long totalSize) {
        this.fileNum = fileNum;
        this.totalSize = totalSize;
    }

    public int getFileNum() {
        return fileNum;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
