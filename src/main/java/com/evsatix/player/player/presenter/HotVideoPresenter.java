package com.evsatix.player.player.presenter;

import android.app.Activity;

import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.cache.CacheManager;

import java.lang.ref.WeakReference;

/**
 * The hot-video home screen's presenter: feed pages, carousel and following the videos' users.
 * refresh tells the view whether the page is appended (load more) or replaces the list.
 */
public interface HotVideoPresenter extends BasePresenter {

    void loadHotVideos(CacheManager cacheManager, int page, boolean refresh);

    void loadHotVideosForActivity(WeakReference<Activity> reference, CacheManager cacheManager, int page, boolean refresh);

    void loadCarousel(CacheManager cacheManager);

    void followUser(String userId, int status);
}
