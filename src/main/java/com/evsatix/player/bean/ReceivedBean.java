/*
 * Immutable pair of flags set in the constructor: whether the hotspot was created and whether a
 * running one was reused.
 */
package com.evsatix.player.bean;

/**
 * Outcome of opening the sender's hotspot: created, and whether a running one was reused.
 */
public class ReceivedBean {
    private boolean created;
    private boolean reused;

    public ReceivedBean(boolean created, boolean reused) {
        this.created = created;
        this.reused = reused;
    }
}
