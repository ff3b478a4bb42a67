/*
 * One load call for the videos tab of the send screen.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Videos tab of the send screen: loads the play folders.
 */
public interface VideosPresenter extends BasePresenter {
    void loadFolders();
}
