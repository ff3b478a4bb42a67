package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Files ("words") tab of the send screen; it asks its presenter for nothing.
 */
public interface WordsPresenter extends BasePresenter {
}
