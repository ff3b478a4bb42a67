/*
 * Connects a SimpleInfoView and a ThemeModel through BasePresenter and adds one lookup of an int
 * from a named preference file.
 */
package com.evsatix.player.account.presenter;

import android.content.Context;

import com.evsatix.player.PlayerApplication;
import com.evsatix.player.account.contract.ThemeContract;
import com.evsatix.player.account.data.ThemeModel;
import com.evsatix.player.account.presenter.LoginMainPresenter;
import com.evsatix.player.account.views.SimpleInfoView;
import com.evsatix.player.base.presenter.impl.BasePresenter;

import javax.inject.Inject;

/**
 * The login screen's presenter: besides BasePresenter it only reads preference values.
 */
public class ProfilePresenter2 extends BasePresenter<SimpleInfoView,ThemeContract> implements LoginMainPresenter {
    @Inject
    public ProfilePresenter2(ThemeModel model) {
        super(model);
    }

    @Override
    public int getInt(String file, String key, int defValue) {
        // Opens the preference file named file from the application context in private mode. It
        // returns the int stored under key, or defValue when the key is absent; an existing
        // non-int value under key makes getInt throw ClassCastException.
        return PlayerApplication.getAppContext().getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
