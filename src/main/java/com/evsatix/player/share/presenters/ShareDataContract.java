package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * ShareDataPresenter's contract; nothing is asked of it.
 */
public interface ShareDataContract extends BasePresenter {
}
