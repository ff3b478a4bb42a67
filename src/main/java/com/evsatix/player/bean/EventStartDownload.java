/*
 * Event holding a single refresh flag, fixed when the object is constructed.
 */
package com.evsatix.player.bean;

/**
 * RxBus "selecte_download_count": downloads were started or removed, so the counts change.
 */
public class EventStartDownload {
    private boolean refresh;

    public EventStartDownload(boolean refresh) {
        this.refresh = refresh;
    }
}
