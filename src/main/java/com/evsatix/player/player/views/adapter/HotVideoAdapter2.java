/*
 * Shows video entries in a RecyclerView, each row with a cover image loaded by Glide, a name and a
 * formatted duration. setItems fills the adapter's own list and redraws every row.
 * onCreateViewHolder and onBindViewHolder hand off to createItemHolder and bindItem, which inflate
 * the row layout and fill it from the HotVideoBean at that position. A tap on a row's content
 * layout is passed to the registered OnHotVideoClickListener with the row's position.
 */
package com.evsatix.player.player.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.extramoviespro.R;
import com.evsatix.player.bean.HotVideoBean;
import com.evsatix.player.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class HotVideoAdapter2 extends RecyclerView.Adapter {

    private Context context;
    /**
     * The adapter owns this list; setItems copies entries into it instead of keeping the caller's
     * list, so later changes to that list only show after another setItems call.
     */
    private List<HotVideoBean> items = new ArrayList<>();
    private OnHotVideoClickListener listener;
    public HotVideoAdapter2(Context context){
        this.context = context;
    }

    public HotVideoBean getItem(int position){
        return items.get(position);
    }
    /**
     * Receives the adapter position of the tapped row; getItem maps that position back to its
     * bean.
     */
    public interface OnHotVideoClickListener {
        void onItemClick(int position);
    }

    public OnHotVideoClickListener getListener() {
        return listener;
    }

    public void setListener(OnHotVideoClickListener listener) {
        this.listener = listener;
    }

    public HotVideoViewHolder createItemHolder(ViewGroup parent, int viewType){
        return new HotVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_new_video_item, parent, false));
    }

    public void bindItem(HotVideoViewHolder holder , final int position) {
        HotVideoBean bean = items.get(position);

        // The cover is decoded at 570x367 and centre-cropped, and Glide's memory cache is skipped
        // for it; img_none shows until the load finishes.
        Glide.with(context).load(bean.getVideoIconUrl()).skipMemoryCache(true).override(570, 367).
                centerCrop().placeholder(R.drawable.img_none).into(holder.coverView);

        holder.nameView.setText(bean.getVideoName());
        // The duration is multiplied by 1000 as a long before formatting, so getVideoDuration is
        // read as seconds; for example 95 becomes 95000 milliseconds.
        holder.durationView.setText(TimeUtils.formatTime(bean.getVideoDuration() * 1000L));

        // The click handler is replaced on every bind, so a recycled row reports the position it
        // shows now.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HotVideoViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null list leaves the adapter empty; notifyDataSetChanged redraws all rows because no
     * per-item change is worked out.
     */
    public void setItems(List<HotVideoBean> list) {
        this.items.clear();
        if(list != null){
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated row, so bindItem does not search the hierarchy on
     * every bind.
     */
    class HotVideoViewHolder extends RecyclerView.ViewHolder{

        ImageView coverView;
        TextView nameView;
        TextView durationView;
        LinearLayout contentLayout;

        public HotVideoViewHolder(View v) {
            super(v);
            coverView = (ImageView) v.findViewById(R.id.iv_image);
            nameView = (TextView) v.findViewById(R.id.tv_video_name);
            durationView = (TextView) v.findViewById(R.id.tv_video_time);
            contentLayout = (LinearLayout) v.findViewById(R.id.ll_content);
        }
    }
}
