/*
 * Immutable event carrying one flag, change, set at construction.
 */
package com.evsatix.player.bean;

/**
 * RxBus "open_change": the server's audit/open mode changed.
 */
public class EventChangeOpen {
    private boolean change;

    public EventChangeOpen(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
