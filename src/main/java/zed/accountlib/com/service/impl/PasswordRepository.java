/*
 * Wraps the phone-based password endpoints of AccountApi. Each method builds a new AccountApi
 * proxy from the shared Retrofit of the ApiClient and returns its Observable unchanged, so the
 * caller chooses threads and handles every result or error. The usual order is sendCode first,
 * then resetPassword or changePassword with the code the user received.
 */
package zed.accountlib.com.service.impl;

import com.google.gson.JsonObject;

import rx.Observable;

import zed.accountlib.com.api.AccountApi;
import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.basemvp.BaseRepository;

/**
 * SMS codes, password reset and registration by phone. Each request is made only once the
 * returned Observable is subscribed.
 */
public class PasswordRepository extends BaseRepository {
    public PasswordRepository(){
    }

    /**
     * Not a singleton: each call builds a new repository, which holds no state of its own.
     */
    public static PasswordRepository getInstance(){
        return new PasswordRepository();
    }

    /**
     * type 1 asks for a registration code, 2 for a password reset code.
     */
    public Observable<BaseNetWorkBean<JsonObject>> sendCode(String phone, String areaCode, int type) {
        // type goes to the server unchecked, so any value other than 1 and 2 is for the server to
        // reject.
        return getApiClient().getRetrofit().create(AccountApi.class).sendCode(phone, areaCode, type);
    }

    public Observable<BaseNetWorkBean<JsonObject>> resetPassword(String phone, String areaCode, String password, String code) {
        return getApiClient().getRetrofit().create(AccountApi.class).resetPassword(phone, areaCode, password, code);
    }

    /**
     * Creates the account for a phone number checked with a registration code.
     */
    public Observable<BaseNetWorkBean<JsonObject>> changePassword(String phone, String areaCode, String country, String password, String code) {
        return getApiClient().getRetrofit().create(AccountApi.class).register(phone, areaCode, country, password, code);
    }
}
