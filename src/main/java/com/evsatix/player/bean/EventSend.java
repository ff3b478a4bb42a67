/*
 * Event holding one refresh flag, set once in the constructor and read through isRefresh.
 */
package com.evsatix.player.bean;

/**
 * RxBus "share_send_success": a share transfer was sent.
 */
public class EventSend {
    private boolean refresh;

    public EventSend(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
