/*
 * loadServerInfo returns nothing, so results travel by callback, not by return value.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Loads the list of servers to choose from.
 */
public interface ServerInfoPresenterContract extends BasePresenter {

    void loadServerInfo();
}
