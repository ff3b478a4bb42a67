/*
 * Each call has a matching SelectionView method, which takes an HttpSubscriber instead.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * The internal login demo: the user's country and the installer download.
 */
public interface InternaLoginPresenter extends BasePresenter {
    void loadCountry();

    void downloadFile();
}
