/*
 * getInt takes the preference file name, the key and a default value, in that order.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * The login screen's presenter; it also reads values its screen keeps in preferences.
 */
public interface LoginMainPresenter extends BasePresenter {
    int getInt(String file, String key, int defValue);
}
