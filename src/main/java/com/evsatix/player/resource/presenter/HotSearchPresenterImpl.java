/*
 * Presents hot search words to a ResourceView. requestHotSearch can first show words cached as
 * JSON under HOT_SEARCH_KEY, then always asks hotWordModel for fresh words, passing the same
 * CacheManager along. Fresh words also go to showHotSearch, and a failure calls updateEmptyView.
 * Every view call is guarded by a null check on view.
 */
package com.evsatix.player.resource.presenter;

import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.base.model.entity.PageRequest;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.bean.HotWordResult;
import com.evsatix.player.bean.SearchHotBean;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.resource.model.SearchRepository;
import com.evsatix.player.resource.model.HotWordRepository;
import com.evsatix.player.resource.model.SearchWebModelImpl;
import com.evsatix.player.resource.presenter.ResourcePresenter;
import com.evsatix.player.resource.views.ResourceView;
import com.evsatix.player.utils.json.JsonUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * <p>本类功能：资源页搜索 presenter实现</p>
 */
public class HotSearchPresenterImpl extends BasePresenter<ResourceView, SearchRepository> implements ResourcePresenter {

    private static final String SEARCH_PRESENTER_TAG = "SearchPresenterImpl";
    @Inject SearchWebModelImpl searchModel;
    @Inject HotWordRepository hotWordModel;
    private PageRequest pagination = new PageRequest(0L, 10L);
    private static final String HOT_SEARCH_KEY = "hot_Search_Key";

    @Inject public HotSearchPresenterImpl(HotWordRepository model) {
        super(model);
    }

    @Override
    public void requestHotSearch(CacheManager cacheManager, Boolean isFromCache) {
        // isFromCache is a Boolean that gets unboxed, so passing null throws NullPointerException.
        // A null cacheManager skips the cached step.
        if(isFromCache && cacheManager != null) {
            String historyData = cacheManager.getString(HOT_SEARCH_KEY);
            if(StringUtils.isNotEmpty((Object) historyData)) {
                HotWordResult dataResult = JsonUtils.fromJson(historyData,HotWordResult.class);
                // Malformed JSON, or a result without keyWords, shows nothing from the cache; the
                // network request below still runs.
                if(dataResult != null && dataResult.getKeyWords() != null) {
                    if(view!=null) {
                        view.showHotSearch(dataResult.getKeyWords());
                    }
                }
            }
        }

        // Runs whatever the cache step did, so with the cache on the view can get two
        // showHotSearch calls: cached words first, then fresh ones.
        hotWordModel.loadHotWords(new HttpSubscriber<List<SearchHotBean>>() {
            @Override public void onStart() {

            }

            @Override public void onSuccessed(List<SearchHotBean> searchHotBeen) {showHotWords(searchHotBeen);}

            // On failure, words already shown from the cache stay visible. Only updateEmptyView
            // is called.
            @Override public void onFailed(Throwable error) {
                if(view != null) {
                    view.updateEmptyView();
                }
            }

            @Override public void onFinshed() {

            }

            public void showHotWords(List<SearchHotBean> list) {
                if(view!=null) {
                    view.showHotSearch(list);
                }
            }
        },cacheManager);

    }

}
