/*
 * Lists folders of type 1102, one row per folder, and describes each row by the folder's first
 * video. The row shows that video's cover, the last segment of its folder path, its play position
 * against its duration, and its file size. setFolders filters and orders folders by path, redraws,
 * and reports emptiness. When a row's duration or file size is stored as 0, binding starts an
 * RxJava read on the io scheduler. That read stores the value back into the entity, then updates
 * the text on the main thread only if the holder still shows that position. One
 * MediaMetadataRetriever is shared by all duration reads under a lock.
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
import com.evsatix.player.own.models.db.entity.PrivateScopeEntity;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoFolderAdapter extends RecyclerView.Adapter {

    /**
     * Filled by setFolders. Each folder must hold at least one video, and it must be a
     * PrivateScopeEntity, because binding reads element 0 and casts it.
     */
    private List<PlayFolder> folders;

    // for touch listener
    private SizeChangeListener touchListener;
    private VideoFolderListener actionListener;

    /**
     * One retriever is shared by all background duration reads, so its use is locked.
     */
    private MediaMetadataRetriever retriever;

    public VideoFolderAdapter() {
        this.folders = new ArrayList<>();
        this.retriever = new MediaMetadataRetriever();
    }

    /**
     * Replaces the folder whose first video path equals the new folder's first video path,
     * ignoring case, so "/sdcard/A/x.mp4" matches "/SDCARD/a/X.MP4". Only the first match is
     * replaced and redrawn. Folders without videos are skipped, and if nothing matches nothing is
     * redrawn. The new folder must have at least one video.
     */
    public void updateFolder(PlayFolder folder) {
        if (folder != null) {
            PlayFolder oldFolder;
            List oldEntries;
            for (int i = 0; i < folders.size(); i++) {
                oldFolder = folders.get(i);
                oldEntries = oldFolder.getVideos();
                if (oldEntries != null && oldEntries.size() > 0) {
                    MediaItem oldEntity = oldFolder.getVideos().get(0);
                    MediaItem newEntity = folder.getVideos().get(0);

                    if (oldEntity.getPath().equalsIgnoreCase(newEntity.getPath())) {
                        folders.set(i, folder);
                        notifyDataSetChanged();
                        return;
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

    public VideoFolderListener getActionListener() {

        return actionListener;
    }

    public void setActionListener(VideoFolderListener actionListener) {

        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is only one row layout, so viewType is not used.
        return createItemHolder(parent, viewType);
    }

    public VideoItemHolder createItemHolder(ViewGroup parent, int viewType) {

        return new VideoItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_private_playvideolist, parent, false));
    }

    @Override
    public int getItemCount() {
        
        // There is one row per folder and no extra add row.
        return folders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((VideoItemHolder) holder, position);
    }

    /**
     * Each click closure below captures position at bind time and calls folders.get(position) only
     * when it fires, so it gets whatever folder sits there at that moment.
     */
    public void bindViewHolder(final VideoItemHolder holder, final int position) {
        final PrivateScopeEntity entity = (PrivateScopeEntity) folders.get(position).getVideos().get(0);

        holder.contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Sends the raw point of each press start to the touch listener; returning false
                // lets the click and long-click handlers still run.
                if (touchListener != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchListener.onSizeChanged(event.getRawX(), event.getRawY());
                    }
                }

                return false;
            }
        });

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (actionListener != null) {
                    actionListener.onFolderClick(folders.get(position));
                }
            }
        });

        holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (actionListener != null) {
                    actionListener.onFolderLongClick(folders.get(position), position);
                }

                // Consuming the long press stops a click from following it.
                return true;
            }
        });

        String filePath = entity.getPath();
        Glide.with(holder.coverImage.getContext()).load(filePath)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .centerCrop().into(holder.coverImage);

        // The row title is the folder path's last segment. In "/storage/Movies/Trip" the last '/'
        // is at 15, so substring(16) gives "Trip". A path with no '/' gives lastIndexOf -1, so the
        // whole path is used.
        String folderPath = ((PrivateScopeEntity) folders.get(position).getVideos().get(0)).getFolderPath();
        int lastIndex = folderPath.lastIndexOf("/");
        holder.nameText.setText(folderPath.substring(lastIndex + 1));

        long duration = entity.getDuration();
        if (duration == 0) {
            // read the duration in the background when it is not known yet
            Observable.create(new Observable.OnSubscribe() {
                @Override
                public void call(Object o) {

                    extractDuration((Subscriber<? super Boolean>) o);
                }

                public void extractDuration(Subscriber<? super Boolean> subscriber) {

                    try {
                        long duration;
                        // The lock keeps binds running on different io threads from interleaving
                        // setDataSource and extractMetadata on the shared retriever.
                        synchronized (retriever) {
                            retriever.setDataSource(folders.get(position).getVideos().get(0).getPath());
                            // The duration comes back as text in milliseconds. If it is absent,
                            // parseLong throws, the ignored onError receives it, and the row keeps
                            // showing 0.
                            duration = Long.parseLong(retriever.extractMetadata
                                    (MediaMetadataRetriever.METADATA_KEY_DURATION));
                        }
                        ((PrivateScopeEntity) folders.get(position).getVideos().get(0)).setDuration(duration);

                        // The value is already stored in the entity, so a later bind of this row
                        // finds it nonzero and starts no read; onNext only signals completion.
                        subscriber.onNext(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {

                    updateDurationText((Boolean) o);
                }

                public void updateDurationText(Boolean result) {
                    // By the time the read ends, the holder may have been recycled for another row
                    // or the list may have changed. getAdapterPosition then differs, or is -1 when
                    // unbound, and the result is dropped so it can't overwrite another row's text.
                    if (holder.getAdapterPosition() != position) {
                        return;
                    }
                    holder.timeText.setText(TimeUtils.formatTime(entity.getPlayPosition()) +
                            " / " + TimeUtils.formatTime(((PrivateScopeEntity) folders.get(position).getVideos().get(0)).getDuration()));
                }
            });
        }
        // Set right away, with 0 while unknown, so a recycled holder doesn't keep the previous
        // row's time until the read finishes.
        holder.timeText.setText(TimeUtils.formatTime(entity.getPlayPosition()) + " / " + TimeUtils.formatTime(duration));

        if (entity.getFileSize() == 0) {
            // read the file size in the background when it is not known yet
            Observable.create(new Observable.OnSubscribe() {
                @Override
                public void call(Object o) {

                    extractFileSize((Subscriber<? super Boolean>) o);
                }

                public void extractFileSize(Subscriber<? super Boolean> subscriber) {

                    try {
                        File file = new File(((PrivateScopeEntity) folders.get(position).getVideos().get(0)).getPath());
                        // A missing file leaves the size at 0 but still signals, so the row shows
                        // formatSize(0) and the next bind reads again.
                        if (file != null && file.exists()) {
                            long length = file.length();
                            ((PrivateScopeEntity) folders.get(position).getVideos().get(0)).setFileSize(length);
                        }

                        subscriber.onNext(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {

                    updateSizeText((Boolean) o);
                }

                public void updateSizeText(Boolean result) {
                    if (holder.getAdapterPosition() != position) {
                        return;
                    }
                    holder.lengthText.setText(FileSizeFormatter.formatSize(
                            ((PrivateScopeEntity) folders.get(position).getVideos().get(0)).getFileSize()));
                }
            });
        }
        // Set at once, like the time text, so a recycled row never shows another file's size.
        holder.lengthText.setText(FileSizeFormatter.formatSize(entity.getFileSize()));

        // The more button sends the same event as a long press.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (actionListener != null) {
                    actionListener.onFolderLongClick(folders.get(position), position);
                }
            }
        });
    }

    /**
     * Replaces the contents. A null argument just clears the list; otherwise only folders of type
     * 1102 are copied and ordered by folder path. The list is then redrawn and the listener told
     * whether it is empty.
     */
    public void setFolders(List<PlayFolder> folders) {
        this.folders.clear();

        if (folders != null) {

            for (PlayFolder folder : folders) {
                if (folder.getType() == 1102) {
                    this.folders.add(folder);
                }
            }

            // selection sort by folder path
            if (folders.size() > 1) {
                // Each pass finds the smallest remaining path by String.compareTo, which is
                // case-sensitive, and swaps it into slot i. For paths "/b", "/a", "/c", the first
                // pass swaps slots 0 and 1, giving "/a", "/b", "/c".
                for (int i = 0; i < this.folders.size() - 1; i ++) {
                    int index = i;
                    for (int j = i + 1; j < this.folders.size(); j++) {
                        String p1 = getFolderPath(index);
                        String p2 = getFolderPath(j);
                        if (p1.compareTo(p2) > 0) {
                            index = j;
                        }
                    }

                    PlayFolder t = this.folders.get(index);
                    this.folders.set(index, this.folders.get(i));
                    this.folders.set(i, t);
                }
            }
        }

        notifyDataSetChanged();

        if (actionListener != null) {
            actionListener.onEmptyChanged(this.folders.size() == 0);
        }
    }

    /**
     * Returns the folder path of the first video at index, or an empty string when index is past
     * the end.
     */
    private String getFolderPath(int index) {
        String path = "";

        if (folders != null && folders.size() > index) {
            path = ((PrivateScopeEntity) folders.get(index).getVideos().get(0)).getFolderPath();
        }

        return path;
    }

    /**
     * Holds a row's views, looked up once when the row is inflated.
     */
    class VideoItemHolder extends RecyclerView.ViewHolder {

        FrameLayout contentLayout;
        ImageView coverImage;
        TextView nameText;
        TextView timeText;
        TextView lengthText;
        ImageView moreButton;
        public VideoItemHolder(View itemView) {

            super(itemView);

            contentLayout = (FrameLayout) itemView.findViewById(R.id.content_fl);
            coverImage = (ImageView) itemView.findViewById(R.id.cover_iv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);
            lengthText = (TextView) itemView.findViewById(R.id.length_tv);
            moreButton = (ImageView) itemView.findViewById(R.id.more_iv);
        }
    }

    /**
     * onFolderLongClick serves both the long press and the more button, with the adapter position.
     */
    public interface VideoFolderListener {
        void onFolderClick(PlayFolder folder);
        void onFolderLongClick(PlayFolder folder, int position);
        void onEmptyChanged(Boolean isEmpty);
    }
}
