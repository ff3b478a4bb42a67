package com.evsatix.player.account.views;

import com.evsatix.player.base.view.BaseView;

/**
 * Nickname screen contract, with a retry callback besides completion.
 */
public interface NicknameView extends BaseView {
    void showLoading();

    void dismissLoading();

    void showInfo(String msg);

    void showError(String msg);

    void onRetry();

    void onComplete();
}
