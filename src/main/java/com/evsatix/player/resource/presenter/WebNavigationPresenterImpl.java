/*
 * Presents the web-navigation site list and forwards site clicks to the model. loadSites passes an
 * HttpSubscriber and the CacheManager to model.loadNavigation. A successful list goes straight to
 * showSites, while onError falls back to the JSON list stored under CACHE_KEY, sorted with
 * NavigationSiteComparator before display. onSiteClicked sends an id through model.requestUrl, and
 * none of its callbacks touch the view.
 */
package com.evsatix.player.resource.presenter;

import android.text.TextUtils;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.bean.WebNavigationBean;
import com.evsatix.player.bean.WebNavigationBeanResult;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.resource.model.WebNavigationModel;
import com.evsatix.player.resource.model.WebNavigationModelImpl;
import com.evsatix.player.resource.presenter.WebNaviPresenter;
import com.evsatix.player.resource.views.WebNaviView;
import com.evsatix.player.utils.NavigationSiteComparator;
import com.evsatix.player.utils.json.JsonUtils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class WebNavigationPresenterImpl extends BasePresenter<WebNaviView, WebNavigationModel> implements WebNaviPresenter {

    /**
     * Cache key read on failure in loadSites.
     */
    private static final String CACHE_KEY = "web_navigation";
    private static final String TAG = "WebNavigationPresenterImpl";

    @Inject
    public WebNavigationPresenterImpl(WebNavigationModelImpl repository) {
        super(repository);
    }

    /**
     * Only onSuccessed and onError reach the view. onStart, onFailed and onFinshed are empty, so a
     * failure reported through onFailed leaves the view unchanged.
     */
    @Override
    public void loadSites(final CacheManager cacheManager) {
        model.loadNavigation(new HttpSubscriber() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(Throwable e) {

            }

            @Override
            public void onSuccessed(Object result) {
                // The result is cast unchecked to a list of WebNavigationBean and shown unsorted.
                showNavigationList((List<WebNavigationBean>)result);
            }

            @Override
            public void onError(Throwable throwable) {
                // The base handler runs before the cache fallback.
                super.onError(throwable);
                if(view != null) {
                    // fall back to the cached list when the request fails
                    boolean isCacheRight = false;
                    if(cacheManager != null){
                        String cache = cacheManager.getString(CACHE_KEY);
                        if(!TextUtils.isEmpty(cache)){
                            // The cached string is bound to WebNavigationBeanResult, and only its
                            // sites list is used.
                            WebNavigationBeanResult result = JsonUtils.fromJson(cache, WebNavigationBeanResult.class);
                            List<WebNavigationBean> sites = result.getSites();
                            if(sites != null){
                                // The cached list is sorted in place before display, while a list
                                // from onSuccessed is shown in the order received.
                                Collections.sort(sites, new NavigationSiteComparator());
                                isCacheRight = true;
                                view.showSites(sites);
                            }
                        }
                    }

                    // With no usable cache the view still gets showSites(null), so every
                    // failure with an attached view ends in exactly one showSites call.
                    if(!isCacheRight){
                        view.showSites(null);
                    }
                }
            }

            @Override
            public void onFinshed() {

            }

            private void showNavigationList(List<WebNavigationBean> list){
                if (view != null) {
                    view.showSites(list);
                }
            }
        }, cacheManager);
    }

    /**
     * Sends the clicked id through model.requestUrl. A success result is cast to String and passed
     * to onRecorded.
     */
    @Override
    public void onSiteClicked(String id) {
        model.requestUrl(new HttpSubscriber() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(Throwable e) {

            }

            @Override
            public void onSuccessed(Object result) {
                onRecorded((String)result);
            }

            @Override
            public void onFinshed() {

            }

            private void onRecorded(String id){

            }
        }, id);
    }
}
