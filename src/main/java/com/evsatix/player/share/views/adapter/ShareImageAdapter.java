/*
 * Binds ShareImageItem rows as a grid of cells sized from the screen width, each with a select
 * icon. Selection is kept both in each item's flag and in selectedFiles, which is the caller's
 * list when one is given. At bind time an item counts as selected if its flag is set or the list
 * holds it, either by equals or by an equal path. Taps and selectAll update the flag, the list and
 * the icon, then report the list size to the SelectCountListener.
 */
package com.evsatix.player.share.views.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.bean.IShareFile;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要发送的图片adapter
 *
 */

public class ShareImageAdapter extends BaseListAdapter<ShareImageItem> {

    /**
     * Shared selection list; a non-null list from the constructor or setSelectedFiles is changed
     * in place.
     */
    private ArrayList<IShareFile> selectedFiles;
    private SelectCountListener selectListener;

    /**
     * Both sizes are fixed when the adapter is built. Example: on a 1080 px wide screen where 14
     * dp is 42 px, cells are 360 px wide and 346 px tall.
     */
    private int itemWidth = DensityUtils.getScreenWidth() / 3;
    private int itemHeight = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(14.0F)) / 3;

    public ShareImageAdapter(List<ShareImageItem> items, ArrayList<IShareFile> pathList) {
        // Every item uses the single view_select_image_item layout.
        super(PlayerApplication.getAppContext(), R.layout.view_select_image_item, items);
        // A null list becomes an empty one so the selection calls below never run on null.
        this.selectedFiles = pathList != null ? pathList : new ArrayList<IShareFile>();
    }

    @Override
    protected void convert(int position, ViewHolder holder, ShareImageItem item) {
        bindItem(position, holder, item);
    }

    protected void bindItem(final int position, final ViewHolder holder, final ShareImageItem item) {
        final View convertView = holder.getConvertView();
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        if (params == null) {
            // A view with no layout params gets a wrap-content pair (-2), whose size is
            // overwritten just below.
            params = new ViewGroup.LayoutParams(-2, -2);
        }
        params.width = itemWidth;
        params.height = itemHeight;
        holder.getPosition();
        final ImageView cb_selected = holder.getView(R.id.cb_image_selected);
        // containsPath matches on path, so an entry with the same path restores the selection even
        // when it is a different object.
        if (item.isSelected() || selectedFiles.contains(item) || containsPath(selectedFiles, item)) {
            cb_selected.setImageResource(R.drawable.sendimage_icon_select_sel);
            // The result is written back so the click toggle and isAllSelected see it.
            item.setSelected(true);
        } else {
            cb_selected.setImageResource(R.drawable.sendimage_icon_select_nor);
            item.setSelected(false);
        }
        //点击选择
        FrameLayout fl_content = holder.getView(R.id.fl_content);
        fl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean select = !item.isSelected();
                item.setSelected(select);
                // Unlike the folder adapters, the icon is set directly here, so no item write-back
                // is needed.
                if (select) {
                    if (!selectedFiles.contains(item)) {
                        selectedFiles.add(item);
                    }
                    cb_selected.setImageResource(R.drawable.sendimage_icon_select_sel);
                } else {
                    if (selectedFiles.contains(item)) {
                        selectedFiles.remove(item);
                    }
                    cb_selected.setImageResource(R.drawable.sendimage_icon_select_nor);
                }
                if (selectListener != null) {
                    // Reports the size of the whole shared list.
                    selectListener.onSelectCountChanged(selectedFiles.size());
                }
            }
        });
        // The fixed size is applied on every bind, whatever size the recycled view had.
        convertView.setLayoutParams(params);
        ImageView imageView = holder.getView(R.id.iv_image);
        //无磁盘缓存
        Glide.with(context).load(item.getPath()).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(imageView);
    }

    /**
     * 全选or取消全选
     * @param selected
     */
    public void selectAll(boolean selected){
        // Every item takes the requested state and is added to or removed from selectedFiles by
        // equals; the count is reported even when there are no items.
        List<ShareImageItem> items = new ArrayList<>();
        if(datas != null && !datas.isEmpty()){
            for (ShareImageItem item : datas) {
                item.setSelected(selected);
                if(selected){
                    if (!selectedFiles.contains(item)) {
                        selectedFiles.add(item);
                    }
                }else{
                    if(selectedFiles.contains(item)){
                        selectedFiles.remove(item);
                    }
                }
                items.add(item);
            }
            // The same items, in order, go back through replaceAll.
            replaceAll(items);
        }
        if(selectListener != null){
            selectListener.onSelectCountChanged(selectedFiles.size());
        }
    }

    public ArrayList<IShareFile> getSelectedFiles() {
        // Returns the live list.
        return selectedFiles;
    }

    public interface SelectCountListener {
        void onSelectCountChanged(int size);
    }

    public void setSelectListener(SelectCountListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setSelectedFiles(ArrayList<IShareFile> selectedFiles) {
        // Null becomes an empty list; item flags are left as they are.
        this.selectedFiles = selectedFiles != null ? selectedFiles : new ArrayList<IShareFile>();
    }

    /**
     * With no items the result is true; data must not be null. Each item must be flagged or held
     * by selectedFiles by equals.
     */
    public Boolean isAllSelected() {
        Boolean selected = true;
        for (ShareImageItem item : datas) {
            if (!(item.isSelected() || selectedFiles.contains(item))) {
                selected = false;
                break;
            }
        }
        return selected;
    }

    /**
     * Matches by path string equality, skipping entries with a null path; a null list, item or
     * item path gives false. Two different objects with equal path strings match.
     */
    public Boolean containsPath(ArrayList<IShareFile> pathLits, IShareFile item) {
        Boolean exist = false;
        if (pathLits == null || item == null || item.getPath() == null) {
            return exist;
        }
        for (IShareFile path : pathLits) {
            if (path.getPath() != null && path.getPath().equals(item.getPath())) {
                exist = true;
                break;
            }
        }
        return exist;
    }


}
