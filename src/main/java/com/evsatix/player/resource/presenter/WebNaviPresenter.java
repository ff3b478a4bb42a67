/*
 * Declares the navigation screen's two requests: load the sites through a given cache manager, and
 * report a click by its navigation id.
 */
package com.evsatix.player.resource.presenter;

import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.cache.CacheManager;

/**
 * The website navigation screen's presenter: loads the sites and reports a site's click.
 */
public interface WebNaviPresenter extends BasePresenter {
    void loadSites(CacheManager cacheManager);

    void onSiteClicked(String siteNavigateId);
}
