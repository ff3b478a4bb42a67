/*
 * Binds search results mixed with ad rows on top of RecyclerRefreshAdapter, whose datas list holds
 * SearchVideoWrapBean items. The ItemTypeSupport given to the superclass turns the first item into
 * a large header if it is a video; every non-video type uses the shared ad layout. For ad rows,
 * bindItem picks a banner, Facebook native or StartApp native ad by the bean's ad type. Ads
 * arriving later are stored into the bean and the row is rebound through refreshItem, so the next
 * bind takes the stored-ad path. One NativeAdsManager, started in the constructor, supplies
 * Facebook ads to all rows.
 */
package com.evsatix.player.player.views.adapter;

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
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.player.advertisement.loader.AdLoader;
import com.evsatix.player.advertisement.loader.impl.ExoAdLoader;
import com.evsatix.player.advertisement.utils.AdManager;
import com.evsatix.player.bean.AdvertBean;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.SearchVideoWrapBean;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.views.impl.activity.HotVideoDetailsActivity;
import com.evsatix.player.utils.TimeUtils;
import com.evsatix.player.widget.adbanner.AdultItemWidget;
import com.evsatix.player.widget.refresh.adpter.RecyclerRefreshAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultAdapter extends RecyclerRefreshAdapter {

    private NativeAd nativeAd = null;
    /**
     * Set by setData and appendData to the latest search term.
     */
    private String keyword;
    /**
     * Shared by every ad row; nextNativeAd hands out the ads it loaded, and the constructor
     * requests three.
     */
    private NativeAdsManager nativeAdsManager;

    //아답터안에 애드담당관리자 생성
    public SearchResultAdapter(final Activity context, final List<SearchVideoWrapBean> items) {
        super(context, false, items, new ItemTypeSupport<SearchVideoWrapBean>() {

            @Override
            public int getItemViewType(SearchVideoWrapBean wrapBean, int i) {
                // Position 0 is promoted: a video (1004) becomes the header type 1003, and
                // anything else becomes 1005. Other positions keep the bean's type, so types
                // [1004, 1005, 1004] yield 1003, 1005, 1004.
                int n = i == 0 ? (wrapBean.getType() == 1004 ? 1003 : 1005) : wrapBean.getType();
                return n;
            }

            @Override
            public int getLayoutId(int viewType) {
                // 1003 uses the top layout and 1004 the normal result layout; every other type,
                // including 1005, uses the ad layout.
                return viewType == 1003 ? R.layout.adapter_search_result_top : (viewType == 1004 ? R.layout.adapter_search_result : R.layout.view_ad_layout_item);
            }

            @Override
            public boolean isForViewType(SearchVideoWrapBean wrapBean, int i) {
                return wrapBean.getType() == 1003 || wrapBean.getType() == 1005 || wrapBean.getType() == 1004; //항상 이 세가지 값이여야한다
            }
        });

        //애드정보 얻음
        nativeAdsManager = new NativeAdsManager(this.context, this.context.getString(R.string.fb_native_search_item), 3);
        // Loading is asynchronous and this listener only logs. bindFbAd handles a null from
        // nextNativeAd by falling back to StartApp.
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                Log.e("adCount", "" + nativeAdsManager.getUniqueNativeAdCount());
            }

            @Override
            public void onAdError(AdError error) {
                Log.e("adLoad", "error " + error.getErrorMessage());
            }
        });
        nativeAdsManager.loadAds();
    }


    /**
     * Derives a slot index from the superclass's basic item count. Fewer than 3 items gives the
     * count itself and exactly 3 gives 0; above that it is (count - 4) mod 7, so 4 and 11 give 0
     * and 12 gives 1.
     */
    public int getAdPosition() {
        int position = 0;
        if (getBasicItemCount() < 3) {
            position = getBasicItemCount();
        } else if (getBasicItemCount() == 3) {
            position = 0;
        } else {
            position = (getBasicItemCount() - 4) % 7;
        }
        return position;
    }

    @Override
    protected void convert(int viewType, final ViewHolder helper, final Object item) {
        // Every item in datas is a SearchVideoWrapBean, so this cast holds for all rows.
        final SearchVideoWrapBean bean = (SearchVideoWrapBean) item;
        bindItem(viewType, helper, bean);
    }

    protected void bindItem(final int viewType, final ViewHolder helper, final SearchVideoWrapBean bean) {
        if (viewType == 1003) {  //헤더부분
            // Covers are decoded at 572x368 and center-cropped. The transformed result, rather
            // than the source, goes to the disk cache.
            ImageView imageView = (ImageView) helper.getView(R.id.cover);
            Glide.with(FileShareContext.getContext()).load(bean.getSearchVideoBean().getImgUrl()).
                    override(572, 368).
                    diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(imageView);

            // The duration is multiplied by 1000 before formatting, so 90 becomes 90000. The long
            // literal keeps large values from overflowing int.
            helper.setText(R.id.during_tv, TimeUtils.formatTime(bean.getSearchVideoBean().getDuration() * 1000L));
            helper.setText(R.id.name_tv, bean.getSearchVideoBean().getFileName());
            helper.getView(R.id.ib_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the header row has a play button; it opens the detail screen for this
                    // file id.
                    HotVideoDetailsActivity.start(context, bean.getSearchVideoBean().getFileId());
                }
            });
        } else if (viewType == 1004) {
            ImageView imageView = (ImageView) helper.getView(R.id.cover);
            Glide.with(FileShareContext.getContext()).load(bean.getSearchVideoBean().getImgUrl()).
                    override(572, 368).
                    diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(imageView);

            helper.setText(R.id.during_tv, TimeUtils.formatTime(bean.getSearchVideoBean().getDuration() * 1000L));
            helper.setText(R.id.name_tv, bean.getSearchVideoBean().getFileName());
        } else {
            // All three ad containers are hidden first, so a recycled view shows nothing from an
            // earlier ad until the chosen binder makes its own container visible.
            helper.setVisible(R.id.fl_start_app_ad_layout, false);
            helper.setVisible(R.id.ad_root_content, false);
            helper.setVisible(R.id.ab_layout, false);
            int n = helper.getPosition();
            int adType = bean.getAd_type();
            View view = helper.getConvertView();
            // 1001 shows the banner. 1000 reuses a stored Facebook ad or fetches one, and 1002
            // reuses stored StartApp details or loads them. Any other ad type leaves the row
            // blank.
            if (adType == 1001) {
                bindBannerAd(helper);
            } else if (adType == 1000) {
                AdvertBean advertBean = bean.getAdvertBean();
                if (advertBean != null && advertBean.getNativeAd() != null)
                    bindFbNativeAd(helper, advertBean.getNativeAd(), view);
                else
                    bindFbAd(n, helper, bean);
            } else if (adType == 1002) {
                AdvertBean advertBean = bean.getAdvertBean();
                if (advertBean != null && advertBean.getNativeAdDetails() != null)
                    bindStartAppDetails(helper, bean, advertBean.getNativeAdDetails());
                else
                    bindStartAppAd(helper, bean);
            }
        }
    }

    /**
     * Takes the next ad from the shared manager, stores it in the bean, and asks refreshItem to
     * rebind, so bindItem then finds it and calls bindFbNativeAd. A missing manager or no
     * available ad falls back to StartApp. The bean's AdvertBean must already exist, since it is
     * written through without a null check.
     */
    private void bindFbAd(int n, final ViewHolder helper, final SearchVideoWrapBean bean) {
        View view = helper.getConvertView();
        if (nativeAdsManager == null) {
            helper.setVisible(R.id.ab_layout, false);
            bindStartAppAd(helper, bean);
        } else {
            final NativeAd nativeAd = nativeAdsManager.nextNativeAd();
            if (nativeAd != null) {
                helper.setVisible(R.id.ab_layout, true);
                helper.setVisible(R.id.ad_root_content, false);
                helper.setVisible(R.id.fl_start_app_ad_layout, false);
                bean.setAd_type(1000);
                bean.getAdvertBean().setNativeAd(nativeAd);
                refreshItem(helper, bean);
            } else {
                helper.setVisible(R.id.ab_layout, false);
                bindStartAppAd(helper, bean);
            }
        }
    }

    private void bindStartAppAd(final ViewHolder helper, final SearchVideoWrapBean bean) {
        // A new StartAppNativeAd is made per call, asking for one ad with its bitmaps downloaded
        // automatically.
        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(6), new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // Only the first ad is used: it replaces the bean's AdvertBean, the type switches
                // to 1002, and refreshItem rebinds so bindStartAppDetails draws it. An empty list
                // changes nothing.
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
                if (ads.size() > 0) {
                    NativeAdDetails nativeAdDetails = ads.get(0);
                    bean.setAd_type(1002);
                    bean.setAdvertBean(new AdvertBean(nativeAdDetails));
                    refreshItem(helper, bean);
                }
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // The bean keeps its type, so a later bind of this row goes through the same ad
                // selection again.
                helper.setVisible(R.id.fl_start_app_ad_layout, false);
            }
        });
    }

    private void bindStartAppDetails(final ViewHolder helper, final SearchVideoWrapBean bean, final NativeAdDetails nativeAdDetails) {
        if (nativeAdDetails != null) {
            // An impression is reported each time these details are drawn.
            nativeAdDetails.sendImpression(context);

            helper.setVisible(R.id.fl_start_app_ad_layout, true);
            helper.setVisible(R.id.ab_layout, false);
            helper.setVisible(R.id.ad_root_content, false);
            ImageView startAppIv = (ImageView) helper.getView(R.id.start_bg);
            Glide.with(PlayerApplication.getAppContext()).load(nativeAdDetails.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.color.hot_video_bg_default)
                    .centerCrop()
                    .into(startAppIv);
            // The details are cleared from the bean after drawing, so a later bind of this row
            // finds none and goes to bindStartAppAd for a new ad. setItem writes at the holder's
            // position without notifying, so the current view stays as drawn.
            bean.setAd_type(1002);
            bean.getAdvertBean().setNativeAdDetails(null);
            setItem(helper.getPosition(), bean);
            // A click anywhere on the row is reported to StartApp for these details.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAdDetails.sendClick(context);
                }
            });
        }
    }

    private void bindBannerAd(final ViewHolder helper) {
        // Does nothing when the banner site id string is empty.
        if (!TextUtils.isEmpty(context.getString(R.string.exo_serach_banner))) {
            helper.setVisible(R.id.ab_layout, false);
            helper.setVisible(R.id.ad_root_content, true);
            View view = helper.getConvertView();
            // The same site id fills all three placeholders of the URL format string.
            String ault_add = context.getString(R.string.ault_ad_url, context.getString(R.string.exo_serach_banner), context.getString(R.string.exo_serach_banner), context.getString(R.string.exo_serach_banner));
            new AdultItemWidget(view, (Activity) context, ault_add).show();
            // A second request goes through ExoAdLoader with the site id and platform name; its
            // callbacks do not change the row.
            AdLoader loader = new ExoAdLoader();
            Map<String, String> params = new HashMap<>();
            params.put("siteId", context.getString(R.string.exo_serach_banner));
            params.put("adPlatform", "exo");
            loader.load(params, new HttpSubscriber() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinshed() {

                }

                @Override
                public void onSuccessed(Object result) {
                    onResult((Result) result);
                }

                public void onResult(Result result) {
                }

                @Override
                public void onFailed(Throwable t) {
                }

            });
        }
    }

    /**
     * Binds a Facebook ad the bean already marks as loaded. Otherwise it waits for AdManager to
     * load ads for the same placement, then takes the next one from this adapter's manager. A
     * missing or unloaded manager, a failed load, or no ad left all fall back to the banner.
     * getLoaded is unboxed, so it must not return null.
     */
    private void bindLoadedFbAd(final ViewHolder helper, final SearchVideoWrapBean bean) {
        final View view = helper.getConvertView();
        MediaView nativeAdMedia = (MediaView) helper.getView(R.id.native_ad_media);
        Boolean isLoaded = bean.getAdvertBean().getLoaded();
        if (isLoaded) {
            bindFbNativeAd(helper, bean.getAdvertBean().getNativeAd(), view);
        } else {
            if (nativeAdsManager == null || !nativeAdsManager.isLoaded()) {
                helper.setVisible(R.id.ab_layout, false);
                bindBannerAd(helper);
            } else {
                AdManager.getInstance().loadNativeAds(context.getString(R.string.fb_native_search_item), new HttpSubscriber() {

                    @Override
                    public void onSuccessed(Object isSuccess) {
                        onAdsReady((Boolean) isSuccess);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        bindBannerAd(helper);
                    }

                    @Override
                    public void onFinshed() {

                    }

                    public void onAdsReady(Boolean isSuccess) {
                        NativeAd nativeAd = nativeAdsManager.nextNativeAd();
                        if (nativeAd != null) {
                            helper.setVisible(R.id.ab_layout, true);
                            helper.setVisible(R.id.ad_root_content, false);
                            // The loaded flag and the ad are stored on the bean, so a later call
                            // goes straight to bindFbNativeAd.
                            bean.getAdvertBean().setLoaded(true);
                            bindFbNativeAd(helper, nativeAd, view);
                            helper.setVisible(R.id.ab_layout, true);
                            bean.getAdvertBean().setNativeAd(nativeAd);
                        } else {
                            helper.setVisible(R.id.ab_layout, false);
                            bindBannerAd(helper);
                        }
                    }
                });
            }
        }
    }

    /**
     * Stores the keyword and replaces the contents of the superclass list; a null or empty list
     * clears all rows.
     */
    public void setData(List<SearchVideoWrapBean> data, String keyWord) {
        this.keyword = keyWord;
        datas.clear();
        if (data != null && data.size() > 0) {
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<SearchVideoWrapBean> data, String keyWord) {
        this.keyword = keyWord;
        // Null or empty input leaves the list as it was and triggers no redraw.
        if (data != null && data.size() > 0) {
            datas.addAll(data);
            notifyDataSetChanged();
        }
    }

    private void bindFbNativeAd(final ViewHolder helper, final NativeAd nativeAd, View view) {

        // A null ad leaves the row as bindItem set it, with every ad container hidden.
        if (nativeAd != null) {
            helper.setVisible(R.id.fl_start_app_ad_layout, false);
            helper.setVisible(R.id.ab_layout, true);
            helper.setVisible(R.id.ad_root_content, false);

            ImageView nativeAdIcon = (ImageView) helper.getView(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) helper.getView(R.id.native_ad_title);
            MediaView nativeAdMedia = (MediaView) helper.getView(R.id.native_ad_media);
            TextView nativeAdSocialContext = (TextView) helper.getView(R.id.native_ad_social_context);
            TextView nativeAdBody = (TextView) helper.getView(R.id.native_ad_body);
            Button nativeAdCallToAction = (Button) helper.getView(R.id.native_ad_call_to_action);

            // Setting the Text
            nativeAdTitle.setText(nativeAd.getAdTitle());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdBody.setText(nativeAd.getAdBody());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

            // Downloading and setting the ad icon.
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);


            // Setting the Media View.
            nativeAdMedia.setNativeAd(nativeAd);

            // Add adChoices icon
            LinearLayout adChoicesContainer = (LinearLayout) helper.getView(R.id.ad_choices_container);
            // The AdChoices view is added only to an empty container, so a recycled row keeps one
            // icon instead of stacking another on each bind.
            if (adChoicesContainer.getChildCount() == 0) {
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
            }

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Register the whole item view to listen for clicks.
            nativeAd.registerViewForInteraction(view);
        }

    }

    private void refreshItem(ViewHolder helper, SearchVideoWrapBean bean) {
        final int headerSize = getHeaderSize();
        // The bean is found by indexOf, which uses its equals, rather than by holder position. If
        // the bean is no longer in datas, for example after setData replaced the list while an ad
        // was loading, nothing happens.
        final int position = datas.indexOf(bean);
        if (position < 0) {
            return;
        }
        RecyclerView recyclerView = helper.getRecyclerView();
        datas.set(position, bean);
        // Posting delays the notification until the current layout pass ends, since RecyclerView
        // rejects change notifications made while it computes a layout, and bindFbAd calls this
        // during a bind. Adding the header count maps the data index to an adapter position, so
        // one header and index 4 give position 5.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(headerSize + position);
            }
        });
    }

    private void setItem(int position, SearchVideoWrapBean bean) {
        // Replaces the slot without any notification, so on-screen views stay unchanged until
        // their next bind.
        datas.set(position, bean);
    }
}
