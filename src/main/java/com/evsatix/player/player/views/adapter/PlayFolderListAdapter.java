/*
 * Lists folders of type 1101. Each row shows a cover taken from the folder's first video, the
 * folder name, a video count and a separator. setFolders filters the input, sorts it so folders
 * without videos come first, redraws, and tells the listener whether the result is empty. Taps and
 * long presses send the folder at that position to the OnPlayFolderListListener, and updateFolder
 * swaps one entry in place.
 */
package com.evsatix.player.player.views.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.base.model.db.entity.MediaItem;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlayFolderListAdapter extends RecyclerView.Adapter{
    private List<PlayFolder> folders = new ArrayList<>();
    private OnPlayFolderListListener listener;

    /**
     * 70dp in pixels, worked out once when the adapter is built; it is only exposed through
     * getThumbnailSize.
     */
    private int thumbnailSize = DensityUtils.dp2px(70);


    public PlayFolderListAdapter()
    {

    }

    public int getThumbnailSize()
    {
        return thumbnailSize;
    }



    /**
     * An out-of-range position changes nothing but still triggers a full redraw; for example, with
     * 3 folders, position 3 only redraws.
     */
    public void updateFolder(int position, PlayFolder folder){
        if(folders.size() > position) {
            folders.set(position, folder);
        }

        notifyDataSetChanged();
    }


    public PlayFolder getFolder(int position){
        return folders.get(position);
    }

    public OnPlayFolderListListener getListener() {
        return listener;
    }

    public void setListener(OnPlayFolderListListener listener)
    {
        this.listener = listener;
    }

    public PlayFolderListViewHolder createItemHolder(ViewGroup parent, int viewType)
    {
        return new PlayFolderListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_playfolderlist, parent, false));
    }

    public void bindItem(PlayFolderListViewHolder holder, final int position)
    {


        holder.contentView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onFolderClick(folders.get(position));
                }
            }
        });

        // Returning true consumes the long press, so a click does not follow it.
        holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if(listener != null){
                    listener.onFolderLongClick(folders.get(position), position);
                }

                return true;
            }
        });

        // The same list feeds both the cover and the count below.
        List<MediaItem> videos = folders.get(position).getVideos();

        if(null != videos && videos.size() > 0){
            // The first video is cast to CacheVideoEntity, so a folder's videos must be of that
            // type. Its path is loaded as the cover with Glide's RESULT disk strategy, which
            // caches the transformed image and not the source.
            Glide.with(holder.coverView.getContext()).load(((CacheVideoEntity)videos.get(0)).getPath()).diskCacheStrategy(DiskCacheStrategy.RESULT). centerCrop().placeholder(R.drawable.icon_folderlist_empty).into(holder.coverView);
        }
        else{
            holder.coverView.setImageResource(R.drawable.icon_folderlist_empty);
        }



        holder.nameView.setText(folders.get(position).getName());

        // A null video list is shown as a count of 0 in the folder_count format.
        if(null != videos)
            holder.countView.setText(String.format(holder.countView.getContext().getString(R.string.folder_count),videos.size()));
        else
            holder.countView.setText(String.format(holder.countView.getContext().getString(R.string.folder_count),0));

        // Both branches set visibility, so the separator is hidden only on the final row even
        // after the list changes length.
        if (position == getItemCount()-1)
        {
            holder.lineView.setVisibility(View.GONE);
        }
        else
        {
            holder.lineView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PlayFolderListViewHolder) holder, position);
    }

    /**
     * The position is used as the view type, so every position has its own type and holders are
     * not recycled between positions; 20 rows give 20 view types.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public void setFolders(List<PlayFolder> list) {
        this.folders.clear();
        if (list != null)
        {

            for (PlayFolder folder : list)
            {
                // only folders of type 1101 are listed here
                if (folder.getType() == 1101)
                {
                    folders.add(folder);
                }
            }
        }


        // Sorting happens before the redraw so the rows appear in sorted order.
        sortFolders();

        notifyDataSetChanged();

        // Called after the redraw; it gets true when no type 1101 folder survived the filter,
        // which includes a null input list.
        if (listener != null) {
            listener.onEmptyChanged(folders.size() == 0);
        }
    }

    /**
     * Collections.sort is stable, so folders keep their input order within the empty and non-empty
     * groups.
     */
    public void sortFolders(){
        if(folders != null && folders.size() > 0) {
            //排序
            Collections.sort(folders, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    PlayFolder f1 = (PlayFolder) o1;
                    PlayFolder f2 = (PlayFolder) o2;
                    return compareFolders(f1, f2);
                }

                // Only empty versus non-empty counts: sizes 0 and 5 give -1, 5 and 0 give 1, 3 and
                // 7 give 0. getVideos must not be null for any folder that reaches here.
                public int compareFolders(PlayFolder f1, PlayFolder f2){
                    Integer a = f1.getVideos().size();
                    Integer b = f2.getVideos().size();

                    if(a == 0 && b > 0){
                        return -1;
                    }
                    else if(a > 0 && b == 0){
                        return 1;
                    }
                    else{
                        return 0;
                    }
                }
            });
        }
    }



    class PlayFolderListViewHolder extends RecyclerView.ViewHolder {
        FrameLayout contentView;
        ImageView coverView;
        TextView nameView;
        TextView countView;
        View lineView;

        public PlayFolderListViewHolder(View v) {
            super(v);

            contentView = (FrameLayout) v.findViewById(R.id.content_fl);
            coverView = (ImageView) v.findViewById(R.id.cover_iv);
            nameView = (TextView) v.findViewById(R.id.foldername_tv);
            countView = (TextView) v.findViewById(R.id.filecount_tv);
            lineView = v.findViewById(R.id.line_v);
        }
    }

    /**
     * Click and long-press callbacks receive the folder itself; the long press also passes its
     * position. onEmptyChanged reports the filtered result of each setFolders call.
     */
    public interface OnPlayFolderListListener
    {
        void onFolderClick(PlayFolder folder);
        void onFolderLongClick(PlayFolder folder, int position);
        void onEmptyChanged(Boolean isEmpty);
    }


}
