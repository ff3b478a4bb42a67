/*
 * Declares the loading, empty and result states that a video search screen displays.
 */
package com.evsatix.player.player.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.SearchVideoBean;

public interface SearchVideoView extends BaseView {
    void showLoading();
    void showEmpty();
    void showSearchResult(SearchVideoBean result);

}
