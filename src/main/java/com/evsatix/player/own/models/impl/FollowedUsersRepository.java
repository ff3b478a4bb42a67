/*
 * Fetches one page of followed users through Retrofit, checks the result code and parses the JSON
 * data into beans on an io thread, then hands the list to the subscriber on the Android main
 * thread. toUsers runs inside the map step, so any exception it throws ends the stream with an
 * error instead of a value. Only page 1 writes its raw JSON into the given CacheManager, so later
 * pages never overwrite that entry.
 */
package com.evsatix.player.own.models.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.FolloweredUsersBean;
import com.evsatix.player.bean.Result;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.own.api.FollowApi;
import com.evsatix.player.own.models.FollowedUsersModel;
import com.evsatix.player.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The users the logged-in user follows (player/follow/followeredUsers.action), one page at a time.
 */
public class FollowedUsersRepository extends BaseModel implements FollowedUsersModel {

    /**
     * The first page's raw answer is kept under this key.
     */
    private static final String FOLLOWED_USERS_CACHE_KEY = "followed_users_cache";

    @Inject
    public FollowedUsersRepository() {
    }

    /**
     * The subscriber gets the page's users on the main thread (an empty list when there are
     * none); a code other than "1000" or a failed request goes to onFailed.
     */
    @Override
    public void getFollowedUsers(HttpSubscriber subscriber, final CacheManager cacheManager, final int pageIndex) {
        // getDefaultClient comes from BaseModel, and a new FollowApi proxy is created from its
        // Retrofit instance on every call.
        getDefaultClient().getRetrofit()
                .create(FollowApi.class)
                .getFollowedUsers(pageIndex)
                .map(result -> toUsers(result, cacheManager, pageIndex))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static List<FolloweredUsersBean> toUsers(Result result, CacheManager cacheManager, int pageIndex) {
        // The code is compared as text, so "1000" passes and anything else, null included, throws.
        if (!String.valueOf(1000).equals(result.getCode())) {
            throw new IllegalStateException("followed users failed with code " + result.getCode());
        }
        List<FolloweredUsersBean> users = null;
        String data = result.getData();
        // Null or empty data skips both parsing and caching, which ends in an empty list.
        if (!TextUtils.isEmpty(data)) {
            users = JsonUtils.parse(data, new TypeReference<List<FolloweredUsersBean>>() {
            });
            // A null cacheManager just skips caching; the raw JSON string is stored, not the
            // parsed list.
            if (pageIndex == 1 && cacheManager != null) {
                cacheManager.put(FOLLOWED_USERS_CACHE_KEY, data);
            }
        }
        // A parse that comes back null also turns into an empty list, so the subscriber never
        // receives null.
        return users != null ? users : new ArrayList<FolloweredUsersBean>();
    }
}
