/*
 * A single callback that passes the loaded website navigation entries to the grid.
 */
package com.evsatix.player.resource.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.WebNavigationBean;

import java.util.List;

/**
 * The website navigation grid; null sites show the error panel.
 */
public interface WebNaviView extends BaseView {
    void showSites(List<WebNavigationBean> sites);
}
