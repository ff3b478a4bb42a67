/*
 * Binds the same three PlayFolder row types as ShareFolderAdapter, with the same layouts, but
 * keeps selection only in each row's selected flag. Tapping a video row flips its flag, writes the
 * row back, and passes the new state with the row to the SelectionChangeListener. Folder rows show
 * a name and up to four thumbnails, personal rows a name, and neither gets a click handler.
 * selectAll and isAllSelected work from the flags alone.
 */
package com.evsatix.player.share.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ItemTypeSupport;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.widget.MsImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择发送视频文件界面adapter
 *
 */

public class ShareFolderPreviewAdapter extends BaseListAdapter<PlayFolder> {
    /**
     * Caps folder thumbnails at four paths, taken from the start of the video list.
     */
    private final int maxPreview = 4;//最多1+3张图片
    private SelectionChangeListener listener;

    public ShareFolderPreviewAdapter(Context context, List<PlayFolder> items) {
        // Same type-to-layout mapping as ShareFolderAdapter; other types get -1.
        super(PlayerApplication.getAppContext(), items, new ItemTypeSupport<PlayFolder>() {
            @Override
            public int getLayoutId(int itemType) {
                int layoutId = -1;
                switch (itemType) {
                    case 1101: {
                        layoutId = R.layout.view_share_video_folder_item;
                        break;
                    }
                    case 1102: {
                        layoutId = R.layout.view_share_video_item;
                        break;
                    }
                    case 11003: {
                        layoutId = R.layout.view_share_video_personal_item;
                        break;
                    }
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(PlayFolder playFolder, int position) {
                return playFolder.getType();
            }

            @Override
            public boolean isForViewType(PlayFolder playFolder, int position) {
                return true;
            }
        });
    }

    /**
     * Folder and personal rows are skipped, and the first unflagged video row gives false. With no
     * rows, or only folder rows, nothing fails and the result is true; data must not be null.
     */
    public boolean isAllSelected() {
        boolean isAllSelected = true;
        for (PlayFolder playFolder : datas) {
            if (playFolder.getType() == 11003) {
                continue;
            }
            if (playFolder.getType() == 1101) {
                continue;
            }
            if (playFolder.isSelected()) {
                continue;
            }
            isAllSelected = false;
            break;
        }
        return isAllSelected;
    }

    protected void bindFolder(int type, final ViewHolder holder, final PlayFolder item) {
        if (type == 1102) {  // 文件夹里的视频
            final ImageView thumbView = holder.getView(R.id.iv_share_video);
            // The first entry of the row's videos must exist and be a CacheVideoEntity.
            final CacheVideoEntity videoEntity = (CacheVideoEntity) item.getVideos().get(0);
            final int itemPosition = holder.getPosition();
            final ImageView cb_select = holder.getView(R.id.cb_select);
            // The icon reads the flag alone; no outside list can mark this row selected.
            if (item.isSelected()) {
                cb_select.setImageResource(R.drawable.download_image_sel);
            } else {
                cb_select.setImageResource(R.drawable.sendapp_image_unsel);
            }
            holder.setText(R.id.tv_video_name, videoEntity.getName());
            holder.setText(R.id.tv_video_size, FileSizeFormatter.formatSize(videoEntity.getSize()));
            Glide.with(context).load(videoEntity.getPath()).placeholder(R.drawable.icon_img_none).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(thumbView);
            // 点击选择
            LinearLayout ll_content = holder.getView(R.id.ll_content);
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean select = !item.isSelected();
                    item.setSelected(select);
                    // The handler doesn't touch cb_select, so the new icon depends on this
                    // write-back at the bind-time position.
                    ShareFolderPreviewAdapter.this.set(itemPosition, item);
                    // The listener is the only outside party told of a tap; it receives the new
                    // state and the row.
                    if(listener != null){
                    	listener.onSelectionChanged(select, item);
                    }
                }
            });
        } else if (type == 1101) {    //文件夹
            MsImageView mNineGridImageView = holder.getView(R.id.ng_share_video);
            //取前四张
            List<String> thumbnails = getThumbnailPaths((List<CacheVideoEntity>) (List) item.getVideos());
            // default_bg is shown only when the folder has no thumbnail paths.
            holder.setVisible(R.id.default_bg, thumbnails.isEmpty() ? true : false);
            mNineGridImageView.setImagesData(!thumbnails.isEmpty() ? thumbnails : null);
            // Folder rows here get no click handler, unlike in ShareFolderAdapter.
            holder.setText(R.id.tv_video_name, item.getName());
        } else if (type == 11003) {
            holder.setText(R.id.tv_video_name, item.getName());
        }
    }

    /**
     * Returns paths of at most four videos in list order; null or empty input gives an empty list.
     */
    public List<String> getThumbnailPaths(List<CacheVideoEntity> videoEntities) {
        List<String> thumbPaths = new ArrayList<>();
        if (videoEntities != null) {
            if (videoEntities.size() > maxPreview) {
                for (int i = 0; i < maxPreview; i++) {
                    CacheVideoEntity videoEntity = videoEntities.get(i);
                    thumbPaths.add(videoEntity.getPath());
                }
            } else {
                for (CacheVideoEntity videoEntity : videoEntities) {
                    thumbPaths.add(videoEntity.getPath());
                }
            }
        }
        return thumbPaths;
    }

    /**
     * Returns a fresh one-entry list holding icon_img_none.
     */
    public List<Integer> getPlaceholderIds() {
        List<Integer> placeHolderIds = new ArrayList<>();
        placeHolderIds.add(R.drawable.icon_img_none);
        return placeHolderIds;
    }

    /**
     * 全选or取消全选
     *
     * @param selected
     */
    public void selectAll(boolean selected) {
        // Video rows take the requested state and other rows are cleared; empty or null data
        // leaves everything as is. No listener is called, so the per-row SelectionChangeListener
        // hears nothing of bulk changes.
        List<PlayFolder> items = new ArrayList<>();
        if (datas != null && !datas.isEmpty()) {
            for (int i = 0; i < datas.size(); i++) {
                PlayFolder item = datas.get(i);
                if(item.getType() == 1102){  //文件夹里的视频
                	item.setSelected(selected);
                }else{
                	item.setSelected(false);
                }
                items.add(item);
            }
            // Every row goes back through replaceAll in its original order.
            replaceAll(items);
        }
    }

    @Override
    protected void convert(int viewtype, ViewHolder holder, PlayFolder item) {
        bindFolder(viewtype, holder, item);
    }
    
    /**
     * Called once per tap on a video row, after the flag has changed.
     */
    public interface SelectionChangeListener{
    	void onSelectionChanged(boolean isSelected, PlayFolder item);
    }

	public void setListener(SelectionChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the adapter's own data list.
	 */
	public List<PlayFolder> getFolders(){
    	return datas;
    }
}
