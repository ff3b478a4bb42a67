/*
 * One load call for the received videos screen, grouped as play folders.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Received videos, as play folders.
 */
public interface ReceivedVideosPresenter extends BasePresenter {
    void loadPlayFolders();
}
