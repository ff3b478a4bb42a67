package com.evsatix.player.account.views;

import com.evsatix.player.base.view.BaseView;

/**
 * Phone change screen contract: the checked number is either already used or still available.
 */
public interface NicknameView extends BaseView {
    void showLoading();

    void hideLoading();

    void showLoadingMessage(String msg);

    void showError(String msg);

    void onPhoneExists();

    void onPhoneAvailable();
}
