/*
 * Runs the launch screen: it starts the tracking and StartApp SDKs, asks the presenter for data,
 * and loads Facebook native ads, falling back to StartApp for the carousel. The HomeView callbacks
 * and ad listeners fill hotVideoFetchBean, which goes to CacheHotVideoFetchManger before the next
 * screen opens. Leaving waits on two conditions: the legacy database migration callback must have
 * set adReady, and either the 5000 ms timeout has fired or every welcome ad has finished its
 * countdown. A tap on the countdown text skips both conditions.
 */
package com.evsatix.player.player.views.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.appsflyer.AppsFlyerLib;
import com.extramoviespro.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.inmobi.ads.InMobiNative;
import com.monke.immerselayout.ImmerseFrameLayout;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.evsatix.common.utils.DateUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.MainActivity;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.CacheHotVideoFetchManger;
import com.evsatix.player.bean.CarouselFigureBean;
import com.evsatix.player.bean.HotVideoBean;
import com.evsatix.player.bean.HotVideoFetchBean;
import com.evsatix.player.bean.SplashScreenBean;
import com.evsatix.player.bean.SplashScreenCheckBean;
import com.evsatix.player.common.ActivityHandler;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.player.presenter2.PlayerContract;
import com.evsatix.player.player.models.data.LegacyDbMigrator;
import com.evsatix.player.player.presenter.SplashScreenPresenter;
import com.evsatix.player.player.views.HomeView;
import com.evsatix.player.player.views.adapter.NativeAdPagerAdapter;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.ScrollViewPager;
import com.evsatix.player.widget.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 启动广告
 */
public class WelcomeActivity extends BaseActivity<PlayerContract> implements HomeView {

    /**
     * injectDependencies also stores this as basePresenter.
     */
    @Inject SplashScreenPresenter presenter;

    @BindView(R.id.ifl_content) ImmerseFrameLayout iflContent;
    @BindView(R.id.bg_iv) ImageView bgIv;
    @BindView(R.id.iv_logo) ImageView defaultLogo;
    @BindView(R.id.rl_wel_normal_layout) FrameLayout welNormalLayout;
    @BindView(R.id.rl_fb_layout) FrameLayout fbLayout;
    @BindView(R.id.ad_time) TextView adTime;
    @BindView(R.id.banner) ScrollViewPager rollPagerView;

    /**
     * loadData sets this to 5000 just before posting timeoutRunnable.
     */
    private int splashDelayMs = 2000;
    /**
     * splashTimerDone, adReady and nativeAdsLoaded are the flags that gate the exit; adReady is
     * set by the migration callback, not by any ad load.
     */
    private Boolean splashTimerDone = false;
    private Boolean adReady = false;
    private boolean nativeAdsLoaded = false;
    /**
     * Posts timeoutRunnable; countdownHandler below is a separate handler for the per-ad
     * countdown.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    /**
     * Collects hot videos, carousel figures and carousel ads until it is handed to
     * CacheHotVideoFetchManger on leaving.
     */
    private HotVideoFetchBean hotVideoFetchBean = new HotVideoFetchBean();
    /**
     * Welcome ads from the Facebook manager: shown in the pager, counted by the countdown, and
     * destroyed in onDestroy.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();
    private MediaView adMediaView;
    private NativeAd nativeAd;
    private InMobiNative inMobiNative;

    /**
     * Seconds each welcome ad stays on screen before the pager moves on.
     */
    private static final int COUNTDOWN_SECONDS = 3;
    /**
     * The carousel request asks for 4 ads; the welcome request asks for 4 / 2 = 2.
     */
    private static final int AD_COUNT_LIMIT = 4;

    /**
     * Set together with hasSplashScreen, and only when a splash check reports isShow == 1.
     */
    private SplashScreenBean splashScreenBean;
    private boolean hasSplashScreen = false;

    public static final String EXTRA_FETCH_LOAD_DATA = "extra_fetch_load_data";

    private CacheManager configManager;

    @Override
    protected Boolean isInitSkipped() {
        //应用已在运行、被带到前台时的处理
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            showProgressDialog(getString(R.string.loading));
            return true;
        }
        return false;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_welcome);
    }

    //初始化startApp
    private void initStartAppSdk() {
        // The stored can_show_ad flag, false by default, is passed as StartApp's last init
        // argument; the SDK's splash and automatic interstitials are then turned off.
        boolean canShowAd = PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad", false);
        StartAppSDK.init(this, getString(R.string.start_app_id), new SDKAdPreferences()
                .setAge(25)
                .setGender(SDKAdPreferences.Gender.FEMALE), canShowAd);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
    }

    @Override
    protected void injectDependencies() {
        // Injection must come before the assignment so that basePresenter gets the injected
        // presenter rather than null.
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // This callback is what sets adReady, whatever value migrated carries. It leaves at once
        // only if the timeout has already fired or all welcome ads have been counted down;
        // otherwise one of those paths leaves later.
        new LegacyDbMigrator().migrate(new LegacyDbMigrator.MigrationCallback() {
            @Override
            public void onMigrated(Boolean migrated) {
                adReady = true;
                if (adReady && (splashTimerDone || nativeAdsLoaded)) {
                    enterMainOrNextScreen();
                }
            }
        });
        // The timeout starts only here, and a loaded Facebook welcome ad removes it. Example: with
        // no ads and the migration done at 1 s, the screen leaves at 5 s.
        splashDelayMs = 5000;
        handler.postDelayed(timeoutRunnable, splashDelayMs);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // Tracking and StartApp init run before loadAds, so the StartApp fallback loads through an
        // initialised SDK.
        initAppsFlyer();
        configManager = CacheManager.getInstance(this);
        //初始化startApp
        initStartAppSdk();
        loadAds();
    }

    private void loadAds() {
        // The presenter receives configManager, so that field must be assigned before loadAds
        // runs.
        presenter.showAd(configManager, this);
        presenter.showPageError(1);
        presenter.showLoading();
        loadFacebookWelcomeAd();
        loadCarouselAds();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ad_time) {
            // Skipping cancels both the timeout and the countdown message so neither can call
            // enterMainOrNextScreen again, and it does not wait for adReady.
            handler.removeCallbacks(timeoutRunnable);
            countdownHandler.removeMessages(1012);
            enterMainOrNextScreen();
        }
    }

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Only adReady is checked here. If the migration is still running, its callback later
            // sees splashTimerDone and leaves.
            splashTimerDone = true;
            if (adReady && splashTimerDone) {
                enterMainOrNextScreen();
            }
        }
    };

    /**
     * A first start of this version stores the version code and opens GuideActivity, which opens
     * MainActivity itself; a later start opens the splash screen when the server's check asked for
     * one, else MainActivity. Each hands the hot videos on first and finishes this one. Example: a
     * fresh install reads the default 0, so any versionCode above 0 counts as a first start and is
     * saved; a second launch of the same version takes a later-start branch. A failed package
     * lookup still goes on to MainActivity.
     */
    private void enterMainOrNextScreen() {
        try {
            int currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            if (currentVersionCode > PrefsUtils.getInt(this, "config", "first_start_code", 0)) {//如果当前版本大于上次版本，该版本属于第一次启动
                PrefsUtils.put(this, "config", "first_start_code", currentVersionCode);//将当前版本写入preference中，则下次启动的时候，当前版本则为上次启动的版本
                CacheHotVideoFetchManger.getInstance().setHotVideoFetchBean(hotVideoFetchBean);
                startActivity(new Intent(this, GuideActivity.class));
                finish();
            } else if (hasSplashScreen) {
                CacheHotVideoFetchManger.getInstance().setHotVideoFetchBean(hotVideoFetchBean);
                openSplashScreen(splashScreenBean);
            } else {
                startMainActivity();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            startMainActivity();
        }
    }

    public void openSplashScreen(SplashScreenBean splashScreenBean) {
        // Records when the splash screen was last shown, then forwards the bean's link type and
        // link; a null bean throws at getLinkType.
        PrefsUtils.put(this, "config", "splash_show_time", DateUtils.getCurrentTime());
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.putExtra("type", splashScreenBean.getLinkType());
        intent.putExtra("link", splashScreenBean.getLink());
        startActivity(intent);
        finish();
    }

    public void startMainActivity() {
        // Stores hotVideoFetchBean itself, so both callers in enterMainOrNextScreen rely on it.
        CacheHotVideoFetchManger.getInstance().setHotVideoFetchBean(hotVideoFetchBean);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public Boolean hasToolbar() {
        return false;
    }

    private void initAppsFlyer() {
        AppsFlyerLib.getInstance().setGCMProjectNumber(this, getString(R.string.google_gcm_send));
        // Without READ_PHONE_STATE only the Android ID is sent; with it, the telephony device ID
        // is set as well. Both branches start tracking with the same dev key.
        if (!PermissionUtils.hasPermission(this, android.Manifest.permission.READ_PHONE_STATE)) {
            AppsFlyerLib.getInstance().setAndroidIdData(Settings.Secure.getString(getContentResolver(), Settings
                    .Secure.ANDROID_ID));
            AppsFlyerLib.getInstance().startTracking(getApplication(), getString(R.string.apps_flyer_dev_key));
        } else {
            String deviceId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
            AppsFlyerLib.getInstance().setImeiData(deviceId);
            AppsFlyerLib.getInstance().setAndroidIdData(Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            AppsFlyerLib.getInstance().startTracking(getApplication(), getString(R.string.apps_flyer_dev_key));
        }
    }

    @Override
    public void showSplashCheck(SplashScreenCheckBean splashCheckBean) {
        // A null check or any isShow other than 1 leaves hasSplashScreen as it was, so without an
        // earlier match the exit goes to MainActivity.
        if (splashCheckBean != null && splashCheckBean.getIsShow() == 1) {
            splashScreenBean = splashCheckBean.getSplashScreenBean();
            hasSplashScreen = true;
        }
    }

    @Override
    public void showHotVideos(List<HotVideoBean> videos) {
        // These setters only store into hotVideoFetchBean; whatever has arrived when
        // enterMainOrNextScreen runs is what the next screen receives.
        hotVideoFetchBean.setHotVideoBeans(videos);
    }

    @Override
    public void showCarousel(List<CarouselFigureBean> list) {
        hotVideoFetchBean.setCarouselFigures(list);
    }

    public boolean isFullScreen() {
        return true;
    }

    //创建Facebook 迎宾广告
    public void loadFacebookWelcomeAd() {
        // Welcome ads are requested only when can_show_ad is true; otherwise only the timeout and
        // the migration decide when to leave.
        boolean canShowAd = PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad", false);
        if (canShowAd) {
            NativeAdsManager adsManager = new NativeAdsManager(getApplicationContext(), getResources().getString(R.string
                    .fb_native_welcome), AD_COUNT_LIMIT / 2);
            adsManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    // Cancelling the timeout, if it has not fired yet, means leaving now needs the
                    // countdown over every ad, or a tap on the countdown, plus adReady.
                    handler.removeCallbacks(timeoutRunnable);
                    // Calls nextNativeAd once for each unique ad the manager reports.
                    for (int i = 0; i < adsManager.getUniqueNativeAdCount(); i++) {
                        NativeAd ad = adsManager.nextNativeAd();
                        nativeAds.add(ad);
                    }
                    // The normal layout is hidden and the ad layout is shown before the pager
                    // starts its countdown.
                    welNormalLayout.setVisibility(View.GONE);
                    fbLayout.setVisibility(View.VISIBLE);
                    setupRollPager();
                }

                @Override
                public void onAdError(AdError e) {
                    // Errors are only logged, so the timeout still decides when to leave.
                    Log.i("aaaa", e.getErrorMessage());
                }
            });
            adsManager.loadAds();
        }
    }

    //轮播广告
    private void loadCarouselAds() {
        NativeAdsManager adsManager = new NativeAdsManager(getApplicationContext(), getResources().getString(R.string
                .fb_native_hotvideo_arousel), AD_COUNT_LIMIT);
        adsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {

                List<CarouselFigureBean> aList = new ArrayList<>();

                for (int i = 0; i < adsManager.getUniqueNativeAdCount(); i++) {
                    NativeAd ad = adsManager.nextNativeAd();
                    CarouselFigureBean figureBean = new CarouselFigureBean();
                    figureBean.setType(CarouselFigureBean.CAROUSEL_FIGURE_TYPE_BANNER);
                    figureBean.setNativeAd(ad);
                    aList.add(figureBean);
                }
                // Only stores the ads; nothing here affects when the screen exits.
                hotVideoFetchBean.setFaceBookAds(aList);
            }

            @Override
            public void onAdError(AdError e) {
                Log.i("aaaa", e.getErrorMessage());
                // A Facebook carousel failure falls back to StartApp, again asking for 4 ads.
                loadStartAppCarouselAds();
            }
        });
        adsManager.loadAds();
    }


    //Facebook 轮播广告加载失败时改用 StartApp 的广告
    private void loadStartAppCarouselAds() {
        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(getApplicationContext());
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(AD_COUNT_LIMIT)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(6), new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {

                List<CarouselFigureBean> aList = new ArrayList<>();

                ArrayList<NativeAdDetails> liAds = startAppNativeAd.getNativeAds();
                // A null or empty StartApp list still stores an empty list.
                if (null != liAds && !liAds.isEmpty()) {
                    for (int i = 0; i < liAds.size(); i++) {
                        NativeAdDetails nativeAdDetails = liAds.get(i);
                        CarouselFigureBean figureBean = new CarouselFigureBean();
                        figureBean.setType(CarouselFigureBean.CAROUSEL_FIGURE_TYPE_BANNER);
                        figureBean.setNativeAdDetails(nativeAdDetails);
                        aList.add(figureBean);
                    }
                }
                hotVideoFetchBean.setFaceBookAds(aList);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // Failure is only logged, and no carousel ads are stored.
                Log.i("aaaa", "aaaaa");
            }
        });
    }

    private void setupRollPager() {
        // The adapter receives nativeAds as filled by onAdsLoaded.
        NativeAdPagerAdapter adapter = new NativeAdPagerAdapter(getApplicationContext(), nativeAds);
        rollPagerView.setAdapter(adapter);
        startCountdown(COUNTDOWN_SECONDS);
    }

    /**
     * Fills an inflated activity_native_ad view from a Facebook ad: icon, media, title and call to
     * action, then registers the whole view for interaction. A null ad leaves the view untouched.
     */
    private void bindNativeAdView(NativeAd nativeAd, View adView) {
        NativeAd ad = nativeAd;
        if (ad != null) {

            // Create native UI using the ad metadata.
            ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
            NativeAd.downloadAndDisplayImage(ad.getAdIcon(), nativeAdIcon);
            MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
            nativeAdMedia.setNativeAd(ad);

            LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
            if (adChoicesContainer.getChildCount() == 0) { // not to add choices icon repetitively
                AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), ad, true);
                adChoicesContainer.addView(adChoicesView);
            }

            // Set the Text.
            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
            Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(ad.getAdTitle());
            nativeAdCallToAction.setText(ad.getAdCallToAction());

            ad.registerViewForInteraction(adView);
        }
    }

    /**
     * Adapts the banner image loader to native ads: createImageView inflates an empty
     * activity_native_ad view, and displayImage fills it through bindNativeAdView, so data must be
     * a NativeAd or the cast throws.
     */
    public class NativeAdImageLoader implements ImageLoaderInterface {

        @Override
        public View createImageView(Context context, Object data) {
            return createNativeAdView(context, (NativeAd) data);
        }

        @Override
        public void displayImage(Context context, Object data, View imageView) {
            displayNativeAd(context, (NativeAd) data, imageView);
        }

        public void displayNativeAd(Context context, NativeAd nativeAd, View adView) {
            bindNativeAdView(nativeAd, adView);
        }

        public View createNativeAdView(Context context, NativeAd nativeAd) {

            // The Context parameter is not used; inflation uses the application context with no
            // parent.
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            return inflater.inflate(R.layout.activity_native_ad, null);
        }
    }

    /**
     * Shows sec as "N/s" and posts message 1012 carrying sec - 1 one second later, and
     * countdownHandler calls back here until that value reaches 0. Example: startCountdown(3)
     * shows 3/s, 2/s, 1/s and about 3 s later delivers arg1 0.
     */
    public void startCountdown(int sec) {
        if (adTime.getVisibility() != View.VISIBLE) {
            adTime.setVisibility(View.VISIBLE);
        }
        adTime.setText(sec + "/s");
        Message message = countdownHandler.obtainMessage(1012);
        message.arg1 = sec - 1;
        countdownHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * Counts finished ad countdowns in shownCount. When the count equals nativeAds.size(), every
     * ad has had its 3 s, so nativeAdsLoaded is set; otherwise the pager moves one page and a
     * fresh 3 s countdown starts. Example: 2 ads reach the exit check after about 6 s.
     */
    private ActivityHandler countdownHandler = new ActivityHandler(this) {
        private int shownCount = 0;

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            int what = msg.what;
            int arg1 = msg.arg1;
            switch (what) {
                case 1012:
                    if (arg1 > 0) {
                        startCountdown(arg1);
                    } else {
                        shownCount++;
                        if (shownCount == nativeAds.size()) {
                            nativeAdsLoaded = true;
                            // If adReady is still false, the migration callback later sees
                            // nativeAdsLoaded and leaves.
                            if (adReady) {
                                enterMainOrNextScreen();
                            }
                        } else {
                            rollPagerView.setCurrentItem(rollPagerView.getCurrentItem() + 1);
                            startCountdown(COUNTDOWN_SECONDS);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending timeout and countdown messages are removed so neither acts on this destroyed
        // activity; each welcome ad is then unregistered from its view and destroyed.
        handler.removeCallbacks(timeoutRunnable);
        countdownHandler.removeMessages(1012);
        if (!nativeAds.isEmpty()) {
            for (NativeAd ad : nativeAds) {
                ad.unregisterView();
                ad.destroy();
            }
            nativeAds.clear();
        }
    }
}
