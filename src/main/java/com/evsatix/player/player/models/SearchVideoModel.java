/*
 * Declares one search call that takes two strings and delivers a single SearchVideoBean through an
 * HttpSubscriber.
 */
package com.evsatix.player.player.models;

import com.evsatix.player.base.model.BaseAccountView;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.listener.HttpSubscriber;

public interface SearchVideoModel extends BaseAccountView{
    /**
     * 视频搜索
     */
    void searchVideos(String s, String type, HttpSubscriber<SearchVideoBean> listener);

}
