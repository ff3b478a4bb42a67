package com.evsatix.player.own.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Presenter of the account centre tab; it refreshes the tab when the followed users change.
 */
public interface CenterPresenter extends BasePresenter {
}
