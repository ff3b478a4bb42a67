/*
 * Builds an ApiService from BaseModel's default client on every call and returns its follow
 * request as it is, with no scheduler set, so the caller chooses the threads and subscribes.
 */
package com.evsatix.player.resource.model;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.Result;
import com.evsatix.player.resource.api.ApiService;

import javax.inject.Inject;

import rx.Observable;

/**
 * Follows or unfollows a user on the main server.
 */
public class FollowRepository extends BaseModel {

    /**
     * The empty Inject constructor lets Dagger create it with no dependencies.
     */
    @Inject
    public FollowRepository() {
    }

    /**
     * status 1 follows, 0 unfollows; from is where the request comes from (1 hot users and video
     * details, 2 a user's space). Nothing is sent until the caller subscribes; code "1000" is
     * success.
     */
    public Observable<Result> follow(String uid, int status, int from) {
        return getDefaultClient().getRetrofit().create(ApiService.class).follow(uid, status, from);
    }
}
