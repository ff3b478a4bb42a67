/*
 * Declares the sender hotspot screen's two requests; both are void, so their outcomes must reach
 * the screen by a route other than a return value.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Sender's hotspot screen: starts this side's share session and asks a receiver for a link.
 */
public interface LinkPresenterContract extends BasePresenter {
    void startReceiving();

    void connectTo(Neighbor neighbor);
}
