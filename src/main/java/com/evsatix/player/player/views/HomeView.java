/*
 * Declares how a home screen renders its data: the splash-screen check result, the list of hot
 * videos and the carousel entries.
 */
package com.evsatix.player.player.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.CarouselFigureBean;
import com.evsatix.player.bean.HotVideoBean;
import com.evsatix.player.bean.SplashScreenCheckBean;

import java.util.List;

public interface HomeView extends BaseView {
    void showSplashCheck(SplashScreenCheckBean checkBean);

    void showHotVideos(List<HotVideoBean> videos);

    void showCarousel(List<CarouselFigureBean> carourseBeans);
}
