/*
 * Drives a HomeView with three independent network requests. The splash check uses the
 * SplashScreenModel passed to the constructor; hot videos and the carousel use the injected
 * HomeModel. Each reply is passed to the view only if one is attached, and failures are dropped
 * with no view call. The HomeModel field is filled after construction, so showPageError and
 * showLoading need member injection to have run first.
 */
package com.evsatix.player.player.presenter;

import android.app.Activity;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.bean.CarouselFigureBean;
import com.evsatix.player.bean.HotVideoBean;
import com.evsatix.player.bean.SplashScreenCheckBean;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.models.data.HomeModel;
import com.evsatix.player.player.models.data.SplashScreenModel;
import com.evsatix.player.player.presenter2.PlayerContract;
import com.evsatix.player.player.views.HomeView;

import java.util.List;

import javax.inject.Inject;

public class SplashScreenPresenter extends BasePresenter<HomeView, SplashScreenModel>
        implements PlayerContract {
    private String splashScreenKey = "splashscreen";

    @Inject
    public SplashScreenPresenter(SplashScreenModel splashScreenModel) {
        super(splashScreenModel);
    }

    /**
     * Hides the inherited model: plain model here means this HomeModel, and super.model means the
     * SplashScreenModel.
     */
    @Inject
    HomeModel model;

    @Override
    public void showAd(CacheManager cache, Activity activity) {
        // Passes the caller's cache and activity straight through to the model along with the
        // reply handler.
        super.model.checkSplashScreen(new HttpSubscriber<SplashScreenCheckBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccessed(SplashScreenCheckBean splashScreenCheckBean) {
                onSplashChecked(splashScreenCheckBean);
            }

            public void onSplashChecked(SplashScreenCheckBean openSplash) {
                // Callbacks can arrive after detachView, so each one checks view first.
                if (view != null) {
                    view.showSplashCheck(openSplash);
                }
            }

            @Override
            public void onFailed(Throwable msg) {

            }

            @Override
            public void onFinshed() {

            }
        }, cache, activity);
    }

    @Override
    public void showPageError(int pageIndex) {
        // Requests page pageIndex of hot videos with null as the second argument. On success the
        // list goes to showHotVideos.
        model.loadHotVideos(new HttpSubscriber<List<HotVideoBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccessed(List<HotVideoBean> hotVideoBeen) {
                onHotVideosLoaded(hotVideoBeen);
            }

            public void onHotVideosLoaded(List<HotVideoBean> videoBeen) {
                if (view != null) {
                    view.showHotVideos(videoBeen);
                }
            }

            @Override
            public void onFailed(Throwable msg) {

            }

            @Override
            public void onFinshed() {

            }
        }, null, pageIndex);
    }

    @Override
    public void showLoading() {
        // Loads the carousel figures with a null second argument. Only a successful reply reaches
        // the view.
        model.loadCarousel(new HttpSubscriber<List<CarouselFigureBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccessed(List<CarouselFigureBean> figureBeen) {
                onCarouselLoaded(figureBeen);
            }

            public void onCarouselLoaded(List<CarouselFigureBean> figures) {
                if (view != null) {
                    view.showCarousel(figures);
                }
            }

            @Override
            public void onFailed(Throwable msg) {

            }

            @Override
            public void onFinshed() {

            }
        }, null);
    }
}
