/*
 * One helper per activity, owning at most one full-size TextView laid over the content view. show
 * adds it on first use and afterwards only updates its text and visibility. hide keeps the view
 * for reuse, while clear detaches it so the next show builds a new one.
 */
package com.evsatix.player.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Covers an activity's content with a page-state message (the ErrorCodeConfig message of a code)
 * until it is hidden or cleared.
 */
public class PageStateHelper {

    private final Activity activity;
    /**
     * Null until the first show and again after clear; hide leaves it set.
     */
    private TextView stateView;

    public PageStateHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(int code) {
        // Looked up on every call but used only when the view is first added.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (stateView == null) {
            stateView = new TextView(activity);
            stateView.setGravity(Gravity.CENTER);
            stateView.setBackgroundColor(0xFFFFFFFF);
            stateView.setTextColor(0xFF333333);
            // Swallows touches so the page below cannot be used while the state shows.
            stateView.setClickable(true);
            // As the last child added, it draws above everything already in the content view.
            content.addView(stateView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Unknown codes show ErrorCodeConfig's general failure message.
        stateView.setText(ErrorCodeConfig.getErrorMessage(code));
        stateView.setVisibility(TextView.VISIBLE);
    }

    public void hide() {
        if (stateView != null) {
            stateView.setVisibility(TextView.GONE);
        }
    }

    /** Removes the state view from the page. */
    public void clear() {
        if (stateView != null) {
            ((ViewGroup) stateView.getParent()).removeView(stateView);
            // Clearing the field is what makes the next show create and add a fresh view.
            stateView = null;
        }
    }
}
