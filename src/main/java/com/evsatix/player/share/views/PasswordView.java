package com.evsatix.player.share.views;

import com.evsatix.player.base.view.BaseView;

/**
 * Gesture lock in front of the private space.
 */
public interface PasswordView extends BaseView {
    /**
     * The new pattern is stored.
     */
    void onSetPasswordSuccess();

    /**
     * The stored pattern.
     */
    void onPasswordInput(String password);
}
