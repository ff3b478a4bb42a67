/*
 * Lists download options for a video. Each row shows a label chosen from the bean's desc type, a
 * formatted file size (the value is multiplied by 1024 first, so it is read as kilobytes) and,
 * when both frame dimensions are known, the resolution. The data list and click listener come in
 * through the constructor; setData swaps the list and redraws. Tapping a row passes the bean at
 * that position to the listener.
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
import com.evsatix.player.bean.SearchVideoDownloadBean;
import com.evsatix.player.utils.FileSizeFormatter;

import java.util.List;

public class SearchVideoDownloadAdapter extends RecyclerView.Adapter{

    /**
     * Returns the adapter's list itself, not a copy.
     */
    public List<SearchVideoDownloadBean> getData() {
        return getData;
    }

    /**
     * The caller's list is stored by reference, so later changes to it show up on the next bind.
     */
    public void setData(List<SearchVideoDownloadBean> data) {
        this.getData = data;
        notifyDataSetChanged();
    }

    /**
     * May be null, in which case getItemCount reports 0.
     */
    private List<SearchVideoDownloadBean> getData;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void itemClick(SearchVideoDownloadBean bean);
    }

    public SearchVideoDownloadAdapter(List<SearchVideoDownloadBean> data, OnItemClickListener listener){
        getData = data;
        this.listener = listener;
    }

    public DownloadViewHolder createItemHolder(ViewGroup parent, int viewType){
        return new DownloadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_moplaydetaildownload_adapter, parent, false));
    }

    public void bindItem(DownloadViewHolder holder ,final int position) {

        RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) holder.contentView.getLayoutParams();
        // The content view's params are cast to RecyclerView.LayoutParams, so it has to be the
        // row's root view. Its height is a third of 192dp in pixels; if dp2px(192) returns 576,
        // each row is 192 px tall.
        layoutParams1.height = DensityUtils.dp2px(192) / 3;

        //标题
        if(getData.get(position).getDescType() == null || getData.get(position).getDescType().length() == 0){
            // A null or empty desc type gets the source_file label; "1" and "2" get the standard
            // and HD transcoded labels; any other value sets no title text here.
            holder.titleView.setText(holder.titleView.getResources().getText(R.string.source_file));
        }
        else if(getData.get(position).getDescType().equals("1")){
            holder.titleView.setText(holder.titleView.getResources().getText(R.string.transcoded_file_standard));
        }
        else if(getData.get(position).getDescType().equals("2")){
            holder.titleView.setText(holder.titleView.getResources().getText(R.string.transcoded_file_hd));
        }

        //大小
        holder.sizeView.setText(FileSizeFormatter.formatSize(getData.get(position).getFileSize() * 1024L));

        //分辨率
        if(getData.get(position).getFrameWidth() == 0 || getData.get(position).getFrameHeight() == 0){
            // The resolution is hidden when either dimension is 0; otherwise it shows as
            // width*height, so 1280 and 720 give "1280*720".
            holder.resolveView.setVisibility(View.GONE);
        }
        else{
            holder.resolveView.setVisibility(View.VISIBLE);
            holder.resolveView.setText(getData.get(position).getFrameWidth() + "*" + getData.get(position).getFrameHeight());
        }

        // The bean is read from the list at tap time, using the position captured at bind time.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(getData.get(position));
                }
            }
        });
    }

    class DownloadViewHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        TextView resolveView;
        TextView sizeView;
        View lineView;
        FrameLayout contentView;

        public DownloadViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.title_tv);
            resolveView = (TextView) v.findViewById(R.id.resolve_tv);
            sizeView = (TextView) v.findViewById(R.id.size_tv);
            lineView = v.findViewById(R.id.line);
            contentView = (FrameLayout) v.findViewById(R.id.content_fl);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DownloadViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null data list is treated as empty.
        return getData == null ? 0 : getData.size();
    }
}
