/*
 * Exposes the current link to the share screens by forwarding to NeighborManager: reset reports
 * that the link ended, and refresh gathers file statuses from whichever sides are linked. Both
 * sides can contribute to one refresh.
 */
package com.evsatix.fileshare.core;

import com.evsatix.fileshare.connection.BreakLinkManager;
import com.evsatix.fileshare.manager.NeighborManager;
import com.evsatix.fileshare.protocol.model.Status;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.fileshare.transfer.SendStatusStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the current link as the share screens see it.
 */
public class LinkState {

    private LinkState() {
    }

    public static LinkState getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The link is gone: listeners hear onLinkReset.
     */
    public void reset() {
        // Only NeighborManager is told; no stores or tasks are cleared here.
        NeighborManager.getInstance().onLinkReset();
    }

    /**
     * Sends the state of this side's files (received ones while a sender is linked, sent ones
     * while a receiver is) to the NeighborManager listeners, so a screen opened mid-transfer
     * catches up.
     */
    public void refresh() {
        List<Status> statuses = new ArrayList<>();
        // A linked sender means this device is receiving, so the received files' statuses come
        // from ShareStore.
        if (BreakLinkManager.getInstance().getNeighbor() != null) {
            statuses.addAll(ShareStore.getInstance().getStatuses());
        }
        if (ShareSenderManager.getInstance().getNeighbor() != null) {
            // SendStatusStore is refreshed before its statuses are read, so the sent files' states
            // are current.
            SendStatusStore.getInstance().refresh();
            statuses.addAll(SendStatusStore.getInstance().getStatuses());
        }
        // Listeners get the call even when the list is empty, that is, when neither side is
        // linked.
        NeighborManager.getInstance().onStatusUpdated(statuses);
    }

    private static final class Holder {
        private static final LinkState INSTANCE = new LinkState();
    }
}
