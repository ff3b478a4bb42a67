/*
 * Builds a toolbar with a back arrow, a title and a help button. Each constructor inflates the
 * layout, finds the views and binds the clicks. The arrow finishes the host Activity when the
 * context is one, and help is forwarded to a ShareScanOperationListener once one has been set.
 * Title text and visibility can be changed, while the home-up setter has no effect.
 */
package com.evsatix.player.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extramoviespro.R;

public class ShareScanTitleBar extends LinearLayout implements ITitlebar{
    private TextView appTitle;
    /**
     * Stays null until setOperationListener gets a non-null listener, so help clicks before that
     * are dropped.
     */
    private ShareScanOperationListener operationListener;
    private LinearLayout llarrow;
    private LinearLayout llHelp;

    public ShareScanTitleBar(Context context) {
        super(context);
        init();
    }

    public ShareScanTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShareScanTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_share_scan,this,true);
        appTitle = (TextView) findViewById(R.id.app_title);
        llarrow = (LinearLayout) findViewById(R.id.ll_arrow);
        llHelp = (LinearLayout) findViewById(R.id.ll_help);
        bindEvent();
    }
    private void bindEvent(){
        llarrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = ShareScanTitleBar.this.getContext();
                // Finishes only an Activity context, and the listener is not told about this
                // click.
                if (context instanceof Activity) {
                    ((Activity)context).finish();
                }
            }
        });
        llHelp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check makes help clicks harmless before a listener is attached.
                if (operationListener != null){
                    operationListener.onHelp();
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
            // The cast requires a ShareScanOperationListener or throws ClassCastException. A null
            // argument keeps the current listener.
            operationListener = (ShareScanOperationListener) listener;
        }
    }
    /**
     * Interface operation
     * */
    public interface ShareScanOperationListener extends OperationListener{
        void onHelp();
    }
}
