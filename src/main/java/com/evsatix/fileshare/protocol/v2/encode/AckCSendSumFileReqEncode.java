/*
 * Reply bean that cannot change once built; its field name accepted matches what
 * AckSendSumFileReqPayloadDecode reads.
 */
package com.evsatix.fileshare.protocol.v2.encode;

/**
 * Body of type 0x8011: whether the receiver takes the files announced by type 0x11.
 */
public class AckCSendSumFileReqEncode {
    private boolean accepted;

    public AckCSendSumFileReqEncode(boolean accepted) {
        this.accepted = accepted;
    }

    public boolean isAccepted() {
        return accepted;
    }
}
