/*
 * Takes the number and its country code; sending the SMS code is left to AccountPresenter.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * First step of a password reset: checks that an account uses the number.
 */
public interface ForgetPasswordPresenter extends BasePresenter {
    void sendVerifyCode(String phone, String countryCode);
}
