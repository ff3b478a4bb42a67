/*
 * Shows downloads still in progress, mixing task rows with advertisement rows. The constructor's
 * item-type support picks the view type and layout for each item, and convert forwards to
 * bindItem. Task rows are drawn from the task's status and sub-status, together with live state
 * from DownloadManager and DownloadEngine. The start/pause button reads the manager's current
 * state at tap time, then either pauses the download itself or hands the task to the
 * DownloadingItemListener. Ad rows get a StartApp native ad fetched asynchronously.
 */
package com.evsatix.player.own.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ItemTypeSupport;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.downloader.core.DownloadEngine;
import com.evsatix.downloader.core.DownloadManager;
import com.evsatix.downloader.core.DownloadStatus;
import com.evsatix.downloader.runtime.DownloadInfo;
import com.evsatix.player.advertisement.loader.AdLoader;
import com.evsatix.player.advertisement.loader.impl.ExoAdLoader;
import com.evsatix.player.bean.Result;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.widget.Progressbar;
import com.evsatix.player.widget.adbanner.AdultItemWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:正在下载的适配器
 */
public class DownloadingAdapter extends BaseListAdapter<DownloadTask> {

    private static String TAG = "DownloadingAdapter";
    /**
     * Called without a null check for rows with sub-status 2 and for several manager states, so it
     * must be set before such a row's button is tapped.
     */
    private DownloadingItemListener listener;
    private boolean enabled = true;

    /**
     * Every item is accepted, since isForViewType returns true. Kind 0 becomes view type 0 with
     * the in-progress layout, and any other kind becomes view type 1 with the ad layout.
     */
    public DownloadingAdapter(Context context, List<DownloadTask> mData) {
        super(context, mData, new ItemTypeSupport<DownloadTask>() {
            @Override
            public int getItemViewType(DownloadTask item, int position) {
                return item.getItemType() == 0 ? 0 : 1;
            }

            @Override
            public int getLayoutId(int itemType) {

                return itemType == 0 ?
                        R.layout.view_download_ing_item: R.layout.view_ad_layout_item;
            }

            @Override
            public boolean isForViewType(DownloadTask item, int position) {
                return true;
            }
        });
    }

    public void setListener(DownloadingItemListener listener) {
        this.listener = listener;
    }

    /**
     * The binding is chosen by view type, which is the item's kind: rows of kind 0 are bound as
     * downloads, and every other row starts a native ad request on each bind.
     */
    protected void bindItem(int viewType, ViewHolder holder, final DownloadTask item) {

        if(viewType == 0) {
            bindDownloadingItem(holder, item);
        } else  {
            bindNativeAd(holder);
        }
    }

    /**
     * Same conversion as in the completed-downloads adapter. Below the unit it prints the raw
     * count plus " B"; otherwise it prints one decimal and a prefix chosen by the whole power of
     * the unit. With si false, 5,242,880 gives exp 2 and prefix M, and 5242880/1048576 = 5.0, so
     * "5.0 MB".
     */
    public static String formatFileSize(long size, boolean si) {
        int unit = si ? 1000 : 1024;
        String returnStr;
        if (size < unit) {
            returnStr = size + " B";
        } else {
            int exp = (int) (Math.log(size) / Math.log(unit));
            String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + "";
            returnStr = String.format("%.1f %sB", size / Math.pow(unit, exp), pre);
        }
        return returnStr;
    }

    /**
     * Base-adapter hook for each bound row; the view type comes from the constructor's type
     * support.
     */
    @Override
    protected void convert(int viewType, ViewHolder holder, DownloadTask item) {
        bindItem(viewType, holder, item);
    }

    /**
     * Fills name, icon and size first, then installs the button handler. Next it sets the button
     * label, speed, remaining time and progress according to task status. Last it applies the
     * sub-status 2 styling, so for sub-status 2 its download label and removed-file message
     * replace whatever the status switch wrote.
     */
    private void bindDownloadingItem(final ViewHolder holder, final DownloadTask item) {
        final TextView tv_status = holder.getView(R.id.is_start_pause);
        final TextView tv_size = holder.getView(R.id.tv_size);
        final TextView tv_filename = holder.getView(R.id.tv_file_name);
        final TextView tv_speed = holder.getView(R.id.tv_file_speed);
        final TextView tv_left_time = holder.getView(R.id.tv_left_time);
        final Progressbar pb = holder.getView(R.id.pb);

        tv_filename.setText(item.getFileName());
        //设置视频ico
        ImageView iv_file_icon = holder.getView(R.id.iv_icon);
        Glide.with(context)
                .load(item.getIconUrl())
                .placeholder(R.drawable.icon_img_none)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv_file_icon);

        // A total of 0 or less counts as unknown and leaves the size blank instead of showing "0
        // B".
        if(item.getTotalBytes() > 0){
            tv_size.setText(formatFileSize(item.getTotalBytes(), false));
        }else{
            tv_size.setText("");
        }
        tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state comes from DownloadManager by URL and path at tap time, so it can
                // differ from the status the row was drawn with.
                final byte currentStatus = DownloadManager.getInstance().getState(item.getUrl(),item.getPath());
                // Sub-status 2 always goes to the listener, whatever the engine state.
                if(item.getSubStatus() == 2){
                    listener.onItemClick(item,holder);
                }else{
                    // States -2 and -1 go to the listener. States 0, 2, 3, 5 and 6 pause the
                    // download here and switch the row to its paused labels without waiting for a
                    // rebind. State 1 pauses only when the engine holds runtime info for the URL,
                    // and otherwise goes to the listener. Any other state is ignored.
                    switch (currentStatus) {
                        case -2:
                        case -1: {
                            listener.onItemClick(item, holder);
                            break;
                        }
                        case 0:
                        case 2:
                        case 3:
                        case 5:
                        case 6: {
                            tv_status.setText(context.getString(R.string.download_status_download));
                            DownloadManager.getInstance().pause(item.getUrl());
                            tv_speed.setText(context.getString(R.string.download_paused));
                            // Storing "0" on the task makes a later bind in the active-status
                            // branch show a zero speed instead of the last measured one.
                            item.setSpeed("0");
                            break;
                        }
                        case 1: {
                            DownloadInfo info = DownloadEngine.getInstance().getDownloadInfo(item.getUrl());
                            if(info != null) {
                                tv_status.setText(context.getString(R.string.download_status_download));
                                DownloadManager.getInstance().pause(item.getUrl());
                                tv_speed.setText(context.getString(R.string.download_paused));
                                item.setSpeed("0");
                            } else {
                                listener.onItemClick(item, holder);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        });

        // Status -3 clears only the remaining time. Statuses not listed fall to default and set
        // nothing, so the button label, speed and progress bar keep what the reused holder last
        // showed.
        switch (item.getStatus()){
            case -3:{
                tv_left_time.setText("");
                break;
            }
            // Progress comes from the stored byte counts, so a paused task still shows how far it
            // got.
            case -2:{
                pb.setVisibility(View.VISIBLE);
                tv_status.setText(context.getString(R.string.download_status_download));//点击下载
                pb.setMax(item.getTotalBytes());
                pb.setProgress(item.getSoFarBytes());
                tv_speed.setText(context.getString(R.string.download_paused));
                tv_left_time.setText("");
                break;
            }
            // In status -1 the sub-case is taken from the sub-status, compared against the
            // DownloadStatus pause constants. Any other value is shown as an error with a retry
            // button.
            case -1:{
                pb.setVisibility(View.VISIBLE);
                if(item.getSubStatus() == DownloadStatus.PAUSED_BY_USER){
                    tv_status.setText(context.getString(R.string.download_status_download));//点击下载
                    tv_speed.setText(context.getString(R.string.download_paused));
                    tv_left_time.setText("");
                }else if(item.getSubStatus() == DownloadStatus.PAUSED_BY_MOBILE){
                    tv_status.setText(context.getString(R.string.download_status_download));//点击下载
                    tv_speed.setText(context.getString(R.string.download_paused));
                    tv_left_time.setText(context.getString(R.string.download__pause_by_mobile));
                }else{
                    tv_status.setText(context.getString(R.string.download_status_retry));
                    tv_speed.setText(context.getString(R.string.download_status_error));
                    tv_left_time.setText("");
                }
                break;
            }
            // Shows the waiting label with blank speed. Remaining time is cleared and then set to
            // the task's own remaining-time text.
            case 1: {
                tv_speed.setText("");
                tv_left_time.setText("");
                tv_status.setText(context.getString(R.string.download_status_waite));
                pb.setMax(item.getTotalBytes());
                pb.setProgress(item.getSoFarBytes());
                tv_left_time.setText(item.getRemainingTime());
                pb.setVisibility(View.VISIBLE);
                break;
            }
            case 0:
            case 2:
            case 3:
            case 5:
            case 6:{
                // The engine info is looked up once here and only matters when no speed is stored.
                DownloadInfo info = DownloadEngine.getInstance().getDownloadInfo(item.getUrl());
                pb.setVisibility(View.VISIBLE);
                // A speed of null, or the literal text "null", means no measurement yet. Without
                // engine info the row reads as paused with a download button; with engine info it
                // shows a pause button and a blank speed.
                if(item.getSpeed() == null || "null".equals(item.getSpeed())){
                    if(info == null) {
                        tv_speed.setText(context.getString(R.string.download_paused));
                        tv_status.setText(context.getString(R.string.download_status_download));
                    } else {
                        tv_status.setText(context.getString(R.string.pause));
                        tv_speed.setText("");
                    }
                }else{
                    tv_status.setText(context.getString(R.string.pause));
                    // The stored speed is parsed as whole kilobytes and multiplied by 1024 before
                    // formatting, so "150" becomes 153600 bytes per second. Non-numeric text makes
                    // Long.valueOf throw NumberFormatException.
                    String speed = FileSizeFormatter.formatSize(Long.valueOf(item.getSpeed())*1024);
                    tv_speed.setText(speed+"/S");
                }
                pb.setMax(item.getTotalBytes());
                pb.setProgress(item.getSoFarBytes());
                tv_left_time.setText(item.getRemainingTime());
                break;
            }
            default: {
                break;
            }
        }
        // Colors are set in both branches because holders are reused. The other branch leaves the
        // labels as the status switch set them.
        if(item.getSubStatus() == 2){
            tv_size.setTextColor(context.getResources().getColor(R.color.download_localfile_remove));
            tv_filename.setTextColor(context.getResources().getColor(R.color.download_localfile_remove));
            tv_speed.setTextColor(context.getResources().getColor(R.color.download_localfile_remove));
            tv_status.setText(context.getString(R.string.download_status_download));
            tv_speed.setText(context.getString(R.string.download_loacl_file_remove));
        }else{
            tv_size.setTextColor(context.getResources().getColor(R.color.download_item_file_size_text_color));
            tv_filename.setTextColor(context.getResources().getColor(R.color.black));
            tv_speed.setTextColor(context.getResources().getColor(R.color.download_item_file_size_text_color));
        }
    }

    /**
     * Reads the allowed number of concurrent downloads from the "config" preferences under
     * candownload_core_num, with a default of 3. It allows a new task when the manager returns no
     * list or fewer tasks than that limit. With the default, 2 running tasks give true and 3 give
     * false.
     */
    private boolean canAddTask() {
        List<DownloadTask> downloadTasks = DownloadManager.getInstance().getDownloadingTasks();
        int maxTask = PrefsUtils.getInt(PlayerApplication.getAppContext(), "config", "candownload_core_num", 3);
        if (downloadTasks == null || downloadTasks.size() < maxTask) {
            return true;
        }
        return false;
    }

    /**
     * Takes the part after the last slash of the trimmed path. No slash returns the whole trimmed
     * path, a trailing slash returns "", and null or empty input returns "". Example:
     * "/data/v/clip.mp4" gives "clip.mp4".
     */
    private String getFileName(String path) {

        if (TextUtils.isEmpty(path)) {
            return "";
        }

        String s = path.trim();

        String fileName = s.substring(s.lastIndexOf("/") + 1);
        return fileName;
    }

    /**
     * Replaces the flag, which starts as true.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Acts only when the download banner string is non-empty. It hides ab_layout, shows
     * ad_root_content, and attaches an AdultItemWidget to the row view. The widget's URL fills the
     * ault_ad_url format with the hot-video banner string three times. An ExoAdLoader request
     * follows, with siteId set to the download banner and adPlatform "exo". On success the
     * response is cast to Result and passed to onResult.
     */
    private void bindAdBanner(ViewHolder holder) {
        if(!TextUtils.isEmpty(context.getString(R.string.exo_download_banner))){
            holder.setVisible(R.id.ab_layout, false);
            holder.setVisible(R.id.ad_root_content, true);
            View adRootContent = holder.getConvertView();
            String adUrl = context.getString(R.string.ault_ad_url,
                    context.getString(R.string.exo_hotvideo_banner),
                    context.getString(R.string.exo_hotvideo_banner),
                    context.getString(R.string.exo_hotvideo_banner));
            // Casting the context to Activity throws ClassCastException unless the adapter was
            // built with an Activity.
            AdultItemWidget adultItemWidget = new AdultItemWidget(adRootContent, (Activity) context, adUrl);
            adultItemWidget.show();

            AdLoader adLoader = new ExoAdLoader();
            Map<String, String> params = new HashMap<>();
            params.put("siteId", context.getString(R.string.exo_download_banner));
            params.put("adPlatform", "exo");
            adLoader.load(params, new HttpSubscriber() {
                @Override
                public void onSuccessed(Object o) {
                    onResult((Result) o);
                }

                @Override
                public void onStart() {
                }

                public void onResult(Result result) {

                }

                @Override
                public void onFinshed() {
                }

                @Override
                public void onFailed(Throwable e) {

                }
            });
        }
    }

    /**
     * Each call builds its own StartAppNativeAd that requests a single ad with automatic bitmap
     * download. Its callbacks arrive later and act on the holder captured here.
     */
    private void bindNativeAd(final ViewHolder holder) {
        final StartAppNativeAd nativeAd = new StartAppNativeAd(context);
        nativeAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(1)
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(6), new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                        ArrayList<NativeAdDetails> ads = nativeAd.getNativeAds();    // get NativeAds list
                        // With an empty list the row is left as it was.
                        if (ads.size() > 0) {
                            NativeAdDetails ad2 = ads.get(0);
                            bindNativeAdDetails(holder, ad2);
                        }
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                        // On failure only the StartApp frame is hidden; the other ad containers
                        // keep their visibility.
                        holder.setVisible(R.id.fl_start_app_ad_layout, false);
                    }
                });
    }

    /**
     * Ignores a null ad. Otherwise it shows only the StartApp frame and hides both other ad
     * containers, then reports the impression. It loads the ad image through the application
     * context with a color placeholder, and makes a tap anywhere on the row report a click.
     */
    private void bindNativeAdDetails(ViewHolder holder, final NativeAdDetails ad) {
        if(ad != null) {
            holder.setVisible(R.id.fl_start_app_ad_layout, true);
            holder.setVisible(R.id.ab_layout, false);
            holder.setVisible(R.id.ad_root_content, false);
            ad.sendImpression(context);
            ImageView ivStartAd = (ImageView) holder.getView(R.id.start_bg);
            Glide.with(PlayerApplication.getAppContext())
                    .load(ad.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.color.hot_video_bg_default)
                    .centerCrop()
                    .into(ivStartAd);
            // setOnClickListener replaces the row's previous handler, so a recycled row reports
            // clicks only for the ad bound last.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.sendClick(context);
                }
            });
        }

    }

    /**
     * Receives the task and its holder whenever the button's tap is not handled in the adapter:
     * sub-status 2, manager states -2 and -1, and state 1 without engine info.
     */
    public interface DownloadingItemListener {
        void onItemClick(DownloadTask item, ViewHolder holder);
    }


}
