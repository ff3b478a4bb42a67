/*
 * Fetches the area server list from PlayerApi on an io thread and handles the answer on the main
 * thread. There it checks the result, optionally applies the list to the application, and compares
 * the raw data with the cached copy. Only a changed list is written to the cache and reported
 * through onSuccess; an identical one ends with onCached. A failed request, a non-success code and
 * an unreadable list all end in the callback's onError.
 */
package com.evsatix.player.player.models.impl;

import com.alibaba.fastjson.JSON;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.ServerInfoBean;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.player.api.PlayerApi;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The list of area servers. A fresh list is kept under "server_info_key" in the CacheManager
 * (where the server screen reads it first); with apply set it is also handed to the
 * application, which switches the base URLs to the server of its area.
 */
public class ServerInfoModelData extends BaseModel {

    public static final String SERVER_INFO_KEY = "server_info_key";

    /**
     * The callback (may be null) hears on the main thread: onSuccess with a list that differs
     * from the cached one, onCached when the server sent the cached list again, onError with the
     * message of a failure.
     */
    public void loadServerInfo(final boolean apply, final ServerInfoCallback callback) {
        // Each call builds a new PlayerApi from the default client and starts its own
        // subscription.
        getDefaultClient().getRetrofit()
                .create(PlayerApi.class)
                .getServerInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Result result) {
                        // Only the code "1000" counts as success. Any other code, or a null
                        // result, becomes an error carrying the server's message, or null when
                        // there is no result.
                        if (result == null || !String.valueOf(1000).equals(result.getCode())) {
                            // Calls this subscriber's own onError, so the callback hears the
                            // failure just as it hears a network error.
                            onError(new IllegalStateException(result == null ? null : result.getMsg()));
                            return;
                        }
                        // result.getData() holds the list as a JSON array string; fastjson gives
                        // null for null text, which is caught below.
                        List<ServerInfoBean> servers = JSON.parseArray(result.getData(), ServerInfoBean.class);
                        if (servers == null) {
                            onError(new IllegalStateException("unreadable server list"));
                            return;
                        }
                        // Runs before the cache check, so with apply set the application gets the
                        // list even when it equals the cached copy.
                        if (apply) {
                            PlayerApplication.getInstance().setServerList(servers);
                        }
                        CacheManager cache = CacheManager.getInstance(PlayerApplication.getAppContext());
                        // Compares the raw JSON text, not the parsed list, so an equal list that
                        // is reordered or formatted differently counts as new and is stored again.
                        if (result.getData().equals(cache.getString(SERVER_INFO_KEY))) {
                            if (callback != null) {
                                callback.onCached();
                            }
                            return;
                        }
                        // Stored before onSuccess, so a callback that reads the cache sees the new
                        // list.
                        cache.put(SERVER_INFO_KEY, result.getData());
                        if (callback != null) {
                            callback.onSuccess(servers);
                        }
                    }
                });
    }

    public interface ServerInfoCallback {
        void onSuccess(List<ServerInfoBean> serverInfoList);

        void onCached();

        void onError(String error);
    }
}
