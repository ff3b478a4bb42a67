/*
 * Builds a toolbar with a back button, a More button that drops down a popup of add and edit
 * actions, and select-all and cancel buttons for a selection mode. Every constructor inflates the
 * layout, looks up the views, creates the popup and then binds the click handlers. That order
 * matters because the handlers attach to the popup's views. Clicks are forwarded to a
 * PlayerListOperationListener when one has been set, and chanageWidget swaps the bar between its
 * normal and selection layouts. While the popup shows, the host Activity's window is dimmed, and
 * the popup's dismiss listener undims it.
 */
package com.evsatix.player.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.common.utils.DensityUtils;

public class PlayListTitlerBar extends LinearLayout implements ITitlebar{
    private PopupWindow popupWindow;
    private View popupView;
    private ImageView llAddFolder;
    private ImageView llEditFolder;
    private LinearLayout llSelectAll;
    private LinearLayout llSelectCancle;
    private TextView appTitle;
    private LinearLayout llBack;
    private LinearLayout llMore;
    /**
     * Null until setOperationListener receives a non-null listener. Every click handler checks for
     * null, so clicks before then only make their local UI changes.
     */
    private PlayerListOperationListener operationListener;
    public PlayListTitlerBar(Context context) {
        super(context);
        init();
    }
    public PlayListTitlerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public PlayListTitlerBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_play_list_toolbar,this,true);
        appTitle = (TextView) findViewById(R.id.app_title);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llMore = (LinearLayout) findViewById(R.id.ll_more);
        llSelectAll = (LinearLayout) findViewById(R.id.ll_select_all);
        llSelectCancle = (LinearLayout) findViewById(R.id.ll_select_cancel);
        // initPopupWindow must run before bindEvent, because bindEvent attaches handlers to
        // llAddFolder and llEditFolder, which only exist once the popup layout is inflated.
        initPopupWindow();
        bindEvent();
    }
    private void initPopupWindow(){
        //加载弹出框的布局
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_playlist_pop,null);
        //宽，高
        popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击外部消失,设置可以获得焦点，设置弹窗是否能点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Together with setOutsideTouchable above, a tap outside the popup closes it, which then
        // runs the dismiss listener below.
        popupWindow.setFocusable(true);
        //添加消失事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity after the 0.6 dim set when More opened the popup.
                // As a dismiss listener it runs however the popup closes, including clickBack and
                // the item clicks. The view's context must be an Activity for this cast.
                WindowManager.LayoutParams lp = ((Activity)getContext()).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity)getContext()).getWindow().setAttributes(lp);
            }
        });
        llAddFolder = (ImageView) popupView.findViewById(R.id.ll_addFolder);
        llEditFolder = (ImageView) popupView.findViewById(R.id.ll_editFolder);
    }
    private void bindEvent(){
        llBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null){
                    operationListener.onReturn();
                }
            }
        });
        llMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!popupWindow.isShowing()) {
                    // Works as a toggle, so a second click while the popup shows closes it. The
                    // popup anchors below llMore, shifted left by the value DensityUtils.dp2px
                    // returns for 12.0F.
                    popupWindow.showAsDropDown(llMore, -DensityUtils.dp2px(12.0F), 0);
                    // Dims the whole Activity window to 60% opacity behind the popup; onDismiss
                    // sets it back to 1.
                    WindowManager.LayoutParams lp = ((Activity)getContext()).getWindow().getAttributes();
                    lp.alpha = 0.6f;
                    ((Activity)getContext()).getWindow().setAttributes(lp);
                }else {
                    popupWindow.dismiss();
                }
            }
        });
        llAddFolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null){
                    operationListener.onAddFolder();
                }
                popupWindow.dismiss();
            }
        });
        llEditFolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null){
                    operationListener.onEditFolder();
                }
                // The listener is told first, then the bar switches to selection mode, and only
                // then does the popup close.
                chanageWidget(Boolean.TRUE);
                popupWindow.dismiss();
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
                // Leaves selection mode after notifying the listener. A select-all click on its
                // own never changes the mode.
                chanageWidget(Boolean.FALSE);
            }
        });
    }
    /**
     * 切换显示小部件
     * @param p
     * */
    public void chanageWidget(boolean p){
        // true enters selection mode, hiding More and Back and showing Select all and Cancel;
        // false restores the normal set.
        llMore.setVisibility(p?View.GONE:View.VISIBLE);
        llBack.setVisibility(p?View.GONE:View.VISIBLE);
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
            // The cast requires the listener to implement PlayerListOperationListener, or a
            // ClassCastException is thrown. A null argument is ignored and the current listener is
            // kept.
            operationListener = (PlayerListOperationListener) listener;
        }
    }
    /**
     * Returns true only when this call closed a showing popup, and false otherwise, so a caller
     * can tell whether the call did anything.
     */
    public Boolean clickBack(){
        if (popupWindow != null) {
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
                return true;
            }
        }
        return false;
    }

    public void showHidenEditor(boolean isshow){
        // Only llMore is touched. chanageWidget also sets its visibility, so whichever of the two
        // runs last decides it.
        llMore.setVisibility(isshow?View.VISIBLE:View.GONE);
    }

    /****************
     * Define Interfce
     ************************/
    public interface PlayerListOperationListener extends OperationListener{
        void onCancle();
        void onSelectAll();
        void onEditFolder();
        void onAddFolder();
        void onReturn();
        void onRefreshState();
    }
}
