/*
 * Cannot change once built. The md5 names the file to cancel, and ShareSenderManager reads the
 * same md5 key from 0x8010 bodies.
 */
package com.evsatix.fileshare.protocol.v2.encode;

/**
 * Body of type 16 (the sender cancels a file) and 0x8010 (the receiver cancels it).
 */
public class CancelSendPayloadEncode {
    private String md5;

    public CancelSendPayloadEncode(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }
}
