/*
 * Builds a toolbar with add and edit buttons that, once edit is tapped, give way to select-all and
 * cancel buttons for a selection mode. Each constructor inflates the layout, finds the four
 * buttons and binds their clicks. The clicks forward to a PlayerMainOperationListener when one is
 * set. The editored flag records whether the edit or cancel button last changed the mode, and
 * editored() reports it.
 */
package com.evsatix.player.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extramoviespro.R;

public class PlayMainTitlerBar extends LinearLayout implements ITitlebar {
    private TextView appTitle;
    private LinearLayout llAddFolder;
    private LinearLayout llEditFolder;
    private LinearLayout llSelectAll;
    private LinearLayout llSelectCancle;
    private PlayerMainOperationListener operationListener;
    /**
     * Set true by the edit click and false by the cancel click. A direct call to chanageWidget
     * leaves it unchanged, so the flag can differ from what is on screen.
     */
    private boolean editored;
    public PlayMainTitlerBar(Context context) {
        super(context);
        init();
    }

    public PlayMainTitlerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayMainTitlerBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_play_main_toolbar,this,true);
        appTitle = (TextView) findViewById(R.id.app_title);
        llAddFolder = (LinearLayout) findViewById(R.id.ll_add);
        llEditFolder = (LinearLayout) findViewById(R.id.ll_edit);
        llSelectAll = (LinearLayout) findViewById(R.id.ll_select_all);
        llSelectCancle = (LinearLayout) findViewById(R.id.ll_select_cancel);
        bindEvent();
    }
    private void bindEvent(){
        llAddFolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null){
                    operationListener.onAddFolder();
                }
            }
        });
        llEditFolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null){
                    operationListener.onEditFolder();
                }
                // The listener is notified first, then selection mode is recorded and shown.
                editored = Boolean.TRUE;
                chanageWidget(Boolean.TRUE);
            }
        });
        llSelectAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null){
                    operationListener.onSelectAll();
                }
            }
        });
        llSelectCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null){
                    operationListener.onCancle();
                }
                // Mirrors the edit handler: the listener goes first, then the flag is cleared and
                // the add and edit buttons come back.
                editored = Boolean.FALSE;
                chanageWidget(Boolean.FALSE);
            }
        });
    }
    /**
     * 切换显示小部件
     * @param p
     * */
    public void chanageWidget(boolean p){
        // true hides add and edit and shows select all and cancel; false does the reverse.
        llAddFolder.setVisibility(p?View.GONE:View.VISIBLE);
        llEditFolder.setVisibility(p?View.GONE:View.VISIBLE);
        llSelectAll.setVisibility(p?View.VISIBLE:View.GONE);
        llSelectCancle.setVisibility(p?View.VISIBLE:View.GONE);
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
            // The cast requires a PlayerMainOperationListener or throws ClassCastException. A null
            // argument is ignored and the current listener is kept.
            operationListener = (PlayerMainOperationListener) listener;
        }
    }
    public boolean editored(){
        return editored;
    }

    /****************
     * Define Interfce
     ************************/
    public interface PlayerMainOperationListener extends OperationListener{
        void onCancle();
        void onSelectAll();
        void onEditFolder();
        void onAddFolder();
        void onRefreshState();
    }
}
