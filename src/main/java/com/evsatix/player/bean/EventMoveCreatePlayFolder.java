/*
 * Immutable event with a single refresh flag set at construction, readable through isRefresh.
 */
package com.evsatix.player.bean;

/**
 * RxBus "create_sucess": a play folder was created by a move.
 */
public class EventMoveCreatePlayFolder {
    private boolean refresh;

    public EventMoveCreatePlayFolder(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
