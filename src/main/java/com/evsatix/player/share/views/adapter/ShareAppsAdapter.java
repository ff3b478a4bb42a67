/*
 * Binds installed-app entries into fixed-size grid cells for sharing. Each cell is a fifth of the
 * display width, less a 10 dp allowance, and the sizes are computed once in the constructor. Each
 * bind applies the cell and icon sizes and shows the check mark, icon, name and formatted size. It
 * also wires a click that flips the entry's selected flag, writes the entry back through set and
 * notifies the optional AppSelectionListener. initPresenter calls component.injectShareAppsAdapter
 * and then hands the presenter field to basePresenter.
 */
package com.evsatix.player.share.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.base.view.adapter.BaseListAdapter2;
import com.evsatix.player.bean.AppInfo;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.share.presenters.ShareContract;
import com.evsatix.player.share.presenters.SharePresenter;
import com.evsatix.player.share.views.ShareView;
import com.evsatix.player.utils.FileSizeFormatter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * @description: 分享应用adapter
 */
public class ShareAppsAdapter extends BaseListAdapter2<AppInfo,ShareContract> implements ShareView {

    /**
     * Number of grid columns; the constructor divides the usable width by this to get each cell's
     * width.
     */
    private final int columns = 5;
    private final float marginRatio = 0.14f;
    private final float heightRatio = 1.45f;

    private int itemWidth;
    private int margin;
    private int iconSize;
    private int itemHeight;
    /**
     * Subtracted from the width before dividing by columns; at 0 it leaves the width unchanged.
     */
    private final float baseMargin = 0;

    @Inject
    SharePresenter presenter;

    public ShareAppsAdapter(Context context, List<AppInfo> apps) {
        super(PlayerApplication.getAppContext(), R.layout.view_share_apps_items, apps);
        // Width comes from the passed context's display, while super receives the application
        // context. Example for a 1080 px display where 10 dp is 30 px: width 1050, itemWidth 210,
        // margin (int)29.4 = 29, iconSize 210 - 58 = 152, itemHeight (int)304.5 = 304.
        int width = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        width-= DensityUtils.dp2px(10.0f);
        itemWidth = (int) ((width*1.0f-baseMargin)/columns);
        margin = (int) (itemWidth*marginRatio);
        iconSize = (int) (itemWidth*1.0f-2*margin*1.0f);
        itemHeight = (int) (itemWidth*heightRatio);
    }

    protected void bindAppItem(int itemPostion, ViewHolder holder, final AppInfo appInfo) {
        final FrameLayout layout = (FrameLayout) holder.getView(R.id.fl_content);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        if(null == layoutParams){
            layoutParams = new ViewGroup.LayoutParams(itemWidth,itemHeight);
        }
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;

        // Captured at bind time and reused by the click handler to write the toggled entry back
        // into that slot.
        final int position = holder.getPosition();
        ImageView checkView = (ImageView) holder.getView(R.id.check_app);
        if (appInfo.isSelected()) {
            checkView.setImageResource(R.drawable.download_image_sel);
        } else {
            checkView.setImageResource(R.drawable.sendapp_image_unsel);
        }

        ImageView appIcon = (ImageView) holder.getView(R.id.iv_app_icon);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) appIcon.getLayoutParams();
        if (null == params) {
            params = new LinearLayout.LayoutParams(iconSize, iconSize);
        }
        params.height = iconSize;
        params.width = iconSize;
        // The icon gets the full margin on three sides and half of it below, so with margin 29 the
        // bottom gap is 14.
        params.setMargins(margin,margin,margin,margin/2);
        appIcon.setImageDrawable(appInfo.getAppIcon());
        holder.setText(R.id.app_name,appInfo.getFileName());
        holder.setText(R.id.app_size, FileSizeFormatter.formatSize(appInfo.getSize()));

        layout.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // The new state is the inverse of the entry's own flag; the same object goes to
                // set, and the listener receives the value just stored.
                Boolean selected = !appInfo.isSelected();
                appInfo.setSelected(selected);
                set(position,appInfo);
                if(null != listener){
                    listener.onItemToggled(appInfo,selected);
                }
            }
        });
    }

    @Override
    protected void convert(int itemPostino, ViewHolder holder, AppInfo baseContent) {
        this.bindAppItem(itemPostino,holder,baseContent);
    }

    @Override
    protected void initPresenter() {
        component.injectShareAppsAdapter(this);
        basePresenter = presenter;
    }

    /**
     * Sets each entry to the given state and passes the same objects to replaceAll; a null or
     * empty list returns before touching the adapter.
     */
    public void selectAll(boolean isSelectedAll){
        List<AppInfo> newList = new ArrayList<>();
        if(datas == null || datas.isEmpty()){
            return;
        }
        for(AppInfo appInfo: datas){
            appInfo.setSelected(isSelectedAll);
            newList.add(appInfo);
        }
        replaceAll(newList);
    }

    private AppSelectionListener listener;

    public void setListener(AppSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the whole backing list, selected and unselected entries alike, so callers must check
     * isSelected themselves.
     */
    public List<AppInfo> getSelectedApps() {
        return datas;
    }

    /**
     * Stops at the first unselected entry; an empty list yields true.
     */
    public Boolean isAllSelected() {
        Boolean isAllSelected = true;
        for (AppInfo appInfo : datas) {
            if(!appInfo.isSelected()){
                isAllSelected = false;
                break;
            }
        }

        return isAllSelected;
    }

    public interface AppSelectionListener {
        void onItemToggled(AppInfo appInfo, boolean selected);
    }
}
