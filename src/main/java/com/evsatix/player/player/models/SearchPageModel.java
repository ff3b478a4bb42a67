/*
 * Declares a paged search that takes a CacheManager and an int index and delivers a list of
 * SearchVideoBean through an HttpSubscriber.
 */
package com.evsatix.player.player.models;

import com.evsatix.player.base.model.BaseAccountView;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.listener.HttpSubscriber;

import java.util.List;

public interface SearchPageModel extends BaseAccountView{
    void searchVideosPage(CacheManager cacheManager, int index, HttpSubscriber<List<SearchVideoBean>> listener);
}
