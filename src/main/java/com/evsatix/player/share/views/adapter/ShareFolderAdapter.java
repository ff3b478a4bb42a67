/*
 * Binds a list of PlayFolder rows for picking videos to send, where each row's getType picks both
 * its layout and its bind branch. Type 1101 is a folder with up to four thumbnails, 1102 a single
 * selectable video, and 11003 a row showing only a name. Selection is kept in two places that are
 * updated together: each row's selected flag and the selectedFiles list, which is the caller's own
 * list when one is given. Tapping a video row or calling selectAll updates both and reports the
 * list size to the SelectCountListener. Tapping a folder row only hands the folder to the
 * FolderClickListener.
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
import com.evsatix.player.bean.IShareFile;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.widget.MsImageView;
import com.evsatix.player.widget.groupimageview.SimpleResourceAdapter;
import com.evsatix.player.widget.groupimageview.SimpleStringAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要发送的视频文件夹adapter
 *
 */

public class ShareFolderAdapter extends BaseListAdapter<PlayFolder> {
    /**
     * Caps folder thumbnails: a folder with seven videos shows the paths of its first four, and
     * one with two videos shows both.
     */
    private final int maxPreview = 4;//最多1+3张图片
    /**
     * Shared selection list; when the constructor or setSelectedFiles gets a non-null list, this
     * adapter adds to and removes from that same list object.
     */
    private ArrayList<IShareFile> selectedFiles;
    private SelectCountListener countListener;
    private FolderClickListener folderListener;

    public ShareFolderAdapter(Context context, List<PlayFolder> items, ArrayList<IShareFile> pathList) {
        // Rows are built with the application context, and one ItemTypeSupport serves every row,
        // mapping its type to a layout.
        super(PlayerApplication.getAppContext(), items, new ItemTypeSupport<PlayFolder>() {
            @Override
            public int getLayoutId(int itemType) {
                // Any type other than 1101, 1102 and 11003 gets -1 here.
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
                // The row's own type is the view type, so convert later hands this same number to
                // bindFolder and the branch there matches the layout picked above.
                return playFolder.getType();
            }

            @Override
            public boolean isForViewType(PlayFolder playFolder, int position) {
                return true;
            }
        });
        // A null list becomes an empty one so the contains, add and remove calls below never run
        // on null.
        this.selectedFiles = pathList != null ? pathList : new ArrayList<IShareFile>();
    }

    public interface FolderClickListener {
        void onFolderClicked(PlayFolder item);
    }

    public void setFolderListener(FolderClickListener folderListener) {
        this.folderListener = folderListener;
    }

    /**
     * Fills one row by its type; the three branches share no views, and a type outside 1101, 1102
     * and 11003 gets nothing bound.
     */
    protected void bindFolder(int type, final ViewHolder holder, final PlayFolder item) {
        if (type == 1102) {  // 文件夹里的视频
            final ImageView thumbView = holder.getView(R.id.iv_share_video);
            // A video row must carry at least one video, and the first must be a CacheVideoEntity;
            // an empty list throws here.
            final CacheVideoEntity videoEntity = (CacheVideoEntity) item.getVideos().get(0);
            // The position is read at bind time and kept for the click handler below.
            final int itemPosition = holder.getPosition();
            final ImageView cb_select = holder.getView(R.id.cb_select);
            // This is the same three-way check as for images, but containsPath here matches on
            // row id (the video's id) instead of path.
            if (item.isSelected() || selectedFiles.contains(item) || containsPath(selectedFiles, item)) {
                cb_select.setImageResource(R.drawable.sendapp_image_sel);
                // Writing the result back to the flag lets the click toggle and isAllSelected see
                // a selection restored from selectedFiles.
                item.setSelected(true);
            } else {
                cb_select.setImageResource(R.drawable.sendapp_image_unsel);
                item.setSelected(false);
            }
            holder.setText(R.id.tv_video_name, videoEntity.getName());
            holder.setText(R.id.tv_video_size, FileSizeFormatter.formatSize(videoEntity.getSize()));
            // The thumbnail is loaded from the video file path, with icon_img_none shown until it
            // loads and the transformed result kept in Glide's disk cache.
            Glide.with(context).load(videoEntity.getPath()).placeholder(R.drawable.icon_img_none).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(thumbView);
            // 点击选择
            LinearLayout ll_content = holder.getView(R.id.ll_content);
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle starts from the flag, which the bind above has already brought in
                    // line with selectedFiles.
                    Boolean select = !item.isSelected();
                    item.setSelected(select);
                    // This handler never touches cb_select, so the icon changes only through this
                    // write-back of the item at its bind-time position.
                    ShareFolderAdapter.this.set(itemPosition, item);
                    if (select) {
                        // Checking contains before add keeps one entry per item as judged by
                        // equals, so repeated taps can't stack duplicates.
                        if (!selectedFiles.contains(item)) {
                            selectedFiles.add(item);
                        }
                    } else {
                        if (selectedFiles.contains(item)) {
                            selectedFiles.remove(item);
                        }
                    }
                    if (countListener != null) {
                        // Reports the size of the whole shared list, the same figure selectAll
                        // reports.
                        countListener.onSelectCountChanged(getSelectedCount());
                    }
                }
            });
        } else if (type == 1101) {    //文件夹
            MsImageView mNineGridImageView = holder.getView(R.id.ng_share_video);
            //取前四张
            List<String> thumbnails = getThumbnailPaths((List<CacheVideoEntity>) (List) item.getVideos());
            // The folder row (view_share_video_folder_item, shared with ShareFolderPreviewAdapter)
            // holds an MsImageView: with no thumbnails it shows nothing and default_bg is visible.
            holder.setVisible(R.id.default_bg, thumbnails.isEmpty() ? true : false);
            // With no thumbnails the view gets null rather than an empty list.
            mNineGridImageView.setImagesData(!thumbnails.isEmpty() ? thumbnails : null);
            holder.setText(R.id.tv_video_name, item.getName());
            LinearLayout ll_content = holder.getView(R.id.ll_content);
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Folder taps change no selection; they only pass the folder on, and nothing
                    // happens if no listener is set.
                    if (folderListener != null) {
                        folderListener.onFolderClicked(item);
                    }
                }
            });
        } else if (type == 11003) {
            // Personal rows show a name and get no click handler.
            holder.setText(R.id.tv_video_name, item.getName());
        }
    }

    /**
     * Returns the paths of at most maxPreview videos in list order; a null or empty list gives an
     * empty result.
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
     * @param selected true:全选 false:取消全选
     */
    public void selectAll(boolean selected) {
        // With no rows the method returns before the count listener is called.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        List<PlayFolder> items = new ArrayList<>();
        if (datas != null && !datas.isEmpty()) {
            for (int i = 0; i < datas.size(); i++) {
                PlayFolder item = datas.get(i);
                // Only video rows follow the requested state and touch selectedFiles; folder and
                // personal rows are set to unselected either way.
                if (item.getType() == 1102) {  //文件夹里的视频
                    item.setSelected(selected);
                    if (selected) {
                        if (!selectedFiles.contains(item)) {
                            selectedFiles.add(item);
                        }
                    } else {
                        if (selectedFiles.contains(item)) {
                            selectedFiles.remove(item);
                        }
                    }
                } else {
                    item.setSelected(false);
                }
                items.add(item);
            }
            // The same items, in the same order, go back through replaceAll after every flag is
            // set.
            replaceAll(items);
        }
        if (countListener != null) {
            // Reports selectedFiles.size(), the same figure getSelectedCount returns.
            countListener.onSelectCountChanged(selectedFiles.size());
        }
    }

    public interface SelectCountListener {
        void onSelectCountChanged(int size);
    }

    public void setCountListener(SelectCountListener countListener) {
        this.countListener = countListener;
    }

    public List<PlayFolder> getFolders() {
        // Returns the adapter's own data list, not a copy.
        return datas;
    }

    public ArrayList<IShareFile> getSelectedFiles() {
        // Returns the live list, so the caller sees later taps without asking again.
        return selectedFiles;
    }

    public void setSelectedFiles(ArrayList<IShareFile> selectedFiles) {
        // Swapping the list doesn't reset row flags: at the next bind a row counts as selected if
        // its flag is already set or the new list holds it by equals or id.
        this.selectedFiles = selectedFiles != null ? selectedFiles : new ArrayList<IShareFile>();
    }

    public int getSelectedCount() {
        return selectedFiles == null ? 0 : selectedFiles.size();
    }

    /**
     * Empty or null data gives false. Otherwise folder and personal rows are skipped, and each
     * video row must be flagged or held by selectedFiles. Example: one folder row plus two video
     * rows with one selected gives false; with both selected, true. Data holding only folder rows
     * gives true.
     */
    public Boolean isAllSelected() {
        if (datas == null || datas.isEmpty()) {
            return false;
        }
        Boolean selected = true;
        for (PlayFolder item : datas) {
            if (item.getType() == 11003) {
                continue;
            }
            if (item.getType() == 1101) {
                continue;
            }
            if (!(item.isSelected() || selectedFiles.contains(item))) {
                selected = false;
                break;
            }
        }
        return selected;
    }

    /**
     * The item must be a PlayFolder. Matching is on the row id (a video row carries its video's
     * id); entries of other kinds (songs, apps, contacts...) and entries without an id are
     * skipped. The item needs a non-null path to reach the loop.
     */
    public Boolean containsPath(ArrayList<IShareFile> pathLits, IShareFile item) {
        Boolean exist = false;
        if (pathLits == null || item == null || item.getPath() == null) {
            return exist;
        }
        for (IShareFile path : pathLits) {
            if (path instanceof PlayFolder && ((PlayFolder) path).getId() != null && ((PlayFolder) path).getId().equals(((PlayFolder) item).getId())) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    @Override
    protected void convert(int viewtype, ViewHolder holder, PlayFolder item) {
        bindFolder(viewtype, holder, item);
    }
}
