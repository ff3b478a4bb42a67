/*
 * JSON target for the receiver's end-of-file report, naming the file by md5.
 */
package com.evsatix.fileshare.protocol.v2.decode;

/**
 * Body of type 6: totalFinish above 0 means the file arrived whole.
 */
public class SendOverPayloadDecode {
    private String md5;
    /**
     * SendOverPayloadEncode writes 1 or 0, and 0 means the file did not arrive whole.
     */
    private int totalFinish;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getTotalFinish() {
        return totalFinish;
    }

    public void setTotalFinish(int totalFinish) {
        this.totalFinish = totalFinish;
    }
}
