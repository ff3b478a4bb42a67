/*
 * One load call for the share history screen.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Share history: what was sent and received, grouped by date.
 */
public interface ShareHistoryContract extends BasePresenter {
    void loadHistory();
}
