/*
 * Cannot change once built; the md5 tells the receiver which file stops.
 */
package com.evsatix.fileshare.protocol.v2.encode;

/**
 * Body of type 21: the sender pauses a file.
 */
public class PauseSendPayloadEncode {
    private String md5;

    public PauseSendPayloadEncode(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }
}
