/*
 * Binds a private-video list of PlayFolder items of two kinds. Type 1101 rows are folder headers
 * with a tiled thumbnail of up to four video paths; type 1102 rows show one video with a check
 * mark. Selection lives in each item's flag and in the caller's selectedFiles list, which is
 * mutated in place so the caller sees every add and remove. Row clicks and selectAll update both
 * and report the list size to the optional FolderSelectionListener. isAllSelectedFolders accepts
 * either source as a row being selected.
 */
package com.evsatix.player.share.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ItemTypeSupport;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.player.bean.IShareFile;
import com.evsatix.player.own.models.db.entity.PrivateScopeEntity;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.widget.MsImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 分享私有视频adapter
 */
public class SharePrivateVideosAdapter extends BaseListAdapter<PlayFolder> {

    /**
     * Upper bound on how many thumbnail paths getThumbPaths returns for one folder header.
     */
    private final int spanCount = 4;
    private ArrayList<IShareFile> selectedFiles;

    public SharePrivateVideosAdapter(Context context, List<PlayFolder> videoEntities,ArrayList<IShareFile> selectedFiles) {
        super(context, videoEntities, new ItemTypeSupport<PlayFolder>() {

            @Override
            public int getItemViewType(PlayFolder playFolder, int i) {
                return playFolder.getType();
            }

            @Override
            public int getLayoutId(int i) {
                // Types other than 1101 and 1102 get -1 as their layout id.
                if (i == 1101) {
                    return R.layout.view_layout_share_private_video_folder_item;
                } else if (i == 1102) {
                    return R.layout.view_layout_share_private_video_video_item;
                }
                return -1;
            }

            @Override
            public boolean isForViewType(PlayFolder playFolder, int i) {
                return true;
            }
        });
        // A null list becomes an empty one, so later contains, add and remove calls need no null
        // checks.
        this.selectedFiles = selectedFiles == null ? new ArrayList<>() : selectedFiles;
    }

    /**
     * Only swaps the reference and rebinds nothing, so visible check marks change on their next
     * bind.
     */
    public void setSelectedFiles(ArrayList<IShareFile> selectedFiles) {
        this.selectedFiles = selectedFiles == null ? new ArrayList<>() : selectedFiles;
    }

    // Placeholder image resources
    public List<Integer> getSpanTypes() {
        List<Integer> types = new ArrayList<>();
        types.add(R.drawable.icon_img_none);
        return types;
    }

    /**
     * Null input gives an empty list; otherwise at most spanCount paths are taken in order, so 6
     * videos give 4 paths and 3 videos give all 3.
     */
    public List<String> getThumbPaths(List<PrivateScopeEntity> videos) {
        List<String> thumbPaths = new ArrayList<>();
        if (null == videos) {
            return thumbPaths;
        }
        if (videos.size() > spanCount) {
            for (int i = 0; i < spanCount; i++) {
                thumbPaths.add(videos.get(i).getPath());
            }
        } else {
            for (PrivateScopeEntity privateEntity : videos) {
                thumbPaths.add(privateEntity.getPath());
            }
        }

        return thumbPaths;
    }

    public ArrayList<IShareFile> getSelectedFiles() {
        return selectedFiles;
    }

    private FolderSelectionListener listener;

    public void setListener(FolderSelectionListener listener) {
        this.listener = listener;
    }

    public List<PlayFolder> getFolders() {
        return datas;
    }

    /**
     * Video rows take the given state and are added to or removed from selectedFiles, with
     * duplicates skipped; header and other rows are forced unselected. Membership uses the list's
     * contains and remove, so it follows PlayFolder's equals. The listener then gets the size of
     * the whole selectedFiles list.
     */
    public void selectAll(boolean isAll) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        List<PlayFolder> newList = new ArrayList<>();
        if (datas == null || datas.isEmpty()) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            PlayFolder preVideo = datas.get(i);
            if (preVideo.getType() == 1102) {
                preVideo.setSelected(isAll);
                if (isAll) {
                    if (!selectedFiles.contains(preVideo)) {
                        selectedFiles.add(preVideo);
                    }
                } else {
                    if (selectedFiles.contains(preVideo)) {
                        selectedFiles.remove(preVideo);
                    }
                }
            } else {
                preVideo.setSelected(false);
            }

            newList.add(preVideo);
        }
        replaceAll(newList);

        if(listener != null){
            listener.onSelectionCountChanged(selectedFiles.size());
        }
    }

    public int getSelectedCount() {
        return null == selectedFiles ? 0 : selectedFiles.size();
    }

    /**
     * Skips header rows and type 11003; a video row passes if its flag is set or it is in
     * selectedFiles. Example: [1101, flagged 1102, unflagged 1102 not in the list] gives false. A
     * list of only headers gives true, and an empty list gives false.
     */
    public Boolean isAllSelectedFolders(){
        if(datas == null || datas.isEmpty()){
            return false;
        }
        Boolean isAllSelected = true;
        for(PlayFolder folder: datas){
            if((folder.getType() == 11003)||(folder.getType() == 1101)){
                continue;
            }
            if(folder.isSelected() || selectedFiles.contains(folder)){
                continue;
            }
            isAllSelected = false;
            break;
        }
        return isAllSelected;
    }

    @Override
    protected void convert(int viewType, ViewHolder holder, PlayFolder videoEntity) {
        this.bindFolder(viewType, holder, videoEntity);
    }

    protected void bindFolder(int viewType, ViewHolder holder, final PlayFolder folder) {
        // The view type is compared against 1102 and 1101, the same values getLayoutId uses.
        if (viewType == 1102) {
            ImageView videoImage = (ImageView) holder.getView(R.id.iv_share_video);
            // A video row shows its folder's first entity, so getVideos() must be non-empty.
            final PrivateScopeEntity videoEntity = (PrivateScopeEntity) folder.getVideos().get(0);
            final ImageView checkView = (ImageView) holder.getView(R.id.cb_select);

            // The flag sets the mark first, and membership in selectedFiles can then override it
            // to selected, so either source shows the row as checked.
            if (folder.isSelected()) {
                checkView.setImageResource(R.drawable.sendapp_image_sel);
            } else {
                checkView.setImageResource(R.drawable.sendapp_image_unsel);
            }

            if(selectedFiles.contains(folder)){
                checkView.setImageResource(R.drawable.sendapp_image_sel);
            }

            holder.setText(R.id.tv_video_name, videoEntity.getName());
            holder.setText(R.id.tv_video_size, FileSizeFormatter.formatSize(videoEntity.getFileSize()));

            // DiskCacheStrategy.RESULT keeps the transformed thumbnail on disk, unlike the NONE
            // used by the image adapters.
            Glide.with(context)
                    .load(videoEntity.getPath())
                    .placeholder(R.drawable.icon_img_none)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop().into(videoImage);

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggling reads only the flag. A row checked only through selectedFiles turns
                    // its flag on at the first click and stays selected; the contains checks keep
                    // the list free of duplicates.
                    Boolean isSelected = !folder.isSelected();
                    folder.setSelected(isSelected);
                    if (isSelected) {
                        if(!selectedFiles.contains(folder)){
                            selectedFiles.add(folder);
                        }

                        // The check view is updated directly instead of rebinding the row.
                        checkView.setImageResource(R.drawable.sendapp_image_sel);
                    } else {
                        if(selectedFiles.contains(folder)){
                            selectedFiles.remove(folder);
                        }

                        checkView.setImageResource(R.drawable.sendapp_image_unsel);
                    }

                    if(listener != null){
                        listener.onSelectionCountChanged(getSelectedCount());
                    }

                }
            });

        } else if (viewType == 1101) {
            MsImageView videoImage = (MsImageView) holder.getView(R.id.ng_share_video);
            // The cast through the raw List is unchecked, so each element of getVideos must be a
            // PrivateScopeEntity or getThumbPaths fails when it reads the path.
            List<String> thumbPaths = getThumbPaths((List<PrivateScopeEntity>) (List) folder.getVideos());
            // The default background shows only when the folder yields no thumbnails.
            holder.setVisible(R.id.default_bg, thumbPaths.isEmpty());
            videoImage.setImagesData(thumbPaths);

            holder.setText(R.id.tv_video_name, folder.getName());
        }
    }

    public interface FolderSelectionListener {
        void onSelectionCountChanged(int count);
    }
}
