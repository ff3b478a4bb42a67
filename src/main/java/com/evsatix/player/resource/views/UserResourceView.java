/*
 * The callbacks a hot-users presenter drives on its view. showUsers takes a page of users and
 * whether it is a further page; showLoading and hideLoading bracket the HUD; updateFollowState
 * reports a user id with its new state.
 */
package com.evsatix.player.resource.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.UserResourceCollectionBean;

import java.util.List;

/**
 * The hot users screen: pages of users, errors, the loading HUD and follow state changes.
 */
public interface UserResourceView extends BaseView {
    void showUsers(List<UserResourceCollectionBean> users, boolean loadMore);

    void showLoading();

    void showLoadError(String errorTip);

    void hideLoading();

    void updateFollowState(String followedUid, int followedState);
}
