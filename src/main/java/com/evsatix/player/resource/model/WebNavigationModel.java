/*
 * Contract whose results arrive through HttpSubscriber callbacks instead of return values.
 */
package com.evsatix.player.resource.model;

import com.evsatix.player.bean.WebNavigationBean;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.listener.HttpSubscriber;

import java.util.List;

/**
 * The website navigation: the sites to show, and the report of a site's click.
 */
public interface WebNavigationModel {
    void loadNavigation(HttpSubscriber<List<WebNavigationBean>> listener, CacheManager cacheManager);

    /**
     * The answer arrives as a String through httpSubscriber.
     */
    void requestUrl(HttpSubscriber<String> httpSubscriber, String url);
}
