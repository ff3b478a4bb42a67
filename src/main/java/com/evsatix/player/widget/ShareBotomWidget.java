/*
 * Inflates its layout into itself and exposes two setters, one for the count text and one for the
 * dot's visibility.
 */
package com.evsatix.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.extramoviespro.R;

/**
 * Entry of the share screen's "received" row: a count text and a red dot for unseen files.
 */
public class ShareBotomWidget extends FrameLayout {

    private final TextView shareText;
    private final View redDot;

    public ShareBotomWidget(Context context) {
        this(context, null);
    }

    public ShareBotomWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this frame, so the layout's views become children here and findViewById on
        // this view finds them.
        LayoutInflater.from(context).inflate(R.layout.view_share_bottom_widget, this);
        shareText = (TextView) findViewById(R.id.share_bottom_text);
        redDot = findViewById(R.id.share_bottom_red);
    }

    public void setShareText(String text) {
        shareText.setText(text);
    }

    public void setShowRed(boolean show) {
        // GONE rather than INVISIBLE, so a hidden dot takes no space.
        redDot.setVisibility(show ? VISIBLE : GONE);
    }
}
