/*
 * Declares a logout call that emits the server envelope around raw JSON.
 */
package zed.accountlib.com.service;

import com.google.gson.JsonObject;

import rx.Observable;

import zed.accountlib.com.basemvp.BaseNetWorkBean;

public interface SessionService {
    Observable<BaseNetWorkBean<JsonObject>> logout();
}
