/*
 * Declares the screen callbacks for a list of user-space entries: a video, messages, entries with
 * a total, showing and hiding loading, and the current page.
 */
package com.evsatix.player.resource.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.UserSpaceBean;

import java.util.List;

public interface UserSpaceListView extends BaseView {

    public void showVideo(SearchVideoBean video);

    public void showMessage(String msg);

    public void showUserSpace(List<UserSpaceBean> datas, int total);

    void showLoading();

    void hideLoading();

    int getPage();
}
