/*
 * Shows the downloadable versions of a video as rows built from SearchVideoDownloadBean items and
 * reports taps through DownloadListener. RecyclerView's create and bind calls delegate to
 * createHolder and bindHolder. bindHolder sizes the row and fills its title, size and resolution,
 * then sets the action label and enabled states from the bean's download state. The list is held
 * by reference and swapped only through setItems, which redraws every row. The listener may be
 * null, in which case taps do nothing.
 */
package com.evsatix.player.player.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.bean.SearchVideoDownloadBean;
import com.evsatix.player.utils.FileSizeFormatter;

import java.util.List;

public class DownloadListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; it may be null, which getItemCount reports as zero rows.
     */
    private List<SearchVideoDownloadBean> items;

    private DownloadListener listener;

    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds every holder this adapter returns.
        bindHolder((DownloadHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public List<SearchVideoDownloadBean> getItems() {
        return items;
    }

    public void setItems(List<SearchVideoDownloadBean> items) {
        // Replaces the reference and redraws all rows, since no per-item change is known.
        this.items = items;
        notifyDataSetChanged();
    }

    public DownloadListAdapter(Context context, List<SearchVideoDownloadBean> items, DownloadListener listener) {
        super();
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    public DownloadHolder createHolder(ViewGroup parent, int viewType) {
        return new DownloadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_download_list_adapter, parent, false));
    }

    public class DownloadHolder extends RecyclerView.ViewHolder {

        public TextView titleTv;
        public TextView resolveTv;
        public TextView sizeTv;
        public TextView downloadTv;
        public View line;
        public RelativeLayout contentLayout;

        public DownloadHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.title_tv);
            resolveTv = (TextView) view.findViewById(R.id.resolve_tv);
            sizeTv = (TextView) view.findViewById(R.id.size_tv);
            downloadTv = (TextView) view.findViewById(R.id.tv_download);
            line = view.findViewById(R.id.line);
            contentLayout = (RelativeLayout) view.findViewById(R.id.content_fl);
        }
    }


    public void bindHolder(final DownloadHolder holder, int position) {
        final SearchVideoDownloadBean bean = items.get(position);
        // The parameters object is changed in place, and its height becomes one third of
        // DensityUtils.dp2px(192). For example, if that call returns 384, the row is 128 pixels
        // high.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.contentLayout.getLayoutParams();
        params.height = DensityUtils.dp2px(192.0F) / 3;
        // A missing or empty type labels the row as the source file, while "1" and "2" pick the
        // standard and HD transcoded labels. Any other value sets no title here.
        if (bean.getDescType() == null || bean.getDescType().length() == 0) {
            holder.titleTv.setText(holder.titleTv.getResources().getText(R.string.source_file));
        } else {
            if (bean.getDescType().equals("1")) {
                holder.titleTv.setText(holder.titleTv.getResources().getText(R.string.transcoded_file_standard));
            } else if (bean.getDescType().equals("2")) {
                holder.titleTv.setText(holder.titleTv.getResources().getText(R.string.transcoded_file_hd));
            }
        }
        // The stored size is multiplied by 1024 before formatting, so 2048 is passed on as
        // 2097152. The 1024L literal keeps the product in long arithmetic.
        holder.sizeTv.setText(FileSizeFormatter.formatSize(bean.getFileSize() * 1024L));
        // A zero width or height hides the resolution view; otherwise it shows width*height, e.g.
        // "1920*1080".
        if (bean.getFrameWidth() == 0 || bean.getFrameHeight() == 0) {
            holder.resolveTv.setVisibility(View.GONE);
        } else {
            holder.resolveTv.setVisibility(View.VISIBLE);
            holder.resolveTv.setText(bean.getFrameWidth() + "*" + bean.getFrameHeight());
        }

        // While downloading, the button is disabled and shows the downloading label. A finished
        // download enables both the button and the row and offers play. Any other state enables
        // only the button and leaves the row itself disabled.
        if (bean.getDownloadedState() == SearchVideoDownloadBean.DOWNLOAD_TASK_CONDUCT) {
            holder.downloadTv.setEnabled(false);
            holder.contentLayout.setEnabled(true);
            holder.downloadTv.setText(context.getString(R.string.downloading));
        } else if (bean.getDownloadedState() == SearchVideoDownloadBean.DOWNLOAD_TASK_FINISH) {
            holder.downloadTv.setEnabled(true);
            holder.contentLayout.setEnabled(true);
            holder.downloadTv.setText(context.getString(R.string.download_status_play));
        } else {
            holder.downloadTv.setEnabled(true);
            holder.contentLayout.setEnabled(false);
            holder.downloadTv.setText(context.getString(R.string.download));
        }


        // bean is captured at bind time, so a tap reports the item this row showed when it was
        // last bound.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });

        holder.downloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The holder is passed so the listener can update this row's views directly.
                    listener.onDownloadClick(bean, holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface DownloadListener {
        void onItemClick(SearchVideoDownloadBean bean);

        void onDownloadClick(SearchVideoDownloadBean bean, DownloadHolder downloadHolder);
    }
}
