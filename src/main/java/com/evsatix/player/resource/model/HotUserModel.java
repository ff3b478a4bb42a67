/*
 * Contract for fetching one page of hot users through an HttpSubscriber callback, together with a
 * CacheManager that the implementation may store answers in.
 */
package com.evsatix.player.resource.model;

import com.evsatix.player.bean.UserResourceCollectionBean;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.listener.HttpSubscriber;

import java.util.List;

/**
 * The hot users, one page at a time. loadMore false asks for the first page.
 */
public interface HotUserModel {
    void fetchHotUsers(HttpSubscriber<List<UserResourceCollectionBean>> listener, CacheManager cacheManager,
                       int pageNo, boolean loadMore);
}
