/*
 * Declares one profile fetch that takes four strings and emits a raw JSON envelope.
 */
package zed.accountlib.com.service;

import com.google.gson.JsonObject;

import rx.Observable;

import zed.accountlib.com.basemvp.BaseNetWorkBean;

public interface ProfileService {
    Observable<BaseNetWorkBean<JsonObject>> fetchProfile(String url, String params, String uid, String token);
}
