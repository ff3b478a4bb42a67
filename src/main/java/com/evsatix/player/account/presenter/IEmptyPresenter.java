package com.evsatix.player.account.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Presenter of the screens that need no presenter work (EmptyPresenter).
 */
public interface IEmptyPresenter extends BasePresenter {
}
