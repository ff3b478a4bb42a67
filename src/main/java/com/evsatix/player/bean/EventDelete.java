/*
 * Immutable event with a single refresh flag set at construction.
 */
package com.evsatix.player.bean;

/**
 * RxBus "un_delete_success": folders were deleted.
 */
public class EventDelete {
    private boolean refresh;

    public EventDelete(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
