/*
 * Checks whether a phone number is already taken by passing the number and area code to AccountApi
 * and returning the request's Observable for the caller to subscribe.
 */
package zed.accountlib.com.service.impl;

import com.google.gson.JsonObject;

import rx.Observable;

import zed.accountlib.com.api.AccountApi;
import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.basemvp.BaseRepository;

public class PhoneRepository extends BaseRepository {
    public PhoneRepository(){
    }

    /**
     * Returns a new repository on each call; it keeps no state, so instances are interchangeable.
     */
    public static PhoneRepository getInstance(){
        return new PhoneRepository();
    }

    /**
     * Asks whether an account uses the number: data.used is 1 when one does. The request is made
     * only once subscribed.
     */
    public Observable<BaseNetWorkBean<JsonObject>> verifyPhone(String phone, String areaCode) {
        return getApiClient().getRetrofit().create(AccountApi.class).verifyPhone(phone, areaCode);
    }
}
