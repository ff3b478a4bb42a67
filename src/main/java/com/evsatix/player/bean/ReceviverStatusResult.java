/*
 * Pairs a ReceiveTaskModel with its list position, so only that row needs updating. Both values
 * are fixed at construction.
 */
package com.evsatix.player.bean;

import com.evsatix.fileshare.protocol.model.ReceiveTaskModel;

/**
 * A receive task whose status changed, with its row in the list.
 */
public class ReceviverStatusResult {
    /**
     * Position in the list the task belongs to; nothing here checks that it is in range.
     */
    private int index;
    private ReceiveTaskModel receiveTaskModel;

    public ReceviverStatusResult(int index, ReceiveTaskModel receiveTaskModel) {
        this.index = index;
        this.receiveTaskModel = receiveTaskModel;
    }

    public int getIndex() {
        return index;
    }

    public ReceiveTaskModel getReceiveTaskModel() {
        return receiveTaskModel;
    }
}
