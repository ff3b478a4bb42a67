/*
 * Presenter contract with a single call; the caller passes the CacheManager and whether to read
 * the cache.
 */
package com.evsatix.player.resource.presenter;

import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.cache.CacheManager;

/**
 * The search home's presenter: loads the hot search words, first from the cache when asked.
 */
public interface ResourcePresenter extends BasePresenter {
    void requestHotSearch(CacheManager cacheManager, Boolean isFromCache);
}
