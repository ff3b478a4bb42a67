/*
 * Two void commands that read and replace one stored value; neither returns that value to the
 * caller.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Loads and stores the gesture pattern of the private space.
 */
public interface PrivateScopePasswordPresenter extends BasePresenter {

    /**
     * The stored pattern reaches the view through showToast.
     */
    void loadUserInfo();

    void updateNickname(String nickname);
}
