/*
 * Paged list callbacks: one to merge or replace users, two that bracket loading, and one for a
 * text message.
 */
package com.evsatix.player.own.views;

import com.evsatix.player.bean.FolloweredUsersBean;

import java.util.List;

import com.evsatix.player.base.view.BaseView;

/**
 * The paged list of followed users.
 */
public interface FollowedUsersView extends BaseView {

    /**
     * append true adds the users to the list, false replaces it.
     */
    void refreshListState(List<FolloweredUsersBean> users, boolean append);

    /**
     * showLoading and hideLoading are a pair; each call to show expects a matching hide.
     */
    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
