/*
 * Event carrying the scope name and a refresh flag, set at construction; only the flag has a
 * getter.
 */
package com.evsatix.player.bean;

/**
 * RxBus "move_scope_success": folders moved into or out of a private scope.
 */
public class EventPirvateScope {
    private String scopeName;
    private boolean refresh;

    public EventPirvateScope(String scopeName, boolean refresh) {
        this.scopeName = scopeName;
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
