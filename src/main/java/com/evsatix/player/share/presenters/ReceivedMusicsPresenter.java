/*
 * One load call for the received music screen.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Received music.
 */
public interface ReceivedMusicsPresenter extends BasePresenter {
    void loadShareFiles();
}
