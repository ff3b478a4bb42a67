/*
 * Declares the splash-screen check, which delivers a SplashScreenCheckBean through an
 * HttpSubscriber and is given a CacheManager and the calling Activity.
 */
package com.evsatix.player.player.models;

import android.app.Activity;

import com.evsatix.player.base.model.BaseAccountView;
import com.evsatix.player.bean.SplashScreenCheckBean;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.listener.HttpSubscriber;

public interface SplashCheckModel extends BaseAccountView{
    /**
     * 启动页检测
     */
    void checkSplashScreen(HttpSubscriber<SplashScreenCheckBean> listener, CacheManager cacheManager, Activity activity);

}
