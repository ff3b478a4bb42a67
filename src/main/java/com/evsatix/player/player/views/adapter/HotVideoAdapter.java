/*
 * Binds a feed of HotVideoBean rows to three layouts: event rows, video rows, and ad rows for
 * every other data type. Ad rows pick their content from the item's advertType: 1000 for a
 * Facebook native ad, 1002 for a StartApp native ad and 1001 for an Exo banner. When a row has no
 * ad attached yet, the adapter first fetches one, from the Facebook pool and then from StartApp.
 * It stores the ad in the item, writes the item back into datas and posts notifyItemChanged, so
 * the next bind draws it. Taps on videos, events and follow buttons go to listeners the caller
 * sets, and user-space and banner code casts the context to Activity.
 */
package com.evsatix.player.player.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.evsatix.player.advertisement.bean.InmobiBean;
import com.evsatix.player.advertisement.bean.protocol2.InStream;
import com.evsatix.player.advertisement.bean.protocol2.Stream;
import com.evsatix.player.advertisement.bean.protocol2.StreamTrackingEvent;
import com.evsatix.player.advertisement.loader.AdLoader;
import com.evsatix.player.advertisement.loader.impl.ExoAdLoader;
import com.evsatix.player.bean.AdvertBean;
import com.evsatix.player.bean.HotVideoBean;
import com.evsatix.player.bean.Result;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.util.media.AdMediaController;
import com.evsatix.player.resource.views.impl.activity.UserSpaceActivity;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.utils.TimeUtils;
import com.evsatix.player.widget.adbanner.AdultItemWidget;
import com.evsatix.player.widget.refresh.adpter.RecyclerRefreshAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HotVideoAdapter extends RecyclerRefreshAdapter<HotVideoBean> {

    /**
     * Created in the constructor. It asks for 3 ads, and nextNativeAd returns null until they have
     * loaded.
     */
    private NativeAdsManager adsManager;
    private ItemClickListener itemClickListener;
    private FollowListener followListener;

    /**
     * Only affects video rows; event rows always show the top spacer at position 0.
     */
    private boolean firstSpaceDisabled = false;

    @Override
    protected void convert(int itemViewType, ViewHolder holder, HotVideoBean item) {
        bindItem(itemViewType,holder, item);
    }

    public HotVideoAdapter(Context context, List<HotVideoBean> hotVideos) {
        super(context, hotVideos, new ItemTypeSupport<HotVideoBean>() {
            @Override
            public int getItemViewType(HotVideoBean hotVideoBean, int position) {
                // Default 1 is the ad layout, so every data type other than the two activity types
                // and the hot-video type is drawn as an ad row.
                int type = 1;
                if(hotVideoBean.getDataType() == HotVideoBean.DATATYPE_ACVITITY_VIDEO
                        || hotVideoBean.getDataType() == HotVideoBean.DATATYPE_ACVITITY_WEB){
                    type = 0;
                }else if(hotVideoBean.getDataType() == HotVideoBean.DATATYPE_HOT_VIDEO){
                    type = 2;
                }

                return type;
            }

            @Override
            public int getLayoutId(int itemViewType) {
                if(itemViewType == 0){
                    return R.layout.view_hot_video_acvitity_item;
                }else if(itemViewType == 2){
                    return R.layout.view_hot_video_item;
                }else{
                    return R.layout.view_ad_hot_video_ayout_item;
                }
            }

            @Override
            public boolean isForViewType(HotVideoBean hotVideoBean, int position) {
                // Every item matches, so getItemViewType alone decides the layout.
                return  true;
            }
        });

        // The placement id comes from a string resource, and 3 is the number of ads requested.
        adsManager = new NativeAdsManager(context, context.getString(R.string.fb_native_hotvideo_item),3);
        adsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Only logs. Rows already bound are not refreshed, so loaded ads appear only in
                // rows bound later, through nextNativeAd.
                Log.e("adCount" , "" + adsManager.getUniqueNativeAdCount());
            }

            @Override
            public void onAdError(AdError adError) {
                // Native Ad failed to load
                Log.e("adLoad" , "error " + adError.getErrorMessage());
            }
        });
        adsManager.loadAds();
    }

    /**
     * Takes effect the next time video rows are bound.
     */
    public void setFirstSpaceDisabled(boolean firstSpaceDisabled) {
        this.firstSpaceDisabled = firstSpaceDisabled;
    }

    protected void bindItem(int itemViewType, ViewHolder holder, final HotVideoBean item){
        // This is the holder's position, used for the first-row spacer and, in bindStartAppView,
        // as the index into datas.
        final int position = holder.getPosition();

        if(itemViewType == 0){
            bindEvent(position,holder, item);
            return;
        }else if(itemViewType == 2){
            bindVideo(position,holder, item);
            return;
        }
        // All three ad containers are hidden first, so a recycled view never shows an earlier ad.
        // The chosen branch turns its own container back on, and an advertType other than 1000,
        // 1001 or 1002 leaves the row blank.
        holder.setVisible(R.id.fl_start_app_ad_layout,false);
        holder.setVisible(R.id.ad_root_content, false);
        holder.setVisible(R.id.ab_layout, false);

        int advertType = item.getAdvertType();
        final View convertView = holder.getConvertView();
        // 1000 means Facebook: draw the attached ad if there is one, otherwise fetch one.
        if(advertType == 1000){
            final AdvertBean advertBean = item.getAdvertBean();
            if(advertBean!=null && advertBean.getNativeAd()!=null){
                bindFacebookAd(holder, advertBean.getNativeAd(), convertView);
            }else{
                bindAdItem(position, holder, item);
            }
        }else if(advertType == 1002){
            final AdvertBean advertBean = item.getAdvertBean();
            if(advertBean!=null && advertBean.getNativeAdDetails()!=null){
                bindStartAppView(holder, item, advertBean.getNativeAdDetails());
            }else{
                loadStartAppAd(holder,item);
            }
        }else  if(advertType == 1001){
            bindAdBanner(holder,item);
        }
    }

    /**
     * Does not draw anything itself. On success it marks the item 1000 and stores the ad, and the
     * posted refresh rebinds the row through bindFacebookAd. If the pool is empty it falls back to
     * StartApp.
     */
    private void bindAdItem(final int position, final ViewHolder holder, final HotVideoBean item) {
        final View convertView = holder.getConvertView();
        if(adsManager == null){
            holder.setVisible(R.id.ab_layout, false);
            loadStartAppAd(holder,item);
        }else{
            // Takes the next ad from the pool, or null when none has loaded.
            NativeAd nativeAd = adsManager.nextNativeAd();
            if (nativeAd!=null) {
                holder.setVisible(R.id.ab_layout, true);
                holder.setVisible(R.id.ad_root_content, false);
                holder.setVisible(R.id.fl_start_app_ad_layout,false);
                item.setAdvertType(1000);
                // Expects the item to already carry an AdvertBean.
                item.getAdvertBean().setNativeAd(nativeAd);
                refreshItem(holder,item);
            } else {
                holder.setVisible(R.id.ab_layout, false);
                loadStartAppAd(holder,item);
            }
        }
    }

    /**
     * Runs only when the banner site-id resource is non-empty. The landing URL is the ault_ad_url
     * template filled with that site id in all three slots.
     */
    private void bindAdBanner(ViewHolder holder, HotVideoBean item) {
        if(!TextUtils.isEmpty(context.getString(R.string.exo_hotvideo_banner))){
            holder.setVisible(R.id.ab_layout, false);
            holder.setVisible(R.id.ad_root_content, true);
            View contentView = holder.getConvertView();
            String landingUrl = context.getString(R.string.ault_ad_url,
                    context.getString(R.string.exo_hotvideo_banner),
                    context.getString(R.string.exo_hotvideo_banner),
                    context.getString(R.string.exo_hotvideo_banner));
            // Requires the adapter to have been built with an Activity context.
            AdultItemWidget adultItemWidget = new AdultItemWidget(contentView, (Activity)context,landingUrl);
            adultItemWidget.show();

            AdLoader adLoader = new ExoAdLoader();
            // The loader is given the same site id plus the platform name "exo".
            Map<String,String> params = new HashMap<>();
            params.put("siteId",context.getString(R.string.exo_hotvideo_banner));
            params.put("adPlatform","exo");
            adLoader.load(params, new HttpSubscriber() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccessed(Object data) {
                    handleResult((Result)data);
                }

                public void handleResult(Result result){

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

    /**
     * Requests one StartApp ad with automatic bitmap download. When it arrives, the first ad is
     * stored, the item is switched to 1002 and the row is refreshed. An empty result changes
     * nothing, and a failure hides the StartApp layout.
     */
    private void loadStartAppAd(final ViewHolder holder, final HotVideoBean item) {
        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
        startAppNativeAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(1)
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(6)
                ,new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad arg0) {
                        ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds();
                        // An empty list leaves the item as it is, so the row stays with all ad
                        // containers hidden.
                        if (nativeAds.size() > 0) {
                            NativeAdDetails nativeAdDetails  = nativeAds.get(0);
                            item.setAdvertType(1002);
                            item.setAdvertBean(new AdvertBean(nativeAdDetails));
                            refreshItem(holder,item);
                        }
                    }
                    @Override
                    public void onFailedToReceiveAd(Ad arg0) {
                        holder.setVisible(R.id.fl_start_app_ad_layout,false);
                    }
                });
    }

    /**
     * Finds the item with indexOf, which returns the first equal entry, and does nothing if the
     * item is no longer in datas. The adapter position adds the header count, so with 1 header and
     * the item at datas index 4 this notifies position 5.
     */
    private void refreshItem(final ViewHolder holder, HotVideoBean item) {
        final int headerSize = getHeaderSize();
        final int position = datas.indexOf(item);
        if(position < 0){
            return;
        }
        RecyclerView recyclerView = holder.getRecyclerView();
        datas.set(position,item);
        // Posting the notification defers it until after the current pass, because RecyclerView
        // rejects change notifications made while it is computing layout or scrolling.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(headerSize+position);
            }
        });
    }

    /**
     * Sends an impression on every call, then shows the StartApp layout with the main image, the
     * icon and the description.
     */
    private void bindStartAppView(ViewHolder holder, HotVideoBean item, final NativeAdDetails nativeAdDetails) {
        if(nativeAdDetails!=null){
            nativeAdDetails.sendImpression(context);

            holder.setVisible(R.id.fl_start_app_ad_layout,true);
            holder.setVisible(R.id.ab_layout, false);
            holder.setVisible(R.id.ad_root_content, false);

            View convertView = holder.getConvertView();
            ImageView startBg = (ImageView) holder.getView(R.id.start_bg);
            ImageView startIcon = (ImageView) holder.getView(R.id.start_icon);
            Glide.with(PlayerApplication.getAppContext())
                    .load(nativeAdDetails.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.color.hot_video_bg_default)
                    .centerCrop()
                    .into(startBg);

            Glide.with(PlayerApplication.getAppContext())
                    .load(nativeAdDetails.getSecondaryImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .into(startIcon);

            holder.setText(R.id.native_ad_social_context, nativeAdDetails.getDescription());

            item.setAdvertType(1002);
            // Clearing the details means the next bind of this row finds none and calls
            // loadStartAppAd. So load, refresh, draw and clear repeat, and each time the row is
            // bound again a fresh ad is requested.
            item.getAdvertBean().setNativeAdDetails(null);
            // Uses the holder position directly as the datas index, without the header offset that
            // refreshItem adds.
            replaceItem(holder.getPosition(), item);

            // The click handler keeps the details captured here, even though they have been
            // cleared from the bean.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAdDetails.sendClick(context);
                }
            });
        }
    }

    private void bindFacebookAd(ViewHolder holder,NativeAd nativeAd, View convertView) {
        if (nativeAd!=null) {
            holder.setVisible(R.id.fl_start_app_ad_layout,false);
            holder.setVisible(R.id.ad_root_content, false);
            holder.setVisible(R.id.ab_layout, true);

            ImageView nativeAdIcon = (ImageView)holder.getView(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) holder.getView(R.id.native_ad_title);
            MediaView nativeAdMedia = (MediaView) holder.getView(R.id.native_ad_media);
            TextView nativeAdSocialContext = (TextView) holder.getView(R.id.native_ad_social_context);
            TextView nativeAdBody = (TextView) holder.getView(R.id.native_ad_body);
            Button nativeAdCallToAction = (Button) holder.getView(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(nativeAd.getAdTitle());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdBody.setText(nativeAd.getAdBody());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
            nativeAdMedia.setNativeAd(nativeAd);

            LinearLayout adChoicesContainer = (LinearLayout) holder.getView(R.id.ad_choices_container);
            // Views are recycled, so the AdChoices view is added only while the container is still
            // empty.
            if(adChoicesContainer.getChildCount() == 0){
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
            }

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // The whole row is registered with the ad, so a tap anywhere on it counts as an ad
            // click.
            nativeAd.registerViewForInteraction(convertView);
        }
    }

    /**
     * Walks inStream, then stream, then tracking event. A null at any level or an empty quartile
     * URL sends nothing; otherwise it fires one request.
     */
    private void trackQuartile(InStream inStream, int quartile) {
        if(inStream !=null){
            Stream stream = inStream.getStream();
            if(stream!=null){
                StreamTrackingEvent trackingEvent = stream.getTrackingEvent();
                if(trackingEvent != null){
                    String quartileEvent = trackingEvent.getQuartileEvent(quartile);
                    if(!TextUtils.isEmpty(quartileEvent)){
                        sendTrackingRequest(quartileEvent);
                    }
                }
            }
        }
    }

    /**
     * Event rows show the top spacer at position 0 whatever firstSpaceDisabled is set to.
     */
    private void bindEvent(int position, final ViewHolder holder, final HotVideoBean item){
        ImageView ivIcon = (ImageView)holder.getView(R.id.iv_icon);
        Glide.with(context)
                .load(item.getPmtImgUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .into(ivIcon);

        if(position == 0){
            holder.setVisible(R.id.tv_first_space,true);
        }else{
            holder.setVisible(R.id.tv_first_space,false);
        }

        holder.setText(R.id.tv_type, "#" + context.getString(R.string.hot_video_type_events));
        holder.setText(R.id.tv_content, item.getPmtContent());

        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemClickListener must be set before rows can be tapped.
                itemClickListener.onItemClick(item, holder);
            }
        });
    }

    private void bindVideo(int position, final ViewHolder holder, final HotVideoBean item){
        if(!firstSpaceDisabled && position == 0){
            holder.setVisible(R.id.tv_first_space,true);
        }else{
            holder.setVisible(R.id.tv_first_space,false);
        }

        // Tapping the source or the avatar opens the uploader's space only when a network is
        // available; while offline the tap does nothing.
        holder.setOnClickListener(R.id.ll_from, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtils.isNetworkAvailable(context)){
                    openUserSpace(item.getUserId());
                }
            }
        });

        holder.setOnClickListener(R.id.head_img_civ, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtils.isNetworkAvailable(context)){
                    openUserSpace(item.getUserId());
                }
            }
        });

        holder.setOnClickListener(R.id.tv_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // followListener must be set before follow buttons can be tapped.
                followListener.onFollowClick(item);
            }
        });

        holder.setOnClickListener(R.id.iv_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(item,holder);
            }
        });

        ImageView ivIcon = (ImageView)holder.getView(R.id.iv_icon);
        Glide.with(context)
                .load(item.getVideoIconUrl())
                .placeholder(R.color.hot_video_bg_default)
                .override(900,450)
                .into(ivIcon);

        // An unknown or null video type hides the badge, which resets any badge a recycled view
        // still shows.
        if(HotVideoBean.VIDEO_TYPE_HOT.equals(item.getVideoType())) {
            holder.setVisible(R.id.tv_type, true);
            holder.setBackgroundResource(R.id.tv_type, R.drawable.img_hot_bg);
            holder.setText(R.id.tv_type, context.getString(R.string.hot_video_type_hot));
        }else if(HotVideoBean.VIDEO_TYPE_NEW.equals(item.getVideoType())){
            holder.setVisible(R.id.tv_type, true);
            holder.setBackgroundResource(R.id.tv_type, R.drawable.img_new_bg);
            holder.setText(R.id.tv_type, context.getString(R.string.hot_video_type_new));
        }else{
            holder.setVisible(R.id.tv_type,false);
        }

        int userVideoCount = item.getUserVideoCount();
        holder.setText(R.id.user_video_count, context.getString(R.string.hot_user_shared_resources) + userVideoCount);
        // The duration is in seconds and is multiplied by 1000L as a long to give milliseconds, so
        // 90 becomes 90000.
        holder.setText(R.id.tv_video_time, TimeUtils.formatTime(item.getVideoDuration()*1000L));
        holder.setText(R.id.tv_video_name, item.getVideoName());

        String userName = item.getUserName();
        // An icon URL wins. Without one, the first character of the user name is shown instead. If
        // both are empty, neither branch runs, and name_first_tv keeps whatever visibility the
        // recycled view had.
        if(StringUtils.isNotEmpty((Object) item.getUserIcon())){
            ImageView headView = (ImageView)holder.getView(R.id.head_img_civ);
            Glide.with(context)
                    .load(item.getUserIcon())
                    .skipMemoryCache(true)
                    .into(headView);
            holder.setVisible(R.id.name_first_tv, false);
        }else if(StringUtils.isNotEmpty((Object) userName)){
            holder.setText(R.id.name_first_tv, userName.substring(0,1));
            holder.setVisible(R.id.name_first_tv, true);
        }

        holder.setText(R.id.tv_from, userName);

        // Followed rows turn off clicks on the follow button. The other branch turns them back on,
        // because views are recycled.
        if(item.getIsFollowed() == HotVideoBean.FOLLOWED){
            holder.setBackgroundResource(R.id.tv_follow, R.drawable.selector_followed_text_bg);
            holder.setText(R.id.tv_follow, context.getString(R.string.hot_user_followed));
            holder.setTextColor(R.id.tv_follow, context.getResources().getColor(R.color.hot_video_followed));
            holder.getView(R.id.tv_follow).setClickable(false);
        }else{
            holder.setText(R.id.tv_follow, context.getString(R.string.hot_user_follow));
            holder.setTextColor(R.id.tv_follow, context.getResources().getColor(R.color.theme_color_2));
            holder.setBackgroundResource(R.id.tv_follow, R.drawable.selector_follow_text_bg);
            holder.getView(R.id.tv_follow).setClickable(true);
        }
    }

    /**
     * Shared by all tracking requests, with 5-second connect and read timeouts.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5000, TimeUnit.MILLISECONDS)
            .readTimeout(5000, TimeUnit.MILLISECONDS)
            .build();

    /**
     * Sends an asynchronous GET carrying the User-Agent from InmobiBean, and does nothing with the
     * response or any failure.
     */
    private void sendTrackingRequest(final String url){
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent",InmobiBean.getInstance().getUa())
                .build();

        client.newCall(request).enqueue(new Callback() {
            public void onStart() {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            public void onFinshed() {

            }
        });
    }
    /**
     * Sends one request per URL; a null event or an empty list sends nothing.
     */
    private void trackAllEvents(StreamTrackingEvent trackingEvent) {
        if(trackingEvent!=null){
            List<String> allEvent = trackingEvent.getAllTrackingEvent();
            if(allEvent!=null && !allEvent.isEmpty()){
                for (String event:allEvent){
                    sendTrackingRequest(event);
                }
            }
        }
    }

    /**
     * Sends one request per URL; a null or empty list sends nothing.
     */
    private void trackUrls(List<String> urls) {
        if(urls != null && !urls.isEmpty()){
            for (String url:urls){
                sendTrackingRequest(url);
            }
        }
    }
    /**
     * An empty URL is ignored. NEW_TASK is needed because the application context starts the
     * activity.
     */
    private void openUrl(String url) {
        if(!TextUtils.isEmpty(url)){
            Intent it = new Intent();
            it.setAction(Intent.ACTION_VIEW);
            it.setData(Uri.parse(url));
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PlayerApplication.getAppContext().startActivity(it);
        }
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Requires an Activity context and always passes 0 as the third argument.
     */
    private void openUserSpace(String userId) {
        UserSpaceActivity.start((Activity)context, userId, 0);
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener{
        public void onItemClick(HotVideoBean hotVideoBean, ViewHolder holder);
    }

    public void setFollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    public interface FollowListener{
        public void onFollowClick(HotVideoBean hotVideoBean);
    }

    /**
     * Either argument may be null and is then skipped.
     */
    private void hideAdAndRelease(AdMediaController mediaController, ImageView adImg) {
        if (mediaController!=null){
            mediaController.release();
        }
        if (adImg!=null){
            adImg.setVisibility(View.GONE);
        }
    }

    /**
     * Destroys a Facebook ad only when one is stored as the item view's tag.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if(holder!=null && holder!=null){
            Object tag = holder.itemView.getTag();
            if(tag!=null  && tag instanceof NativeAd){
                ((NativeAd)tag).destroy();
            }
        }
    }

    private void replaceItem(int position, HotVideoBean item) {
        datas.set(position, item);
    }

    /**
     * Resumes only a controller that exists and has not been released, and shows the image before
     * resuming.
     */
    private void showAdAndResume(AdMediaController mediaController, ImageView adImg) {
        if (mediaController!=null && !mediaController.isReleased()){
            if(adImg!=null){
                adImg.setVisibility(View.VISIBLE);
            }
            if (mediaController!=null){
                mediaController.resume();
            }
        }
    }

    /**
     * Returns the live data list, not a copy.
     */
    public List<HotVideoBean> getHotVideos(){
        return datas;
    }
}
