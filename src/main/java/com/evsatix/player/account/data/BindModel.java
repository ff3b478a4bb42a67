/*
 * Model that sends a user-info update through the account API, built from the shared ApiClient
 * Retrofit instance.
 */
package com.evsatix.player.account.data;

import javax.inject.Inject;

import rx.Observable;

import com.evsatix.player.account.api.AccountApi;
import com.evsatix.player.account.contract.AccountService;
import com.evsatix.player.base.model.impl.BaseModel;

import zed.accountlib.com.basemvp.ApiClient;
import zed.accountlib.com.basemvp.BaseNetWorkBean;

public class BindModel extends BaseModel implements AccountService {

    /**
     * Builds the model directly, so members are not injected the way the Dagger factory injects
     * them.
     */
    public static BindModel newInstance() {
        return new BindModel();
    }

    @Inject
    public BindModel() { }

    @Override
    public Observable<BaseNetWorkBean<com.google.gson.JsonObject>> updateUserInfo(String header, String authorId, String unionId, String nickNmae) {
        // Arguments pass through unchanged and no scheduler is set here, so the caller chooses the
        // threads.
        return ApiClient.getInstance().getRetrofit().create(AccountApi.class).updateUserInfo(header,authorId,unionId,nickNmae);
    }
}
