/*
 * Cannot change once built. ShareSenderManager acts on type 19 by the header pid alone and never
 * reads this field.
 */
package com.evsatix.fileshare.protocol.v2.encode;

/**
 * Body of type 19: the receiver asks the sender to go on.
 */
public class ReceiverRequestContiuePayloadEncode {
    private String pid;

    public ReceiverRequestContiuePayloadEncode(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }
}
