/*
 * Runs the hot video list screen: a recycler of hot videos with advert rows mixed in, a rolling
 * header pager for native ads and carousel figures, and bottom banner ads. During initData, rows
 * come first from the JSON cache and from a bundle prefetched in CacheHotVideoFetchManger. After
 * that the presenter supplies them through showHotVideos, showCarousel, showLoadError and
 * loadFacebookAds. The pull-to-refresh and load-more handlers share pageIndex, refreshing and
 * loadingMore with those callbacks, which clear the flags when a page arrives or fails. Banner ads
 * cycle through delayed messages on several ActivityHandler instances, and onDestroy empties all
 * of them.
 */
package com.evsatix.player.player.views.impl.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.extramoviespro.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.umeng.analytics.MobclickAgent;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.common.utils.Md5Utils;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.account.views.impl.activity.LoginMainActivity;
import com.evsatix.player.advertisement.bean.inmobiapi.request.InMobiNativeApi;
import com.evsatix.player.advertisement.bean.inmobiapi.request.InMobiNativeBeanBuilder;
import com.evsatix.player.advertisement.bean.inmobiapi.response.BannderAds;
import com.evsatix.player.advertisement.bean.inmobiapi.response.BannerAdResponse;
import com.evsatix.player.advertisement.loader.AdLoader;
import com.evsatix.player.advertisement.loader.impl.ExoAdLoader;
import com.evsatix.player.advertisement.loader.impl.VastAdLoader;
import com.evsatix.player.advertisement.utils.AdTracker;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.bean.AdvertBean;
import com.evsatix.player.bean.CacheHotVideoFetchManger;
import com.evsatix.player.bean.CarouselFigureBean;
import com.evsatix.player.bean.HotVideoBean;
import com.evsatix.player.bean.HotVideoBeanResult;
import com.evsatix.player.bean.HotVideoFetchBean;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.common.ActivityHandler;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.presenter.HotVideoPresenter;
import com.evsatix.player.player.links.ExternalLinks;
import com.evsatix.player.player.presenter.HomePresenter;
import com.evsatix.player.player.util.PlayerUtils;
import com.evsatix.player.player.views.HotVideoView;
import com.evsatix.player.player.views.adapter.CarouselAdapter;
import com.evsatix.player.player.views.adapter.CarouselAdapter2;
import com.evsatix.player.player.views.adapter.HotVideoAdapter;
import com.evsatix.player.player.views.impl.activity.HotVideoDetailsActivity;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.utils.json.JsonUtils;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.widget.AdvancedWebView;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.WrapLinearLayoutManager;
import com.evsatix.player.widget.adbanner.BottmBanner;
import com.evsatix.player.widget.adbanner.ViewBanner;
import com.evsatix.player.widget.banner.loader.ImageLoaderInterface;
import com.evsatix.player.widget.itemdecoration.HotUserListSpaceDecoration;
import com.evsatix.player.widget.modialog.MoPlayDetailHUD;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import com.evsatix.player.widget.refresh.RefreshClassicFrameLayout;
import com.evsatix.player.widget.refresh.RefreshFrameLayout;
import com.evsatix.player.widget.refresh.RefreshRecyclerHandler;
import com.evsatix.player.widget.refresh.header.MaterialHeader;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecyclerViewContainer;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecyleViewHandler;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecylerViewContainerInterf;
import com.evsatix.player.widget.refresh.loadmore.OnErrorloadRetryListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import zed.accountlib.com.social.AccountManager;

/**
 * Serves as the presenter's HotVideoView and as the adapter's follow and item click listener; its
 * own onClick only handles the error retry button.
 */
public class HotVideoFragment extends BaseFragment<HotVideoPresenter> implements View.OnClickListener,
        HotVideoView, HotVideoAdapter.FollowListener, HotVideoAdapter.ItemClickListener {


    /**
     * Message value that schedules a banner reload: adTimeoutHandler answers it with
     * loadFacebookBanner, adRefreshHandler with loadInMobiBanner and hotVideoHandler with
     * loadBottomBanner.
     */
    private static final int MSG_AD_REFRESH = 1001;
    /**
     * Wait before a banner that has not loaded gives way to loadStartAppBanner; that method then
     * reschedules itself after half of this, 10 s.
     */
    private static final int AD_TIMEOUT_MS = 20000;
    /**
     * Wait for native ads before nativeAdHandler falls back to the carousel figures.
     */
    private static final int NATIVE_AD_TIMEOUT_MS = 20000;
    /**
     * Shared by two handlers: on adTimeoutHandler it means the banner timed out, on
     * nativeAdHandler it means the native ads timed out.
     */
    private static final int MSG_AD_TIMEOUT = 10014;
    /**
     * Filled by the component in injectDependencies and then used as this fragment's presenter.
     */
    @Inject
    HomePresenter fragmentPresenter;
    AdView adView;
    /**
     * Set before a page-1 request and cleared by finishRefreshAndLoadMore or showLoadError; while
     * it is set, those methods also close the refresh header.
     */
    protected boolean refreshing;
    protected boolean loadingMore;
    protected boolean userVisible;

    /**
     * Null until initView. loadCachedHotVideos returns early without it, and every presenter page
     * request passes it along.
     */
    private CacheManager cacheStore;
    WindowManager windowManager = null;
    private int startPage = 1;
    private HotVideoAdapter hotVideoAdapter;//热点视频
    /**
     * Carousel figures kept for when the header pager switches away from native ads; filled by
     * showCarousel and initData.
     */
    List<CarouselFigureBean> carouselFigures = new ArrayList<>();
    /**
     * Native ads wrapped as banner-type figures and shown through adAdapter; refreshCarousel
     * destroys and clears them.
     */
    List<CarouselFigureBean> faceBookAds = new ArrayList<>();
    private CarouselAdapter adAdapter;
    private CarouselAdapter2 carouselAdapter;
    private View rootView;
    private NativeAdsManager nativeAdsManager;
    /**
     * How many native ads nativeAdsManager is asked for.
     */
    private final int nativeAdCount = 4;
    private MoProgressHUD progressHud;
    private MoPlayDetailHUD playDetailHud;
    private RollPagerView rollViewPager;
    private int carouselOffset = 0;
    private int bannerOffset = 0;
    private int adOffset = 0;
    private boolean pendingRequest = false;
    /**
     * Raw videos without advert rows. The adapter gets a rebuilt list with adverts inserted, which
     * holds these same bean objects.
     */
    private List<HotVideoBean> hotVideos = new ArrayList<>();
    /**
     * 1-based page last requested. Load more increments it before the request, so a retry after a
     * failed load more asks for that same page again.
     */
    private int pageIndex = 1;
    @BindView(R.id.erv_hot_video)
    EmptyRecyclerView hotVideoView;
    @BindView(R.id.refresh)
    RefreshClassicFrameLayout refreshView;
    @BindView(R.id.loader_more)
    LoadMoreRecyclerViewContainer loaderMoare;
    @BindView(R.id.error_hot_video_ll)
    LinearLayout emptyHotVideo;
    @BindView(R.id.error_hot_video_btn)
    Button errorHotVideoBtn;
    @BindView(R.id.fl_ad_content)
    FrameLayout flAdContent;
    @BindView(R.id.ad_webview)
    AdvancedWebView adWebView;
    @BindView(R.id.ab_hide)
    ImageView abHide;
    @BindView(R.id.fl_start_app_ad_content)
    FrameLayout startAppLayout;
    @BindView(R.id.startapp_hide)
    ImageView startAppHide;
    /**
     * Wall-clock time of the last onPause, 0 before the first, so onResume treats a first resume
     * as more than 10 s after a pause.
     */
    private long pauseTime;

    /**
     * Mirrors the visibility hint into userVisible after the base class has stored it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
        } else {
            userVisible = false;
        }
    }

    public HotVideoFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static HotVideoFragment newInstance() {
        return new HotVideoFragment();
    }

    /**
     * Must run before the presenter is used: the component fills fragmentPresenter, which then
     * becomes this fragment's presenter.
     */
    @Override
    protected void injectDependencies() {
        component.injectHotVideoFragment(this);
        this.presenter = fragmentPresenter;
    }

    @Override
    protected View createView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_hot_video, container, false);
        return rootView;
    }

    /**
     * Wires the list, header pager, refresh layout and native-ads manager. The adapter must exist
     * before setupRefresh, which hides its load-more footer. hotVideoView must be bound before
     * setupHeadView inflates against it. The account receiver registered here is unregistered in
     * onDestroy.
     */
    @Override
    protected void initView() {
        super.initView();
        registerAccountReceiver();
        cacheStore = CacheManager.getInstance(getActivity());
        progressHud = new MoProgressHUD(getContext());
        playDetailHud = new MoPlayDetailHUD(getContext());
        // With no item animator, the whole-list swaps done through replaceAll are not animated row
        // by row.
        hotVideoView.setItemAnimator(null);
        WrapLinearLayoutManager manager = new WrapLinearLayoutManager(getContext());
        hotVideoView.setLayoutManager(manager);
        hotVideoAdapter = new HotVideoAdapter(getActivity(), hotVideos);
        hotVideoAdapter.setFollowListener(this);
        hotVideoAdapter.setItemClickListener(this);
        hotVideoView.setAdapter(hotVideoAdapter);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Row spacing is 1/64 of the screen height; on a display 1920 px tall that is 30 px.
        int space = (int) (((double) displayMetrics.heightPixels) * 0.015625d);
        hotVideoView.addItemDecoration(new HotUserListSpaceDecoration(space));

        setupRefresh();
        setupHeadView();
        // Asks for up to nativeAdCount (4) ads; requestFacebookNativeAds later sets its listener
        // and starts the load.
        nativeAdsManager = new NativeAdsManager(getContext(), getString(R.string.fb_native_hotvideo_arousel), nativeAdCount);
    }

    /**
     * Requests one 300x250 banner through VastAdLoader, sending device identifiers, the stored
     * area IP and the user agent, and writes the first ad's HTML into adWebView. Whether the
     * request succeeds or fails, onFinshed queues MSG_AD_REFRESH on adRefreshHandler 10 s later.
     * That handler calls this method again while adWebView is visible, so the banner keeps
     * reloading on a 10 s cycle.
     */
    private void loadInMobiBanner() {
        String ip = PrefsUtils.getString(PlayerApplication.getAppContext(), "config", "app_area_ip");
        InMobiNativeBeanBuilder beanBuilder = new InMobiNativeBeanBuilder();
        beanBuilder.id(getString(R.string.ad_banner_bottom))
                .bundle(getActivity().getPackageName()).gpid(AdTracker.getInstance().getAdvertisingId())
                .o1(AdTracker.getInstance().hashAndroidId(Settings.Secure.getString(PlayerApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID)))
                .iem(AdTracker.getInstance().getImei())
                .um5(Md5Utils.md5(Settings.Secure.getString(PlayerApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID)))
                .ip(ip)
                .adType(1002).w(300).h(250)
                .ua(AdTracker.getInstance().getUserAgent())
                .connectiontype(2);

        InMobiNativeApi api = beanBuilder.build().build();
        // The same user agent goes into both the request body and the HTTP header.
        Map<String, String> headers = new HashMap();
        headers.put("User-Agent", AdTracker.getInstance().getUserAgent());
        new VastAdLoader().load(headers, api, new HttpSubscriber<BannerAdResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccessed(BannerAdResponse s) {
                // A missing or empty ad list leaves the web view as it was; only the first ad is
                // ever used.
                if (s != null && s.getAds() != null && !s.getAds().isEmpty()) {
                    BannderAds bannderAds = s.getAds().get(0);
                    String url = bannderAds.getPubContent();
                    // With a null base URL, the ad content is rendered as markup rather than
                    // loaded from an address.
                    adWebView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);

                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onFinshed() {
                adRefreshHandler.sendEmptyMessageDelayed(MSG_AD_REFRESH, 10 * 1000);
            }

        });


    }

    /**
     * Configures the pull-to-refresh layout and the load-more container. A refresh resets
     * pageIndex to 1 and loads without appending. Load more increments pageIndex first and
     * appends. Each sets a flag that the presenter callbacks clear.
     */
    private void setupRefresh() {
        refreshView.setResistance(2.2f);
        refreshView.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshView.setDurationToClose(200);
        refreshView.setPullToRefresh(false);
        refreshView.setLoadingMinTime(2000);
        refreshView.setKeepHeaderWhenRefresh(true);
        loaderMoare.useDefaultHeader();
        refreshView.disableWhenHorizontalMove(true);
        refreshView.setPinContent(true);
        // header
        final MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        // -1 and -2 are match_parent and wrap_content: full width, and as tall as its content.
        header.setLayoutParams(new RefreshFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils.dp2px(15.0f), 0, DensityUtils.dp2px(10.0f));
        refreshView.setHeaderView(header);
        refreshView.addPtrUIHandler(header);
        refreshView.setPtrHandler(new RefreshRecyclerHandler() {

            @Override
            public void onRefreshBegin(RefreshFrameLayout frame) {
                pageIndex = 1;
                refreshing = true;
                // false means page 1 replaces the list instead of being appended.
                presenter.loadHotVideos(cacheStore, pageIndex, false);
            }
        });
        loaderMoare.setLoadMoreHandler(new LoadMoreRecyleViewHandler() {

            @Override
            public void onLoadMore(LoadMoreRecylerViewContainerInterf loadMoreContainer) {
                loadingMore = true;
                pageIndex++;
                presenter.loadHotVideos(cacheStore, pageIndex, true);
            }
        });
        refreshView.autoRefresh(false);
        // The footer stays hidden until a page with enough rows arrives; finishRefreshAndLoadMore
        // decides after each load.
        hotVideoAdapter.hideLoadMoreView();
    }

    private View headView;

    /**
     * Builds the header that showHeader adds to the list. The pager starts on adAdapter for native
     * ads, rotating every 3 s with 500 ms transitions, and pageChangeListener later moves it to
     * carouselAdapter. Both adapters start with no data.
     */
    private void setupHeadView() {
        headView = LayoutInflater.from(getContext()).inflate(R.layout.view_hot_video_item_head, hotVideoView, false);
        rollViewPager = (RollPagerView) headView.findViewById(R.id.roll_view_pager);
        adAdapter = new CarouselAdapter(getContext(), null);
        carouselAdapter = new CarouselAdapter2(getContext(), null);
        rollViewPager.setPlayDelay(3000);
        rollViewPager.setAnimationDurtion(500);
        rollViewPager.setAdapter(adAdapter);
        rollViewPager.setHintView(new ColorPointHintView(getContext(),
                getResources().getColor(R.color.app_color_1),
                getResources().getColor(R.color.hot_video_bg_default)));
        rollViewPager.getViewPager().addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Reacts only while the pager shows adAdapter. On reaching its last page it waits 3 s,
     * matching the play delay, so that page stays up for one rotation. It then switches to the
     * carousel figures, or removes the header when there are none. Finally it removes itself, so
     * the switch happens once per registration.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            if (rollViewPager.getViewPager().getAdapter() instanceof CarouselAdapter) {
                if (i == rollViewPager.getViewPager().getAdapter().getCount() - 1) {
                    // after the last ad page, switch the pager over to the carousel figures
                    idleHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rollViewPager.a();
                            if (carouselFigures.isEmpty()) {
                                hideHeader();
                            } else {
                                rollViewPager.setHintView(new ColorPointHintView(getContext(),
                                        getResources().getColor(R.color.app_color_1),
                                        getResources().getColor(R.color.hot_video_bg_default)));
                                rollViewPager.setAdapter(carouselAdapter);
                                carouselAdapter.setFigures(carouselFigures);
                                carouselAdapter.notifyDataSetChanged();
                            }
                            rollViewPager.getViewPager().removeOnPageChangeListener(pageChangeListener);
                        }
                    }, 3000);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Drops banner-type figures, which wrap native ads, from the carousel adapter and shows what
     * remains, hiding the header when nothing is left. It then unregisters and destroys every
     * native ad in faceBookAds and empties that list, so those ads cannot be shown again.
     */
    private void refreshCarousel() {
        List<CarouselFigureBean> figures = carouselAdapter.getFigures();
        List<CarouselFigureBean> list = new ArrayList<>();
        if (figures != null && !figures.isEmpty()) {
            for (CarouselFigureBean figure : figures) {
                if (figure.getType() != CarouselFigureBean.CAROUSEL_FIGURE_TYPE_BANNER) {
                    list.add(figure);
                }
            }
        }
        if (!list.isEmpty()) {
            rollViewPager.a();
            rollViewPager.setHintView(new ColorPointHintView(getContext(),
                    getResources().getColor(R.color.app_color_1),
                    getResources().getColor(R.color.hot_video_bg_default)));
            carouselAdapter.setFigures(list);
            carouselAdapter.notifyDataSetChanged();
        } else {
            hideHeader();
        }

        if (!faceBookAds.isEmpty()) {
            for (CarouselFigureBean figureBean : faceBookAds) {
                NativeAd ad = figureBean.getNativeAd();
                if (ad != null) {
                    ad.unregisterView();
                    ad.destroy();
                }
            }
            faceBookAds.clear();
        }

    }

    /**
     * Fills an activity_native_ad view with the ad's icon, cover, title and call to action, then
     * registers the whole holder view for clicks and impressions. A null ad leaves the view
     * untouched.
     */
    private void bindNativeAd(NativeAd ad, View adHolderView) {
        if (ad == null) {
            return;
        }

        ImageView nativeAdIcon = (ImageView) adHolderView.findViewById(R.id.native_ad_icon);
        NativeAd.downloadAndDisplayImage(ad.getAdIcon(), nativeAdIcon);
        ImageView nativeAdCoverImage = (ImageView) adHolderView.findViewById(R.id.native_ad_media);
        Glide.with(getContext()).load(ad.getAdCoverImage().getUrl()).centerCrop().into(nativeAdCoverImage);

        LinearLayout adChoicesContainer = (LinearLayout) adHolderView.findViewById(R.id.ad_choices_container);
        // A holder view can be bound more than once; adding the choices view only when the
        // container is empty keeps copies from stacking.
        if (adChoicesContainer.getChildCount() == 0) {
            AdChoicesView adChoicesView = new AdChoicesView(getContext(), ad, true);
            adChoicesContainer.addView(adChoicesView);
        }


        ((TextView) adHolderView.findViewById(R.id.native_ad_title)).setText(ad.getAdTitle());
        ((Button) adHolderView.findViewById(R.id.native_ad_call_to_action)).setText(ad.getAdCallToAction());

        ad.registerViewForInteraction(adHolderView);
    }

    /**
     * When ads are allowed, schedules a banner reload on adTimeoutHandler for whatever remains of
     * a 10 s window since the pause. Paused 4 s ago gives a 6000 ms delay; paused 15 s ago, or
     * never paused, gives 0. Pending reloads on both handlers are removed first, so only one stays
     * queued.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("视频推荐列表页");
        long elapsedTime = System.currentTimeMillis() - pauseTime;
        if (PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad")) {
            hotVideoHandler.removeMessages(MSG_AD_REFRESH);
            adTimeoutHandler.removeMessages(MSG_AD_REFRESH);
            adTimeoutHandler.sendEmptyMessageDelayed(MSG_AD_REFRESH, elapsedTime < 10000L ? 10000L - elapsedTime : 0L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("视频推荐列表页");
        pauseTime = System.currentTimeMillis();
    }

    /**
     * Fills the screen from two sources before any network page: the cached JSON list, then the
     * prefetched bundle from CacheHotVideoFetchManger. Missing figures in the bundle trigger a
     * carousel request after 500 ms, and missing videos trigger a page-1 request. The bundle is
     * destroyed at the end whether or not it was present, so it is read only once.
     */
    @Override
    protected void initData() {
        super.initData();
        HotVideoFetchBean hotVideoFetchBean = CacheHotVideoFetchManger.getInstance().getHotVideoFetchBean();
        // The cached rows go in first; the bundle's videos, when it has any, replace them further
        // down.
        loadCachedHotVideos();
        if (hotVideoFetchBean != null) {
            List<CarouselFigureBean> carouselFigures = hotVideoFetchBean.getCarouselFigures();
            List<CarouselFigureBean> faceBookAds = hotVideoFetchBean.getFaceBookAds();
            List<HotVideoBean> hotVideoBeans = hotVideoFetchBean.getHotVideoBeans();
            // With ads allowed and native ads in the bundle, the header shows them through
            // adAdapter. Otherwise the carousel figures take the pager, if there are any.
            if (PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad")) {
                if (faceBookAds == null || faceBookAds.isEmpty()) {
                    if (carouselFigures != null && !carouselFigures.isEmpty()) {
                        showHeader();
                        rollViewPager.setAdapter(carouselAdapter);
                    }
                } else {
                    // The bundle's list is copied into the field rather than kept, because the
                    // bundle is destroyed below.
                    this.faceBookAds.clear();
                    this.faceBookAds.addAll(faceBookAds);
                    showHeader();
                    adAdapter.setItems(this.faceBookAds);
                }
            } else {
                if (carouselFigures != null && !carouselFigures.isEmpty()) {
                    showHeader();
                    rollViewPager.setAdapter(carouselAdapter);
                }
            }

            if (carouselFigures != null && !carouselFigures.isEmpty()) {
                this.carouselFigures.clear();
                this.carouselFigures.addAll(carouselFigures);
                carouselAdapter.setFigures(carouselFigures);
                carouselAdapter.notifyDataSetChanged();
            } else {
                // what = 1000 makes cacheLoadHandler call presenter.loadCarousel.
                cacheLoadHandler.sendEmptyMessageDelayed(1000, 500);
            }

            if (hotVideoBeans != null && !hotVideoBeans.isEmpty()) {
                hotVideos.clear();
                hotVideos.addAll(hotVideoBeans);
                showHotVideosWithAds(hotVideoBeans);
            } else {
                presenter.loadHotVideos(cacheStore, pageIndex, false);
            }
        }
        CacheHotVideoFetchManger.getInstance().destroy();
    }

    /**
     * Counts the advert rows inserted so far. Once it reaches 3, later in-list slots get advert
     * type 1002 instead of 1000. showHotVideosWithAds and page-1 results in showHotVideos reset
     * it.
     */
    private int advertCount;

    /**
     * Presenter callback for one page. An empty page clears the list only when it is page 1. A
     * non-empty load-more page is added to hotVideos, while page 1 replaces it. The whole list is
     * then rebuilt with advert rows and merged with the adapter's current rows before the refresh
     * and load-more state is closed.
     */
    @Override
    public void showHotVideos(List<HotVideoBean> list, boolean isLoadMore) {
        List<HotVideoBean> adList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            if (!isLoadMore) {
                // hotVideos then holds the passed list itself, which may be null or empty.
                hotVideos = list;
                hotVideoAdapter.replaceAll(hotVideos);
            }
        } else {
            emptyHotVideo.setVisibility(View.GONE);
            hotVideoView.setVisibility(View.VISIBLE);
            if (isLoadMore) {
                hotVideos.addAll(list);
            } else {
                advertCount = 0;
                hotVideos.clear();
                // The old list is emptied, and hotVideos then refers to the presenter's list
                // object, so later load-more pages are added to that object.
                hotVideos = list;
            }
            // Advert rows follow index 0 and every index divisible by 3 from 3 on; 7 videos get
            // adverts after items 0, 3 and 6, giving 10 rows. Load more does not reset
            // advertCount, so the count carries on from earlier pages.
            for (int i = 0; i < hotVideos.size(); i++) {
                adList.add(hotVideos.get(i));
                // an advert follows the first item
                if (i == 0) {
                    advertCount += 1;
                    AdvertBean advertBean = new AdvertBean(false);
                    HotVideoBean hotVideoBean = new HotVideoBean(4, advertBean);
                    hotVideoBean.setDataType(4);
                    hotVideoBean.setAdvertType(1000);
                    adList.add(hotVideoBean);
                }


                if (i > 1 && i % 3 == 0) {
                    AdvertBean advertBean = new AdvertBean(false);
                    HotVideoBean hotVideoBean = new HotVideoBean(4, advertBean);
                    hotVideoBean.setDataType(4);
                    if (advertCount >= 3) {
                        hotVideoBean.setAdvertType(1002);
                    } else {
                        hotVideoBean.setAdvertType(1000);
                    }
                    advertCount++;
                    adList.add(hotVideoBean);
                }

            }


            // On load more the rows already in the adapter stay as they are and rows beyond its
            // current size come from the rebuilt list; page 1 replaces them.
            List<HotVideoBean> items = isLoadMore ? hotVideoAdapter.getHotVideos() : new ArrayList<HotVideoBean>();
            List<HotVideoBean> videoBeanList = new ArrayList<>();
            videoBeanList.addAll(items);
            // Example: 10 rows from 7 videos, then 5 more videos, gives 12 videos and 16 rebuilt
            // rows. The first 10 rebuilt rows match the old ones, so indexes 10 to 15 are
            // appended: items 7 to 11 plus the advert after item 9.
            for (int j = items.size(); j < adList.size(); j++) {
                videoBeanList.add(adList.get(j));
            }

            hotVideoAdapter.replaceAll(videoBeanList);

        }


        // Runs for empty pages too, so the refresh header closes and the footer is updated either
        // way.
        finishRefreshAndLoadMore(list);
    }

    /**
     * Shows the list with an advert after the first item and after every third item from index 3 on.
     */
    public void showHotVideosWithAds(List<HotVideoBean> list) {
        // Unlike showHotVideos, this leaves hotVideos and the refresh flags alone and only
        // rebuilds the adapter rows. A null or empty list leaves the screen unchanged.
        List<HotVideoBean> adList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            emptyHotVideo.setVisibility(View.GONE);
            hotVideoView.setVisibility(View.VISIBLE);
            // After the reset, with 10 videos the adverts after items 0, 3 and 6 get type 1000 and
            // the one after item 9 gets 1002.
            advertCount = 0;
            for (int i = 0; i < list.size(); i++) {
                adList.add(list.get(i));
                // an advert follows the first item
                if (i == 0) {
                    advertCount += 1;
                    AdvertBean advertBean = new AdvertBean(false);
                    HotVideoBean hotVideoBean = new HotVideoBean(4, advertBean);
                    hotVideoBean.setDataType(4);
                    hotVideoBean.setAdvertType(1000);
                    adList.add(hotVideoBean);
                }


                if (i > 1 && i % 3 == 0) {
                    AdvertBean advertBean = new AdvertBean(false);
                    HotVideoBean hotVideoBean = new HotVideoBean(4, advertBean);
                    hotVideoBean.setDataType(4);
                    if (advertCount >= 3) {
                        hotVideoBean.setAdvertType(1002);
                    } else {
                        hotVideoBean.setAdvertType(1000);
                    }
                    advertCount++;
                    adList.add(hotVideoBean);
                }

            }
            hotVideoAdapter.replaceAll(adList);
        }
    }


    /**
     * When ads are allowed, shows a banner 50 dp high in flAdContent. The view and its listener
     * are created once. Later calls reload only while the container is hidden, so a banner already
     * showing is left alone. Each load arms a 20 s MSG_AD_TIMEOUT that, like a load error, hands
     * over to loadStartAppBanner; a successful load cancels it.
     */
    private void loadFacebookBanner() {
        if (PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad", false)) {
            if (adView == null) {
                adView = new AdView(getContext(), getString(R.string.fb_banner_hotvideo_bottom), AdSize.BANNER_HEIGHT_50);
                // Kept hidden until onAdLoaded makes it visible.
                flAdContent.setVisibility(View.GONE);
                flAdContent.addView(adView, 0);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        adTimeoutHandler.removeMessages(MSG_AD_TIMEOUT);
                        Log.e(tag, "adError" + adError.getErrorMessage());
                        loadStartAppBanner();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        flAdContent.setVisibility(View.VISIBLE);
                        adTimeoutHandler.removeMessages(MSG_AD_TIMEOUT);
                        adTimeoutHandler.sendEmptyMessage(10000);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                adView.loadAd();
                adTimeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT_MS);
            } else {
                if (flAdContent.getVisibility() == View.GONE) {
                    adView.loadAd();
                    adTimeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT_MS);
                }
            }
        }

    }

    /**
     * Replaces any earlier banner in startAppLayout, found by its fixed id, with a new one aligned
     * bottom centre and hidden until it reports an ad. Whether an ad arrives or not, the listener
     * queues MSG_AD_TIMEOUT after 10 s, which calls this method again. The banner is therefore
     * rebuilt on a 10 s cycle.
     */
    private void loadStartAppBanner() {
        if (PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad")) {
            startAppLayout.setVisibility(View.GONE);
            View startAppBanner = startAppLayout.findViewById(R.id.startapp_banner_id);
            if (startAppBanner != null) {
                startAppLayout.removeView(startAppBanner);
            }
            Banner startAppAd = new Banner(this.getContext());
            startAppAd.setId(R.id.startapp_banner_id);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            startAppLayout.addView(startAppAd, 0, bannerParameters);
            startAppAd.setBannerListener(new BannerListener() {
                @Override
                public void onReceiveAd(View view) {
                    startAppLayout.setVisibility(View.VISIBLE);
                    // A received banner takes the place of the flAdContent banner.
                    flAdContent.setVisibility(View.GONE);
                    adTimeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT_MS / 2);
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    startAppLayout.setVisibility(View.GONE);
                    adTimeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT_MS / 2);
                }

                @Override
                public void onClick(View view) {
                }
            });
        }

    }


    /**
     * Shows a banner built from a URL over the root view, unless the site id resource is empty or
     * an anim_back_view child is present. It then sends a load request with that site id, whose
     * callbacks do nothing. flAdContent is kept hidden throughout.
     */
    private void loadBottomBanner(View rootView) {
        if (TextUtils.isEmpty(getString(R.string.exo_hotvideo_banner)) || hasAnimBackView()) {
            return;
        }
        flAdContent.setVisibility(View.GONE);
        // The format string receives the same site id three times.
        String url = getString(R.string.ault_ad_url, getString(R.string.exo_hotvideo_banner),
                getString(R.string.exo_hotvideo_banner), getString(R.string.exo_hotvideo_banner));
        BottmBanner bottmBanner = new BottmBanner(new ViewBanner(rootView), url);
        bottmBanner.show(new BottmBanner.OnBannerListener() {
            @Override
            public void onStart() {
                flAdContent.setVisibility(View.GONE);
            }

            @Override
            public void onFinsh() {
                flAdContent.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {

            }
        });

        AdLoader loader = new ExoAdLoader();
        Map<String, String> params = new HashMap<>();
        params.put("siteId", getString(R.string.exo_hotvideo_banner));
        params.put("adPlatform", "exo");
        loader.load(params, new HttpSubscriber<Result>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccessed(Result result) {

            }

            @Override
            public void onFailed(Throwable throwable) {

            }

            @Override
            public void onFinshed() {

            }
        });
    }

    /**
     * Message 1000, which initData sends when the prefetched bundle has no carousel figures,
     * requests them through the presenter.
     */
    ActivityHandler cacheLoadHandler = new ActivityHandler(getActivity()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    presenter.loadCarousel(cacheStore);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * On MSG_AD_REFRESH, loads the bottom banner once the root view exists; onResume removes any
     * such pending message.
     */
    private ActivityHandler hotVideoHandler = new ActivityHandler(getActivity()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == MSG_AD_REFRESH && rootView != null) {
                loadBottomBanner(rootView);
            }
        }
    };

    /**
     * Only runs posted Runnables, such as the delayed pager switch in pageChangeListener.
     */
    ActivityHandler idleHandler = new ActivityHandler(getActivity());
    /**
     * Drives the 10 s reload cycle of loadInMobiBanner, skipping the reload while adWebView is not
     * visible.
     */
    private ActivityHandler adRefreshHandler = new ActivityHandler(getActivity()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == MSG_AD_REFRESH && adWebView.getVisibility() == View.VISIBLE) {
                loadInMobiBanner();
            }
        }
    };

    /**
     * Drives the bottom banner cycle: MSG_AD_REFRESH tries loadFacebookBanner, and MSG_AD_TIMEOUT
     * falls back to loadStartAppBanner. Other message values do nothing here.
     */
    private ActivityHandler adTimeoutHandler = new ActivityHandler(getActivity()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_AD_REFRESH:
                    loadFacebookBanner();
                    break;
                case MSG_AD_TIMEOUT:
                    loadStartAppBanner();
                    break;
            }

        }
    };


    /**
     * Fallback for when native ads take longer than NATIVE_AD_TIMEOUT_MS: the pager switches to
     * the carousel figures, and the header is added only if there are any.
     */
    private ActivityHandler nativeAdHandler = new ActivityHandler(getActivity()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            switch (msg.what) {
                case MSG_AD_TIMEOUT:
                    if (!carouselFigures.isEmpty()) {
                        showHeader();
                    }
                    rollViewPager.setAdapter(carouselAdapter);
                    carouselAdapter.setFigures(carouselFigures);
                    carouselAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    @Override
    public void showLoading() {
        if (progressHud != null) {
            progressHud.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    /**
     * Presenter callback for a failed load. It closes whichever of refresh or load more was
     * running. The error panel, with its retry button enabled, appears only when there are no
     * videos at all. The load-more container goes into its error state, and the footer shows only
     * when the adapter has items.
     */
    @Override
    public void showLoadError(String msg) {
        if (refreshing) {
            refreshing = false;
            refreshView.refreshComplete();
        } else if (loadingMore) {
            loadingMore = false;
        }
        if (hotVideos == null || hotVideos.isEmpty()) {
            emptyHotVideo.setVisibility(View.VISIBLE);
            errorHotVideoBtn.setEnabled(true);
            hotVideoView.setVisibility(View.GONE);
        }
        loaderMoare.loadMoreError(0, null);

        if (hotVideoAdapter.getBasicItemCount() <= 0) {
            hotVideoAdapter.hideLoadMoreView();
        } else {
            hotVideoAdapter.showLoadMoreView();
        }

    }

    /**
     * Sets the follow state on every video by that user; an empty userId matches nothing. The
     * adapter rows hold the same bean objects as hotVideos, and a fresh copy of those rows is
     * passed to replaceAll so the adapter reloads them.
     */
    @Override
    public void updateFollowState(String userId, int value) {
        if (hotVideos != null) {
            boolean found = false;
            for (int i = 0; i < hotVideos.size(); i++) {
                HotVideoBean item = hotVideos.get(i);
                if (StringUtils.isNotEmpty(userId) && userId.equals(item.getUserId())) {
                    item.setIsFollowed(value);
                    found = true;
                }
            }
            if (found) {
                hotVideoAdapter.replaceAll(new ArrayList<>(hotVideoAdapter.getHotVideos()));
            }
        }
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        abHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only hides the container and leaves the loaded banner inside;
                // loadFacebookBanner reloads only while the container is hidden.
                flAdContent.setVisibility(View.GONE);
            }
        });
        // Hiding this banner restarts the cycle, with a reload attempt 10 s later.
        startAppHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAppLayout.setVisibility(View.GONE);
                adTimeoutHandler.removeMessages(MSG_AD_REFRESH);
                adTimeoutHandler.sendEmptyMessageDelayed(MSG_AD_REFRESH, 10 * 1000);
            }
        });

        errorHotVideoBtn.setOnClickListener(this);

        loaderMoare.setOnErrorloadRetryListener(new OnErrorloadRetryListener() {
            @Override
            public void onRetry(View v) {
                // pageIndex already points at the page that failed, so a failed load more is
                // retried for that same page.
                if (pageIndex == 1) {
                    refreshing = true;
                    presenter.loadHotVideos(cacheStore, pageIndex, false);
                } else {
                    loadingMore = true;
                    presenter.loadHotVideos(cacheStore, pageIndex, true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_hot_video_btn:
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    pageIndex = 1;
                    // The button stays disabled until showLoadError enables it again, which blocks
                    // repeat taps while a request runs. Without network, a tap does nothing.
                    errorHotVideoBtn.setEnabled(false);
                    presenter.loadHotVideos(cacheStore, pageIndex, false);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Closes the refresh or load-more state and decides the footer. loadMoreFinish is told whether
     * the page was empty and whether it had rows. With 4 or fewer adapter items the footer is
     * hidden. Otherwise a non-empty page shows it, and an empty page hides it and shows the
     * no-more-data toast. Example: 16 rows followed by an empty page gives the toast.
     */
    private void finishRefreshAndLoadMore(List<HotVideoBean> list) {
        if (refreshing) {
            refreshing = false;
            refreshView.refreshComplete();
        } else if (loadingMore) {
            loadingMore = false;
        }
        loaderMoare.loadMoreFinish(list == null || list.isEmpty(), list != null && list.size() > 0);
        int basicItemCount = hotVideoAdapter.getBasicItemCount();
        if (basicItemCount <= 4) {
            hotVideoAdapter.hideLoadMoreView();
        } else {
            if (list != null && !list.isEmpty() && (list == null || list.size() > 0)) {
                hotVideoAdapter.showLoadMoreView();
            } else {
                hotVideoAdapter.hideLoadMoreView();
                if (basicItemCount >= 4) {
                    Toast.makeText(getContext(), getString(R.string.no_more_data_tip), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shows the list stored in cacheStore under HotVideoBean.HOTVIDEO before any network data
     * arrives. Adverts go in the same slots as in showHotVideosWithAds, but every slot after the
     * first gets type 1002, and advertCount is incremented without a reset. A missing or empty
     * cache entry, or a result that is null or has no resources, leaves the screen as it was.
     */
    private void loadCachedHotVideos() {
        if (cacheStore == null) {
            return;
        }
        String key = HotVideoBean.HOTVIDEO;
        String json = cacheStore.getString(key);
        if (StringUtils.isNotEmpty(json)) {
            HotVideoBeanResult result = JsonUtils.fromJson(json, HotVideoBeanResult.class);
            if (result != null && result.getResources() != null) {
                // hotVideos now refers to the parsed list, replacing the field's earlier list.
                hotVideos = result.getResources();
                List<HotVideoBean> adList = new ArrayList<>();

                for (int i = 0; i < hotVideos.size(); i++) {
                    adList.add(hotVideos.get(i));
                    if (i == 0) {
                        advertCount += 1;
                        AdvertBean advertBean = new AdvertBean(false);
                        HotVideoBean hotVideoBean = new HotVideoBean(4, advertBean);
                        hotVideoBean.setDataType(4);
                        hotVideoBean.setAdvertType(1000);
                        adList.add(hotVideoBean);
                    }


                    if (i > 1 && i % 3 == 0) {
                        advertCount += 1;
                        AdvertBean advertBean = new AdvertBean(false);
                        HotVideoBean hotVideoBean = new HotVideoBean(4, advertBean);
                        hotVideoBean.setDataType(4);
                        hotVideoBean.setAdvertType(1002);
                        adList.add(hotVideoBean);
                    }

                }
                hotVideoAdapter.replaceAll(adList);
                emptyHotVideo.setVisibility(View.GONE);
                hotVideoView.setVisibility(View.VISIBLE);
                PlayerUtils.clearHotVideos();
                PlayerUtils.addHotVideos(hotVideos);

                // The footer appears only when there are more than 4 cached videos.
                if (hotVideos != null && !hotVideos.isEmpty() && hotVideos.size() > 4) {
                    hotVideoAdapter.showLoadMoreView();
                }
            }
        }

    }


    /**
     * Without network, nothing happens. A signed-out user is sent to the login screen instead, and
     * a video without a userId is ignored.
     */
    @Override
    public void onFollowClick(HotVideoBean hotVideoBean) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                Intent intent = new Intent(getContext(), LoginMainActivity.class);
                startActivity(intent);
            } else {
                if (StringUtils.isNotEmpty(hotVideoBean.getUserId())) {
                    presenter.followUser(hotVideoBean.getUserId(), Integer.valueOf(SearchVideoBean.USER_FOLLOWED));
                }
            }
        }
    }

    /**
     * Web activity rows open their link, and every other row opens the video details; nothing
     * happens without network.
     */
    @Override
    public void onItemClick(HotVideoBean hotVideoBean, ViewHolder holder) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (hotVideoBean.getDataType() == HotVideoBean.DATATYPE_ACVITITY_WEB) {
                ExternalLinks.openLink(getContext(), hotVideoBean.getPmtUrl());
            } else {
                HotVideoDetailsActivity.start(getContext(), hotVideoBean.getVideoId());
            }
        }

    }

    /**
     * Returns the bitmap behind a BitmapDrawable, and null for any other drawable or for null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }

            return bitmap;
        }
        return bitmap;
    }

    /**
     * Uses the app's external cache directory when external storage is mounted or built in, and
     * the internal cache directory otherwise.
     */
    private String getCacheDirPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            return getContext().getExternalCacheDir().getPath();
        } else {
            return getContext().getCacheDir().getPath();
        }
    }


    /**
     * Writes the bitmap as a full-quality JPEG into a folder named after the app under the cache
     * directory, replacing any file with the same name. It then asks the media scanner to index
     * the file and shows a toast. The bitmap is recycled after writing, so the caller must not use
     * it again. Write errors only print a stack trace, with no toast.
     */
    public void saveBitmap(String picName, Bitmap toSaveBmp) {
        String appName = getString(com.karumi.dexter.R.string.app_name);
        String cachePath = getCacheDirPath();
        final File dirFile = new File(cachePath, appName);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        final File file = new File(dirFile, picName);

        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            toSaveBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            toSaveBmp.recycle();

            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(getContext(), "生成图片成功", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs at least one play URL; otherwise a toast says there is nothing to play. The video is
     * wrapped as a search-type PlayBean under the extra key exactly as spelled here, so the
     * reading side must use that same key.
     */
    public void playVideo(SearchVideoBean searchVideoBean) {
        if (searchVideoBean == null || searchVideoBean.getPlayUrl() == null || searchVideoBean.getPlayUrl().size() <= 0) {
            Toast.makeText(getContext(), getString(R.string.no_play_resource), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getContext(), PlayerMainActivity.class);
        PlayBean playBean = new PlayBean(PlayBean.TYPE_SEARCH, searchVideoBean);
        intent.putExtra("extar_video", playBean);
        startActivity(intent);
    }


    /**
     * Every handler is emptied before super.onDestroy, so no queued ad reload, timeout or pager
     * switch runs after the fragment is gone; the banner view is destroyed last.
     */
    @Override
    public void onDestroy() {
        unregisterAccountReceiver();
        cacheLoadHandler.removeCallbacksAndMessages(null);
        hotVideoHandler.removeCallbacksAndMessages(null);
        idleHandler.removeCallbacksAndMessages(null);
        adRefreshHandler.removeCallbacksAndMessages(null);
        adTimeoutHandler.removeCallbacksAndMessages(null);
        nativeAdHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Any broadcast with action account_action reloads page 1, without setting refreshing.
     */
    private BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pageIndex = 1;
            presenter.loadHotVideos(cacheStore, pageIndex, false);
        }
    };


    /**
     * Called from initView; it is paired with unregisterAccountReceiver, which onDestroy calls.
     */
    public void registerAccountReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("account_action");
        getContext().registerReceiver(accountReceiver, intentFilter);
    }

    public void unregisterAccountReceiver() {
        getContext().unregisterReceiver(accountReceiver);
    }

    /**
     * A showing HUD that allows back gets the press first, the progress HUD before the play
     * details HUD. The press is consumed only if that HUD reports it handled it; otherwise the
     * base class decides.
     */
    @Override
    public boolean onBackPressed() {
        Boolean onPressBack = false;
        if (progressHud.isShowing() && progressHud.getCanBack()) {
            onPressBack = progressHud.onPressBack();
            if (onPressBack) {
                return onPressBack;
            }
        }

        if (playDetailHud.isShowing() && playDetailHud.getCanBack()) {
            onPressBack = playDetailHud.onPressBack();
            if (onPressBack) {
                return onPressBack;
            }
        }

        return super.onBackPressed();
    }

    /**
     * Ignores null or empty lists. Otherwise it shows the header, copies the figures into
     * carouselFigures, and switches the pager to carouselAdapter even if native ads were showing.
     */
    @Override
    public void showCarousel(List<CarouselFigureBean> list) {
        if (list != null && list.size() > 0) {
            showHeader();
            rollViewPager.setAdapter(carouselAdapter);
            int size = list.size();
            carouselFigures.clear();
            carouselFigures.addAll(list);
            carouselAdapter.setFigures(carouselFigures);
            carouselAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Presenter callback that starts the native ads request.
     */
    @Override
    public void loadFacebookAds() {
        requestFacebookNativeAds();

    }

    /**
     * Builds and fills carousel pages. Banner-type figures get the native ad layout, bound through
     * bindNativeAd; other figures get a plain ImageView loaded from their image URL.
     * createImageView and displayImage must receive the same figure, so the view matches its type.
     */
    public class CarouselImageLoader implements ImageLoaderInterface {

        @Override
        public View createImageView(Context context, Object item) {
            return createCarouselView(context, (CarouselFigureBean) item);
        }

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            loadImage(context, (CarouselFigureBean) path, imageView);
        }

        public void loadImage(Context context, CarouselFigureBean item, View imageView) {
            if (item.getType() == CarouselFigureBean.CAROUSEL_FIGURE_TYPE_BANNER) {
                NativeAd nativeAd = item.getNativeAd();
                // For banner-type figures, the view here is the inflated native ad layout from
                // createCarouselView.
                bindNativeAd(nativeAd, imageView);
            } else {
                String url = item.getImgUrl();
                ImageView imageView1 = (ImageView) imageView;
                Glide.with(getContext()).load(url)
                        .centerCrop()
                        .placeholder(R.color.hot_video_bg_default)
                        .into(imageView1);
                imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

        public View createCarouselView(Context context, CarouselFigureBean item) {
            View view = null;
            if (item.getType() == CarouselFigureBean.CAROUSEL_FIGURE_TYPE_BANNER) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.activity_native_ad, null);
            } else {
                ImageView imageView = new ImageView(getContext());
                view = imageView;
            }
            return view;
        }
    }

    /**
     * Sets the listener, starts loading native ads and arms a 20 s fallback on nativeAdHandler. On
     * success each unique ad is wrapped as a banner-type figure and appended to faceBookAds,
     * keeping entries from earlier loads. The header is then shown and the list scrolled to the
     * top so it is in view. On error the pager falls back to the carousel figures without touching
     * the header.
     */
    private void requestFacebookNativeAds() {

        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {

                nativeAdHandler.removeMessages(MSG_AD_TIMEOUT);
                Log.e("adCount", nativeAdsManager.getUniqueNativeAdCount() + "");
                for (int i = 0; i < nativeAdsManager.getUniqueNativeAdCount(); i++) {
                    NativeAd nativeAd = nativeAdsManager.nextNativeAd();
                    CarouselFigureBean figureBean = new CarouselFigureBean();
                    figureBean.setType(CarouselFigureBean.CAROUSEL_FIGURE_TYPE_BANNER);
                    figureBean.setNativeAd(nativeAd);
                    faceBookAds.add(figureBean);
                }

                showHeader();
                adAdapter.setItems(faceBookAds);
                hotVideoView.scrollToPosition(0);
            }

            @Override
            public void onAdError(AdError adError) {
                nativeAdHandler.removeMessages(MSG_AD_TIMEOUT);
                rollViewPager.setAdapter(carouselAdapter);
                carouselAdapter.setFigures(carouselFigures);
                carouselAdapter.notifyDataSetChanged();
            }
        });
        // Initiate a request to load an ad.
        nativeAdsManager.loadAds();
        // Sent after loadAds; both listener callbacks remove it.
        nativeAdHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, NATIVE_AD_TIMEOUT_MS);

    }

    /**
     * Adds the header once, tagged with the adapter, and disables the first-row spacing while it
     * is present; repeat calls do nothing.
     */
    private void showHeader() {
        if (hotVideoAdapter.getHeaderSize() <= 0) {
            headView.setTag(hotVideoAdapter);
            hotVideoAdapter.addHeaderView(headView);
            hotVideoAdapter.setFirstSpaceDisabled(true);
        }
    }


    /**
     * Reverse of showHeader; does nothing when no header is present.
     */
    private void hideHeader() {
        if (hotVideoAdapter.getHeaderSize() > 0) {
            hotVideoAdapter.removeHeaderView(headView);
            hotVideoAdapter.setFirstSpaceDisabled(false);
        }
    }

    /**
     * Checks only the direct children of rootView for anim_back_view; loadBottomBanner skips its
     * banner while one is there.
     */
    private boolean hasAnimBackView() {
        boolean hasExists = false;
        int childCount = ((ViewGroup) rootView).getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = ((ViewGroup) rootView).getChildAt(i);
            int id = childAt.getId();
            if (id == R.id.anim_back_view) {
                hasExists = true;
                break;
            } else {
                hasExists = false;
            }
        }
        return hasExists;
    }
}
