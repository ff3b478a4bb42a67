/*
 * Decides whether a pull-to-refresh may start by walking the content view tree for anything still
 * able to scroll upward, and leaves the refresh work itself to subclasses through onRefreshBegin.
 */
package com.evsatix.player.widget.refresh;

import android.view.View;
import android.view.ViewGroup;

/**
 * Starts the refresh of a {@link RefreshFrameLayout}. A pull may begin only while the content,
 * and every list inside it, is scrolled to its top.
 */
public abstract class RefreshRecyclerHandler {

    /**
     * The frame and header are ignored, so only the content tree decides; this returns false as
     * soon as any visible descendant can still scroll up.
     */
    public boolean checkCanDoRefresh(RefreshFrameLayout frame, View content, View header) {
        return !canScrollUp(content);
    }

    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        // Recursion covers nested lists: a wrapper that cannot scroll itself still blocks the pull
        // if a visible child at any depth is not at its top, while invisible or gone children are
        // skipped.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    public abstract void onRefreshBegin(RefreshFrameLayout frame);
}
