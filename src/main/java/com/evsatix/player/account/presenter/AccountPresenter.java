/*
 * Both calls take the phone and its area code separately. sendVerifyCode's type selects the code's
 * purpose, and resetPassword also needs the code that was received.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Second step of a password reset: the SMS code (type 2 for a reset) and the reset itself.
 */
public interface AccountPresenter extends BasePresenter {
    void sendVerifyCode(String phone, String areaCode, int type);

    void resetPassword(String phone, String areaCode, String code, String password);
}
