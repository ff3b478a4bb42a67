package com.evsatix.player.account.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Presenter of the splash screen (SettingsPresenter); it needs no work of its own.
 */
public interface SplashViewContract extends BasePresenter {
}
