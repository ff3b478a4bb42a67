/*
 * Builds the logout request for whoever is signed in and returns it for the caller to schedule and
 * subscribe; no local account state is cleared here.
 */
package zed.accountlib.com.service.impl;

import com.google.gson.JsonObject;

import rx.Observable;

import zed.accountlib.com.api.AccountApi;
import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.basemvp.BaseRepository;
import zed.accountlib.com.service.SessionService;
import zed.accountlib.com.social.AccountManager;

public class SessionRepository extends BaseRepository implements SessionService{
    public SessionRepository(){
    }

    public static SessionRepository getInstance(){
        return new SessionRepository();
    }

    /**
     * The request is made only once subscribed.
     */
    @Override
    public Observable<BaseNetWorkBean<JsonObject>> logout() {
        AccountApi api = getApiClient().getRetrofit().create(AccountApi.class);
        // The user id and session are read from the account manager when logout is called, not
        // when the request is subscribed, so a later session change is not picked up by an
        // Observable already built.
        return api.logout(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getSession());
    }

}
