package com.evsatix.player.own.models;

import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.listener.HttpSubscriber;

/**
 * The users the logged-in user follows, one page at a time.
 */
public interface FollowedUsersModel {

    /**
     * The subscriber gets the page's List of FolloweredUsersBean, or onFailed.
     */
    void getFollowedUsers(HttpSubscriber subscriber, CacheManager cacheManager, int pageIndex);
}
