/*
 * Adapts the AccountManager singleton and UpgradeModel to AccountModel. The account reads are
 * wrapped in fromCallable, so they run only at subscription, on whatever thread the caller
 * subscribes on.
 */
package com.evsatix.player.own.models.impl;

import com.evsatix.player.account.data.UpgradeModel;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.own.models.AccountModel;
import com.evsatix.player.utils.json.JsonUtils;

import javax.inject.Inject;

import rx.Observable;
import zed.accountlib.com.social.AccountManager;

/**
 * The account of zed.accountlib's AccountManager.
 */
public class AccountModule implements AccountModel {

    @Inject
    public AccountModule() {
    }

    /**
     * The subscriber gets the LoginResult with the country the server places the caller in.
     */
    @Override
    public void login(HttpSubscriber subscriber) {
        // A new UpgradeModel is made per call; login performs only this country lookup.
        new UpgradeModel().loadCountry(subscriber);
    }

    /**
     * The logged-in account as JSON, "null" when nobody is logged in.
     */
    @Override
    public Observable<String> loadAccount() {
        return Observable.fromCallable(() -> JsonUtils.toJson(AccountManager.getInstance().getAccount()));
    }

    @Override
    public Observable<Boolean> isLoggedIn() {
        return Observable.fromCallable(() -> AccountManager.getInstance().isLoggedIn());
    }
}
