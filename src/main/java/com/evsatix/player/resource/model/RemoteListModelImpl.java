/*
 * Fetches one page of a user's resources through ApiService.listUserResources, building a fresh
 * client from BaseModel's requestBuilder on each call without overriding its base URL.
 */
package com.evsatix.player.resource.model;

import com.evsatix.player.bean.Result;
import com.evsatix.player.resource.api.ApiService;
import com.evsatix.player.resource.model.UserSpaceModel;

import javax.inject.Inject;

import rx.Observable;

import com.evsatix.player.base.model.impl.BaseModel;

public class RemoteListModelImpl extends BaseModel implements UserSpaceModel {

    @Inject public RemoteListModelImpl() {
    }

    @Override
    public Observable<Result> getUserSpaceInfo(final String userId, final int currentPageIndex) {
       // The Observable is returned without subscribing or setting schedulers, so the caller
       // starts the request and picks its threads.
       return requestBuilder().build().create(ApiService.class).listUserResources(userId, currentPageIndex);
    }
}
