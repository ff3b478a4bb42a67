package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Presenter of the apps grid adapter; it asks its presenter for nothing.
 */
public interface ShareContract extends BasePresenter {
}
