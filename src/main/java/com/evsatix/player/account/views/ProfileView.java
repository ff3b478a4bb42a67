/*
 * Screen contract with loading, info and error messages, a startable and resettable countdown, and
 * completion.
 */
package com.evsatix.player.account.views;

import com.evsatix.player.base.view.BaseView;

public interface ProfileView extends BaseView {
    void showLoading();

    void dismissLoading();

    void showInfo(String info);

    void showError(String error);

    void showCountdown();

    void resetCountdown();

    void onComplete();
}
