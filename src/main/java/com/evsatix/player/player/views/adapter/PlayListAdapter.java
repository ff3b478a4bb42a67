/*
 * Binds PlayFolder rows of two kinds into a grid through BaseListAdapter2, using the folder's type
 * as the view type that picks the layout. Type 1101 rows show a folder with up to four cover paths
 * in a NineGridImageView and a video count. Type 1102 rows show one video with its name, play
 * progress and thumbnail, plus a selection checkbox. Selection is kept both in each PlayFolder's
 * selected flag and in the selectedVideos list here, and every change is also passed to the
 * injected FolderSelectPresenter. As a PlayListView, the adapter accepts whole lists through
 * setFolders and single rows through updateFolder.
 */
package com.evsatix.player.player.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.ItemTypeSupport;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.model.db.entity.MediaItem;
import com.evsatix.player.base.view.adapter.BaseListAdapter2;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.presenter2.PlayListPresenterBase;
import com.evsatix.player.player.presenter.FolderSelectPresenter;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;
import com.evsatix.player.player.views.PlayListView;
import com.evsatix.player.utils.TimeUtils;
import com.evsatix.player.widget.groupimageview.NineGridImageView;
import com.evsatix.player.widget.groupimageview.SimpleResourceAdapter;
import com.evsatix.player.widget.groupimageview.SimpleStringAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PlayListAdapter extends BaseListAdapter2<PlayFolder, PlayListPresenterBase> implements PlayListView {

    /**
     * Filled during initPresenter; every selection method below calls it, so injection has to
     * happen before any of them runs.
     */
    @Inject
    FolderSelectPresenter model;



    @Override
    protected void initPresenter()
    {
        // Injection has to come first, because the next line copies the freshly injected model
        // into basePresenter.
        component.injectPlayListAdapter(this);
        basePresenter = model;
    }

    public PlayListAdapter(Context context,List list) {
        super(context,list, new ItemTypeSupport<PlayFolder>() {
            @Override
            public int getItemViewType(PlayFolder item, int position) {
                return item.getType();
            }

            @Override
            public int getLayoutId(int itemType) {
                // A type other than 1101 or 1102 yields -1, which is not a layout id.
                int res = -1;
                switch (itemType) {
                    case 1101:
                        res = R.layout.view_play_list_folder_item;
                        break;
                    case 1102:
                        res = R.layout.view_play_list_video_item;
                        break;
                }
                return res;
            }

            @Override
            public boolean isForViewType(PlayFolder item, int position) {
                // A single delegate accepts every item; the layout choice depends only on the
                // item's type.
                return true;
            }
        });
    }

    /**
     * The most cover paths extractCovers takes from one folder.
     */
    private final int columnCount = 4;
    /**
     * Zero until computeItemSize succeeds; availableWidth stays zero until setAvailableWidth is
     * called.
     */
    private int itemWidth, itemHeight, availableWidth = 0;
    /**
     * Width divided by height for a cell; for example, a width of 324 gives a height of 200.
     */
    private final float aspectRatio = 1.62f;
    private final int minSpan = 2;
    private boolean enabled;
    private ArrayList<PlayFolder> selectedVideos = new ArrayList<>();
    @Override
    protected void convert(int position, ViewHolder holder, PlayFolder item) {
        bindItem(position,holder,item);
    }
    protected void bindItem(int position,ViewHolder holder, final PlayFolder folder) {
        int type = folder.getType();

        // The size is worked out lazily on the first bind that finds it unset. Once both values
        // are non-zero they are not recomputed, even if setAvailableWidth is called again.
        if (itemWidth == 0 || itemHeight == 0) {
            computeItemSize();
        }

        // 1102: single video item, otherwise a folder
        if (type==1102)
        {
            if (itemWidth > 0 && itemHeight > 0) {
                // The cell's existing LayoutParams object has its width and height overwritten
                // with the computed size.
                ViewGroup.LayoutParams params = ((FrameLayout) holder.getView(R.id.fl_content)).getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
                }
                params.width = itemWidth;
                params.height = itemHeight;
            }
            ImageView imageView = (ImageView) holder.getView(R.id.tv_item_name);
            // A video row carries its video as the first element of getVideos(), which must be a
            // non-empty list of CacheVideoEntity.
            CacheVideoEntity v=(CacheVideoEntity) folder.getVideos().get(0);
            holder.setText(R.id.tv_video_file,v.getName());

            // Shows the play position and the duration, each formatted by TimeUtils and joined
            // with " / ".
            holder.setText(R.id.tv_video_time, TimeUtils.formatTime(v.getPlayPosition())+" / "+TimeUtils.formatTime(v.getDuration()));


            Glide.with(context).load(v.getPath()).placeholder(R.drawable.pic_load_defaut).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(imageView);
        }
        else
        {
            if (itemWidth > 0 && itemHeight > 0) {
                ViewGroup.LayoutParams params = ((FrameLayout) holder.getView(R.id.fl_content)).getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
                }
                params.width = itemWidth;
                params.height = itemHeight;
            }
            NineGridImageView imageView = (NineGridImageView) holder.getView(R.id.folder_image);

            // The raw List cast turns the video list into CacheVideoEntity elements without
            // checking them here.
            List<String> covers = extractCovers((List<CacheVideoEntity>) (List) folder.getVideos());

            // With no covers, the grid gets the resource adapter and the single default drawable,
            // and default_bg is shown; otherwise it gets the string adapter with the cover paths
            // and default_bg is hidden.
            imageView.setAdapter(covers.isEmpty() ? new SimpleResourceAdapter() : new SimpleStringAdapter());
            holder.setVisible(R.id.default_bg,covers.isEmpty());
            imageView.setImagesData(covers.isEmpty() ? defaultCovers() : covers);

            holder.setText(R.id.tv_folder_name, folder.getName());

            // A null video list counts as 0.
            int count = folder.getVideos() != null ? folder.getVideos().size() : 0;

            holder.setText(R.id.tv_video_num, String.format(context.getString(R.string.play_list_files), count));
        }

        // Only video rows have their checkbox visibility and checked state set from the folder's
        // editing and selected flags.
        if(type==1102){
            holder.setVisible(R.id.cb_list_editor, folder.isEditing());
            holder.setChecked(R.id.cb_list_editor, folder.isSelected());
        }

        // Each bind wires the share button to shareListener, which is ignored while unset.
        holder.setOnClickListener(R.id.iv_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareClick();
                }
            }
        });
        ((CheckBox) holder.getView(R.id.cb_list_editor)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is toggled first so that the presenter, the selectedVideos sync and
                // folderListener all see the new state.
                folder.setSelected(!folder.isSelected());
                onFolderChecked(folder);

                if (folder.isSelected()) {
                    // The contains checks, which use PlayFolder equality, keep the list free of
                    // duplicates and skip removing an absent folder.
                    if (selectedVideos != null && !selectedVideos.contains(folder)) {
                        selectedVideos.add(folder);
                    }
                }else {
                    if (selectedVideos != null && selectedVideos.contains(folder)) {
                        selectedVideos.remove(folder);
                    }
                }

                if (folderListener != null) {
                    folderListener.onFolderClick(folder);
                }

            }
        });
    }

    private OnFolderClickListener folderListener;
    private OnShareClickListener shareListener;


    public void setFolderListener(OnFolderClickListener folderListener) {
        this.folderListener = folderListener;
    }

    public void setShareListener(OnShareClickListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface OnFolderClickListener {
        void onFolderClick(PlayFolder folder);
    }

    public interface OnShareClickListener {
        void onShareClick();
    }

    /**
     * For 6 videos this returns the first 4 paths, for 3 videos all 3 paths, and for null an empty
     * list.
     */
    public List<String> extractCovers(List<CacheVideoEntity> videos) {
        List<String> covers = new ArrayList<>();
        if (videos != null) {
            if (videos.size() > columnCount) {
                for (int i = 0; i < columnCount; i++) {
                    covers.add(videos.get(i).getPath());
                }
            } else {
                for (CacheVideoEntity item : videos) {
                    covers.add(item.getPath());
                }
            }
        }
        return covers;
    }

    public List<Integer> defaultCovers() {
        List<Integer> ids = new ArrayList<>();
        ids.add(R.drawable.pic_load_defaut);
        return ids;
    }

    /**
     * Matches rows by the path of their first video, ignoring case, and replaces only the first
     * match. Rows with no videos are skipped. newFolder must hold at least one video.
     */
    public void replaceFolder(PlayFolder newFolder) {
        if (newFolder == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            PlayFolder folder = datas.get(i);
            List fileItems = folder.getVideos();
            if (fileItems != null && fileItems.size() > 0) {
                MediaItem fileItem = folder.getVideos().get(0);
                MediaItem newFileItem = newFolder.getVideos().get(0);
                if (fileItem.getPath().equalsIgnoreCase(newFileItem.getPath())) {
                    set(i, newFolder);
                    break;
                }
            }
        }
    }

    public void setAllChecked(boolean isChecked){
        // datas must be an ArrayList for this cast. The presenter gets a shallow clone, so it
        // works on a separate list that holds the same PlayFolder objects.
        ArrayList<PlayFolder> data =  (ArrayList<PlayFolder>) ((ArrayList<PlayFolder>) datas).clone();
        model.applySelection(isChecked,data);

    }

    public void clearSelection() {
        ArrayList<PlayFolder> data =  (ArrayList<PlayFolder>) ((ArrayList<PlayFolder>) datas).clone();
        model.clearSelection(data);
        // Only type 1102 rows are removed from selectedVideos, which mirrors the presenter call
        // above.
        if (datas != null && !datas.isEmpty()) {
            for (PlayFolder data1 : datas) {
                if (data1.getType() == 1102) {
                        if (selectedVideos.contains(data1) ) {
                            selectedVideos.remove(data1);
                        }
                }
            }
        }
    }

    /**
     * After the presenter call, every type 1102 row not already in selectedVideos is added, so no
     * entry appears twice.
     */
    public void selectAllVideos(){
        ArrayList<PlayFolder> data =  (ArrayList<PlayFolder>) ((ArrayList<PlayFolder>) datas).clone();
        model.selectAll(data);
        if (datas != null && !datas.isEmpty()) {
            for (PlayFolder data1 : datas) {
                if (data1.getType() == 1102) {
                    if ( !selectedVideos.contains(data1) ) {
                        selectedVideos.add(data1);
                    }
                }
            }
        }

    }


    public void onFolderChecked(PlayFolder folder){
        model.selectFolder(folder);
    }

    /**
     * The caller's list is kept by reference, so both sides share it; null is replaced with an
     * empty list so the later contains, add and remove calls always have a list.
     */
    public void setSelectedVideos(ArrayList<PlayFolder> videos){
        this.selectedVideos = videos!=null ? videos: new ArrayList<PlayFolder>();
    }

    /**
     * Entry points for the presenter: a full replacement of the rows, or a swap of one row matched
     * by video path.
     */
    @Override
    public void setFolders(List<PlayFolder> folders) {
        replaceAll(folders);
    }

    @Override
    public void updateFolder(PlayFolder folder) {
        replaceFolder(folder);
    }

    /**
     * Returns the live list, so a caller's changes affect the adapter's selection.
     */
    public ArrayList<PlayFolder> getSelectedVideos() {
        return selectedVideos;
    }

    public void clearSelectedVideos() {
        this.selectedVideos.clear();
    }

    // two items per row, height derived from the aspect ratio
    private void computeItemSize() {
        // With availableWidth 1080 and a spacing of 30, the width is (1080 - 30) / 2 = 525 and the
        // height is (int)(525 / 1.62) = 324. A width of 0 or less leaves both values at 0.
        if (availableWidth > 0) {
            int spc = PlayerApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.playlist_hor_spc);
            itemWidth = (availableWidth - spc) / (minSpan);
            itemHeight = (int) (itemWidth * 1.0f / aspectRatio);
        }
    }

    /**
     * Has to be called before the first bind for the computed size to apply to cells.
     */
    public void setAvailableWidth(int width) {
        availableWidth = width;
    }
}
