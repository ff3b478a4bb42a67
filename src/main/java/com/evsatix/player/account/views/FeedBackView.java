/*
 * onFeedbackSuccess takes no argument, so the screen itself supplies any thank-you text.
 */
package com.evsatix.player.account.views;

import com.evsatix.player.base.view.BaseView;

/**
 * The feedback screen: loading while sending, a message on failure, thanks on success.
 */
public interface FeedBackView extends BaseView {
    void onFeedbackSuccess();

    void showLoading();

    void showInfo(String message);

    void dismissLoading();
}
