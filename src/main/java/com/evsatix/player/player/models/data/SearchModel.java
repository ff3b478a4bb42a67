/*
 * Requests one page of the 3D video list, parses it into SearchVideoBean objects on an IO thread
 * and delivers the page to the caller's HttpSubscriber on the main thread. Parsing runs inside
 * map, so a parse exception reaches the listener as an error instead of a page. Writing the first
 * page's raw array to the cache is a side effect of that parsing step.
 */
package com.evsatix.player.player.models.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.api.PlayerApi;
import com.evsatix.player.player.models.SearchPageModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Pages of the 3D video list. The listener hears on the main thread: onSuccessed with the page,
 * or onFailed. Page 1 is kept in the cache manager under "td_cache_key" (SearchCachePresenter's
 * key) as the JSON array of the videos.
 */
public class SearchModel extends BaseModel implements SearchPageModel {

    @Inject
    public SearchModel() {
    }

    @Override
    public void searchVideosPage(final CacheManager cacheManager, final int index,
                                 HttpSubscriber<List<SearchVideoBean>> listener) {
        getDefaultClient().getRetrofit()
                .create(PlayerApi.class)
                .search3DVideos(index, ApiConstants.DEFAULT_PAGE_SIZE)
                .map(new Func1<Result, List<SearchVideoBean>>() {
                    @Override
                    public List<SearchVideoBean> call(Result result) {
                        // The data text is parsed as an object whose "resources" field holds the
                        // array, and a null object gives null resources.
                        JSONObject data = JSON.parseObject(HomeModel.dataOf(result));
                        String resources = data == null ? null : data.getString("resources");
                        List<SearchVideoBean> videos = JSON.parseArray(resources, SearchVideoBean.class);
                        // When parseArray gives null, the listener gets an empty page and nothing
                        // is cached.
                        if (videos == null) {
                            return new ArrayList<>();
                        }
                        // Only the first page is cached, and only after it parsed, so an
                        // unreadable page 1 leaves the earlier cache in place. The raw array text
                        // is stored rather than the parsed list, and a null cache manager just
                        // skips caching.
                        if (index == ApiConstants.FIRST_PAGE_INDEX && cacheManager != null) {
                            cacheManager.put("td_cache_key", resources);
                        }
                        return videos;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }
}
