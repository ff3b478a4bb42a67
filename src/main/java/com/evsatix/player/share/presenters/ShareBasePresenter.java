package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Receive screen (join a sender's hotspot). The screen calls nothing on it: the presenter only
 * reports a made link and the end of the share to its ShareView2.
 */
public interface ShareBasePresenter extends BasePresenter {
}
