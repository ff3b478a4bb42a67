/*
 * Declares what a user-space detail screen offers its presenter: a video, the owner's profile, a
 * follow state for one list position, the space's entries with a total, messages, the empty state,
 * hiding the loading state, and the current page.
 */
package com.evsatix.player.resource.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.UserSpaceBean;
import com.evsatix.player.bean.UserSpaceInfoBean;

import java.util.List;

public interface UserSpaceDetailView extends BaseView {

    public void showVideo(SearchVideoBean video);

    public void showUserInfo(UserSpaceInfoBean userSpaceInfo);

    public void showMessage(String msg);

    public void showFollowState(String state, int position);

    public void showUserSpace(List<UserSpaceBean> datas, int total);

    void hideLoading();

    void showEmpty();

    int getPage();
}
