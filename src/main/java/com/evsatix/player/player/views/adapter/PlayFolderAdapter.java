/*
 * Feeds a RecyclerView with a mixed list of folder rows, single-video rows and StartApp native ad
 * rows. setFolders splits the incoming folders by type code into videoFolders, which become folder
 * rows with empty folders first, and folders, which become video rows sorted by first video name.
 * getItemViewType and onBindViewHolder map each adapter position onto one of those lists or onto
 * an ad slot at every fourth position. Video rows fill in a missing duration and file size on an
 * IO thread, cache them on the entity, and update the row on the main thread only if the holder
 * still shows that entity. Row clicks are forwarded to the FolderClickListener and
 * VideoClickListener set by the caller.
 */
package com.evsatix.player.player.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.facebook.ads.MediaView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.evsatix.player.advertisement.loader.AdLoader;
import com.evsatix.player.advertisement.loader.impl.ExoAdLoader;
import com.evsatix.player.base.model.db.entity.MediaItem;
import com.evsatix.player.bean.Result;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.utils.TimeUtils;
import com.evsatix.player.widget.adbanner.AdultItemWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayFolderAdapter extends RecyclerView.Adapter {
    /**
     * Type codes returned by getItemViewType and consumed by onCreateViewHolder; see there for
     * which holder each one gets.
     */
    private final int typeFolder = 2;
    private final int typeAd = 3;
    private final int typeVideo = 4;
    private Context context;
    /**
     * Entries whose type is 1102, shown as single-video rows; each row's data is the entry's first
     * MediaItem, which bindVideoHolder casts to CacheVideoEntity.
     */
    private List<PlayFolder> folders = new ArrayList<>();
    /**
     * Entries whose type is 1101, shown as folder rows ahead of the video rows.
     */
    private List<PlayFolder> videoFolders = new ArrayList<>();
    /**
     * One retriever shared by all background duration lookups; callers lock on it because several
     * lookups can run at once on the IO scheduler.
     */
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private FolderClickListener folderListener;
    private VideoClickListener videoListener;
    public PlayFolderAdapter(Context context)
    {
        this.context=context;
    }

    /**
     * Listeners are read when a click happens, not when a row is bound, so setting or replacing
     * one here or in setVideoListener also affects rows already on screen; while a listener is
     * null, its clicks are ignored.
     */
    public void setFolderListener(FolderClickListener folderListener)
    {
        this.folderListener=folderListener;
    }

    public void setVideoListener(VideoClickListener videoListener)
    {
        this.videoListener=videoListener;
    }
    /**
     * Counts both lists plus one slot for every three entries: with 5 folder rows and 4 video
     * rows, 9 + 9/3 = 12 positions, of which positions 3, 7 and 11 are ad slots.
     */
    @Override
    public int getItemCount() {
        int folderSize = (folders == null) ? 0 : folders.size();
        int videoSize = (videoFolders == null) ? 0 : videoFolders.size();
        return folderSize + videoSize + (folderSize+videoSize)/3;
    }

    /**
     * Every position p where p+1 is divisible by 4 (3, 7, 11, ...) is typeVideo, the ad slot.
     * Other positions below videoFolders.size() plus a third of it are folder rows, and the rest
     * are video rows. With 5 entries in videoFolders the boundary is 5 + 1 = 6, so positions 0-2,
     * 4 and 5 are folders, and from 6 onward the non-ad positions are videos.
     */
    @Override
    public int getItemViewType(int position) {
        int videoSize = (videoFolders == null) ? 0 : videoFolders.size();
        int videoCount = videoSize/3;
        if((position+1)%4 == 0){
            //每3个内容后面都有一个加载的广告View
            return typeVideo;
        }else if (position < videoSize+videoCount){
            return typeFolder;
        }else {
            return typeAd;
        }

    }

    /**
     * Maps view types to holders: typeFolder gets FolderHolder, typeVideo gets AdHolder, and the
     * else branch covers typeAd, which therefore gets the video row layout and VideoHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == typeFolder) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_playfolderlist, parent, false);
            FolderHolder holder = new FolderHolder(v);
            return holder;
        } else if(viewType == typeVideo){
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_ad_layout_item, parent, false);
            AdHolder holder = new AdHolder(v);
            return holder;
        }else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_playvideolist, parent, false);
            VideoHolder holder = new VideoHolder(v);
            return holder;
        }


    }

    /**
     * Applies the same position tests as getItemViewType, so the holder cast matches the type
     * chosen for that position. Ad slots start a fresh StartApp request on every bind. For data
     * rows, the ad slots passed so far, (position+1)/4, are subtracted to get a list index: with 5
     * folder rows, position 5 gives 5 - 1 = 4 in videoFolders, and position 8 gives 8 - (5 + 2) =
     * 1 in folders.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int videoSize = (videoFolders == null) ? 0 : videoFolders.size();
        int videoCount = videoSize/3;
        if ( (position+1)%4==0 ){
            loadNativeAd((AdHolder)holder);
        }else if (position < videoSize+ videoCount){
            int adviewcount = (position+1)/4;
            bindFolderHolder(((FolderHolder) holder), position - adviewcount);
        } else {
            int adviewcount =(position+1)/4;
            bindVideoHolder((VideoHolder) holder, position - (videoSize + adviewcount));
        }
    }
    
    
    /**
     * Binds one folder row from videoFolders at the given index. The click handlers capture that
     * index and look the folder up again when tapped. A long click also reports the index and
     * consumes the event by returning true.
     */
    private void bindFolderHolder(FolderHolder holder,   final int position) {
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (folderListener != null) {
                    folderListener.onFolderClick(videoFolders.get(position));
                }
            }
        });
        holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (folderListener != null) {
                    folderListener.onFolderLongClick(videoFolders.get(position),position);
                }
                return true;
            }
        });
        // A folder whose video list is null is shown with a count of 0, formatted through the
        // folder_count string.
        List<MediaItem> videos = videoFolders.get(position).getVideos();
        holder.folderName.setText(videoFolders.get(position).getName());
        if (videos != null) {
            holder.fileCount.setText(String.format(
                    holder.fileCount.getContext().getString(R.string.folder_count),
                    videos.size()));
        } else {
            holder.fileCount.setText(String.format(
                    holder.fileCount.getContext().getString(R.string.folder_count), 0));
        }

    }

    /**
     * Binds one video row from the first video of the entry at index position in folders. The
     * entity is stored as the row's tag, so the background lookups started here can tell whether
     * the holder was rebound before they finish. A missing duration or size (stored as 0) is
     * computed off the main thread and cached on the entity, so later binds of the same entry skip
     * that lookup.
     */
    private void bindVideoHolder(final  VideoHolder holder, final  int position) {
        final CacheVideoEntity entity = (CacheVideoEntity) folders.get(position).getVideos().get(0);
        holder.itemView.setTag(entity);
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onVideoClick(folders.get(position));
                }
            }
        });
        // A long click reports zeros for all four location values, unlike the more button below,
        // which reports its real screen position and size.
        holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (videoListener != null) {
                    videoListener.onVideoAction(folders.get(position), position, 0, 0, 0, 0);
                }
                return true;
            }
        });
        // The cover image is loaded by Glide directly from the video file path; dontAnimate turns
        // off Glide's transition when the image is set.
        Glide.with(holder.cover.getContext()).load(entity.getPath()).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().centerCrop().into(holder.cover);
        // Zero means the duration is not known yet; the lookup runs on Schedulers.io and its
        // result is delivered on the Android main thread, where the text view may be touched.
        if (entity.getDuration() == 0) {
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    try {
                        long duration;
                        // setDataSource and extractMetadata must run as one unit on the shared
                        // retriever, otherwise a parallel lookup could switch the data source
                        // between the two calls.
                        synchronized (retriever) {
                            retriever.setDataSource(folders.get(position).getVideos().get(0).getPath());
                            // If the file has no duration metadata, parsing throws and the
                            // exception goes to onError, which does nothing, so the time text
                            // keeps showing a zero duration.
                            duration = Long.parseLong(retriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_DURATION));
                        }
                        ((CacheVideoEntity) folders.get(position).getVideos().get(0)).setDuration(duration);
                        subscriber.onNext(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // Skip the update when the holder has been rebound to another entity in the
                    // meantime; otherwise this row would show the old video's time.
                    if (holder.itemView.getTag() != entity) {
                        return;
                    }
                    holder.time.setText(TimeUtils.formatTime(entity.getPlayPosition()) + " / " + TimeUtils.formatTime(((CacheVideoEntity) folders.get(position).getVideos().get(0)).getDuration()));
                }
            });
        }

        // Shows only the part after the last slash, so "/sdcard/Movies/clip.mp4" becomes
        // "clip.mp4"; a path without a slash gives lastIndexOf -1, so the whole path is shown.
        String videoName = ((CacheVideoEntity) folders.get(position).getVideos().get(0)).getPath();
        holder.name.setText(videoName.substring(videoName.lastIndexOf("/") + 1));


        // Shows playback position over duration right away with whatever is known; the async
        // callback above overwrites the text once the real duration arrives.
        holder.time.setText(TimeUtils.formatTime(entity.getPlayPosition()) + " / " + TimeUtils.formatTime(entity.getDuration()));

        // A zero size likewise triggers a background file size lookup, with the same thread
        // hand-off and stale-holder check as the duration.
        if (entity.getSize() == 0) {
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    try {
                        File file = new File(((CacheVideoEntity) folders.get(position).getVideos().get(0)).getPath());
                        // A missing file leaves the size at 0, but onNext still runs and rewrites
                        // the text with that 0, and the next bind tries again.
                        if (file != null && file.exists()) {
                            ((CacheVideoEntity) folders.get(position).getVideos().get(0)).setSize(file.length());
                        }
                        subscriber.onNext(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (holder.itemView.getTag() != entity) {
                        return;
                    }
                    holder.length.setText(FileSizeFormatter.formatSize(((CacheVideoEntity) folders.get(position).getVideos().get(0)).getSize()));
                }
            });

        }

        holder.length.setText(FileSizeFormatter.formatSize(entity.getSize()));

        // The more button passes its on-screen x and y, then its height and width, as the left,
        // top, topMargin and leftMargin arguments of onVideoAction.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    int[] location = new int[2];
                    holder.more.getLocationOnScreen(location);
                    videoListener.onVideoAction(folders.get(position), position, 
                            location[0], location[1], holder.more.getHeight(), holder.more.getWidth());
                }
            }
        });
    }

    /**
     * Holds the views of a folder row; it is created only for typeFolder.
     */
    class FolderHolder extends RecyclerView.ViewHolder  {
        FrameLayout contentLayout;
        TextView folderName;
        TextView fileCount;

        public FolderHolder(View itemView) {
            super(itemView);
            contentLayout = (FrameLayout) itemView.findViewById(R.id.content_fl);
            folderName = (TextView) itemView.findViewById(R.id.foldername_tv);
            fileCount = (TextView) itemView.findViewById(R.id.filecount_tv);
        }
    }

     /**
      * Holds the views of a video row, including the more button whose screen position is reported
      * on click.
      */
     class VideoHolder extends RecyclerView.ViewHolder {
        FrameLayout contentLayout;
        ImageView cover;
        TextView name;
        TextView time;
        TextView length;
        ImageView more;

        public VideoHolder(View itemView) {
            super(itemView);
            contentLayout = (FrameLayout) itemView.findViewById(R.id.content_fl);
            cover = (ImageView) itemView.findViewById(R.id.cover_iv);
            name = (TextView) itemView.findViewById(R.id.name_tv);
            time = (TextView) itemView.findViewById(R.id.time_tv);
            length = (TextView) itemView.findViewById(R.id.length_tv);
            more = (ImageView) itemView.findViewById(R.id.more_iv);
        }
    }

    /**
     * Replaces the first entry in folders whose first video has the same path as the given
     * folder's first video, ignoring case, and refreshes the whole list. Null input is ignored,
     * entries with no videos are skipped, and when nothing matches no change or refresh happens.
     * videoFolders is not searched.
     */
    public void updateFolder(PlayFolder folder) {
        if (folder == null) {
            return;
        }

        for (int i = 0; i < folders.size(); ++i) {
            PlayFolder playFolder = folders.get(i);
            List v = playFolder.getVideos();
            if (v != null && v.size() > 0) {
                MediaItem data1 = playFolder.getVideos().get(0);
                MediaItem data2 = folder.getVideos().get(0);
                if (data1.getPath().equalsIgnoreCase(data2.getPath())) {
                    folders.set(i, folder);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Rebuilds both lists from one input: type 1101 entries go to videoFolders and type 1102
     * entries go to folders, each list is then sorted, and entries of any other type are dropped.
     * A null list clears both lists. Because the adapter keeps its own lists, later changes to the
     * caller's list are not seen until setFolders is called again.
     */
    public void setFolders(List<PlayFolder> folders) {
        videoFolders.clear();
        if (folders != null) {
            for (PlayFolder f : folders) {
                if (f.getType() == 1101) {
                    videoFolders.add(f);
                }
            }

            sortFoldersByCount();
        }
        this.folders.clear();
        if (folders != null) {
            for (PlayFolder f : folders) {
                if (f.getType() == 1102) {
                    this.folders.add(f);
                }
            }

            sortFoldersByName();
        }

        notifyDataSetChanged();
    }

    /**
     * Selection sort of folders by the name of each entry's first video, ascending by
     * String.compareTo, which is case-sensitive: names "b", "A", "a" end up as "A", "a", "b". Each
     * pass finds the smallest remaining name and swaps it into place, so n entries take about n²/2
     * comparisons.
     */
    public void sortFoldersByName() {
        if (folders.size() > 1) {
            for (int i = 0; i < folders.size() - 1; ++i) {
                int min = i;
                for (int j = i + 1; j < folders.size(); ++j) {
                    if (getVideoName(min).compareTo(getVideoName(j)) > 0) {
                        min = j;
                    }
                }

                // The swap also runs when min equals i, which leaves the list unchanged.
                PlayFolder temp = folders.get(min);
                folders.set(min, folders.get(i));
                folders.set(i, temp);
            }
        }
    }

    /**
     * Moves folders with no videos ahead of folders that have videos. compareByCount returns 0 for
     * two non-empty or two empty folders, and Collections.sort is stable, so each group keeps its
     * input order. Counts [3, 0, 5, 0] become [0, 0, 3, 5].
     */
    public void sortFoldersByCount() {
        if (videoFolders != null && videoFolders.size() > 0) {
            Collections.sort(videoFolders, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByCount((PlayFolder) lhs, (PlayFolder) rhs);
                }

                public int compareByCount(PlayFolder item1, PlayFolder item2) {
                    Integer p1 = item1.getVideos().size();
                    Integer p2 = item2.getVideos().size();
                    if (p1 == 0 && p2 > 0) {
                        return -1;
                    }
                    if (p1 > 0 && p2 == 0) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * Returns the name of the first video of the entry at position in folders, read as a
     * CacheVideoEntity.
     */
    private String getVideoName(int position) {
        if (folders != null && folders.size() > position) {
            return ((CacheVideoEntity) folders.get(position).getVideos().get(0)).getName();
        }
        return "";
    }

    /**
     * Looks up only in videoFolders, the folder rows; an index at or beyond its size returns null.
     */
    public PlayFolder getFolder(int position) {
        if (position < videoFolders.size()) {
            return videoFolders.get(position);
        }
        return null;
    }

    /**
     * Replaces an entry in videoFolders when the index is in range and refreshes the list either
     * way, so an out-of-range index changes nothing but still triggers notifyDataSetChanged.
     */
    public void setFolderAt(int index, PlayFolder folder) {
        if (videoFolders.size() > index) {
            videoFolders.set(index, folder);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Callbacks for folder rows; the position given to onFolderLongClick is the index in
     * videoFolders, not the adapter position.
     */
    public interface FolderClickListener {
        void onFolderClick(PlayFolder folder);

        void onFolderLongClick(PlayFolder folder, int position);

        void onFolderChecked(Boolean b);
    }

    /**
     * Callbacks for video rows; position is the index in folders, and the last four values are the
     * screen x, screen y, height and width of the more button, or all zero for a long click.
     */
    public interface VideoClickListener {
        void onVideoClick(PlayFolder folder);

        void onVideoAction(PlayFolder folder, int position, int left, 
                           int top, int topMargin, int leftMargin);

        void onVideoChecked(Boolean b);
    }

    /**
     * Holds the ad row views; the StartApp path shows startAppLayout and hides abLayout and
     * rootContent, and the title view is looked up with the Facebook library's R id.
     */
    class AdHolder extends RecyclerView.ViewHolder {

        LinearLayout abLayout;
        FrameLayout rootContent;
        ImageView icon;
        MediaView mediaView;
        LinearLayout choicesContainer;
        TextView title;
        Button ctaButton;
        FrameLayout startAppLayout;

        public AdHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.native_ad_icon);
            mediaView = (MediaView) view.findViewById(R.id.native_ad_media);
            choicesContainer = (LinearLayout) view.findViewById(R.id.ad_choices_container);
            title = (TextView) view.findViewById(com.facebook.R.id.title);
            ctaButton = (Button) view.findViewById(R.id.cta_button);

            abLayout = (LinearLayout) view.findViewById(R.id.ab_layout);
            rootContent = (FrameLayout) view.findViewById(R.id.ad_root_content);

            startAppLayout = (FrameLayout) view.findViewById(R.id.fl_start_app_ad_layout);//startApp

        }
    }

    /**
     * 加载广告
     */
    private void bindBannerAd(final AdHolder holder) {
        
            String videoBannerId = context.getResources().getString(R.string.exo_localvideo_banner);
            if (!TextUtils.isEmpty(videoBannerId)) {
                holder.abLayout.setVisibility(View.GONE);
                holder.rootContent.setVisibility(View.VISIBLE);

                String url = context.getString(R.string.ault_ad_url, context.getString(R.string.exo_hotvideo_banner),
                        context.getString(R.string.exo_hotvideo_banner),
                        context.getString(R.string.exo_hotvideo_banner));
                new AdultItemWidget(holder.rootContent, ((Activity)context), url).show();
                //exo
                AdLoader loader = new ExoAdLoader();
                Map<String, String> params = new HashMap<>();
                params.put("siteId", context.getString(R.string.exo_localvideo_banner));
                params.put("adPlatform", "exo");
                loader.load(params, new HttpSubscriber() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccessed(Object object) {
                        Result result = (Result) object;
                    }

                    @Override
                    public void onFailed(Throwable error) {

                    }

                    @Override
                    public void onFinshed() {

                    }
                });
            }
        
    }

    /**
     * Shows a received StartApp ad in the row: it reveals the StartApp layout, hides the other two
     * ad containers, records an impression and loads the ad image with Glide through the
     * application context. A tap reports the click to the SDK. A null ad leaves the row unchanged.
     */
    private void bindNativeAd(AdHolder holder, final NativeAdDetails nativeAd) {
        if (nativeAd != null){
            holder.startAppLayout.setVisibility(View.VISIBLE);
            holder.abLayout.setVisibility(View.GONE);
            holder.rootContent.setVisibility(View.GONE);
            nativeAd.sendImpression(context);
            ImageView ivStartApp = (ImageView) holder.startAppLayout.findViewById(R.id.start_bg);
            Glide.with(PlayerApplication.getAppContext()).load(nativeAd.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.color.hot_video_bg_default).centerCrop().into(ivStartApp);
            holder.startAppLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAd.sendClick(context);
                }
            });
        }
    }

    /**
     * Starts a StartApp request for one native ad, with bitmaps fetched automatically, each time
     * an ad row is bound. On success the first ad is bound into the holder captured here, and on
     * failure the StartApp layout is hidden. A success with an empty ad list leaves the row as it
     * was.
     */
    private void loadNativeAd(final AdHolder holder){
        final StartAppNativeAd startAppAd = new StartAppNativeAd(context);
        NativeAdPreferences preferences = new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(6);
        AdEventListener listener = new AdEventListener() {
            @Override
            public void onReceiveAd(Ad arg0) {
                ArrayList<NativeAdDetails> ads = startAppAd.getNativeAds();
                if (ads.size() > 0){
                    NativeAdDetails nativeAdDetails = ads.get(0);
                    bindNativeAd(holder, nativeAdDetails);
                }
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                holder.startAppLayout.setVisibility(View.GONE);
            }
        };
        startAppAd.loadAd(preferences, listener);
    }
}
