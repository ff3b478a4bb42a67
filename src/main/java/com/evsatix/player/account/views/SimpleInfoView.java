/*
 * Screen contract for info and errors, with completion and skip outcomes.
 */
package com.evsatix.player.account.views;

import com.evsatix.player.base.view.BaseView;

public interface SimpleInfoView extends BaseView {
    void showInfo(String msg);

    void showError(String msg);

    void onComplete();

    void onSkip();
}
