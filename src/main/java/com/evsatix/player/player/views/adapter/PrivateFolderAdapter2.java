/*
 * Shows a grid of tiles: a fixed add tile at position 0, then one tile per kept folder, so the
 * folder at adapter position p is folders[p - 1]. setFolders copies only folders of type 1101,
 * moves empty folders first, redraws, and reports whether the result is empty. Binding sets every
 * tile to the same computed height. It routes add, click and long-click to FolderActionListener,
 * and sends each press start's raw coordinates to SizeChangeListener.
 */
package com.evsatix.player.player.views.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.listener.SizeChangeListener;
import com.evsatix.player.own.models.db.entity.PrivateScopeEntity;
import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PrivateFolderAdapter2 extends RecyclerView.Adapter {

    /**
     * TYPE_FIRST is used only for position 0, the add tile, and TYPE_ITEM for every folder tile.
     */
    private final int TYPE_FIRST = 1;
    private final int TYPE_ITEM = 2;

    /**
     * Owned by the adapter: setFolders copies matching folders into it, so the caller's list is
     * never kept.
     */
    private List<PlayFolder> folders;

    // for touch listener
    private SizeChangeListener touchListener;
    /**
     * Receives add, folder click, long-click and emptiness events. Every call site checks it for
     * null, so it may be left unset.
     */
    private FolderActionListener actionListener;

    // for layout
    private int itemHeight;

    public PrivateFolderAdapter2() {
        this.folders = new ArrayList<>();

        // Every tile, including the add tile, gets this height: half the screen width after taking
        // out a 1.3 dp gap. For example, a 1080 px screen with a 4 px gap gives (1080 - 4) / 2 =
        // 538 px.
        this.itemHeight = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(1.3f))/2;
    }

    /**
     * index counts into the folder list, not adapter positions, which are index + 1 because of the
     * add tile. An out-of-range index replaces nothing, but the whole list is still redrawn.
     */
    public void updateFolder(int index, PlayFolder folder) {
        if (folders.size() > index) {
            folders.set(index, folder);
        }

        notifyDataSetChanged();
    }

    public SizeChangeListener getTouchListener() {
        return touchListener;
    }

    public void setTouchListener(SizeChangeListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * index is a folder index (adapter position - 1), and an out-of-range value throws.
     */
    public PlayFolder getFolder(int index) {
        return folders.get(index);
    }

    public FolderActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(FolderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // viewType comes from getItemViewType, so only position 0 gets the add layout.
        if (viewType == TYPE_FIRST) {
            holder = new FirstViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_privateplayfolderlist_first, parent, false));
        } else {
            holder = new FolderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_privateplayfolderlist, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The add tile has no data to bind; it only receives its height and listeners.
        if (holder instanceof FirstViewHolder) {

            ((FirstViewHolder) holder).contentLayout.getLayoutParams().height = itemHeight;

            ((FirstViewHolder) holder).contentLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Sends the raw screen point of each press start to the touch listener.
                    // Returning false leaves the event unhandled, so the click listener below
                    // still fires.
                    if (touchListener != null) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            touchListener.onSizeChanged(event.getRawX(), event.getRawY());
                        }
                    }

                    return false;
                }
            });

            ((FirstViewHolder) holder).contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (actionListener != null) {
                        actionListener.onAddClick();
                    }
                }
            });

        } else {

            // Position 0 is the add tile, so position 3 shows folders.get(2). index is final
            // because the closures below capture it at bind time.
            final int index = position - 1;
            ((FolderViewHolder) holder).contentLayout.getLayoutParams().height = itemHeight;
            ((FolderViewHolder) holder).nameText.setText(folders.get(index).getName());
            ((FolderViewHolder) holder).noneNameText.setText(folders.get(index).getName());

            // This is a raw list whose elements are cast to PrivateScopeEntity, so a folder's
            // videos must be of that type.
            List list = folders.get(index).getVideos();
            // A folder with videos hides the placeholder and shows a cover and a count. One whose
            // list is null or empty shows the placeholder, which repeats the folder name.
            if (list != null && list.size() != 0) {
                ((FolderViewHolder) holder).noneLayout.setVisibility(View.GONE);

                // The first video's file path is the cover source. The count text is the number
                // followed directly by the filecount string, with no space added, so 3 videos give
                // "3" and then that string.
                String filePath = ((PrivateScopeEntity) list.get(0)).getPath();
                Glide.with(((FolderViewHolder) holder).coverImage.getContext()).load(filePath).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().centerCrop().into(((FolderViewHolder) holder).coverImage);

                ((FolderViewHolder) holder).countText.setText(list.size() + ((FolderViewHolder) holder).countText.getContext().getString(R.string.filecount));
            } else {

                ((FolderViewHolder) holder).noneLayout.setVisibility(View.VISIBLE);
            }

            ((FolderViewHolder) holder).contentLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Same press reporting as the add tile; returning false lets the click and
                    // long-click listeners below run.
                    if (touchListener != null) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            touchListener.onSizeChanged(event.getRawX(), event.getRawY());
                        }
                    }

                    return false;
                }
            });

            ((FolderViewHolder) holder).contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onFolderClick(folders.get(index));
                    }
                }
            });

            ((FolderViewHolder) holder).contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (actionListener != null) {
                        actionListener.onFolderLongClick(folders.get(index), index);
                    }

                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add tile, so an empty folder list still shows one tile.
        return folders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        return position == 0 ? TYPE_FIRST : TYPE_ITEM;
    }

    /**
     * Replaces the contents. A null argument just clears the list; otherwise only folders with
     * type 1101 are copied. For example, 5 folders of which 2 match leave 2 tiles after the add
     * tile, and the listener then gets onEmptyChanged(false).
     */
    public void setFolders(List<PlayFolder> folders) {
        this.folders.clear();

        if (folders != null) {
            for (PlayFolder folder : folders) {
                if (folder.getType() == 1101) {
                    this.folders.add(folder);
                }
            }
        }

        sortFolders();

        notifyDataSetChanged();

        if (actionListener != null) {
            actionListener.onEmptyChanged(this.folders.size() == 0);
        }
    }

    /**
     * Moves folders with no videos ahead of the rest. Collections.sort is stable, so each group
     * keeps its earlier order: sizes [2, 0, 5, 0] become [0, 0, 2, 5]. Every folder's video list
     * must be non-null here, since its size is read.
     */
    public void sortFolders() {

        if (folders != null && folders.size() > 0) {

            // empty folders go first
            Collections.sort(folders, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    PlayFolder f1 = (PlayFolder) o1;
                    PlayFolder f2 = (PlayFolder) o2;

                    Integer l1 = f1.getVideos().size();
                    Integer l2 = f2.getVideos().size();
                    
                    // Returns -1 when o1 is empty and o2 is not, 1 for the reverse; every other
                    // pair compares as 0.
                    return l1 == 0 && l2 > 0 ? -1 : (l1 > 0 && l2 == 0 ? 1 : 0);
                }
            });
        }
    }

    /**
     * Holds the add tile's frame, which receives the height, touch and click handling.
     */
    class FirstViewHolder extends RecyclerView.ViewHolder {

        FrameLayout contentLayout;

        public FirstViewHolder(View itemView) {

            super(itemView);

            contentLayout = (FrameLayout) itemView.findViewById(R.id.content_fl);
        }
    }

    /**
     * Holds one folder tile: cover, count and name for a folder with videos, plus the placeholder
     * frame and its own name for an empty one.
     */
    class FolderViewHolder extends RecyclerView.ViewHolder {

        FrameLayout contentLayout;
        ImageView coverImage;
        TextView countText;
        TextView nameText;
        FrameLayout noneLayout;
        TextView noneNameText;

        public FolderViewHolder(View itemView) {

            super(itemView);

            contentLayout = (FrameLayout) itemView.findViewById(R.id.content_fl);

            coverImage = (ImageView) itemView.findViewById(R.id.cover_iv);
            countText = (TextView) itemView.findViewById(R.id.num_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);

            noneLayout = (FrameLayout) itemView.findViewById(R.id.none_fl);
            noneNameText = (TextView) itemView.findViewById(R.id.none_name_tv);
        }
    }

    /**
     * Callbacks for the hosting screen. onFolderLongClick gets the folder's index in the folder
     * list, which is one less than its adapter position.
     */
    public interface FolderActionListener {
        void onAddClick();
        void onFolderClick(PlayFolder folder);
        void onFolderLongClick(PlayFolder folder, int index);
        void onEmptyChanged(Boolean isEmpty);
    }
}
