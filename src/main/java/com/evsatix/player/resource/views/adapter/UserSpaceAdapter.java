/*
 * Renders a user's shared space as a refreshable list of folder rows, video file rows, a profile
 * header and ad rows, with each row's layout chosen from its UserSpaceBean type. Folder and file
 * taps go to a UserSpaceClickListener. An ad row's source follows the bean's ad type: a banner
 * widget, a Facebook native ad from a manager loaded in the constructor, or a StartApp native ad
 * loaded on demand. When an ad arrives, it is stored on the bean, and refreshItem writes the bean
 * back and posts a change so the row is bound again with the ad.
 */
package com.evsatix.player.resource.views.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.evsatix.common.adapter.recycler.ItemTypeSupport;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.advertisement.loader.AdLoader;
import com.evsatix.player.advertisement.loader.impl.ExoAdLoader;
import com.evsatix.player.bean.AdvertBean;
import com.evsatix.player.bean.UserSpaceBean;
import com.evsatix.player.bean.UserSpaceFileBean;
import com.evsatix.player.bean.UserSpaceFolderBean;
import com.evsatix.player.bean.UserSpaceInfoBean;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.utils.TimeUtils;
import com.evsatix.player.widget.adbanner.AdultItemWidget;
import com.evsatix.player.widget.refresh.adpter.RecyclerRefreshAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSpaceAdapter extends RecyclerRefreshAdapter {

    /**
     * May be null; folder and file taps check it before calling.
     */
    private UserSpaceClickListener listener;
    private View headerView;
    /**
     * Built once per adapter and asked for 3 ads; bindNativeAdOrFallback takes ads from it one at
     * a time as ad rows without a stored ad are bound.
     */
    private NativeAdsManager adsManager;

    @Override
    protected void convert(int type, ViewHolder holder, Object o) {
        // bindItem treats the int as the view type and branches on it.
        UserSpaceBean bean = (UserSpaceBean)o;
        bindItem(type, holder, bean);
    }

    public UserSpaceAdapter(Activity activity, List<UserSpaceBean> datas, UserSpaceClickListener listener, View headerView) {
        // The view type is the bean's own type code. getLayoutId maps 1002 to the folder layout,
        // 1001 to the file layout and 1005 to the ad layout, and any other code gets layout id 0.
        super(activity, false, datas,new ItemTypeSupport<UserSpaceBean>() {
            @Override
            public int getItemViewType(UserSpaceBean userSpaceBean, int position) {
                return userSpaceBean.getType();
            }

            @Override
            public int getLayoutId(int type) {
                int resource = 0;
                switch (type) {
                    case 1002:
                        resource = R.layout.view_userspaceadapter_folder;
                        break;
                    case 1001:
                        resource = R.layout.view_userspaceadapter_file;
                        break;
                    case 1005:
                        resource = R.layout.view_ad_layout_item;
                        break;
                }
                return resource;
            }

            @Override
            public boolean isForViewType(UserSpaceBean userSpaceBean, int position) {
                // Beans of type 1003 or 1004 are reported as not handled by this type support, at
                // any position.
                return (userSpaceBean.getType() != 1003 && userSpaceBean.getType() != 1004);
            }
        });
        this.listener = listener;
        this.headerView = headerView;
        // Ads are requested as soon as the adapter is built, before any ad row is bound, so the
        // manager has a head start on the first ad rows.
        adsManager = new NativeAdsManager(context, context.getString(R.string.fb_native_allvideo_item), 3);
        adsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Load results are only logged; rows pick up ads later by asking the manager
                // directly.
                Log.e("adCount", adsManager.getUniqueNativeAdCount() + "");
            }

            @Override
            public void onAdError(AdError adError) {
                Log.e("adLoad", "error " + adError.getErrorMessage());
            }
        });
        adsManager.loadAds();
    }

    protected void bindItem(final int type, final ViewHolder holder, final UserSpaceBean bean) {
        if (type == 1002) { // 文件夹
            // The listener is looked up at tap time and receives only the folder part of the bean.
            holder.setOnClickListener(R.id.fl_content, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFolderClick(bean.getUserSpaceFolderBean());
                    }
                }
            });
            // Compared with the last index of datas so that only the final row hides its divider;
            // with 5 items, only position 4 hides it.
            int position = holder.getPosition();
            // folderBean is used without a null check, so folder beans must carry one; an empty
            // file count goes through the same format string with "0".
            UserSpaceFolderBean folderBean = bean.getUserSpaceFolderBean();
            holder.setText(R.id.folderName, folderBean.getFolderName()); // 文件夹名字
            // 文件夹中文件个数
            holder.setText(R.id.filesCount, !StringUtils.isEmpty(folderBean.getFileCount()) && !folderBean.getFileCount().equals("") ?
                    String.format(holder.getConvertView().getResources().getString(R.string.userspace_filecount),folderBean.getFileCount()):
                    String.format(holder.getConvertView().getResources().getString(R.string.userspace_filecount),"0"));
            //当前view中的最后底部多余的横线隐藏
            if (position == datas.size()-1) {
                holder.setVisible(R.id.line, false);
            } else {
                holder.setVisible(R.id.line, true);
            }
        } else if (type == 1001) { // 文件 video
            int position = holder.getPosition();
            // The click handler re-reads the file part from bean when tapped, rather than using
            // this captured copy.
            final UserSpaceFileBean bean_ = bean.getUserSpaceFileBean();
            holder.setOnClickListener(R.id.fl_content, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFileClick(bean.getUserSpaceFileBean());
                    }
                }
            });
            // 封面
            ImageView imgCover = (ImageView) holder.getView(R.id.cover);
            // The cover is requested at 572x368, cached after transformation, center-cropped and
            // shown with a placeholder while loading; errors thrown while building the request are
            // caught so the rest of the row still binds.
            try {
                Glide.with(imgCover.getContext()).load(bean_.getImgUrl()).
                        override(572, 368).
                        diskCacheStrategy(DiskCacheStrategy.RESULT).
                        centerCrop().
                        placeholder(R.drawable.img_none).into(imgCover);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.setText(R.id.fileName, bean_.getFileName());
            try {
                // The duration string is treated as seconds and scaled to milliseconds, so "90"
                // becomes 90000 before formatting. A null or non-numeric value throws and shows
                // 00:00:00 instead.
                holder.setText(R.id.fileSize, TimeUtils.formatTime(Long.parseLong(bean_.getDuration())*1000L));
            } catch (Exception e) {
                holder.setText(R.id.fileSize, "00:00:00");
                e.printStackTrace();
            }


            //当前view中的最后底部多余的横线隐藏
            if (position == datas.size()-1) {
                holder.setVisible(R.id.line, false);
            } else {
                holder.setVisible(R.id.line, true);
            }
        } else if (type == 1004) { // 用户信息头
            final UserSpaceInfoBean bean_ = bean.getUserSpaceInfoBean();
            // Without the info bean, this branch binds nothing.
            if (bean_ != null) {
                String userIco = bean_.getUserIco();
                if (StringUtils.isNotEmpty(userIco)) { // 显示头像
                    holder.setVisible(R.id.head_img_civ, true);
                    holder.setVisible(R.id.name_first_tv, false);
                    ImageView imageView = (ImageView)holder.getView(R.id.head_img_civ);
                    // Loads through the application context rather than the row's context, and
                    // dontAnimate turns off Glide's transition.
                    Glide.with(PlayerApplication.getAppContext()).load(bean_.getUserIco()).diskCacheStrategy(DiskCacheStrategy.RESULT).
                            dontAnimate().centerCrop().placeholder(R.drawable.pic_user_default_head).into(imageView);
                } else { // 显示名字
                    holder.setVisible(R.id.head_img_civ, false);
                    holder.setVisible(R.id.name_first_tv, true);
                    try {
                        // A null name throws here and is only logged, as is an empty name, which
                        // substring cannot cut.
                        holder.setText(R.id.name_first_tv, bean_.getUserName().substring(0, 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                holder.setText(R.id.name_tv, bean_.getUserName());
                holder.setText(R.id.sharefile_count_tv, bean_.getResourcesCount());
                holder.setText(R.id.follow_count_tv, bean_.getFollowersCount());
                holder.setText(R.id.sign_tv, bean_.getSign());
            }

        } else if (type == 1005) {
            // All three ad containers are hidden first, so a recycled view shows at most the one
            // that the chosen branch turns back on.
            holder.setVisible(R.id.fl_start_app_ad_layout, false);
            holder.setVisible(R.id.ad_root_content, false);
            holder.setVisible(R.id.ab_layout, false);
            int position = holder.getPosition();
            // ad_type selects the source: 1001 banner, 1000 Facebook native, 1002 StartApp. Any
            // other value leaves every ad container hidden.
            int ad_type = bean.getAd_type();
            View itemView = holder.getConvertView();
            if (ad_type == 1001) {
                bindBannerAd(holder, bean);
            } else if (ad_type == 1000) {
                AdvertBean advert = bean.getAdvertBean();
                // A bean that already holds a Facebook ad is bound from it; otherwise a new one is
                // requested, and the rebind after refreshItem comes back through this branch with
                // the ad stored.
                if (advert != null && advert.getNativeAd() != null) {
                    NativeAd nativeAd = advert.getNativeAd();
                    bindFacebookAd(holder, nativeAd, itemView);
                } else {
                    bindNativeAdOrFallback(position, holder, bean);
                }
            } else if (ad_type == 1002) {
                AdvertBean advert = bean.getAdvertBean();
                // Details are present once bindStartAppAd has stored them; without them a new
                // StartApp load starts.
                if (advert != null && advert.getNativeAdDetails() != null) {
                    bindStartAppDetails(holder, bean, advert.getNativeAdDetails());
                } else {
                    bindStartAppAd(holder, bean);
                }
            }
        }
    }

    /**
     * Tries the Facebook manager first and falls back to StartApp when the manager is missing or
     * hands out no ad.
     */
    private void bindNativeAdOrFallback(int position, final ViewHolder holder, final UserSpaceBean bean) {
        View itemView = holder.getConvertView();
        if (adsManager == null) {
            holder.setVisible(R.id.ab_layout, false);
            bindStartAppAd(holder, bean);
        } else {
            NativeAd nativeAd = adsManager.nextNativeAd();
            if (nativeAd != null) {
                holder.setVisible(R.id.ab_layout, true);
                holder.setVisible(R.id.ad_root_content, false);
                holder.setVisible(R.id.fl_start_app_ad_layout, false);
                // Marking the bean as type 1000 and storing the ad makes the rebind triggered by
                // refreshItem go through bindFacebookAd instead of asking the manager again.
                bean.setAd_type(1000);
                bean.getAdvertBean().setNativeAd(nativeAd);
                refreshItem(holder, bean);
            } else {
                holder.setVisible(R.id.ab_layout, false);

                bindStartAppAd(holder, bean);
            }
        }
    }

    /**
     * Starts an asynchronous StartApp request for one native ad, whose result may arrive after the
     * holder has been reused for another row. On receipt, the first ad goes into a new AdvertBean
     * on the bean with ad type 1002, and refreshItem rebinds the row through bindStartAppDetails.
     */
    private void bindStartAppAd(final ViewHolder holder, final UserSpaceBean bean) {
        final StartAppNativeAd startAppAd = new StartAppNativeAd(context);
        startAppAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(1)                // Load 1 Native Ad
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(6),
                new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad arg0) {
                        ArrayList<NativeAdDetails> ads = startAppAd.getNativeAds();    // get NativeAds list
                        // An empty list leaves the row unchanged, with every ad container still
                        // hidden.
                        if (ads.size() > 0) {
                            NativeAdDetails nativeAdDetails = ads.get(0);
                            bean.setAd_type(1002);
                            bean.setAdvertBean(new AdvertBean(nativeAdDetails));
                            refreshItem(holder, bean);
                        }
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad arg0) {
                        // Acts on the holder captured when the request started.
                        holder.setVisible(R.id.fl_start_app_ad_layout, false);
                    }
                });
    }

    /**
     * Shows a stored StartApp ad: records one impression, shows the StartApp container, loads the
     * ad image and sends taps on the whole row to sendClick.
     */
    private void bindStartAppDetails(final ViewHolder holder, final UserSpaceBean bean, final NativeAdDetails nativeAdDetails) {
        if (nativeAdDetails != null) {
            nativeAdDetails.sendImpression(context);
            holder.setVisible(R.id.fl_start_app_ad_layout, true);
            holder.setVisible(R.id.ab_layout, false);
            holder.setVisible(R.id.ad_root_content, false);
            ImageView imageView = (ImageView) holder.getView(R.id.start_bg);
            Glide.with(PlayerApplication.getAppContext()).load(nativeAdDetails.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.color.hot_video_bg_default).centerCrop().into(imageView);
            bean.setAd_type(1002);
            // The details are cleared after use, so the next bind of this bean finds none and
            // starts a new StartApp load; the tap handler keeps its own reference.
            bean.getAdvertBean().setNativeAdDetails(null);

            int position = holder.getPosition();
            // Stores the bean at the holder's position without notifying, since the row already
            // shows the ad.
            replaceItem(position, bean);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nativeAdDetails.sendClick(context);
                }
            });
        }
    }

    /**
     * Does nothing when the banner id string is empty. Otherwise it shows the banner container,
     * builds an AdultItemWidget for a URL formatted from that id, and starts an ExoAdLoader
     * request with the id and platform as parameters.
     */
    private void bindBannerAd(ViewHolder holder, final UserSpaceBean bean) {
        String bannerId = context.getString(R.string.exo_allvideo_banner);
        if (!TextUtils.isEmpty(bannerId)) {
            holder.setVisible(R.id.ab_layout, false);
            holder.setVisible(R.id.ad_root_content, true);
            int position = holder.getPosition();
            AdvertBean advertBean = bean.getAdvertBean();
            View itemView = holder.getConvertView();
            // The same banner id fills all three format arguments.
            String adUrl = context.getString(R.string.ault_ad_url,
                    context.getString(R.string.exo_allvideo_banner),
                    context.getString(R.string.exo_allvideo_banner),
                    context.getString(R.string.exo_allvideo_banner));
            // The cast requires the adapter's context to be an Activity.
            AdultItemWidget adWidget = new AdultItemWidget(itemView, (Activity)context, adUrl);
            adWidget.show();
            AdLoader loader = new ExoAdLoader();
            Map<String, String> param = new HashMap<>();
            param.put("siteId", context.getString(R.string.exo_allvideo_banner));
            param.put("adPlatform", "exo");
            loader.load(param, new HttpSubscriber() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccessed(Object o) {

                }

                @Override
                public void onFailed(Throwable e) {

                }

                @Override
                public void onFinshed() {

                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getBasicItemCount() {
        return super.getBasicItemCount();
    }

    public interface UserSpaceClickListener {
        public void onFolderClick(UserSpaceFolderBean userSpaceFolderBean);
        public void onFileClick(UserSpaceFileBean userSpaceFileBean);
    }

    /**
     * Fills the Facebook native layout with the ad's title, social text, body and call to action,
     * loads its icon and attaches the ad to the media view.
     */
    private void bindFacebookAd(ViewHolder holder, NativeAd nativeAd, final View itemView) {
        if (nativeAd != null) {
            holder.setVisible(R.id.fl_start_app_ad_layout, false);
            holder.setVisible(R.id.ab_layout, true);
            holder.setVisible(R.id.ad_root_content, false);

            ImageView nativeIcon = (ImageView) holder.getView(R.id.native_ad_icon);
            TextView nativeTitle = (TextView) holder.getView(R.id.native_ad_title);
            MediaView nativeMedia = (MediaView) holder.getView(R.id.native_ad_media);
            TextView nativeSocial = (TextView) holder.getView(R.id.native_ad_social_context);
            TextView nativeBody = (TextView) holder.getView(R.id.native_ad_body);
            Button nativeCta = (Button) holder.getView(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeTitle.setText(nativeAd.getAdTitle());
            nativeSocial.setText(nativeAd.getAdSocialContext());
            nativeBody.setText(nativeAd.getAdBody());
            nativeCta.setText(nativeAd.getAdCallToAction());

            // Download and display the ad icon.
            NativeAd.Image adIcon = nativeAd.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIcon, nativeIcon);


            // Download and display the cover image.
            nativeMedia.setNativeAd(nativeAd);

            LinearLayout adChoicesContainer = (LinearLayout)holder.getView(R.id.ad_choices_container);

            // The AdChoices view is added only to an empty container, so a recycled row keeps the
            // first AdChoicesView it was given, built for the ad bound at that time.
            if (adChoicesContainer.getChildCount() == 0) {
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
            }

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeTitle);
            clickableViews.add(nativeCta);
            // The whole item view is registered, so taps anywhere on the row count as interactions
            // with this ad.
            nativeAd.registerViewForInteraction(itemView);

        }
    }

    /**
     * Writes the bean back at its index in datas and notifies a change at that index shifted by
     * the header count. With one header and the bean at index 3, item 4 is rebound. A bean no
     * longer in datas is ignored, so an ad that arrives after the list was replaced changes
     * nothing.
     */
    private void refreshItem(ViewHolder holder, UserSpaceBean bean) {
        final int headerViewCount = getHeaderSize();
        final int position = datas.indexOf(bean);
        if (position < 0) {
            return;
        }
        RecyclerView recyclerView = holder.getRecyclerView();
        datas.set(position, bean);
        // Posting defers the notification so it does not run while the RecyclerView is in the
        // middle of a layout or bind pass, where change notifications are rejected.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(headerViewCount + position);
            }
        });
    }

    /**
     * Replaces in place without any change notification; the caller only uses it when the row
     * already shows the new content.
     */
    private void replaceItem(int position, UserSpaceBean bean) {
        datas.set(position, bean);
    }
}
