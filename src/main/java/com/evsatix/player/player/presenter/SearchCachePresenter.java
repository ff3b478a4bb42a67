/*
 * Loads search video lists for a VideoView, showing a cached copy first and then the network
 * result. On a refresh, the JSON stored under CACHE_KEY is parsed into SearchVideoBean items and
 * shown with true. searchVideosPage on the inherited SearchModel is then always called with the
 * cache, and its result is shown with false. fetchVideoList asks the injected DownloadCountModule
 * for a count and does not use the reply. Every callback checks view for null, so a reply after
 * detachView does nothing.
 */
package com.evsatix.player.player.presenter;

import com.alibaba.fastjson.TypeReference;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.own.models.impl.DownloadCountModule;
import com.evsatix.player.player.models.SearchPageModel;
import com.evsatix.player.player.models.data.SearchModel;
import com.evsatix.player.player.presenter2.VideoPresenter;
import com.evsatix.player.player.views.VideoView;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.json.JsonUtils;

import java.util.List;

import javax.inject.Inject;

public class SearchCachePresenter extends BasePresenter<VideoView, SearchPageModel>
        implements VideoPresenter {

    public static final String CACHE_KEY = "td_cache_key";
    /**
     * Hides BasePresenter's model field. Plain model in this class means this DownloadCountModule,
     * so searchVideos must write super.model to reach the SearchModel.
     */
    @Inject
    DownloadCountModule model;
    private CacheManager cache;

    @Inject
    public SearchCachePresenter(SearchModel videoModel) {
        super(videoModel);
        // Taken once, at construction. If it is null, searchVideos skips the cached step but still
        // passes null to the model.
        cache = CacheManager.getInstance(PlayerApplication.getAppContext());
    }

    @Override
    public void searchVideos(int page, Boolean isRefresh) {
        // isRefresh is a Boolean unboxed here, so null throws NullPointerException. The cached
        // list is only shown on a refresh.
        if (isRefresh && cache != null) {
            String value = cache.getString(CACHE_KEY);
            if (StringUtils.isNotEmpty((Object) value)) {
                List<SearchVideoBean> videsDatas =
                        JsonUtils.parse(value,
                                new TypeReference<List<SearchVideoBean>>() {
                                });
                // A null or empty parse result shows nothing, and the network request below still
                // runs.
                if (videsDatas != null && videsDatas.size() > 0) {
                    if (view != null) {
                        view.showVideos(videsDatas, true);
                    }
                }
            }
        }
        super.model.searchVideosPage(cache, page, new HttpSubscriber<List<SearchVideoBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccessed(List<SearchVideoBean> searchVideoBeen) {
                onVideosLoaded(searchVideoBeen);
            }

            public void onVideosLoaded(List<SearchVideoBean> videoBeen) {
                if (view != null) {
                    view.showVideos(videoBeen, false);
                }
            }

            @Override
            public void onFailed(Throwable msg) {
                if (view != null) {
                    // Every failure shows the message for code 1111, whatever the throwable.
                    view.showError(ErrorCodeConfig.getErrorMessage(1111));
                }
            }

            @Override
            public void onFinshed() {
            }
        });
    }

    @Override
    public void fetchVideoList(String bookmark) {
        model.fetchCount(new HttpSubscriber<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccessed(String returnData) {
                onCountLoaded(returnData);
            }

            // The count reply is received but not used.
            public void onCountLoaded(String returnData) {
            }

            @Override
            public void onFailed(Throwable msg) {

            }

            @Override
            public void onFinshed() {

            }
        }, bookmark);
    }
}
