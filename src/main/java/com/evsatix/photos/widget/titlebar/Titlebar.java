/*
 * Compound title bar that inflates its own layout in each constructor and then wires clicks on two
 * of its children. The home-up icon closes the hosting Activity, while the OK text forwards taps
 * to an optional ActionListener. The public setters change the title text and the visibility of
 * the title and home-up views.
 */
package com.evsatix.photos.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsatix.photos.ResourceIds;

public class Titlebar extends LinearLayout {
    private TextView titleView;
    private ImageView homeUpView;
    private TextView okView;

    /**
     * Receives taps on the OK view; while it is null, those taps do nothing.
     */
    private ActionListener listener;

    public Titlebar(Context context) {
        super(context);
        initViews();
    }

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public Titlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Each constructor calls this after super, so the child views exist before any setter runs.
     * Passing true attaches the inflated views to this layout, which is why findViewById on this
     * finds them.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(ResourceIds.layout.view_photo_titlebar, this, true);
        titleView = (TextView) findViewById(ResourceIds.id.app_title);
        homeUpView = (ImageView) findViewById(ResourceIds.id.iv_home_up);
        okView = (TextView) findViewById(ResourceIds.id.tv_ok);

        bindClicks();
    }

    private void bindClicks() {
        homeUpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                // Only an Activity context can be finished; in any other kind of context the tap
                // has no effect.
                if(context instanceof Activity) ((Activity)context).finish();
            }
        });
        okView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) listener.onAction();
            }
        });
    }

    public void setTitle(String title) {
        if(titleView!=null) titleView.setText(title);
    }
    public void setDisplayHomeAsUpEnabled(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden view gives up its space in the layout.
        if(homeUpView!=null) homeUpView.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }
    public void setDisplayShowTitleEnabled(boolean isVisible) {
        if(titleView!=null) titleView.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for taps on the OK view, delivered on the UI thread like any click listener.
     */
    public interface ActionListener {
        void onAction();
    }
}
