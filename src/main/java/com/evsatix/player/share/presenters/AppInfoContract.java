/*
 * Declares the apps tab's one request, loadAppInfos, which takes no input and returns nothing.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Apps tab of the send screen: loads the installed apps that can be sent.
 */
public interface AppInfoContract extends BasePresenter {
    void loadAppInfos();
}
