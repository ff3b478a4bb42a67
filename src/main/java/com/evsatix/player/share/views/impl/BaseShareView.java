/*
 * Lets the send screen drive a tab's selection without knowing which kind of tab it holds.
 */
package com.evsatix.player.share.views.impl;

/**
 * A tab of the send screen (ShareFileActivityNew): the screen's select-all box and its "clear"
 * after a send reach the current tab through this.
 */
public interface BaseShareView {
    void setSelectAll(boolean selectAll);

    void clearSelection();
}
