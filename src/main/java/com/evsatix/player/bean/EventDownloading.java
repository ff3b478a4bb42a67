/*
 * Immutable event with a single refresh flag set at construction.
 */
package com.evsatix.player.bean;

/**
 * RxBus "add": a download was added.
 */
public class EventDownloading {
    private boolean refresh;

    public EventDownloading(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
