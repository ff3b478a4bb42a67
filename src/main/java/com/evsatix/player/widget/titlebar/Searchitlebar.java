/*
 * Builds a simple toolbar holding a title and a home-up arrow, inflated from its own search
 * layout. The arrow's click finishes the host Activity when the context is one.
 * setDisplayHomeAsUpEnabled and setDisplayShowTitleEnabled toggle the two views between visible
 * and gone. No operation listener is used, and the three background setters pass straight through
 * to LinearLayout.
 */
package com.evsatix.player.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extramoviespro.R;

public class Searchitlebar extends LinearLayout implements ITitlebar{
    private ImageView arrow;
    private TextView appTitle;
    public Searchitlebar(Context context) {
        super(context);
        init();
    }

    public Searchitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Searchitlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_search_toolbar,this,true);
        appTitle = (TextView) findViewById(R.id.app_title);
        arrow = (ImageView) findViewById(R.id.iv_home_up);
        bindEvent();
    }
    private void bindEvent(){
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = Searchitlebar.this.getContext();
                // Any other kind of context makes the click a no-op.
                if (context instanceof Activity) {
                    ((Activity)context).finish();
                }
            }
        });
    }
    public void setTitle(String title){
        if (appTitle != null){
            appTitle.setText(title);
        }
    }
    /**
     * 设置显示Home返回
     * */
    public void setDisplayHomeAsUpEnabled(boolean p){
        // Uses GONE rather than INVISIBLE, so a hidden arrow frees its space in the layout.
        if (arrow != null){
            arrow.setVisibility(p?View.VISIBLE:View.GONE);
        }
    }
    @Override
    public void setDisplayShowTitleEnabled(boolean p) {
        // Only the title view's visibility changes; its text is kept for when it is shown again.
        if (appTitle != null){
            appTitle.setVisibility(p?View.VISIBLE:View.GONE);
        }
    }
    @Override
    public void setOperationListener(OperationListener listener) {

    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        super.setBackgroundResource(resid);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        super.setBackgroundColor(color);
    }
}
