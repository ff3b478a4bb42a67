/*
 * Contract an activity calls into so that a hosted fragment can act on keys first.
 */
package com.evsatix.player.listener;

import android.view.KeyEvent;

/**
 * A fragment that sees its activity's Back and key presses before the activity handles them.
 */
public interface BackKeyFragment {
    /**
     * Returns true when the fragment consumed Back, so the activity does nothing more.
     */
    boolean onBackPressed();

    /**
     * Returns nothing, so the fragment cannot mark a key as consumed.
     */
    void onKeyEvent(int keyCode, KeyEvent event);
}
