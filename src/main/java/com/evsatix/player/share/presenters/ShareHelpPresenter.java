package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * The static share help page; it asks its presenter for nothing.
 */
public interface ShareHelpPresenter extends BasePresenter {
}
