/*
 * Shows single-video entries in a RecyclerView, one row for each play folder, with the folder's
 * first video supplying the cover, file name, play position over duration and file size.
 * setFolders keeps only type 1102 entries, sorts them by video name and tells the listener whether
 * anything is left. updateFolder swaps in a changed entry matched by the path of its first video.
 * When a bound video has no duration or size yet, binding reads it on an io thread with RxJava and
 * writes the text back on the main thread, checking the row's tag so that a recycled row is not
 * overwritten.
 */
package com.evsatix.player.player.views.adapter;

import android.media.MediaMetadataRetriever;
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
import com.evsatix.player.base.model.db.entity.MediaItem;
import com.evsatix.player.listener.SizeChangeListener;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayListVideoAdapter extends RecyclerView.Adapter {
    private FolderActionListener itemListener;
    /**
     * One retriever serves every row; the background duration reads lock on it, so only one
     * setDataSource and extract pair runs at a time.
     */
    private MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
    /**
     * The adapter's own list: setFolders clears and refills it instead of keeping the caller's
     * list.
     */
    private List<PlayFolder> folders = new ArrayList<PlayFolder>();
    /**
     * Receives the raw screen coordinates of each touch-down on a row.
     */
    private SizeChangeListener touchListener;

    class VideoViewHolder extends RecyclerView.ViewHolder {
        FrameLayout contentLayout;
        ImageView coverView;
        TextView nameView;
        TextView timeView;
        TextView lengthView;
        ImageView moreView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            contentLayout = (FrameLayout) itemView.findViewById(R.id.content_fl);
            coverView = (ImageView) itemView.findViewById(R.id.cover_iv);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            timeView = (TextView) itemView.findViewById(R.id.time_tv);
            lengthView = (TextView) itemView.findViewById(R.id.length_tv);
            moreView = (ImageView) itemView.findViewById(R.id.more_iv);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((VideoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    /**
     * Compares first-video paths, ignoring case, replaces the first match and redraws everything;
     * entries with no videos are skipped, and the incoming folder must hold at least one video.
     */
    public void updateFolder(PlayFolder folder) {
        if (folder != null) {
            for (int fx = 0; fx < folders.size(); fx++) {
                PlayFolder f = folders.get(fx);
                List items = f.getVideos();
                if ((items != null) && (items.size() > 0)) {
                    MediaItem item = f.getVideos().get(0);
                    MediaItem new_item = folder.getVideos().get(0);
                    if (item.getPath().equalsIgnoreCase(new_item.getPath())) {
                        folders.set(fx, folder);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    public SizeChangeListener getTouchListener() {
        return touchListener;
    }

    public void setTouchListener(SizeChangeListener touchListener) {
        this.touchListener = touchListener;
    }

    public FolderActionListener getItemListener() {
        return itemListener;
    }

    public void setItemListener(FolderActionListener itemListener) {
        this.itemListener = itemListener;
    }

    public VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_playvideolist, parent, false));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public void bindViewHolder(final VideoViewHolder holder, final int position) {
        // The first video's entity becomes the row's tag, which the async callbacks below compare
        // against to detect that the row was rebound.
        final CacheVideoEntity entity = (CacheVideoEntity) folders.get(position).getVideos().get(0);
        holder.itemView.setTag(entity);
        holder.contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PlayListVideoAdapter.this.touchListener != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        PlayListVideoAdapter.this.touchListener.onSizeChanged(event.getRawX(), event.getRawY());
                    }
                }
                // Returning false leaves the touch unconsumed, so the click and long-click
                // listeners still fire.
                return false;
            }
        });
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayListVideoAdapter.this.itemListener != null) {
                    PlayListVideoAdapter.this.itemListener.onFolderClick(folders.get(position));
                }
            }
        });
        holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (PlayListVideoAdapter.this.itemListener != null) {
                    PlayListVideoAdapter.this.itemListener.onFolderMore(folders.get(position), position, 0, 0, 0, 0);
                }
                // A long click reports zeros for the position and size arguments; returning true
                // consumes it, so no click follows the long press.
                return true;
            }
        });
        Glide.with(holder.coverView.getContext())
                .load(entity.getPath())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .centerCrop()
                .into(holder.coverView);
        // A zero duration starts a one-off read of the duration metadata on an io thread; the
        // value is stored on the entity, so a later bind of the same entity with a nonzero
        // duration skips this.
        if (entity.getDuration() == 0) {
            Observable.create(new Observable.OnSubscribe<Boolean>() {

                public void call(Subscriber<? super Boolean> subscriber) {
                    try {
                        // The lock spans both setDataSource and extract, because several rows can
                        // run this at once on io threads.
                        synchronized (metadataRetriever) {
                        metadataRetriever.setDataSource(folders.get(position).getVideos().get(0).getPath());
                        long length = Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        ((CacheVideoEntity) folders.get(position).getVideos().get(0)).setDuration(length);
                        }
                        subscriber.onNext(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Any failure, such as parseLong on missing metadata, ends the stream with
                        // onError, which the subscriber ignores, so the row keeps showing the zero
                        // duration.
                        subscriber.onError(ex);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean result) {
                            updateTimeText(result);
                        }

                        public void updateTimeText(Boolean result) {
                            // If the row has meanwhile been rebound to another video, its tag no
                            // longer matches and the update is dropped.
                            if (holder.itemView.getTag() != entity) {
                                return;
                            }
                            holder.timeView.setText(TimeUtils.formatTime(entity.getPlayPosition())
                                    + " / " + TimeUtils.formatTime(((CacheVideoEntity) folders.get(position).getVideos().get(0)).getDuration()));
                        }
                    });
        }
        String fullPath = ((CacheVideoEntity) folders.get(position).getVideos().get(0)).getPath();
        // The name is the text after the last slash; a path with no slash gives lastIndexOf -1, so
        // the whole path is shown.
        String filename = fullPath.substring(fullPath.lastIndexOf("/")+1);
        holder.nameView.setText(filename);
        // Set at once from the current values; the async read above overwrites it when a duration
        // arrives.
        holder.timeView.setText(TimeUtils.formatTime(entity.getPlayPosition()) + " / " + TimeUtils.formatTime(entity.getDuration()));
        // Same pattern for size: a zero size is filled from the file length on an io thread, and a
        // missing file leaves it at zero but still emits, so the zero is shown again.
        if (entity.getSize() == 0) {
            Observable.create(new Observable.OnSubscribe<Boolean>() {

                public void call(Subscriber<? super Boolean> subscriber) {
                    try {
                        File file = new File(((CacheVideoEntity) folders.get(position).getVideos().get(0)).getPath());
                        if (file != null && file.exists()) {
                            ((CacheVideoEntity) folders.get(position).getVideos().get(0)).setSize(file.length());
                        }
                        subscriber.onNext(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        subscriber.onError(ex);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean result) {
                            updateLengthText(result);
                        }

                        public void updateLengthText(Boolean result) {
                            if (holder.itemView.getTag() != entity) {
                                return;
                            }
                            holder.lengthView.setText(FileSizeFormatter.formatSize(((CacheVideoEntity) folders.get(position).getVideos().get(0)).getSize()));
                        }
                    });
        }
        holder.lengthView.setText(FileSizeFormatter.formatSize(entity.getSize()));

        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayListVideoAdapter.this.itemListener != null) {
                    // Passes the button's screen x and y, then its height, then its width,
                    // matching the argument order of onFolderMore.
                    int[] location = new int[2];
                    holder.moreView.getLocationOnScreen(location);
                    PlayListVideoAdapter.this.itemListener.onFolderMore(folders.get(position), position, location[0], location[1], holder.moreView.getHeight(), holder.moreView.getWidth());
                }
            }
        });
    }

    public void setFolders(List<PlayFolder> folders) {
        this.folders.clear();
        if (folders != null) {
            // keep only single video items (type 1102)
            for (PlayFolder f : folders) {
                if (f.getType() == 1102) {
                    this.folders.add(f);
                }
            }

            if (this.folders.size() > 1) {

                // selection sort by video name
                for (int ix = 0; ix < this.folders.size() - 1; ix++) {
                    int min = ix;
                    for (int jx = ix + 1; jx < this.folders.size(); jx++) {
                        // The comparison is case-sensitive String order, so uppercase sorts before
                        // lowercase: the names b, a, C end up as C, a, b.
                        if (getFolderName(min).compareTo(getFolderName(jx)) > 0) {
                            min = jx;
                        }
                    }
                    PlayFolder f = this.folders.get(min);
                    this.folders.set(min, this.folders.get(ix));
                    this.folders.set(ix, f);
                }
            }
        }
        // The redraw also happens for a null input, which leaves the list empty.
        notifyDataSetChanged();
        if (itemListener != null) {
            // True means nothing is left after filtering, which includes a null input or an input
            // holding only folder entries.
            boolean state = this.folders.size() == 0;
            itemListener.onEmptyStateChanged(state);
        }
    }

    private String getFolderName(int index) {
        // An index out of range yields an empty string instead of throwing.
        return (folders != null) && folders.size() > index ? ((CacheVideoEntity) folders.get(index).getVideos().get(0)).getName() : "";
    }

    /**
     * onFolderMore receives the folder, its position, the screen x and y, then the height and
     * width of the more button; long clicks pass zeros for the last four.
     */
    public interface FolderActionListener {
        public void onFolderClick(PlayFolder folder);

        public void onFolderMore(PlayFolder folder, int position, int click_x, int click_y, int viewHeight, int viewWidth);

        public void onEmptyStateChanged(Boolean empty);
    }

}
