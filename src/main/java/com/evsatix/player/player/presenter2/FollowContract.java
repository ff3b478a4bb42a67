/*
 * Presenter contract for video search, following a key by int type, and loading favorites and
 * followed items.
 */
package com.evsatix.player.player.presenter2;

import com.evsatix.player.base.presenter.BasePresenter;

public interface FollowContract extends BasePresenter {

    void search(String key);
    void follow(String key, int type);

    void loadFavorites(String key);
    void loadFollowed(String key);
}
