/*
 * Drives a RecyclerView of private media, with folder rows placed before video rows. setData sorts
 * its input into a folder list (type 1101) and a video list (type 1102), and every position lookup
 * subtracts the folder count to reach a video. A video row binds the first media item of its entry
 * as a PrivateScopeEntity. A missing duration or file size is loaded on an IO thread, saved into
 * that entity and drawn on the main thread, provided the row still shows the same entity. Row
 * taps, long presses and the more button are passed to the listener interfaces declared here.
 */
package com.evsatix.player.player.views.adapter;

import android.media.MediaMetadataRetriever;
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
import com.evsatix.player.base.model.db.entity.MediaItem;
import com.evsatix.player.own.models.db.entity.PrivateScopeEntity;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrivateFolderAdapter extends RecyclerView.Adapter {
    /**
     * Target for video row events; null means video taps are ignored.
     */
    private VideoClickListener videoListener;
    /**
     * Target for folder row events; null means folder taps are ignored.
     */
    private FolderClickListener folderListener;
    /**
     * Type 1102 entries. Each needs a first media item that is a PrivateScopeEntity, since binding
     * and sorting cast getVideos().get(0).
     */
    private List<PlayFolder> videos;
    /**
     * Type 1101 entries, shown at adapter positions 0 to size minus one.
     */
    private List<PlayFolder> folders;
    /**
     * The view-type ids only need to be distinct, so folder and video holders are pooled apart and
     * never bound with the wrong method.
     */
    private final int folderViewType = 2;
    private final int videoViewType = 3;
    /**
     * A single retriever serves every duration load; the loads can overlap on the IO scheduler, so
     * each use is wrapped in a lock on it.
     */
    private MediaMetadataRetriever retriever;

    public PrivateFolderAdapter() {
        videos = new ArrayList<>();
        folders = new ArrayList<>();
        retriever = new MediaMetadataRetriever();
    }

    public void setFolderListener(FolderClickListener folderListener) {
        this.folderListener = folderListener;
    }

    public void setVideoListener(VideoClickListener videoListener) {
        this.videoListener = videoListener;
    }


    @Override
    public int getItemCount() {
        return (videos != null ? videos.size() : 0) + (folders != null ? folders.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int foldersSize = folders != null ? folders.size() : 0;
        // Folder rows take the first positions: with 2 folders, position 2 is the first video row.
        if (position < foldersSize) {
            return folderViewType;
        } else {
            return videoViewType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any id other than the folder id inflates the private video layout, which matches the two
        // ids returned above.
        if (viewType == folderViewType) {
            return new FolderViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.adapter_private_playfolderlist, parent, false));
        } else {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.adapter_private_playvideolist, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int foldersSize = folders != null ? folders.size() : 0;
        if (position < foldersSize) {
            bindFolderHolder((FolderViewHolder) holder, position);
        } else {
            // The video index subtracts the folder count, so position 5 with 2 folders binds video
            // 3.
            bindVideoHolder((VideoViewHolder) holder, position - foldersSize);
        }
    }

    private void bindFolderHolder(final FolderViewHolder holder, final int position) {
        // Each bind replaces the listeners on a reused view. They hold this bind's index and look
        // up the folder only when tapped.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (folderListener != null) {
                    folderListener.onFolderClick(folders.get(position));
                }
            }
        });

        holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (folderListener != null) {
                    folderListener.onFolderLongClick(folders.get(position), position);
                }
                // Consuming the long press keeps the plain click handler from firing as well.
                return true;
            }
        });

        List<MediaItem> items = folders.get(position).getVideos();

        holder.folderNameView.setText(folders.get(position).getName());
        // A null video list is shown as a count of 0.
        if (items != null)
            holder.fileCountView.setText(String.format(holder.fileCountView.getContext().getString(R.string.folder_count), items.size()));
        else
            holder.fileCountView.setText(String.format(holder.fileCountView.getContext().getString(R.string.folder_count), 0));
    }

    private void bindVideoHolder(final VideoViewHolder holder, final int position) {
        // An entry without items throws IndexOutOfBoundsException here, and a first item that is
        // not a PrivateScopeEntity throws ClassCastException.
        final PrivateScopeEntity video = (PrivateScopeEntity) videos.get(position).getVideos().get(0);
        // Tagging the row with its entity lets the background callbacks see whether the holder was
        // reused for another item before they write to it.
        holder.itemView.setTag(video);
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onVideoClick(videos.get(position));
                }
            }
        });

        holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (videoListener != null) {
                    // A long press uses the "more" callback with zero coordinates and size. The
                    // position indexes the video list, not the adapter.
                    videoListener.onVideoMore(videos.get(position), position, 0, 0, 0, 0);
                }
                return true;
            }
        });

        // Glide loads the cover from the entity's path and caches the cropped result on disk.
        Glide.with(holder.coverView.getContext()).load(video.getPath()).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().centerCrop().into(holder.coverView);
        // A zero duration is treated as unread. It is fetched once and stored in the entity, so
        // later binds skip this.
        if (video.getDuration() == 0) {
            // The fetch runs on Schedulers.io(), and its result is observed on the Android main
            // thread before any view is touched.
            rx.Observable.create(new Observable.OnSubscribe() {
                @Override
                public void call(Object o) {
                    loadDuration((Subscriber) o);
                }


                public void loadDuration(Subscriber<? super Boolean> subscriber) {
                    try {
                        long duration;
                        // The lock keeps setDataSource and extractMetadata together, so
                        // overlapping loads cannot read each other's file.
                        synchronized (retriever) {
                        retriever.setDataSource(videos.get(position).getVideos().get(0).getPath());
                        // The value is milliseconds as a string. With no duration in the file, the
                        // null result makes parseLong throw, and the error path is taken.
                        duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        }
                        ((PrivateScopeEntity) videos.get(position).getVideos().get(0)).setDuration(duration);
                        subscriber.onNext(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The subscriber ignores errors, so a failed read leaves the bind-time
                        // text in place.
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            updateDuration((Boolean) o);
                        }

                        public void updateDuration(Boolean isOk) {
                            // The update is skipped unless the holder's tag is still the same
                            // entity object.
                            if (holder.itemView.getTag() != video) {
                                return;
                            }
                            holder.timeView.setText(TimeUtils.formatTime(video.getPlayPosition()) + " / " + TimeUtils.formatTime(((PrivateScopeEntity) videos.get(position).getVideos().get(0)).getDuration()));
                        }
                    });
        }

        // The row name is the file name of the entity's path.
        String path = ((PrivateScopeEntity) videos.get(position).getVideos().get(0)).getName();
        holder.nameView.setText(path);

        // Shows what is known at bind time; an unread duration shows as formatTime(0) until the
        // background read rewrites it.
        holder.timeView.setText(TimeUtils.formatTime(video.getPlayPosition()) + " / " + TimeUtils.formatTime(video.getDuration()));

        // A zero file size counts as unknown and is read from the file system in the background.
        if (video.getFileSize() == 0) {
            rx.Observable.create(new Observable.OnSubscribe() {
                @Override
                public void call(Object o) {
                    loadFileSize((Subscriber) o);
                }


                public void loadFileSize(Subscriber<? super Boolean> subscriber) {
                    try {
                        // If the file does not exist, the size stays zero but onNext still fires,
                        // so the row is redrawn with zero and the next bind retries.
                        File file = new File(((PrivateScopeEntity) videos.get(position).getVideos().get(0)).getPath());
                        if (file != null) {
                            // 文件存在，重新赋值文件大小
                            if (file.exists()) {
                                ((PrivateScopeEntity) videos.get(position).getVideos().get(0)).setFileSize(file.length());
                            }
                        }
                        subscriber.onNext(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            updateSize((Boolean) o);
                        }

                        public void updateSize(Boolean isOk) {
                            // The size text is written only while this holder still displays the
                            // entity the read started for.
                            if (holder.itemView.getTag() != video) {
                                return;
                            }
                            holder.lengthView.setText(FileSizeFormatter.formatSize(((PrivateScopeEntity) videos.get(position).getVideos().get(0)).getFileSize()));
                        }
                    });
        }
        // Uses the size as it is at bind time. A size loaded above rewrites this text when it arrives.
        holder.lengthView.setText(FileSizeFormatter.formatSize(video.getFileSize()));
        // The more button reports its screen position and its height and width along with the
        // entry and its index.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    int[] iArr = new int[2];
                    // Index 0 receives the x coordinate and index 1 the y coordinate.
                    holder.moreButton.getLocationOnScreen(iArr);
                    videoListener.onVideoMore(videos.get(position), position, iArr[0], iArr[1], holder.moreButton.getHeight(), holder.moreButton.getWidth());
                }
            }
        });
    }


    /**
     * Replaces the first video whose first item's path matches the given entry's, ignoring case,
     * and refreshes; with no match, the list is left as is and no refresh happens. The given entry
     * must have at least one item.
     */
    public void replaceVideo(PlayFolder video) {
        if (video != null) {
            for (int i = 0; i < videos.size(); i++) {
                PlayFolder data = videos.get(i);
                List ms = data.getVideos();
                // Entries with no media items are passed over instead of throwing.
                if (ms != null && ms.size() > 0) {
                    MediaItem s = data.getVideos().get(0);
                    MediaItem t = video.getVideos().get(0);
                    if (s.getPath().equalsIgnoreCase(t.getPath())) {
                        videos.set(i, video);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }


    /**
     * Folder callbacks; the long-press position serves as both the folder index and the adapter
     * position.
     */
    public interface FolderClickListener {
        void onFolderClick(PlayFolder folder);

        void onFolderLongClick(PlayFolder folder, int position);

        void onFolderUpdated(Boolean isOk);
    }

    /**
     * Video callbacks; positions here are indexes into the video list, so the folder count must be
     * added to get an adapter position.
     */
    public interface VideoClickListener {
        void onVideoClick(PlayFolder video);

        void onVideoMore(PlayFolder video, int position, int x, int y, int height, int width);

        void onVideoUpdated(Boolean isOk);
    }

    /**
     * Clears and refills both lists on every call. Null input empties them, and entries whose type
     * is neither 1101 nor 1102 are not shown. Each list is sorted, then one refresh follows.
     */
    public void setData(List<PlayFolder> data) {
        folders.clear();
        if (data != null) {
            for (PlayFolder folder : data) {
                if (folder.getType() == 1101) {
                    folders.add(folder);
                }
            }
            sortFolders();
        }

        videos.clear();
        if (data != null) {
            for (PlayFolder video : data) {
                if (video.getType() == 1102) {
                    videos.add(video);
                }
            }
            sortVideos();
        }
        notifyDataSetChanged();
    }

    /**
     * A selection sort by the first media item's file name, ascending, using case-sensitive
     * String.compareTo. A null name throws.
     */
    public void sortVideos() {
        // Each pass finds the smallest remaining name and swaps it into place i. For names [b, c,
        // a], pass 0 gives [a, c, b] and pass 1 gives [a, b, c].
        if (videos.size() > 1) {
            for (int i = 0; i < videos.size() - 1; i++) {
                int min = i;
                for (int j = i + 1; j < videos.size(); j++) {
                    String temp1 = getVideoPath(min);
                    String temp2 = getVideoPath(j);
                    if (temp1.compareTo(temp2) > 0) {
                        min = j;
                    }
                }
                PlayFolder tempVideo = videos.get(min);
                videos.set(min, videos.get(i));
                videos.set(i, tempVideo);
            }
        }
    }


    /**
     * Empty folders sort ahead of non-empty ones, and all other pairs compare equal. Because
     * Collections.sort is stable, counts [X 1, Y 0, Z 4] end as [Y, X, Z]. A folder whose
     * getVideos() returns null makes compare throw.
     */
    public void sortFolders() {
        if (folders != null && folders.size() > 0) {
            Collections.<PlayFolder>sort(folders, new Comparator<PlayFolder>() {
                @Override
                public int compare(PlayFolder lhs, PlayFolder rhs) {
                    int count = 0;
                    Integer leftCount = lhs.getVideos().size();
                    Integer rightCount = rhs.getVideos().size();
                    if (leftCount == 0 && rightCount > 0) {
                        count = -1;
                    } else if (leftCount > 0 && rightCount == 0) {
                        count = 1;
                    }
                    return count;
                }
            });
        }
    }


    /**
     * Returns the first media item's file name, or an empty string for an index past the end.
     */
    private String getVideoPath(int position) {
        String s = "";
        if (videos != null && videos.size() > position) {
            s = ((PrivateScopeEntity) videos.get(position).getVideos().get(0)).getName();
        }
        return s;
    }


    /**
     * Child views of a private video row, looked up once at inflation and reused by every bind.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView timeView;
        TextView lengthView;
        ImageView coverView;
        FrameLayout contentLayout;
        ImageView moreButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            contentLayout = (FrameLayout) itemView.findViewById(R.id.content_fl);
            coverView = (ImageView) itemView.findViewById(R.id.cover_iv);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            timeView = (TextView) itemView.findViewById(R.id.time_tv);
            lengthView = (TextView) itemView.findViewById(R.id.length_tv);
            moreButton = (ImageView) itemView.findViewById(R.id.more_iv);
        }
    }


    /**
     * Name and count views of a folder row, plus the container that takes taps.
     */
    class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView folderNameView;
        TextView fileCountView;
        FrameLayout contentLayout;

        public FolderViewHolder(View itemView) {
            super(itemView);
            contentLayout = (FrameLayout) itemView.findViewById(R.id.content_fl);
            folderNameView = (TextView) itemView.findViewById(R.id.foldername_tv);
            fileCountView = (TextView) itemView.findViewById(R.id.filecount_tv);
        }
    }


    /**
     * The argument is a folder index, equal to the adapter position since folders lead the list.
     * Indexes at or past the folder count return null, and negative ones throw.
     */
    public PlayFolder getFolder(int position) {
        PlayFolder folder = null;
        if (position < folders.size()) {
            folder = folders.get(position);
        }
        return folder;
    }

    /**
     * An index out of range changes nothing, but the refresh is sent regardless.
     */
    public void replaceFolder(int position, PlayFolder folder) {
        if (folders.size() > position) {
            folders.set(position, folder);
        }
        notifyDataSetChanged();
    }
}
