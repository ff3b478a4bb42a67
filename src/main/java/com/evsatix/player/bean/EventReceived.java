/*
 * Immutable event with a single refresh flag set at construction.
 */
package com.evsatix.player.bean;

/**
 * RxBus "update_received_num": a share transfer was received.
 */
public class EventReceived {
    private boolean refresh;

    public EventReceived(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
