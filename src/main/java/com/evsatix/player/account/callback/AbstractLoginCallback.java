/*
 * Subclasses supply only onLoggedIn. onLoginSuccess ignores the LoginResponseBean, and the failure
 * and logout hooks do nothing unless overridden.
 */
package com.evsatix.player.account.callback;

import zed.accountlib.com.bean.LoginResponseBean;

/**
 * What the app hears from AccountManager about logins and logouts. A successful login ends in
 * onLoggedIn.
 */
public abstract class AbstractLoginCallback {
    protected abstract void onLoggedIn();

    public void onLoginSuccess(LoginResponseBean result) {
        onLoggedIn();
    }

    public void onLoginFailure(int code, String msg) {
    }

    public void onLogout() {
    }
}
