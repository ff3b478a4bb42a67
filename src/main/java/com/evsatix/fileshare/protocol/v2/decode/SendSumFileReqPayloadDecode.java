/*
 * JSON target for the sender's announcement of how many files it will send and how many bytes they
 * total.
 */
package com.evsatix.fileshare.protocol.v2.decode;

/**
 * Body of type 0x11.
 */
public class SendSumFileReqPayloadDecode {
    private int fileNum;
    /**
     * A long, so totals above 2 GiB fit.
     */
    private long totalSize;

    public int getFileNum() {
        return fileNum;
    }

    public void setFileNum(int fileNum) {
        this.fileNum = fileNum;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
