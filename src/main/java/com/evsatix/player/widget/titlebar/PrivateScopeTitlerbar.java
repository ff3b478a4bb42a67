/*
 * Builds a toolbar with a home-up arrow, a title and a download menu button. The arrow finishes
 * the host Activity. The menu button shows a DownloadMenuDialog that is created once in init
 * around the menu icon and reused on every click. No operation listener is kept, and
 * setOperationListener ignores its argument.
 */
package com.evsatix.player.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.player.widget.dialog.DownloadMenuDialog;

public class PrivateScopeTitlerbar extends LinearLayout implements ITitlebar{
    private TextView appTitle;
    private LinearLayout downloadMenu;
    private ImageView homeUp;
    private ImageView ivDownloadMenu;
    private DownloadMenuDialog downloadMenuDialog;
    public PrivateScopeTitlerbar(Context context) {
        super(context);
        init();
    }
    public PrivateScopeTitlerbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public PrivateScopeTitlerbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_download_toolbar,this,true);
        downloadMenu = (LinearLayout) findViewById(R.id.ll_download_menu);
        homeUp = (ImageView) findViewById(R.id.iv_home_up);
        ivDownloadMenu = (ImageView) findViewById(R.id.iv_download_menu);
        appTitle = (TextView) findViewById(R.id.app_title);
        // Created once per toolbar, so repeated menu clicks show the same dialog instance.
        downloadMenuDialog = new DownloadMenuDialog(ivDownloadMenu);
        bindEvent();
    }

    private void bindEvent(){
        homeUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = PrivateScopeTitlerbar.this.getContext();
                // Finishes only when the context is an Activity; with any other context the click
                // does nothing.
                if (context instanceof Activity) {
                    ((Activity)context).finish();
                }
            }
        });
        downloadMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be a FragmentActivity, since the dialog is shown through its
                // support FragmentManager, with an empty tag.
                downloadMenuDialog.show(((FragmentActivity)getContext()).getSupportFragmentManager(),"");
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
        // true shows the arrow; false sets it to GONE, so it gives up its space in the layout.
        if (homeUp != null){
            homeUp.setVisibility(p?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean p) {
        if (appTitle != null){
            appTitle.setVisibility(p?View.VISIBLE:View.GONE);
        }
    }
    public void setOperationListener(OperationListener listener){
    }
}
