/*
 * Shows finished downloads in a recycler list, mixing file rows with advertisement rows. The base
 * adapter asks the item-type support built in the constructor for each row's view type and layout,
 * then calls convert, which forwards to bindItem. Kind-0 items are drawn from their size, name,
 * icon and sub-status, and the other rows receive a StartApp native ad fetched asynchronously. The
 * play button either hands the task to a CompletedItemListener or opens the stored file.
 * formatFileSize turns byte counts into short labels with one decimal.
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
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.player.advertisement.loader.AdLoader;
import com.evsatix.player.advertisement.loader.impl.ExoAdLoader;
import com.evsatix.player.bean.Result;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.widget.adbanner.AdultItemWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:已完成下载的适配器
 */
public class CompletedDownloadAdapter extends BaseListAdapter<DownloadTask> {

    /**
     * Receives taps on rows whose sub-status is 2 (local file removed). It must be set before such a
     * row's play button is tapped, because the click handler calls it without a null check.
     */
    private CompletedItemListener listener;

    /**
     * Every item is accepted by the single type support, since isForViewType returns true. Item
     * kind 0 maps to view type 0 and the completed-download layout, and any other kind maps to
     * view type 1 and the ad layout.
     */
    public CompletedDownloadAdapter(Context context, List<DownloadTask> mData) {
        super(context, mData, new ItemTypeSupport<DownloadTask>() {
            @Override
            public int getItemViewType(DownloadTask item, int position) {
                // Any nonzero kind collapses to 1, so kinds 1 and 7 both get the ad layout and the
                // ad binding.
                return item.getItemType() == 0 ? 0 : 1;
            }

            @Override
            public int getLayoutId(int itemType) {

                return itemType == 0 ?
                        R.layout.view_download_ed_item: R.layout.view_ad_layout_item;
            }

            @Override
            public boolean isForViewType(DownloadTask item, int position) {
                return true;
            }
        });
    }

    /**
     * Adds no behavior; the result is whatever the base adapter reports for the position.
     */
    @Override
    public int getDataType(int position) {
        return super.getDataType(position);
    }

    /**
     * Hook the base adapter calls for each bound row, with the view type chosen by the
     * constructor's type support.
     */
    @Override
    protected void convert(int viewType, ViewHolder holder, DownloadTask item) {
        bindItem(viewType, holder, item);
    }

    public void setListener(CompletedItemListener listener) {
        this.listener = listener;
    }

    /**
     * The binding is chosen by view type, which is the item's kind: rows of kind 0 are bound as
     * completed downloads, and every other row starts a native ad request on each bind.
     */
    protected void bindItem(int viewType, ViewHolder holder, final DownloadTask item) {

        if(viewType == 0) {
            bindCompletedItem(holder, item);
        } else  {
            bindNativeAd(holder);
        }
    }

    private void bindCompletedItem(final ViewHolder holder, final DownloadTask item) {
        TextView tv_size = holder.getView(R.id.tv_size);
        TextView tv_filename = holder.getView(R.id.tv_file_name);
        final TextView tv_play = holder.getView(R.id.tv_play);
        TextView tv_left_size = holder.getView(R.id.tv_status);

        //是否是本地文件
        int type = item.getSubStatus();
        // Sub-status 2 gets the removed-file colors and message, and its button reads as download
        // instead of play. Holders are reused, so each attribute set in one branch is reset in the
        // other.
        if(type == 2) {
            tv_size.setTextColor(context.getResources().getColor(R.color.download_localfile_remove));
            tv_filename.setTextColor(context.getResources().getColor(R.color.download_localfile_remove));
            tv_left_size.setTextColor(context.getResources().getColor(R.color.download_localfile_remove));
            tv_left_size.setText(context.getString(R.string.download_loacl_file_remove));
            tv_left_size.setVisibility(View.VISIBLE);
            tv_play.setText(context.getString(R.string.download_status_download));
        } else {
            tv_size.setTextColor(context.getResources().getColor(R.color.download_item_file_size_text_color));
            tv_filename.setTextColor(context.getResources().getColor(R.color.black));
            tv_left_size.setTextColor(context.getResources().getColor(R.color.download_item_file_size_text_color));
            tv_left_size.setText("");
            tv_play.setText(context.getString(R.string.download_status_play));
            tv_left_size.setVisibility(View.GONE);
        }
        // Binary units are used here, so a total of 1536 bytes shows as 1.5 KB.
        tv_size.setText(formatFileSize(item.getTotalBytes(), false));
        tv_filename.setText(item.getFileName());
        //设置视频ico
        ImageView iv_file_icon = holder.getView(R.id.iv_icon);
        // The placeholder stays until the icon URL loads. DiskCacheStrategy.SOURCE keeps the
        // fetched original on disk, so rebinding a recycled row does not download it again.
        Glide.with(context)
                .load(item.getIconUrl())
                .placeholder(R.drawable.icon_img_none)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv_file_icon);

        // For sub-status 2 the tap goes to the listener. Otherwise playback starts only if
        // write-storage permission is already granted, and nothing happens when it is not.
        tv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sub-status is read from the task again at tap time rather than taken from
                // bind time, so a change made to the task after binding decides the action.
                if(item.getSubStatus() == 2){
                    listener.onItemClick(item,holder);
                }else{
                    // The check runs on every tap, so a permission granted later takes effect
                    // without a rebind.
                    if(DownloadUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE", context)){
                        DownloadUtils.openDownloadedFile(context,item);
                    }
                }
            }
        });

    }



    /**
     * Works for any long. Values below the unit print as whole bytes, including 0 and negatives
     * ("0 B", "-5 B"). Otherwise exp counts how many whole powers of the unit fit, and the prefix
     * letter sits at index exp-1. With si false, 1536 gives log(1536)/log(1024) ≈ 1.06, so exp is
     * 1, the prefix is K and 1536/1024 = 1.5, giving "1.5 KB". With si true, 1500 gives exp 1 and
     * prefix k, giving "1.5 kB". Long.MAX_VALUE reaches exp 6, the last letter E.
     */
    public static String formatFileSize(long size, boolean si) {
        int unit = si ? 1000 : 1024;
        String returnStr;
        if (size < unit) {
            returnStr = size + " B";
        } else {
            int exp = (int) (Math.log(size) / Math.log(unit));
            String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + "";
            // String.format uses the default locale, so the decimal separator can be a comma, as
            // in "1,5 KB".
            returnStr = String.format("%.1f %sB", size / Math.pow(unit, exp), pre);
        }
        return returnStr;
    }

    /**
     * Returns the text after the last slash of the trimmed path. A path without a slash yields the
     * whole trimmed string, a trailing slash yields "", and null or empty input yields "".
     * Example: " /sdcard/a/b.mp4 " becomes "b.mp4".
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
     * Acts only when the download banner string is non-empty. It hides the ab_layout container,
     * shows ad_root_content, and hands the whole row view to an AdultItemWidget. The widget's URL
     * is the ault_ad_url format with the hot-video banner string in all three slots. It then asks
     * an ExoAdLoader for an ad, with the download banner as siteId and "exo" as adPlatform. A
     * successful response is cast to Result and passed to onResult.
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
            // The context is cast to Activity, so the adapter must be created with an Activity or
            // this line throws ClassCastException.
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
     * A new StartAppNativeAd is created on each call and asks for one ad with bitmaps downloaded
     * automatically. The listener fires later and updates the holder captured here: on success
     * with the first ad in the list, on failure by hiding the StartApp frame.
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
                        // An empty list leaves the row unchanged.
                        if (ads.size() > 0) {
                            NativeAdDetails ad2 = ads.get(0);
                            bindNativeAdDetails(holder, ad2);
                        }
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                        holder.setVisible(R.id.fl_start_app_ad_layout, false);
                    }
                });
    }

    /**
     * A null ad changes nothing. Otherwise the StartApp frame becomes the only visible ad
     * container and an impression is reported before the image loads. The image is center-cropped
     * and shows a color placeholder until it arrives.
     */
    private void bindNativeAdDetails(ViewHolder holder, final NativeAdDetails ad) {
        if(ad != null) {
            holder.setVisible(R.id.fl_start_app_ad_layout, true);
            holder.setVisible(R.id.ab_layout, false);
            holder.setVisible(R.id.ad_root_content, false);
            ad.sendImpression(context);
            ImageView ivStartAd = (ImageView) holder.getView(R.id.start_bg);
            // Glide is given the application context, so the load is tied to the application's
            // lifetime rather than the screen's.
            Glide.with(PlayerApplication.getAppContext())
                    .load(ad.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.color.hot_video_bg_default)
                    .centerCrop()
                    .into(ivStartAd);
            // A tap anywhere on the row reports a click to the ad. setOnClickListener replaces the
            // row's previous handler, so a recycled row reports only for the ad bound last.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.sendClick(context);
                }
            });
        }

    }

    /**
     * Implemented by the list's owner to handle taps on rows whose local file is gone. It receives
     * the task and its row holder.
     */
    public interface CompletedItemListener {
        void onItemClick(DownloadTask item, ViewHolder holder);
    }

}
