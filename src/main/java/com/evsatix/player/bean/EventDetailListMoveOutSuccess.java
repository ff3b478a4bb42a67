/*
 * Event carrying a refresh flag plus the name and id of the scope involved, all set at
 * construction.
 */
package com.evsatix.player.bean;

/**
 * RxBus "detail_listmove_out_success": videos were moved out of a folder's detail list.
 */
public class EventDetailListMoveOutSuccess {
    private boolean refresh;
    private String scopeName;
    private int scopeId;

    public EventDetailListMoveOutSuccess(boolean refresh, String scopeName, int scopeId) {
        this.refresh = refresh;
        this.scopeName = scopeName;
        this.scopeId = scopeId;
    }
}
