/*
 * Requests the splash check, then parses and caches the answer on an IO thread. The answer is
 * delivered on the main thread only while the activity is alive. The order map, observeOn, filter
 * matters: caching happens before the activity test, so the answer is stored even when nobody sees
 * it, and the activity is checked on the main thread just before delivery.
 */
package com.evsatix.player.player.models.data;

import android.app.Activity;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.SplashScreenCheckBean;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.api.PlayerApi;
import com.evsatix.player.player.models.SplashCheckModel;
import com.evsatix.player.utils.json.JsonUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Asks whether a splash screen is to be shown. The answer is kept in the cache manager under
 * "splashscreen" and reaches the listener on the main thread, unless the activity has finished
 * by then.
 */
public class SplashScreenModel extends BaseModel implements SplashCheckModel {

    public static final String SPLASH_SCREEN_KEY = "splashscreen";

    @Inject
    public SplashScreenModel() {
    }

    @Override
    public void checkSplashScreen(HttpSubscriber<SplashScreenCheckBean> listener, final CacheManager cacheManager,
                                  Activity activity) {
        // The weak reference keeps the request in flight from holding the activity reachable.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        getDefaultClient().getRetrofit()
                .create(PlayerApi.class)
                .checkSplashScreen()
                .map(new Func1<Result, SplashScreenCheckBean>() {
                    @Override
                    public SplashScreenCheckBean call(Result result) {
                        String data = HomeModel.dataOf(result);
                        SplashScreenCheckBean checkBean = JsonUtils.fromJson(data, SplashScreenCheckBean.class);
                        if (checkBean == null) {
                            // Throwing turns an unreadable answer into onError for the listener,
                            // and nothing is cached.
                            throw new IllegalStateException("unreadable splash check");
                        }
                        if (cacheManager != null) {
                            // The raw data text is cached rather than the bean, so readers of this
                            // key parse it again.
                            cacheManager.put(SPLASH_SCREEN_KEY, data);
                        }
                        return checkBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<SplashScreenCheckBean, Boolean>() {
                    @Override
                    public Boolean call(SplashScreenCheckBean checkBean) {
                        Activity current = activityRef.get();
                        // When the activity is gone or finishing, the bean is dropped and the
                        // listener still gets onCompleted. Errors pass through the filter
                        // untouched.
                        return current != null && !current.isFinishing();
                    }
                })
                .subscribe(listener);
    }
}
