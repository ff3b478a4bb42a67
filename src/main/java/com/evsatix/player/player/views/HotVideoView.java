/*
 * Callbacks through which the hot-video screen receives its content: pages of videos, the
 * carousel's figures, error messages and follow-state changes, plus a loading indicator that the
 * showLoading and hideLoading pair switches on and off.
 */
package com.evsatix.player.player.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.CarouselFigureBean;
import com.evsatix.player.bean.HotVideoBean;

import java.util.List;

/**
 * The hot-video home screen.
 */
public interface HotVideoView extends BaseView {

    /**
     * isLoadMore appends the page to the list, otherwise it replaces the list.
     */
    void showHotVideos(List<HotVideoBean> videos, boolean isLoadMore);

    void showLoadError(String message);

    /**
     * The figures arrive as one whole list, separately from the video pages.
     */
    void showCarousel(List<CarouselFigureBean> figures);

    void loadFacebookAds();

    /**
     * Sets the follow state of every video of this user.
     */
    void updateFollowState(String userId, int state);

    void showLoading();

    void hideLoading();
}
