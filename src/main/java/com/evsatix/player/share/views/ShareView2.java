package com.evsatix.player.share.views;

import com.evsatix.player.base.view.BaseView;

/**
 * Receive screen (join a sender's hotspot).
 */
public interface ShareView2 extends BaseView {
    /**
     * A sender linked to this device.
     */
    void navigateToWaitReceive();

    /**
     * The linked sender left: the share screens close.
     */
    void onShareFinished();

    /**
     * Shows the current network name and the senders' hotspots again.
     */
    void onRefresh();
}
