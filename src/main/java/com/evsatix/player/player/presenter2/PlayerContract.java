/*
 * Presenter contract for a player screen: show an ad from a CacheManager in an Activity, a loading
 * state, and an error by resource id.
 */
package com.evsatix.player.player.presenter2;

import android.app.Activity;

import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.base.presenter.BasePresenter;

public interface PlayerContract extends BasePresenter {
    void showAd(CacheManager manager, Activity activity);
    void showLoading();
    void showPageError(int resId);
}
