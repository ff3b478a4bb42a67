/*
 * Builds a toolbar with a title plus help and history buttons, whose clicks are forwarded to a
 * ShareOperationListener. Each constructor inflates the layout, finds the views and binds both
 * clicks. Until a non-null listener is set, the clicks do nothing. It has no back arrow, and its
 * home-up setter has no effect.
 */
package com.evsatix.player.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extramoviespro.R;

public class ShareTitleBar extends LinearLayout implements ITitlebar{
    private TextView appTitle;
    private LinearLayout llHelp;
    private LinearLayout llHistory;
    /**
     * Set only through setOperationListener and null until then; both click handlers check it
     * before calling.
     */
    private ShareOperationListener operationListener;
    public ShareTitleBar(Context context) {
        super(context);
        init();
    }

    public ShareTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShareTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_share_toolbar,this,true);
        appTitle = (TextView) findViewById(R.id.app_title);
        llHelp = (LinearLayout) findViewById(R.id.ll_share_help);
        llHistory = (LinearLayout) findViewById(R.id.ll_share_history);
        bindEvent();
    }

    private void bindEvent(){
        llHelp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null){
                    operationListener.onHelp();
                }
            }
        });
        llHistory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // History clicks only reach the listener; the bar itself changes nothing.
                if (operationListener != null){
                    operationListener.onHistory();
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
        
    }
    @Override
    public void setDisplayShowTitleEnabled(boolean p) {
        // Only visibility changes; text set through setTitle is kept for when the title is shown
        // again.
        if (appTitle != null){
            appTitle.setVisibility(p?View.VISIBLE:View.GONE);
        }
    }
    /**
     * 设置操作的监听对象
     * @param listener
     * */
    public void setOperationListener(OperationListener listener){
        if (listener != null){
            // The cast requires a ShareOperationListener or throws ClassCastException. Passing
            // null leaves the current listener in place.
            operationListener = (ShareOperationListener) listener;
        }
    }
    /**
     * onHelp comes from the help button and onHistory from the history button.
     */
    public interface ShareOperationListener extends OperationListener{
        void onHelp();
        void onHistory();
    }
}
