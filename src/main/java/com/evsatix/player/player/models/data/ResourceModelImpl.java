/*
 * Implements ConfigModel by returning ApiService's fetchResources Observable from the default
 * client unchanged. Nothing is subscribed here, so the caller picks the threads and starts the
 * request.
 */
package com.evsatix.player.player.models.data;

import com.evsatix.player.bean.Result;
import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.player.models.ConfigModel;
import com.evsatix.player.resource.api.ApiService;

import javax.inject.Inject;

import rx.Observable;

public class ResourceModelImpl extends BaseModel implements ConfigModel {
    @Inject
    public ResourceModelImpl() {
    }

    @Override
    public Observable<Result> fetchResources() {
        return getDefaultClient().getRetrofit()
                .create(ApiService.class)
                .fetchResources();
    }
}
