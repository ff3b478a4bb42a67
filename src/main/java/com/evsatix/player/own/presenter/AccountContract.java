/*
 * Declares three void commands with no arguments, so none of them hands a result back to the
 * caller.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Login, logout and account info for an account screen.
 */
public interface AccountContract extends BasePresenter {

    void login();

    void logout();

    void loadAccountInfo();
}
