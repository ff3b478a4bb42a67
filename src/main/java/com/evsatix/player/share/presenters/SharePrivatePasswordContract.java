/*
 * Two void calls over one stored pattern: filterByName writes it and loadPaths reads it, so
 * results must reach the screen by callback.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Gesture lock in front of the private space: filterByName stores a newly set pattern as the
 * secret, loadPaths reads the stored one.
 */
public interface SharePrivatePasswordContract extends BasePresenter {
    void filterByName(String pattern);

    void loadPaths();
}
