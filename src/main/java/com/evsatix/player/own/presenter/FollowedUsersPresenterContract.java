package com.evsatix.player.own.presenter;

import com.evsatix.player.cache.CacheManager;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Loads the users the logged-in user follows, one page at a time.
 */
public interface FollowedUsersPresenterContract extends BasePresenter {

    /**
     * append true adds the page to the shown list, false replaces the list with it.
     */
    void loadFollowedUsers(CacheManager cacheManager, int pageNum, Boolean append);
}
