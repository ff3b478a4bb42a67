/*
 * Link answer that cannot change once built; its field name accepte is the one
 * AckCreateLinkPayloadDecode reads, so both must change together.
 */
package com.evsatix.fileshare.protocol.v2.encode;

/**
 * Body of type 0x8005, the receiver's answer to a create-link request.
 */
public class AckCreateLinkPayloadEncode {
    private boolean accepte;

    public AckCreateLinkPayloadEncode(boolean accepte) {
        this.accepte = accepte;
    }

    public boolean isAccepte() {
        return accepte;
    }
}
