/*
 * Binds each DownloadTask to a row. The name, size, progress, status text and action-button label
 * all come from the task's status and subStatus codes, and the icon is fetched with Glide only
 * while scrolling has stopped. The adapter holds the caller's own list object, so addTask also
 * changes what the caller holds. Click handlers are set again on every bind and capture that
 * bind's task, so a tap acts on the task the row last showed.
 */
package com.evsatix.player.own.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.downloader.core.DownloadManager;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.widget.Progressbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the list of every download task. The row's button pauses a running task and opens a
 * finished one; for a stopped or failed task, or one whose file was removed, it asks the
 * DownloadItemCallback to start it again. A tap on the row goes to the OnItemActionListener.
 */
public class DownloadTaskAdapter extends RecyclerView.Adapter<DownloadTaskAdapter.DownloadItemHolder> {

    /**
     * Called for any button tap that neither opens a finished file nor pauses a running task; the
     * row's holder is passed along with the task.
     */
    public interface DownloadItemCallback {
        void onTaskActionClicked(DownloadTask task, DownloadItemHolder holder);
    }

    /**
     * The position comes from getAdapterPosition at tap time, so it can be -1
     * (RecyclerView.NO_POSITION) while the row is being removed.
     */
    public interface OnItemActionListener {
        void onItemClick(int position, DownloadTask task);
    }

    /**
     * Looks up the row's views once per inflated layout, so binds do not repeat findViewById.
     */
    public static class DownloadItemHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView fileName;
        public final TextView size;
        public final TextView speed;
        public final TextView leftTime;
        public final Progressbar progress;
        public final TextView actionButton;

        DownloadItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            fileName = (TextView) itemView.findViewById(R.id.tv_file_name);
            size = (TextView) itemView.findViewById(R.id.tv_size);
            speed = (TextView) itemView.findViewById(R.id.tv_file_speed);
            leftTime = (TextView) itemView.findViewById(R.id.tv_left_time);
            progress = (Progressbar) itemView.findViewById(R.id.pb);
            // A TextView that serves as the start, pause, retry and play button.
            actionButton = (TextView) itemView.findViewById(R.id.is_start_pause);
        }
    }

    private final Context context;
    /**
     * Never null: both the constructor and setTasks replace a null list with an empty one.
     */
    private List<DownloadTask> tasks = new ArrayList<>();
    private DownloadItemCallback itemCallback;
    private OnItemActionListener onItemActionListener;
    /**
     * Icons are loaded only while the list stands still.
     */
    private boolean scrollIdle = true;

    public DownloadTaskAdapter(Context context, List<DownloadTask> tasks) {
        this.context = context;
        // A null list keeps the empty default, so getItemCount returns 0.
        if (tasks != null) {
            this.tasks = tasks;
        }
    }

    public void setItemCallback(DownloadItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    /**
     * Shows this list itself; the caller notifies the change.
     */
    public void setTasks(List<DownloadTask> tasks) {
        this.tasks = tasks != null ? tasks : new ArrayList<DownloadTask>();
    }

    public void addTask(DownloadTask task) {
        tasks.add(task);
        // Notifies only the new last position: with 3 rows, the new task is inserted at 3.
        notifyItemInserted(tasks.size() - 1);
    }

    /**
     * Only later binds see the change; rows already on screen keep their icons until they are
     * rebound.
     */
    public void setScrollIdle(boolean scrollIdle) {
        this.scrollIdle = scrollIdle;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public DownloadItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, so viewType is ignored; attachToRoot false leaves attaching
        // the row to the RecyclerView.
        return new DownloadItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_download_ing_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final DownloadItemHolder holder, final int position) {
        final DownloadTask task = tasks.get(position);
        holder.fileName.setText(task.getFileName());
        // A total of 0 or less leaves the size blank.
        holder.size.setText(task.getTotalBytes() > 0 ? FileSizeFormatter.formatSize(task.getTotalBytes()) : "");
        // While scrolling, no load starts and the icon view keeps its current drawable.
        if (scrollIdle) {
            // DiskCacheStrategy.SOURCE keeps the fetched original on disk, so later binds decode
            // it from the cache.
            Glide.with(context)
                    .load(task.getIconUrl())
                    .placeholder(R.drawable.icon_img_none)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.icon);
        }
        holder.progress.setMax(task.getTotalBytes());
        holder.progress.setProgress(task.getSoFarBytes());
        // Status -3, the code bindState labels as completed, hides the bar.
        holder.progress.setVisibility(task.getStatus() == -3 ? View.GONE : View.VISIBLE);
        // Remaining time shows only for status 3 and only when the task has one. Every other row
        // gets blank text, which also clears text left over in a recycled holder.
        holder.leftTime.setText(task.getStatus() == 3 && task.getRemainingTime() != null ? task.getRemainingTime() : "");
        // Runs after the progress fields and before the listeners; it sets the speed text, the
        // button label and both text colours.
        bindState(holder, task);

        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. A file marked removed (subStatus 2) never opens or
                // pauses and always falls through to the callback; otherwise status -3 opens the
                // file, and any status isRunning accepts pauses the task.
                if (task.getSubStatus() != 2 && task.getStatus() == -3) {
                    DownloadUtils.openDownloadedFile(context, task);
                } else if (task.getSubStatus() != 2 && isRunning(task.getStatus())) {
                    // The button and speed texts change at once, without waiting for the engine to
                    // report the pause; the next bind redraws them from the task.
                    DownloadManager.getInstance().pause(task.getId());
                    holder.actionButton.setText(R.string.download_status_download);
                    holder.speed.setText(R.string.download_paused);
                } else if (itemCallback != null) {
                    itemCallback.onTaskActionClicked(task, holder);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps on the row are ignored.
                if (onItemActionListener != null) {
                    onItemActionListener.onItemClick(holder.getAdapterPosition(), task);
                }
            }
        });
    }

    private void bindState(DownloadItemHolder holder, DownloadTask task) {
        // The colour stays the normal size colour unless the local file is marked removed. Both
        // the speed and size texts take it below.
        int color = R.color.download_item_file_size_text_color;
        // subStatus 2 is checked first, so it takes precedence over every status, even -3.
        if (task.getSubStatus() == 2) {
            holder.speed.setText(R.string.download_loacl_file_remove);
            holder.actionButton.setText(R.string.download_status_download);
            color = R.color.download_localfile_remove;
        } else if (task.getStatus() == -3) {
            holder.speed.setText(R.string.download_status_completed);
            holder.actionButton.setText(R.string.download_status_play);
        } else if (task.getStatus() == -2) {
            holder.speed.setText(R.string.download_paused);
            holder.actionButton.setText(R.string.download_status_download);
        } else if (task.getStatus() == -1) {
            holder.speed.setText(R.string.download_status_error);
            holder.actionButton.setText(R.string.download_status_retry);
        } else if (task.getStatus() == 1) {
            holder.speed.setText(R.string.download_status_waite);
            holder.actionButton.setText(R.string.pause);
        } else {
            // The engine reports the speed in KB/s.
            String speed = task.getSpeed();
            // The literal string "null" counts as no speed. A speed of "150" shows as 153600
            // bytes, formatted, plus "/S". Text that is not a decimal integer makes parseLong
            // throw NumberFormatException.
            holder.speed.setText(speed == null || "null".equals(speed) ? ""
                    : FileSizeFormatter.formatSize(Long.parseLong(speed) * 1024) + "/S");
            holder.actionButton.setText(R.string.pause);
        }
        // Colours are set on every bind, because a recycled holder may still carry the
        // removed-file colour from an earlier task.
        holder.speed.setTextColor(context.getResources().getColor(color));
        holder.size.setTextColor(context.getResources().getColor(color));
    }

    /**
     * These are the statuses for which the button pauses: 0, 1, 2, 3, 5 and 6. Any other status
     * except -3, which opens the file first, goes to the callback.
     */
    private static boolean isRunning(byte status) {
        return status == 0 || status == 1 || status == 2 || status == 3 || status == 5 || status == 6;
    }
}
