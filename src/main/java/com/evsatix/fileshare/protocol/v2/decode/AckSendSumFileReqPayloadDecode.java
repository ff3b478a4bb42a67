/*
 * JSON target for the receiver's yes or no to a file-count announcement; false when the field is
 * absent.
 */
package com.evsatix.fileshare.protocol.v2.decode;

/**
 * Body of type 0x8011.
 */
public class AckSendSumFileReqPayloadDecode {
    private boolean accepted;

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }
}
