/*
 * Immutable event carrying the new battery level and a refresh flag, both set at construction.
 */
package com.evsatix.player.bean;

/**
 * RxBus "btttey_chage": the battery level changed.
 */
public class EventBattey {
    private boolean refresh;
    private int level;

    public EventBattey(boolean refresh, int level) {
        this.refresh = refresh;
        this.level = level;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public int getLevel() {
        return level;
    }
}
