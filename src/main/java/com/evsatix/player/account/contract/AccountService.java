/*
 * Matches the signature of AccountApi.updateUserInfo; the Observable emits a BaseNetWorkBean that
 * wraps a JsonObject payload.
 */
package com.evsatix.player.account.contract;

import com.google.gson.JsonObject;

import rx.Observable;

import zed.accountlib.com.basemvp.BaseNetWorkBean;

/**
 * Changes the logged-in user's profile on the player server: nickname, sex, birthday and avatar
 * URL; null ones stay as they are.
 */
public interface AccountService {
    Observable<BaseNetWorkBean<JsonObject>> updateUserInfo(String nickName, String sex, String bir, String iconUrl);
}
