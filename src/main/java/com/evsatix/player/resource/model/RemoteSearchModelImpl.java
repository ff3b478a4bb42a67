/*
 * Loads one page of a user's resources through ApiService.searchUserResources, pointing a freshly
 * built client at ApiConstants.TERTIARY_BASE_URL.
 */
package com.evsatix.player.resource.model;

import com.evsatix.player.bean.Result;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.resource.api.ApiService;
import com.evsatix.player.resource.model.UserSpaceRepository;

import javax.inject.Inject;

import rx.Observable;

import com.evsatix.player.base.model.impl.BaseModel;

public class RemoteSearchModelImpl extends BaseModel implements UserSpaceRepository {

    @Inject public RemoteSearchModelImpl() {
    }

    @Override
    public Observable<Result> loadUserSpace(final String userId, final int currentPageIndex) {
        // Nothing is subscribed and no scheduler is set here, so the caller starts the request and
        // chooses its threads.
        return requestBuilder().baseUrl(ApiConstants.TERTIARY_BASE_URL).build().create(ApiService.class).searchUserResources(userId, currentPageIndex);
    }
}
