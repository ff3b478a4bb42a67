/*
 * Fills the delete screen's rows from DownloadTask objects: BaseListAdapter inflates
 * view_download_delete_item and calls convert for each task. convert sets the check image from the
 * selection flag, then the file name, a size text and a status text. statusText maps the task's
 * status and sub-status codes to a string resource id, which convert hands to setText.
 */
package com.evsatix.player.own.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.player.utils.FileSizeFormatter;

import java.util.List;

/**
 * Rows of the delete screen: a check mark showing whether the task is selected, its file name, its
 * size and its state.
 */
public class DownloadTaskAdapter2 extends BaseListAdapter<DownloadTask> {

    public DownloadTaskAdapter2(Context context, List<DownloadTask> tasks) {
        super(context, R.layout.view_download_delete_item, tasks);
    }

    @Override
    protected void convert(int viewType, ViewHolder holder, DownloadTask item) {
        ImageView ivCheck = holder.getView(R.id.iv_check);
        TextView tvFileName = holder.getView(R.id.tv_file_name);
        TextView tvSize = holder.getView(R.id.tv_size);
        TextView tvStatus = holder.getView(R.id.tv_status);

        ivCheck.setImageResource(item.isSelected() ? R.drawable.download_image_sel : R.drawable.download_image_nor);
        tvFileName.setText(item.getFileName());
        // Status -3 is the code statusText labels completed, so such a row shows only the total
        // size. Every other status shows progress as formatSize(so far) + "/" + formatSize(total).
        if (item.getStatus() == -3) {
            tvSize.setText(FileSizeFormatter.formatSize(item.getTotalBytes()));
        } else {
            tvSize.setText(FileSizeFormatter.formatSize(item.getSoFarBytes()) + "/"
                    + FileSizeFormatter.formatSize(item.getTotalBytes()));
        }
        tvStatus.setText(statusText(item));
    }

    private int statusText(DownloadTask item) {
        // Sub-status 2 is checked before the status, so it wins even for a completed task.
        if (item.getSubStatus() == 2) {
            return R.string.download_loacl_file_remove;
        }
        switch (item.getStatus()) {
            case -3:
                return R.string.download_status_completed;
            case -2:
                return R.string.download_paused;
            case -1:
                return R.string.download_status_error;
            case 1:
                return R.string.download_status_waite;
            // Any status not listed, such as 0 or 3, shows the downloading text.
            default:
                return R.string.download_status_downloading;
        }
    }
}
