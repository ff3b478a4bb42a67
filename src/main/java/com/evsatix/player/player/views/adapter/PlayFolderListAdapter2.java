/*
 * Binds play folders into a two-column grid. Each entry is either a folder (type 1101), shown as a
 * collage of up to four video covers, or a single video (type 1102), shown with its cover, name
 * and play position over duration. Selection is held both in each folder's own selected flag and
 * in the selectedFolders list; the checkbox click, selectAll and deselectAll update that list, and
 * they also pass the change to the injected presenter, which reports back through refreshFolders
 * and updateFolder. Item size comes from the width given to setContainerWidth and is computed on
 * the first bind that finds it known.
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
import com.evsatix.player.base.view.adapter.BaseListAdapter2;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.presenter2.FolderSelectContract;
import com.evsatix.player.player.presenter.FolderSelectPresenter2;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;
import com.evsatix.player.player.views.FolderSelectView;
import com.evsatix.player.utils.TimeUtils;
import com.evsatix.player.widget.groupimageview.NineGridImageView;
import com.evsatix.player.widget.groupimageview.SimpleResourceAdapter;
import com.evsatix.player.widget.groupimageview.SimpleStringAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PlayFolderListAdapter2 extends BaseListAdapter2<PlayFolder, FolderSelectContract> implements FolderSelectView {
    /**
     * Filled by the members injector from initPresenter, which also hands it to the base adapter;
     * it stays null until then.
     */
    @Inject
    FolderSelectPresenter2 presenter;
    private ShareListener shareListener;
    private FolderSelectListener folderListener;
    //默认显示的视频封面数量
    private final int maxCoverCount = 4;

    /**
     * Stays zero until setContainerWidth is called; while it is zero, computeItemSize leaves
     * itemWidth and itemHeight at zero and binding skips resizing.
     */
    private int containerWidth = 0;
    /**
     * Width-to-height ratio of a grid item: a 324 px column gets 324 / 1.62 = 200 px of height.
     */
    private final float aspectRatio = 1.62f;
    private final int spanCount = 2;
    private int itemWidth;
    private int itemHeight;
    /**
     * Holds the list passed by the caller, not a copy, so clicks, selectAll, deselectAll and
     * clearSelectedFolders change the caller's list too.
     */
    private ArrayList<PlayFolder> selectedFolders;


    /**
     * The base adapter hands every item over as the adapter's PlayFolder type.
     */
    @Override
    protected void convert(int position, ViewHolder holder, PlayFolder item) {
        PlayFolder media = item;
        bindFolder(position, holder, media);
    }

    public PlayFolderListAdapter2(Context context, List<PlayFolder> datas, ArrayList<PlayFolder> selectedFolders) {
        // The view type is read from the folder itself; isForViewType returns true for everything,
        // so getItemViewType alone decides the layout.
        super(context, datas, new ItemTypeSupport<PlayFolder>() {
            @Override
            public int getItemViewType(PlayFolder data, int position) {
                return data.getType();
            }

            @Override
            public int getLayoutId(int itemType) {
                // Types other than 1101 and 1102 map to -1.
                int layout = -1;
                // 1101: folder item, 1102: single video item
                switch (itemType) {
                    case 1101:
                        layout = R.layout.view_play_list_folder_item;
                        break;
                    case 1102:
                        layout = R.layout.view_play_list_video_item;
                        break;
                }
                return layout;
            }

            @Override
            public boolean isForViewType(PlayFolder data, int viewType) {
                return true;
            }

        });
        // A null argument is replaced with an empty list, so later contains, add and remove calls
        // need no null check.
        this.selectedFolders = (selectedFolders == null) ? new ArrayList<PlayFolder>() : selectedFolders;
    }

    protected void bindFolder(int position, ViewHolder holder, final PlayFolder folder) {
        // The size is computed on the first bind, and computation is retried on each later bind
        // while it is still zero because the container width was not yet known.
        if (itemWidth == 0 || itemHeight == 0) {
            computeItemSize();
        }
        int type = folder.getType();
        if (1102 == type) {
            if (itemWidth > 0 && itemHeight > 0) {
                FrameLayout frame_layout = (FrameLayout) holder.getView(R.id.fl_content);
                ViewGroup.LayoutParams params = frame_layout.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
                }
                params.width = itemWidth;
                params.height = itemHeight;
            }
            ImageView ivCover = (ImageView) holder.getView(R.id.tv_item_name);
            // A single-video entry must hold its video as the first element of getVideos; an empty
            // or null list throws here.
            CacheVideoEntity entity = (CacheVideoEntity) folder.getVideos().get(0);
            holder.setText(R.id.tv_video_file, entity.getName());
            holder.setText(R.id.tv_video_time, TimeUtils.formatTime(entity.getPlayPosition()) + " / " + TimeUtils.formatTime(entity.getDuration()));
            // Glide loads the cover from the video's file path, shows the default picture while
            // loading, and caches the transformed result on disk.
            Glide.with(context)
                    .load(entity.getPath())
                    .placeholder(R.drawable.pic_load_defaut)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .into(ivCover);
        } else {
            if (itemWidth > 0 && itemHeight > 0) {
                FrameLayout frame_layout = (FrameLayout) holder.getView(R.id.fl_content);
                ViewGroup.LayoutParams params = frame_layout.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
                }
                params.width = itemWidth;
                params.height = itemHeight;
            }
            NineGridImageView imageView = (NineGridImageView) holder.getView(R.id.folder_image);
            // The raw-list cast lets the folder's videos be read as CacheVideoEntity;
            // collectCoverPaths then keeps at most four paths.
            List<String> paths = collectCoverPaths((List<CacheVideoEntity>) (List) folder.getVideos());

            // With no paths, a resource adapter shows the single default drawable and the default
            // background becomes visible; otherwise a string adapter loads the collected paths.
            imageView.setAdapter(!paths.isEmpty() ? new SimpleStringAdapter() : new SimpleResourceAdapter());
            holder.setVisible(R.id.default_bg, paths.isEmpty());
            imageView.setImagesData(!paths.isEmpty() ? paths : defaultCoverIds());
            holder.setText(R.id.tv_folder_name, folder.getName());
            // A null video list is shown as zero files in the formatted count label.
            int count = folder.getVideos() != null ? folder.getVideos().size() : 0;
            holder.setText(R.id.tv_video_num, String.format(context.getString(R.string.play_list_files), count));
        }
        // Only single-video rows take the checkbox visibility and checked state from the folder's
        // editing and selected flags.
        if (1102 == type) {
            holder.setVisible(R.id.cb_list_editor, folder.isEditing());
            holder.setChecked(R.id.cb_list_editor, folder.isSelected());
        }
        // Membership in selectedFolders, tested with PlayFolder.equals, forces the checkbox
        // visible and checked for either type, on top of the flags above.
        if (selectedFolders.contains(folder)) {
            holder.setVisible(R.id.cb_list_editor, true);
            holder.setChecked(R.id.cb_list_editor, true);
        }

        holder.setOnClickListener(R.id.iv_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare();
                }
            }
        });
        // A click flips the folder flag first, then tells the presenter, then mirrors the new flag
        // into selectedFolders, and only then calls the listener, so the listener already sees the
        // updated list.
        CheckBox mFolderMultipleSelect = (CheckBox) holder.getView(R.id.cb_list_editor);
        mFolderMultipleSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folder.setSelected(!folder.isSelected());
                toggleFolderSelection(folder);
                if (folder.isSelected()) {
                    if (selectedFolders != null && !selectedFolders.contains(folder)) {
                        selectedFolders.add(folder);
                    }
                } else {
                    if (selectedFolders != null && selectedFolders.contains(folder)) {
                        selectedFolders.remove(folder);
                    }
                }
                if (folderListener != null) {
                    folderListener.onFolderSelected(folder);
                }
            }
        });
    }

    public void setFolderListener(FolderSelectListener folderListener) {
        this.folderListener = folderListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Takes paths in list order up to maxCoverCount: six videos give the paths of the first four,
     * three give all three, and null gives an empty list.
     */
    public List<String> collectCoverPaths(List<CacheVideoEntity> videos) {
        List<String> paths = new ArrayList<>();
        if (videos != null) {
            if (videos.size() > maxCoverCount) {
                for (int ix = 0; ix < maxCoverCount; ix++) {
                    paths.add(videos.get(ix).getPath());
                }
            } else {
                for (CacheVideoEntity Video : videos) {
                    paths.add(Video.getPath());
                }
            }
        }
        return paths;
    }

    /**
     * Fallback collage data holding a single entry, the default placeholder drawable.
     */
    public List<Integer> defaultCoverIds() {
        List<Integer> defaultIds = new ArrayList<>();
        defaultIds.add(R.drawable.pic_load_defaut);
        return defaultIds;
    }

    /**
     * Matches by id, ignoring case, and replaces only the first match; if nothing matches, the
     * data is left unchanged.
     */
    public void replaceFolder(PlayFolder newFolder) {
        if (newFolder != null) {
            for (int index = 0; index < datas.size(); index++) {
                if (datas.get(index).getId().equalsIgnoreCase(newFolder.getId())) {
                    set(index, newFolder);
                    break;
                }
            }
        }
    }

    public void setAllSelected(boolean isSelect) {
        // The presenter gets a shallow copy of the data, so changes it makes to list membership do
        // not touch the adapter's own list; the cast requires the data to be an ArrayList.
        ArrayList<PlayFolder> list = (ArrayList<PlayFolder>) ((ArrayList<PlayFolder>) datas).clone();
        presenter.setFoldersSelected(isSelect, list);
    }

    public void deselectAll() {
        ArrayList<PlayFolder> list = (ArrayList<PlayFolder>) ((ArrayList<PlayFolder>) datas).clone();
        // After the presenter call, every single-video entry is taken out of selectedFolders;
        // folder entries that were in it remain.
        presenter.deselectFolders(list);
        if (datas != null && !datas.isEmpty()) {
            for (PlayFolder folder : datas) {
                if (folder.getType() == 1102) {
                    if (selectedFolders.contains(folder)) {
                        selectedFolders.remove(folder);
                    }
                }
            }
        }
    }

    public void selectAll() {
        ArrayList<PlayFolder> list = (ArrayList<PlayFolder>) ((ArrayList<PlayFolder>) datas).clone();
        // Mirrors deselectAll: each single-video entry is added to selectedFolders once, and
        // folder entries are never added.
        presenter.selectAll(list);
        if (datas != null && !datas.isEmpty()) {
            for (PlayFolder folder : datas) {
                if (folder.getType() == 1102) {
                    if (!selectedFolders.contains(folder)) {
                        selectedFolders.add(folder);
                    }
                }
            }
        }
    }

    public void setSelectedFolders(ArrayList<PlayFolder> selectedFolders) {
        // Unlike the constructor, this stores the argument as it is, including null.
        this.selectedFolders = selectedFolders;
    }

    /**
     * Only informs the presenter; the folder's flag and selectedFolders are left to the caller.
     */
    public void toggleFolderSelection(PlayFolder folder) {
        presenter.selectFolder(folder);
    }

    @Override
    protected void initPresenter() {
        // Must run before any presenter call, since it injects the presenter field and hands it to
        // the base adapter.
        component.injectPlayFolderListAdapter2(this);
        basePresenter = presenter;
    }

    @Override
    public void refreshFolders(List<PlayFolder> folders) {
        // Presenter callback that replaces the whole data set.
        replaceAll(folders);
    }

    @Override
    public void updateFolder(PlayFolder folder) {
        // Presenter callback for one changed folder, matched by id through replaceFolder.
        replaceFolder(folder);
    }

    public ArrayList<PlayFolder> getSelectedFolders() {
        // Returns the live list, not a copy.
        return selectedFolders;
    }

    public void clearSelectedFolders() {
        // Empties the list in place; the folders' own selected flags are not reset.
        selectedFolders.clear();
    }

    public interface ShareListener {
        void onShare();
    }

    public interface FolderSelectListener {
        void onFolderSelected(PlayFolder folder);
    }

    private void computeItemSize() {
        if (containerWidth > 0) {
            int itemSpacing = PlayerApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.playlist_hor_spc);
            // Two columns share the width minus one gap: a 700 px container with a 52 px gap gives
            // (700 - 52) / 2 = 324 px wide and 324 / 1.62 = 200 px tall.
            int itemColumnWidth = (containerWidth - itemSpacing) / spanCount;
            itemWidth = itemColumnWidth;
            itemHeight = (int) (1.0f * itemColumnWidth / aspectRatio);
        }
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }
}
