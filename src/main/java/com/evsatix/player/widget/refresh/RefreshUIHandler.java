/*
 * Callback contract through which a refresh layout drives its header views through reset, refresh
 * start, completion and every change of the pull position.
 */
package com.evsatix.player.widget.refresh;

/**
 * Follows the pull and refresh states of a {@link RefreshFrameLayout}, e.g. its header view.
 */
public interface RefreshUIHandler {

    /** The header is back at the top and the layout is idle. */
    void onUIReset(RefreshFrameLayout frame);

    void onUIRefreshBegin(RefreshFrameLayout frame);

    void onUIRefreshComplete(RefreshFrameLayout frame);

    /**
     * @param percent how far the header is pulled, 1 being the distance that starts a refresh
     */
    void onUIPositionChange(RefreshFrameLayout frame, boolean isUnderTouch, byte status, float percent);
}
