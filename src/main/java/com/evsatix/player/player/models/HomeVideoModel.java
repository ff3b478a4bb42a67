/*
 * Declares the loads for hot-video lists and carousel items. Each one reports through an
 * HttpSubscriber and is given a CacheManager. The hot-video loads also take an int index, and one
 * of them takes the Activity as a WeakReference, which does not stop the Activity from being
 * collected.
 */
package com.evsatix.player.player.models;

import android.app.Activity;

import com.evsatix.player.base.model.BaseAccountView;
import com.evsatix.player.bean.CarouselFigureBean;
import com.evsatix.player.bean.HotVideoBean;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.listener.HttpSubscriber;

import java.lang.ref.WeakReference;
import java.util.List;

public interface HomeVideoModel extends BaseAccountView{

    void loadHotVideos(HttpSubscriber<List<HotVideoBean>> listener, CacheManager cacheManager, int index);
    void loadHotVideosForActivity(WeakReference<Activity> activityWeakReference, HttpSubscriber<List<HotVideoBean>> listener, CacheManager cacheManager, int index);
    void loadCarousel(HttpSubscriber<List<CarouselFigureBean>> listener, CacheManager cacheManager);

}
