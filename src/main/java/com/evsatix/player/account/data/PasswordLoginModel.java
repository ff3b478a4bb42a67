/*
 * Model that submits a name and ps pair to the account API's sendUserTalk call and returns its
 * observable response.
 */
package com.evsatix.player.account.data;

import javax.inject.Inject;

import rx.Observable;

import com.evsatix.player.account.api.AccountApi;
import com.evsatix.player.account.contract.LoginContract;
import com.evsatix.player.base.model.impl.BaseModel;

import zed.accountlib.com.basemvp.ApiClient;
import zed.accountlib.com.basemvp.BaseNetWorkBean;

public class PasswordLoginModel extends BaseModel implements LoginContract {

    /**
     * Direct construction, so members are not injected here.
     */
    public static PasswordLoginModel newInstance() {
        return new PasswordLoginModel();
    }

    @Inject
    public PasswordLoginModel() {}

    public Observable<BaseNetWorkBean<com.google.gson.JsonObject>> login(String name, String ps) {
        // A new AccountApi proxy is created from the shared Retrofit on every call.
        return ApiClient.getInstance().getRetrofit().create(AccountApi.class).sendUserTalk(name,ps);
    }
}
