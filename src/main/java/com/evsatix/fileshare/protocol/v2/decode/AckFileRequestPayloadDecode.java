/*
 * JSON target for the receiver's answer to a file list: whether it accepts, and which md5s.
 */
package com.evsatix.fileshare.protocol.v2.decode;

import java.util.List;

/**
 * Body of type 0x8002.
 */
public class AckFileRequestPayloadDecode {
    private boolean ack;
    /**
     * Null when the body has no ackMd5s field.
     */
    private List<String> ackMd5s;

    public boolean isAck() {
        return ack;
    }

    public void setAck(boolean ack) {
        this.ack = ack;
    }

    public List<String> getAckMd5s() {
        return ackMd5s;
    }

    public void setAckMd5s(List<String> ackMd5s) {
        this.ackMd5s = ackMd5s;
    }
}
