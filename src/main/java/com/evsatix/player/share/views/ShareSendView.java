/*
 * Callbacks from the sender's presenter to the radar screen, one per receiver event. getNeighbors
 * and isVisible let the presenter read the screen's current state back.
 */
package com.evsatix.player.share.views;

import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.player.base.view.BaseView;

import java.util.List;

/**
 * Sender's hotspot screen: the receivers on the radar and the answer to a link request.
 */
public interface ShareSendView extends BaseView {
    void onNeighborAdded(Neighbor neighbor);

    void onNeighborRemoved(Neighbor neighbor);

    void onNeighborConnected(Neighbor neighbor);

    /**
     * The receiver refused the link (it is busy with another sender).
     */
    void onOtherBusiness();

    /**
     * Returns the receivers the screen now shows, so the presenter can check them against its own
     * events.
     */
    List<Neighbor> getNeighbors();

    /**
     * Shows the current hotspot or Wi-Fi name again.
     */
    void onApRefresh();

    /**
     * Whether the screen is in front.
     */
    boolean isVisible();
}
