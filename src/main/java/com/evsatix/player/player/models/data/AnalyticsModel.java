/*
 * Wraps PlayerApi.getClientConfig in a model that uses the shared default client.
 */
package com.evsatix.player.player.models.data;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.Result;
import com.evsatix.player.player.api.PlayerApi;

import rx.Observable;

/**
 * The client config of this app version: audit flag, open mode, ad count and share URLs, read
 * by PlayerApplication's audit check.
 */
public class AnalyticsModel extends BaseModel {

    /**
     * The request starts on subscribe; the caller picks the threads.
     */
    public Observable<Result> fetchAnalytics(int versionCode) {
        // A new PlayerApi proxy is made on each call, and the raw Result comes back unchecked, so
        // the caller must test its code.
        return getDefaultClient().getRetrofit()
                .create(PlayerApi.class)
                .getClientConfig(versionCode);
    }
}
