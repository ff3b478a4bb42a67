/*
 * The three outcomes of a send that must show on screen; every picker view that offers files to a
 * receiver extends this.
 */
package com.evsatix.player.share.views;

import com.evsatix.player.base.view.BaseView;

/**
 * A screen that offers picked files to the linked receiver. When the receiver accepts, the
 * selection is cleared and the sender's wait screen opens; a refusal shows a toast.
 */
public interface SendFileView extends BaseView {
    void clearSelection();

    void startWaitSend();

    void showRejectToast();
}
