/*
 * Loads the home screen's feed and carousel from the player server. Each request makes a PlayerApi
 * proxy from the default client and unwraps the Result envelope through dataOf. It parses the data
 * with a JSON library inside map and hands the list to an HttpSubscriber. The feed path adds
 * page-1 caching and, in the activity variant, a check that drops the answer once the screen is
 * gone.
 */
package com.evsatix.player.player.models.data;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.CarouselFigureBean;
import com.evsatix.player.bean.HotVideoBean;
import com.evsatix.player.bean.HotVideoBeanResult;
import com.evsatix.player.bean.Result;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.api.PlayerApi;
import com.evsatix.player.player.models.HomeVideoModel;
import com.evsatix.player.utils.json.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Hot-video feed pages and carousel of the home screen (also prefetched by the welcome screen).
 * Requests run on io and answer the listener on the main thread: onSuccessed with the list, or
 * onFailed for a transport error, an unreadable answer or a code other than "1000". Page 1 of
 * the feed is kept in the given CacheManager under HotVideoBean.HOTVIDEO, where the home screen
 * reads it before the network answers.
 */
public class HomeModel extends BaseModel implements HomeVideoModel {

    @Inject
    public HomeModel() {
    }

    @Override
    public void loadHotVideos(HttpSubscriber<List<HotVideoBean>> listener, CacheManager cacheManager, int index) {
        // A null reference means requestHotVideos skips the activity check.
        requestHotVideos(null, listener, cacheManager, index);
    }

    /**
     * As loadHotVideos, but nothing is delivered once the activity is gone or finishing.
     */
    @Override
    public void loadHotVideosForActivity(WeakReference<Activity> activityWeakReference,
                                         HttpSubscriber<List<HotVideoBean>> listener, CacheManager cacheManager, int index) {
        requestHotVideos(activityWeakReference, listener, cacheManager, index);
    }

    private void requestHotVideos(final WeakReference<Activity> activityRef,
                                  HttpSubscriber<List<HotVideoBean>> listener,
                                  final CacheManager cacheManager, final int index) {
        // subscribeOn(io) runs the request and the map on an io thread, so parsing and the cache
        // write stay off the main thread.
        getDefaultClient().getRetrofit()
                .create(PlayerApi.class)
                .getHotVideos(index, ApiConstants.DEFAULT_PAGE_SIZE)
                .map(new Func1<Result, List<HotVideoBean>>() {
                    @Override
                    public List<HotVideoBean> call(Result result) {
                        // dataOf throws on a null answer or a bad code, and a throw inside map
                        // becomes the stream's error.
                        String data = dataOf(result);
                        HotVideoBeanResult videos = JsonUtils.fromJson(data, HotVideoBeanResult.class);
                        if (videos == null) {
                            throw new IllegalStateException("unreadable hot videos");
                        }
                        // The raw data text is cached only for the first page, only after it
                        // parsed, and only when a CacheManager was given.
                        if (index == ApiConstants.FIRST_PAGE_INDEX && cacheManager != null) {
                            cacheManager.put(HotVideoBean.HOTVIDEO, data);
                        }
                        // Missing resources give an empty list rather than null.
                        return videos.getResources() != null ? videos.getResources() : new ArrayList<HotVideoBean>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<HotVideoBean>, Boolean>() {
                    @Override
                    public Boolean call(List<HotVideoBean> videos) {
                        // The filter runs after observeOn, so the activity is checked on the main
                        // thread just before delivery; a dropped page never reaches onSuccessed.
                        if (activityRef == null) {
                            return true;
                        }
                        Activity activity = activityRef.get();
                        // A finishing activity counts as gone, as does one already collected.
                        return activity != null && !activity.isFinishing();
                    }
                })
                .subscribe(listener);
    }

    /**
     * The cache manager is not used: the carousel is only kept in memory by the screens.
     */
    @Override
    public void loadCarousel(HttpSubscriber<List<CarouselFigureBean>> listener, CacheManager cacheManager) {
        getDefaultClient().getRetrofit()
                .create(PlayerApi.class)
                .getCarousel()
                .map(new Func1<Result, List<CarouselFigureBean>>() {
                    @Override
                    public List<CarouselFigureBean> call(Result result) {
                        // When the data text parses to null, the list is empty. Otherwise the
                        // slidershows array is parsed, and a null result there also gives an empty
                        // list.
                        JSONObject data = JSON.parseObject(dataOf(result));
                        List<CarouselFigureBean> figures = data == null ? null
                                : JSON.parseArray(data.getString("slidershows"), CarouselFigureBean.class);
                        return figures != null ? figures : new ArrayList<CarouselFigureBean>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    /**
     * The data of a successful answer; anything else fails the stream with the server's message.
     */
    static String dataOf(Result result) {
        if (result == null) {
            throw new IllegalStateException("unreadable answer");
        }
        // The code is compared as the text "1000", so a code of "1001" fails the stream with the
        // server's msg as the exception message.
        if (!String.valueOf(1000).equals(result.getCode())) {
            throw new IllegalStateException(result.getMsg());
        }
        return result.getData();
    }
}
