/*
 * Event holding one refresh flag set at construction.
 */
package com.evsatix.player.bean;

/**
 * RxBus "down_loaded": a download finished.
 */
public class EventDownloaded {
    private boolean refresh;

    public EventDownloaded(boolean refresh) {
        this.refresh = refresh;
    }
}
