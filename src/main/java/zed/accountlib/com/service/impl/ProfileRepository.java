/*
 * Builds the profile request through the inherited API client and passes its four strings to the
 * API positionally, in the order received. It returns the request's Observable for the caller to
 * schedule and subscribe.
 */
package zed.accountlib.com.service.impl;

import com.google.gson.JsonObject;

import rx.Observable;

import zed.accountlib.com.api.AccountApi;
import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.basemvp.BaseRepository;
import zed.accountlib.com.service.ProfileService;

public class ProfileRepository extends BaseRepository implements ProfileService{
    public ProfileRepository(){
    }

    public static ProfileRepository getInstance(){
        return new ProfileRepository();
    }

    @Override
    public Observable<BaseNetWorkBean<JsonObject>> fetchProfile(String lastUpdate, String phone, String token, String uid) {
        AccountApi api = getApiClient().getRetrofit().create(AccountApi.class);
        return api.fetchProfile(lastUpdate,phone,token,uid);

    }

}
