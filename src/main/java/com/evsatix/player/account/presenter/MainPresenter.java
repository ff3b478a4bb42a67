/*
 * checkUpdate is given the current version as an int; neither method returns a value.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * The main screen's background work: the app version check and refreshing the signed URLs of
 * unfinished downloads.
 */
public interface MainPresenter extends BasePresenter {
    void checkUpdate(int currentVersion);

    void refreshSignedUrlsAsync();
}
