/*
 * Turns a list of strings into inflated text views laid out by the parent FlowLayout. Each view
 * gets a click handler that reads the current listener and passes it the view's own string.
 */
package com.evsatix.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.player.widget.flowlayout.FlowLayout;

import java.util.List;

/**
 * Wrapping rows of text tags; a tapped tag is passed to the {@link OnTagClickListener}.
 */
public class TagGroup extends FlowLayout {

    private OnTagClickListener onTagClickListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<String> tags) {
        // Every call rebuilds from scratch; a null list just leaves the group empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (final String tag : tags) {
            // Inflated against this group without attaching, so the item layout's margins become
            // FlowLayout's MarginLayoutParams, which its measuring casts to.
            TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_tag_group_item, this, false);
            tagView.setText(tag);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setTags still serves
                    // the tags already shown.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag);
                    }
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
