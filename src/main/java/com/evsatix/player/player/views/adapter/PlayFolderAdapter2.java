/*
 * Backs a RecyclerView list that shows folder rows first and video rows after them. setData splits
 * its input by type code, 1101 into folders and 1102 into videos, sorts each list and refreshes
 * the view. The count, view-type and bind methods then map a position below the folder count to a
 * folder, and any later position, minus that count, to a video. Video rows read each entry's first
 * media item as a CacheVideoEntity; a zero duration or size is loaded on an IO thread, stored back
 * into the entity and shown on the main thread. Taps, long presses and the more button go to the
 * two listener interfaces.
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
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;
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

public class PlayFolderAdapter2 extends RecyclerView.Adapter {
    /**
     * Receives video row events; while it is null, taps on video rows do nothing.
     */
    private VideoClickListener videoListener;

    /**
     * Holds the type 1102 entries in sortVideos order. Each entry must hold at least one media
     * item, and it must be a CacheVideoEntity, because binding and sorting read getVideos().get(0)
     * and cast it.
     */
    private List<PlayFolder> videos;

    /**
     * Receives folder row events; while it is null, folder taps are ignored.
     */
    private FolderClickListener folderListener;
    /**
     * Holds the type 1101 entries, which fill adapter positions 0 to size minus one.
     */
    private List<PlayFolder> folders;
    /**
     * The two view-type ids only need to differ. RecyclerView then keeps folder and video holders
     * in separate pools and never hands a folder holder to bindVideoHolder.
     */
    private final int folderViewType = 2;

    private final int videoViewType = 3;
    /**
     * One retriever is shared by every duration load. The loads run on the IO scheduler and may
     * overlap, so each use holds the retriever's lock.
     */
    private MediaMetadataRetriever retriever;

    public PlayFolderAdapter2() {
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
        // Folders come first: with 3 folders and 5 videos, positions 0 to 2 are folder rows and
        // positions 3 to 7 are video rows.
        int foldersSize = folders != null ? folders.size() : 0;
        if (position < foldersSize) {
            return folderViewType;
        } else {
            return videoViewType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the folder id gets a video holder, which matches the two ids that
        // getItemViewType returns.
        if (viewType == folderViewType) {
            return new FolderViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.adapter_playfolderlist, parent, false));
        } else {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.adapter_playvideolist, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int foldersSize = folders != null ? folders.size() : 0;
        if (position < foldersSize) {
            bindFolderHolder((FolderViewHolder) holder, position);
        } else {
            // The video index is the position minus the folder count, so position 4 with 3 folders
            // binds video 1.
            bindVideoHolder((VideoViewHolder) holder, position - foldersSize);
        }
    }

    private void bindFolderHolder(final FolderViewHolder holder, final int position) {
        // Listeners are set again on each bind and replace those of a recycled view. They keep
        // this bind's index and read the folder list only when the tap happens.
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
                // Returning true consumes the long press, so the ordinary click handler does not
                // also run.
                return true;
            }
        });

        List<MediaItem> items = folders.get(position).getVideos();

        holder.folderNameView.setText(folders.get(position).getName());
        // A folder whose video list is null is shown with a count of 0, using the same
        // folder_count format.
        if (items != null)
            holder.fileCountView.setText(String.format(holder.fileCountView.getContext().getString(R.string.folder_count), items.size()));
        else
            holder.fileCountView.setText(String.format(holder.fileCountView.getContext().getString(R.string.folder_count), 0));
    }

    private void bindVideoHolder(final VideoViewHolder holder, final int position) {
        // An entry with no items throws IndexOutOfBoundsException here, and a first item of
        // another MediaItem type throws ClassCastException.
        final CacheVideoEntity video = (CacheVideoEntity) videos.get(position).getVideos().get(0);
        // The tag records which entity this holder shows. The async callbacks below compare
        // against it and leave the row alone once the holder has been rebound to another item.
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
                    // A long press sends the same "more" callback as the button, but passes zeros
                    // for location and size. The position is the index in the video list, not the
                    // adapter position.
                    videoListener.onVideoMore(videos.get(position), position, 0, 0, 0, 0);
                }
                return true;
            }
        });

        // Glide loads the cover from the file path; the RESULT strategy caches the resized,
        // center-cropped image rather than the source.
        Glide.with(holder.coverView.getContext()).load(video.getPath()).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().centerCrop().into(holder.coverView);

        // A zero duration is treated as not yet read. It is read once in the background and saved
        // in the entity, so later binds skip this block.
        if (video.getDuration() == 0) {
            // The retriever work runs on Schedulers.io(), and the result is delivered on the
            // Android main thread, where views may be changed.
            rx.Observable.create(new Observable.OnSubscribe() {
                @Override
                public void call(Object o) {
                    loadDuration((Subscriber) o);
                }


                public void loadDuration(Subscriber<? super Boolean> subscriber) {
                    try {
                        long duration;
                        // setDataSource and extractMetadata must run as a pair on the shared
                        // retriever; without the lock, two loads could interleave and one could
                        // read the other file's duration.
                        synchronized (retriever) {
                            retriever.setDataSource(videos.get(position).getVideos().get(0).getPath());
                            // The duration arrives as a string of milliseconds. If the file has
                            // none, extractMetadata gives null and parseLong throws, which goes to
                            // onError.
                            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        }
                        ((CacheVideoEntity) videos.get(position).getVideos().get(0)).setDuration(duration);
                        subscriber.onNext(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The subscriber's onError is empty, so a failed load leaves the row
                        // showing the values from bind time.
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
                            // This is an identity check against the tag set at bind: a recycled
                            // holder that now shows another entity is left untouched.
                            if (holder.itemView.getTag() != video) {
                                return;
                            }
                            holder.timeView.setText(TimeUtils.formatTime(video.getPlayPosition()) + " / " + TimeUtils.formatTime(((CacheVideoEntity) videos.get(position).getVideos().get(0)).getDuration()));
                        }
                    });
        }

        // The name is the text after the last slash, so "/sdcard/Movies/clip.mp4" shows
        // "clip.mp4"; a path with no slash gives lastIndexOf -1 and shows the whole path.
        String path = ((CacheVideoEntity) videos.get(position).getVideos().get(0)).getPath();
        holder.nameView.setText(path.substring(path.lastIndexOf("/") + 1));

        // Shows the values known at bind time; a duration not yet read shows as formatTime(0)
        // until the load above rewrites this text.
        holder.timeView.setText(TimeUtils.formatTime(video.getPlayPosition()) + " / " + TimeUtils.formatTime(video.getDuration()));

        // A zero size is treated as unknown and is filled from the file system off the main
        // thread.
        if (video.getSize() == 0) {
            rx.Observable.create(new Observable.OnSubscribe() {
                @Override
                public void call(Object o) {
                    loadFileSize((Subscriber) o);
                }


                public void loadFileSize(Subscriber<? super Boolean> subscriber) {
                    try {
                        // A missing file leaves the size at zero, yet onNext still fires. The row
                        // is then rewritten with the same zero size, and the next bind tries
                        // again.
                        File file = new File(((CacheVideoEntity) videos.get(position).getVideos().get(0)).getPath());
                        if (file != null) {
                            // 文件存在，重新赋值文件大小
                            if (file.exists()) {
                                ((CacheVideoEntity) videos.get(position).getVideos().get(0)).setSize(file.length());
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
                            // As with the duration, the text is written only if this holder still
                            // shows the entity the load began for.
                            if (holder.itemView.getTag() != video) {
                                return;
                            }
                            holder.lengthView.setText(FileSizeFormatter.formatSize(((CacheVideoEntity) videos.get(position).getVideos().get(0)).getSize()));
                        }
                    });
        }
        // Shows the size as it is at bind time. A size filled in by the lookup above is written
        // here when that lookup completes.
        holder.lengthView.setText(FileSizeFormatter.formatSize(video.getSize()));
        // The more button hands the listener its on-screen x and y and its height and width, so
        // the callback knows where the button sits.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    // getLocationOnScreen fills index 0 with x and index 1 with y.
                    int[] iArr = new int[2];
                    holder.moreButton.getLocationOnScreen(iArr);
                    videoListener.onVideoMore(videos.get(position), position, iArr[0], iArr[1], holder.moreButton.getHeight(), holder.moreButton.getWidth());
                }
            }
        });
    }


    /**
     * Puts the given entry in place of the first video whose first item has the same path,
     * ignoring case, and then refreshes the list. With no match, nothing changes and no refresh is
     * sent. The given entry must hold at least one item, since its first item is read for each
     * comparison.
     */
    public void replaceVideo(PlayFolder video) {
        if (video != null) {
            for (int i = 0; i < videos.size(); i++) {
                PlayFolder data = videos.get(i);
                List ms = data.getVideos();
                // Entries with no items are skipped here instead of throwing.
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
     * Each call rebuilds both lists from scratch. Null input leaves both empty, and entries with
     * any type code other than 1101 or 1102 are dropped. Both lists are sorted before the single
     * refresh.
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
     * A selection sort in ascending order of the first media item's file name, using
     * String.compareTo. That comparison is case-sensitive by code unit, so "B" sorts before "a". A
     * null name throws.
     */
    public void sortVideos() {
        // Selection sort: min tracks the smallest name from i to the end, and the swap moves it to
        // i. For names [c, a, b], pass 0 swaps c and a to give [a, c, b], and pass 1 swaps c and b
        // to give [a, b, c].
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
     * The comparator only separates empty folders from non-empty ones and puts empty folders
     * first. Collections.sort is stable, so folders keep their input order within each group:
     * counts [A 3, B 0, C 2] become [B, A, C]. getVideos() must not return null here, or compare
     * throws.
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
     * Returns the first media item's file name. An index past the end gives an empty string.
     */
    private String getVideoPath(int position) {
        String s = "";
        if (videos != null && videos.size() > position) {
            s = ((CacheVideoEntity) videos.get(position).getVideos().get(0)).getName();
        }
        return s;
    }


    /**
     * Holds the video row's child views, found once when the row is inflated so that each bind can
     * reuse them.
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
     * Holds the folder row's name, its count and its clickable container.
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
     * Takes an index into the folder list, which equals the adapter position because folders come
     * first. An index at or past the folder count gives null, and a negative index throws.
     */
    public PlayFolder getFolder(int position) {
        PlayFolder folder = null;
        if (position < folders.size()) {
            folder = folders.get(position);
        }
        return folder;
    }

    /**
     * An index out of range leaves the list unchanged, but the refresh is sent either way.
     */
    public void replaceFolder(int position, PlayFolder folder) {
        if (folders.size() > position) {
            folders.set(position, folder);
        }
        notifyDataSetChanged();
    }

    /**
     * Folder row callbacks; the position passed on a long press is both the folder index and the
     * adapter position.
     */
    public interface FolderClickListener {
        void onFolderClick(PlayFolder folder);

        void onFolderLongClick(PlayFolder folder, int position);

        void onFolderUpdated(Boolean isOk);
    }

    /**
     * Video row callbacks; the positions given here index the video list, so adding the folder
     * count gives the adapter position.
     */
    public interface VideoClickListener {
        void onVideoClick(PlayFolder video);

        void onVideoMore(PlayFolder video, int position, int x, int y, int height, int width);

        void onVideoUpdated(Boolean isOk);
    }
}
