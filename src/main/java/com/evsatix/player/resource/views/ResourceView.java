/*
 * The callbacks the search home's presenter makes on its view: the hot word list, a refresh of the
 * empty view, and the loaded watch list, each as a separate call.
 */
package com.evsatix.player.resource.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.SearchHotBean;
import com.evsatix.player.bean.WatchBean;

import java.util.List;

/**
 * The search home: the hot search words, or the error view when they could not be loaded.
 */
public interface ResourceView extends BaseView {
    void showHotSearch(List<SearchHotBean> hotList);

    void updateEmptyView();

    void onWatchListLoaded(List<WatchBean> watchBeanList);
}
