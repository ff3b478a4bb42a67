/*
 * Lists PlayFolder entries by name in a RecyclerView and reports taps by position. setFolders
 * replaces the contents and redraws. bindItem sets the name, a click handler and the margins of a
 * separator line; the line runs full width under the last row and is inset 20dp on both sides
 * under every other row.
 */
package com.evsatix.player.player.views.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.ArrayList;
import java.util.List;

public class PlayFolderAdapter3 extends RecyclerView.Adapter {
    private List<PlayFolder> folders = new ArrayList<>();
    /**
     * May be null; the click handler checks first, so taps are ignored while no listener is set.
     */
    private OnPlayFolderClickListener listener;

    public PlayFolder getFolder(int position){
        return folders.get(position);
    }

    public OnPlayFolderClickListener getListener() {
        return listener;
    }

    public void setListener(OnPlayFolderClickListener listener) {
        this.listener = listener;
    }

    public interface OnPlayFolderClickListener{
        void onFolderClick(int position);
    }

    public PlayFolderViewHolder createItemHolder(ViewGroup parent, int viewType){
        // Inflated against the parent without attaching, so the root's layout_ attributes from
        // the XML are applied.
        return new PlayFolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_play_folder_item, parent, false));
    }

    public void bindItem(PlayFolderViewHolder holder , final int position) {
        // Set again on each bind so a recycled holder reports its current position.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onFolderClick(position);
                }
            }
        });

        holder.nameView.setText(folders.get(position).getName());

        // The line's params are cast to FrameLayout.LayoutParams, so the line has to sit directly
        // inside a FrameLayout in the row layout. Both branches set margins, so a recycled row
        // never keeps margins from the row it showed before.
        FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) holder.lineView.getLayoutParams();
        if(position == folders.size() - 1){
            ll.setMargins(0, 0, 0, 0);
        }
        else{
            // 20dp is converted to pixels for the left and right insets; the top and bottom stay
            // 0.
            ll.setMargins(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PlayFolderViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * A null list clears the adapter; otherwise the entries are copied into folders and every row
     * is redrawn.
     */
    public void setFolders(List<PlayFolder> list) {
        this.folders.clear();

        if(null != list){
            folders.addAll(list);
        }
        notifyDataSetChanged();
    }

    class PlayFolderViewHolder extends RecyclerView.ViewHolder{

        FrameLayout contentView;
        TextView nameView;
        View lineView;

        public PlayFolderViewHolder(View v) {
            super(v);
            contentView = (FrameLayout) v.findViewById(R.id.content_fl);
            nameView = (TextView) v.findViewById(R.id.tv_folder_name);
            lineView = v.findViewById(R.id.line);

        }
    }

}
