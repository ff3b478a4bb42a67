/*
 * Gathers the sender-side lifecycle calls as thin forwards to other singletons, and keeps no state
 * of its own. start clears the neighbor list and then starts the TcpServer. reset breaks the link,
 * then drops the queued files. stopAll stops sending, then clears the neighbors.
 */
package com.evsatix.fileshare.core;

import com.evsatix.fileshare.connection.TcpServer;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.fileshare.transfer.SenderCallbackHub;

/**
 * The sending side's start and stop.
 */
public class ShareTaskManager {

    private ShareTaskManager() {
    }

    public static ShareTaskManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Opens the file server and starts listing receivers afresh. The avatar index and user name
     * reach receivers in the create-link request.
     */
    public void start(int icon, String name) {
        // Cleared before the server starts, so receivers listed in an earlier run are dropped
        // first.
        NeighborRegistry.getInstance().clear();
        TcpServer.getInstance().start();
    }

    /**
     * Forgets the files queued for sending.
     */
    public void clear() {
        SenderCallbackHub.getInstance().clear();
    }

    /**
     * Ends the link and forgets its files.
     */
    public void reset() {
        ShareSenderManager.getInstance().breakLink();
        clear();
    }

    /**
     * Stops sending and forgets the receivers found.
     */
    public void stopAll() {
        // Sending stops before the neighbor list is emptied.
        ShareSenderManager.getInstance().stopSending();
        NeighborRegistry.getInstance().clear();
    }

    private static final class Holder {
        private static final ShareTaskManager INSTANCE = new ShareTaskManager();
    }
}
