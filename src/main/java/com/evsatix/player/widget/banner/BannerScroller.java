/*
 * Replaces the duration passed to every startScroll with its own stored value, 800 ms unless set.
 */
package com.evsatix.player.widget.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller whose page turns all take the set duration, however far they go.
 */
public class BannerScroller extends Scroller {

    private int mDuration = 800;

    public BannerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is ignored: a one-page and a three-page scroll both take
        // mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setDuration(int duration) {
        // Applies only to scrolls started afterwards.
        mDuration = duration;
    }
}
