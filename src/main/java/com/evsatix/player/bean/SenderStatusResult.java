/*
 * Pairs a SendTaskModel with its list position. Both are fixed at construction and only readable
 * afterwards.
 */
package com.evsatix.player.bean;

import com.evsatix.fileshare.protocol.model.SendTaskModel;

/**
 * A send task whose status changed, with its row in the list.
 */
public class SenderStatusResult {
    /**
     * Position the status update applies to, as given by whoever built the object.
     */
    private int index;
    private SendTaskModel sendTaskModel;

    public SenderStatusResult(int index, SendTaskModel sendTaskModel) {
        this.index = index;
        this.sendTaskModel = sendTaskModel;
    }

    public int getIndex() {
        return index;
    }

    public SendTaskModel getSendTaskModel() {
        return sendTaskModel;
    }
}
