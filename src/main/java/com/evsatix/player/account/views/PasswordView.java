/*
 * Screen contract for password entry: toggles submit, shows loading, info or errors, signals
 * completion.
 */
package com.evsatix.player.account.views;

import com.evsatix.player.base.view.BaseView;

public interface PasswordView extends BaseView {
    void enableSubmit();

    void disableSubmit();

    void showLoading();

    void dismissLoading();

    void showInfo(String msg);

    void showError(String msg);

    void onComplete();
}
