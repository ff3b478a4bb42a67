/*
 * Event holding one refresh flag, set once in the constructor and read through isRefresh.
 */
package com.evsatix.player.bean;

/**
 * RxBus "un_private_success": folders left the private space.
 */
public class EventUnLock {
    private boolean refresh;

    public EventUnLock(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
