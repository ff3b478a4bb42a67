/*
 * Vertical LinearLayout that puts a text header in as its first child at construction and keeps it
 * hidden. HeaderView.setState picks the text for a state and shows the header, and
 * onHeaderRefreshFinish clears the flag, resets the text and hides the header again. Nothing in
 * this class sets mPullRefreshing to true.
 */
package com.evsatix.player.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extramoviespro.R;

/**
 * Vertical layout with a refresh header above its content. While {@link #mPullRefreshing} is
 * set the header shows the refresh state; {@link #onHeaderRefreshFinish} hides it again.
 */
public class CSRefreshView extends LinearLayout {

    public boolean mPullRefreshing;
    private final HeaderView mHeaderView;

    public CSRefreshView(Context context) {
        this(context, null);
    }

    public CSRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderView = new HeaderView(context);
        // Hiding must come after construction, because the HeaderView constructor's setState has
        // already made the header visible.
        mHeaderView.setVisibility(GONE);
        // Index 0 keeps the header above any children added later, such as those from layout
        // inflation.
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public HeaderView getHeaderView() {
        return mHeaderView;
    }

    public void onHeaderRefreshFinish() {
        mPullRefreshing = false;
        // setState makes the header visible, so hiding it has to come afterwards.
        mHeaderView.setState(HeaderView.STATE_NORMAL);
        mHeaderView.setVisibility(GONE);
    }

    /**
     * Header line that names the refresh state.
     */
    public static class HeaderView extends TextView {
        public static final int STATE_NORMAL = 0;
        public static final int STATE_READY = 1;
        public static final int STATE_REFRESHING = 2;
        public static final int STATE_SUCCESS = 3;
        public static final int STATE_FAIL = 4;

        /**
         * Indexed by the STATE_ constants, so their values must stay 0 to 4 in this order.
         */
        private static final int[] TEXTS = {R.string.refreshview_state_normal, R.string.refreshview_state_ready,
                R.string.refreshview_state_refreshing, R.string.refreshview_state_success,
                R.string.refreshview_state_fail};

        public HeaderView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setState(STATE_NORMAL);
        }

        public void setState(int state) {
            // Out-of-range states are ignored entirely, changing neither text nor visibility; any
            // valid state, STATE_NORMAL included, shows the header.
            if (state >= 0 && state < TEXTS.length) {
                setText(TEXTS[state]);
                setVisibility(VISIBLE);
            }
        }
    }
}
