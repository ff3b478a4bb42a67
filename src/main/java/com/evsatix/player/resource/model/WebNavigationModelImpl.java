/*
 * Loads the site-navigation list from the main API with a cache fallback, and posts URLs to the
 * same API. loadNavigation sends its request on an io thread and handles the reply on the main
 * thread. A parsed result with sites is cached as raw JSON, sorted with NavigationSiteComparator
 * and delivered; a reply that parses to nothing usable falls back to the cached JSON. onFinshed
 * closes each reply, and an error gets onError followed by onFinshed.
 */
package com.evsatix.player.resource.model;

import android.text.TextUtils;

import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.WebNavigationBean;
import com.evsatix.player.bean.WebNavigationBeanResult;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.resource.api.NavigationApi;
import com.evsatix.player.resource.model.WebNavigationModel;
import com.evsatix.player.utils.NavigationSiteComparator;
import com.evsatix.player.utils.json.JsonUtils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.evsatix.player.base.model.impl.BaseModel;

/**
 * <p>本类功能：网址导航 model实现</p>
 */
public class WebNavigationModelImpl extends BaseModel implements WebNavigationModel {

    private static final String TAG = "WebNavigationModelImpl";

    /**
     * One key serves both the write on success and the read on fallback, so the fallback finds
     * only what an earlier successful reply stored.
     */
    private static final String WEB_NAVIGATION_KEY = "web_navigation";

    @Inject public WebNavigationModelImpl() {
    }

    /**
     * listener is called without a null check and must be non-null. cacheManager may be null,
     * which turns off both the caching and the fallback.
     */
    @Override
    public void loadNavigation(final HttpSubscriber<List<WebNavigationBean>> listener, final CacheManager cacheManager) {
        requestBuilder().baseUrl(ApiConstants.MAIN_BASE_URL)
                .build().create(NavigationApi.class)
                .getWebNavigation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On errors the cache is not consulted; onError is followed by onFinshed,
                        // matching the end-of-reply call in handleResult.
                        listener.onError(e);
                        listener.onFinshed();
                    }

                    @Override
                    public void onNext(Result result) {
                        handleResult(result);
                    }

                    public void handleResult(Result result) {
                        String responseData = result.getData();
                        // When the data is empty or null, delivery is skipped entirely and the
                        // listener gets only onFinshed.
                        if (!TextUtils.isEmpty(responseData)) {
                            WebNavigationBeanResult resultData = JsonUtils.fromJson(responseData, WebNavigationBeanResult.class);
                            // This branch covers a reply whose data parses to null or carries no
                            // sites list.
                            if (resultData == null || resultData.getSites() == null) {
                                // fall back to the cached sites
                                String historyData = cacheManager != null ? cacheManager.getString(WEB_NAVIGATION_KEY) : null;
                                // If no cached JSON exists either, onSuccessed is skipped and only
                                // onFinshed follows.
                                if (!TextUtils.isEmpty(historyData)) {

                                    WebNavigationBeanResult webNavigationBeanResult = JsonUtils.fromJson(historyData, WebNavigationBeanResult.class);

                                    List<WebNavigationBean> list = webNavigationBeanResult.getSites();
                                    // A cached result without sites delivers null to onSuccessed.
                                    if (list != null) {
                                        Collections.sort(list, new NavigationSiteComparator());
                                    }

                                    listener.onSuccessed(list);
                                }
                            } else {
                                // The raw response text is stored rather than the sorted list, so
                                // the fallback parses and sorts it again.
                                if (cacheManager != null) {
                                    cacheManager.put(WEB_NAVIGATION_KEY, responseData);
                                }
                                List<WebNavigationBean> listSites = resultData.getSites();
                                // The list is sorted in place before delivery. It is non-null here
                                // because the branch above handled null sites.
                                Collections.sort(listSites, new NavigationSiteComparator());
                                listener.onSuccessed(listSites);
                            }
                        }

                        // Runs after either branch, including when nothing was delivered.
                        listener.onFinshed();
                    }

                });
    }

    @Override public void requestUrl(HttpSubscriber<String> httpSubscriber, String url) {

        // Sends url through NavigationApi.submitUrl against the main base URL, with the request on
        // io and the callbacks on the main thread.
        requestBuilder().baseUrl(ApiConstants.MAIN_BASE_URL)
                .build().create(NavigationApi.class)
                .submitUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {

                    }

                    @Override public void onNext(Result result) {
                        handleResult(result);
                    }

                    public void handleResult(Result result) {
                    }
                });
    }
}
