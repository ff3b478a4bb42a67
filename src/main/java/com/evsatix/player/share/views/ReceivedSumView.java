/*
 * The home page's three display calls: per-type counts, the send summary and the new marks. Counts
 * and marks use the same text type keys.
 */
package com.evsatix.player.share.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.ReceivedSumBean;

import java.util.Map;

/**
 * Share home page. Map keys are the file types as text ("1" app ... "6" file).
 */
public interface ReceivedSumView extends BaseView {
    void showFileCounts(Map<String, Long> counts);

    void showSendSummary(ReceivedSumBean bean);

    /**
     * true marks a type with files not yet looked at.
     */
    void showNewFileMarks(Map<String, Boolean> marks);
}
