/*
 * Screen contract for phone entry: loading, showing or hiding an empty state, info, errors,
 * completion.
 */
package com.evsatix.player.account.views;

import com.evsatix.player.base.view.BaseView;

public interface PhoneView extends BaseView {
    void showLoading();

    void showEmpty();

    void hideEmpty();

    void showError(String error);

    void showInfo(String info);

    void onComplete();
}
