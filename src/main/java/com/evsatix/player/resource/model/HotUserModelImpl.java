/*
 * Requests a page of hot users on an IO thread, checks the Result on the main thread and passes
 * the parsed list to the caller's HttpSubscriber. The raw data of a successful first page is
 * written to the CacheManager under HOT_USER_CACHE_KEY.
 */
package com.evsatix.player.resource.model;

import android.text.TextUtils;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.UserResourceCollectionBean;
import com.evsatix.player.bean.UserResourceCollectionBeanResult;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.resource.api.ApiService;
import com.evsatix.player.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>本类功能：热门用户 model实现</p>
 */
public class HotUserModelImpl extends BaseModel implements HotUserModel {

    /**
     * The first page's raw answer is kept here; HotUserFragment shows it before the network
     * answers.
     */
    private static final String HOT_USER_CACHE_KEY = "hot_user_cache";

    @Inject
    public HotUserModelImpl() {
    }

    /**
     * The answer reaches the listener on the main thread: code "1000" delivers the page's users
     * (an empty list when there are none), any other code or a failed request goes to onFailed.
     */
    @Override
    public void fetchHotUsers(final HttpSubscriber<List<UserResourceCollectionBean>> listener,
                              final CacheManager cacheManager, int pageNo, final boolean loadMore) {
        // A new ApiService is built on each call, and the returned Subscription is discarded, so
        // nothing here can unsubscribe before the request ends.
        getDefaultClient().getRetrofit()
                .create(ApiService.class)
                .loadHotUsers(pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures, such as no answer or a non-success HTTP status,
                        // reach the listener's onError unchanged.
                        listener.onError(e);
                    }

                    @Override
                    public void onNext(Result result) {
                        // The server signals success with the string code "1000"; any other code
                        // becomes an error that carries the server's msg, and nothing is cached.
                        if (!String.valueOf(1000).equals(result.getCode())) {
                            listener.onError(new Throwable(result.getMsg()));
                            return;
                        }
                        List<UserResourceCollectionBean> users = null;
                        String data = result.getData();
                        if (!TextUtils.isEmpty(data)) {
                            UserResourceCollectionBeanResult resultData = JsonUtils.fromJson(data, UserResourceCollectionBeanResult.class);
                            if (resultData != null) {
                                users = resultData.getResources();
                                // Only the first page is cached: it is what the list opens with.
                                if (!loadMore && cacheManager != null) {
                                    // A null cacheManager only skips the caching; the users are
                                    // still delivered.
                                    cacheManager.put(HOT_USER_CACHE_KEY, data);
                                }
                            }
                        }
                        listener.onNext(users != null ? users : new ArrayList<UserResourceCollectionBean>());
                    }
                });
    }
}
