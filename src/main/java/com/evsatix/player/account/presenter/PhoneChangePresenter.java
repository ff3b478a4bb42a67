/*
 * One check serves both flows; only the type argument decides whether an existing account counts
 * as success or failure.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Checks a new phone number: type 1 (registering) wants an unused one, other types a used one.
 */
public interface PhoneChangePresenter extends BasePresenter {
    void checkPhone(String phone, String areaCode, int type);
}
