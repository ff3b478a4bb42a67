package com.evsatix.player.account.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Presenter of ProfilePresenter; it needs no work of its own.
 */
public interface ProfilePresenterApi extends BasePresenter {
}
