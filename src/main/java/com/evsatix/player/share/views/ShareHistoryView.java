/*
 * A single display call that takes the whole history at once, as one list.
 */
package com.evsatix.player.share.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.ShareHistroyResult;

import java.util.List;

/**
 * Share history, date headers included.
 */
public interface ShareHistoryView extends BaseView {
    void showHistory(List<ShareHistroyResult> history);
}
