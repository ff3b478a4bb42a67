/*
 * changePassword takes the phone, area code, country, chosen password and received code, so
 * sendCode has to run before it.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Second step of a registration: the SMS code (type 1) and creating the account with it.
 */
public interface RegisterCodePresenter extends BasePresenter {
    void sendCode(String phone, String areaCode, int type);

    void changePassword(String phone, String areaCode, String country, String password, String code);
}
