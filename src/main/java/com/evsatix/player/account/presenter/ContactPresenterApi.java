package com.evsatix.player.account.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Presenter of ContactPresenter; it needs no work of its own.
 */
public interface ContactPresenterApi extends BasePresenter {
}
