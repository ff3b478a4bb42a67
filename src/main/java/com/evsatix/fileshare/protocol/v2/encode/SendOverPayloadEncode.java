/*
 * End-of-file report the receiver sends, which SendOverPayloadDecode reads back; it cannot change
 * once built.
 */
package com.evsatix.fileshare.protocol.v2.encode;

/**
 * Body of type 6, sent by the receiver when a file is over: totalFinish is 1 when the whole
 * file arrived with its md5, 0 when it did not.
 */
public class SendOverPayloadEncode {
    private String md5;
    /**
     * An int flag, not a byte count.
     */
    private int totalFinish;

    public SendOverPayloadEncode(String md5, int totalFinish) {
        this.md5 = md5;
        this.totalFinish = totalFinish;
    }

    public String getMd5() {
        return md5;
    }

    public int getTotalFinish() {
        return totalFinish;
    }
}
