/*
 * JSON target for the receiver's link answer; accepte stays false when the field is absent.
 */
package com.evsatix.fileshare.protocol.v2.decode;

/**
 * Body of type 0x8005.
 */
public class AckCreateLinkPayloadDecode {
    private boolean accepte;

    public boolean isAccepte() {
        return accepte;
    }

    public void setAccepte(boolean accepte) {
        this.accepte = accepte;
    }
}
