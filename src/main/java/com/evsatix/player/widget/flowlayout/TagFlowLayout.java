/*
 * Rebuilds its children from an adapter on each setAdapter call.
 */
package com.evsatix.player.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Flow layout filled from a {@link TagAdapter}.
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        // Old tag views are removed and every item gets a fresh view from getView, in list order,
        // with no reuse.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Views without layout params get FlowLayout's default wrap-content margin params.
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
