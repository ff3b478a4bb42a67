/*
 * One load call for the screen of received apps and other files.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Received apps and other files (apps, contacts, files).
 */
public interface ReceivedAppsPresenter extends BasePresenter {
    void loadFiles();
}
