/*
 * The arguments come in the order area code first, then phone, unlike the other presenters here.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * First step of a registration: checks that no account uses the number yet.
 */
public interface PhoneRegisterPresenter extends BasePresenter {
    void requestRegisterCode(String areaCode, String phone);
}
