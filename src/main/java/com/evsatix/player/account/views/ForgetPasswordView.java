/*
 * There are two loading variants: the one with a message lets the presenter choose the text, and
 * the plain one leaves it to the screen.
 */
package com.evsatix.player.account.views;

import com.evsatix.player.base.view.BaseView;

/**
 * First step of a password reset: onVerifyCodeSent moves on to the code screen once the number
 * is known.
 */
public interface ForgetPasswordView extends BaseView {
    void onVerifyCodeSent();

    void showLoading();

    void showLoading(String message);

    void showInfo(String message);

    void dismissLoading();
}
