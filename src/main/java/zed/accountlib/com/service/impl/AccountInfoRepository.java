/*
 * Builds an account-info request through the inherited API client and returns the Observable
 * unsubscribed. The caller therefore picks the threads, and Retrofit sends nothing until something
 * subscribes.
 */
package zed.accountlib.com.service.impl;

import rx.Observable;

import zed.accountlib.com.api.AccountApi;
import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.basemvp.BaseRepository;
import zed.accountlib.com.bean.AccountBean;

public class AccountInfoRepository extends BaseRepository {
    public AccountInfoRepository(){
    }

    /**
     * Returns a new repository on each call; no instance is shared.
     */
    public static AccountInfoRepository getInstance(){
        return new AccountInfoRepository();
    }

    public Observable<BaseNetWorkBean<AccountBean>> fetchAccountInfo(String uid){
        AccountApi api = getApiClient().getRetrofit().create(AccountApi.class);
        return api.getAccountInfo(uid);
    }
}
