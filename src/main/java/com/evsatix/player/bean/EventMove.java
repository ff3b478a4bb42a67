/*
 * Immutable event with a single refresh flag set at construction.
 */
package com.evsatix.player.bean;

/**
 * RxBus "move_success": videos or folders were moved.
 */
public class EventMove {
    private boolean refresh;

    public EventMove(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
