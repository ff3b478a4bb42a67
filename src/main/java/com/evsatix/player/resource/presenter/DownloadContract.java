/*
 * Presenter contract: loadDownloadCount asks for the count, and two callbacks accept incoming text
 * and property/value pairs.
 */
package com.evsatix.player.resource.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Shows the count of download tasks.
 */
public interface DownloadContract extends BasePresenter {
    void loadDownloadCount();

    void onTextReceived(String s);

    void onPairReceived(String property, String string);
}
