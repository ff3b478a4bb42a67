/*
 * One load call for the received images screen.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Received images.
 */
public interface ReceivedImagesPresenter extends BasePresenter {
    void loadEntities();
}
