/*
 * Presenter contract for hot users: loading takes the caller's CacheManager, a page number and a
 * refresh flag, and following takes a userId, a status and a page.
 */
package com.evsatix.player.resource.presenter;

import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.cache.CacheManager;

/**
 * The hot users screen's presenter: loads a page of hot users and follows one of them.
 */
public interface HotUserPresenter extends BasePresenter {
    void loadHotUsers(CacheManager cacheManager, int pageNo, boolean refresh);

    void followUser(String userId, int status, int pageNo);
}
