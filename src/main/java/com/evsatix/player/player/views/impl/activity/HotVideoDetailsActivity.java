/*
 * Shows one video looked up by id. The id comes from an extra or a link's query parameter and is
 * passed to the presenter's search; on a result, playback starts inline in the ZedPlayer, or on
 * mobile data it waits for the user to tap a play overlay. The result's download entries fill a
 * list whose rows open finished files or start downloads, with a storage permission request first
 * when needed. At load a Facebook native ad is requested, with a StartApp native ad as fallback on
 * error or after a five-second timeout; the startAppShown flag keeps a late Facebook result from
 * replacing a shown StartApp ad. Rotation resizes the video frame, pause reports the watched span,
 * and finish goes back to MainActivity when it is not open or the screen came from a link.
 */
package com.evsatix.player.player.views.impl.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.player.MainActivity;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.SearchVideoDownloadBean;
import com.evsatix.player.common.ActivityHandler;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.own.models.db.entity.DownloadEntity;
import com.evsatix.player.own.views.impl.activity.DownLoadMainActivity;
import com.evsatix.player.player.presenter2.FollowContract;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.player.models.data.PlayRecordModel;
import com.evsatix.player.player.presenter.VideoPresenter;
import com.evsatix.player.player.util.AdPlayerControl;
import com.evsatix.player.player.util.DimensionSettingPanel;
import com.evsatix.player.player.util.HideControlsHelper;
import com.evsatix.player.player.util.ShareManager;
import com.evsatix.player.player.util.ZedPlayer;
import com.evsatix.player.player.util.panel.PlayerReportFragment;
import com.evsatix.player.player.util.panel.PlayerSettingFragment;
import com.evsatix.player.player.views.SearchVideoView;
import com.evsatix.player.player.views.adapter.DownloadListAdapter;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.utils.ScreenUtils;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.FullyLinearLayoutManager;
import com.evsatix.player.widget.adbanner.ActivityBanner;
import com.evsatix.player.widget.adbanner.BottmBanner;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.inject.Inject;

public class HotVideoDetailsActivity extends BaseActivity<FollowContract> implements View.OnClickListener,
        DimensionSettingPanel.DimensionSelectListener, PlayerReportFragment.ReportHost,
        PlayerSettingFragment.PlayerSettingHost ,SearchVideoView,DownloadListAdapter.DownloadListener{
    /**
     * Message code that makes bannerHandler call showBottomBanner; the banner callbacks post it
     * again with a 10-second delay.
     */
    private static final int MSG_SHOW_BANNER = 1001;
    /**
     * Video id used for the search and for sharing. It is taken from the "fileId" extra and
     * replaced by a link's non-empty "data" query parameter.
     */
    private String fileId;

    @Inject
    VideoPresenter presenterImpl;
    /**
     * Latest search result. It stays null until showSearchResult receives a non-null bean, and
     * most methods that use it check for null first.
     */
    private SearchVideoBean searchVideoBean;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.mobile_layout)
    RelativeLayout mobile_layout;
    @BindView(R.id.mobile_play)
    ImageView mobile_play;
    @BindView(R.id.title_back)
    LinearLayout titleBack;

    @BindView(R.id.erv_new_video)
    EmptyRecyclerView newVideoListView;

    /**
     * List adapter for download entries; it is created with no items in initViews and filled by
     * refreshDownloadState.
     */
    DownloadListAdapter newVideoAdapter;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.view_super_player)
    ZedPlayer zedPlayer;
    /**
     * Supplies hideRunnable, which is posted to uiHandler to hide the controls while in landscape.
     */
    HideControlsHelper hideControlsHelper;

    /**
     * Shared by the loading spinner and the mobile-data confirmation dialogs. openPlayer and
     * startDownload replace it with a new instance before showing a dialog, and onKeyDown forwards
     * keys to whichever instance is current.
     */
    private MoProgressHUD loadingHud;

    /**
     * Second HUD; onKeyDown consults it and a confirmed mobile-data download dismisses it.
     */
    private MoProgressHUD dialogHud;

    @BindView(R.id.video_screen)
    FrameLayout video_screen;
    /**
     * Entry from the last download click, kept so startDownload can go on once the permission
     * result arrives.
     */
    private SearchVideoDownloadBean pendingDownloadBean;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private int REQUEST_WRITE_STORAGE = 1;

    /**
     * True when the activity was opened with a data URI; finish then always launches MainActivity.
     */
    private boolean isFromUri = false;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_hot_video_details);

        // Keeps the display on while this screen is shown, so a screen timeout does not cut into
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Clears Glide's in-memory image cache before this screen loads its own images.
        Glide.get(this).clearMemory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the listener below is registered, because that listener reads
        // hideRunnable from it.
        hideControlsHelper = new HideControlsHelper(this);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // In landscape, every system UI visibility change schedules the controls to hide
                // again after five seconds.
                if (!zedPlayer.isPortrait)
                    uiHandler.postDelayed(hideControlsHelper.hideRunnable, 5000);
            }
        });
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // The extra is read first and a link's data parameter wins only when it is non-empty. For
        // example, a URI carrying data=abc sets fileId to abc, while a URI with no data parameter
        // keeps whatever the extra held.
        fileId = getIntent().getStringExtra("fileId");
        Uri uri = getIntent().getData();
        if (uri != null) {
            String data = uri.getQueryParameter("data");
            if (StringUtils.isNotEmpty((Object) data))
                fileId = data;
            // Set for any URI, including one without a data parameter.
            isFromUri = true;
        } else {
            isFromUri = false;
        }
    }

    /**
     * Opens the screen for one video id from an existing context.
     */
    public static void start(Context context, String fileId) {
        Intent intent = new Intent(context, HotVideoDetailsActivity.class);
        intent.putExtra("fileId", fileId);
        context.startActivity(intent);
    }

    /**
     * With fromUri set, FLAG_ACTIVITY_NEW_TASK is added, which a non-activity context needs in
     * order to start an activity. isFromUri is not set this way, because it comes only from the
     * intent's data URI.
     */
    public static void start(Context context, String fileId, boolean fromUri) {
        Intent intent = new Intent(context, HotVideoDetailsActivity.class);
        if (fromUri)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fileId", fileId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadingHud =  new MoProgressHUD(this);
        dialogHud =  new MoProgressHUD(this);
        // The adapter starts with no items. This activity is its DownloadListener and receives
        // onItemClick and onDownloadClick.
        newVideoAdapter = new DownloadListAdapter(this,null,this);
        newVideoListView.setAdapter(newVideoAdapter);
        newVideoListView.setLayoutManager(new FullyLinearLayoutManager(this));
    }

    /**
     * Built with this activity. onDestroy removes pending MSG_SHOW_BANNER messages so no banner is
     * shown after the screen is gone.
     */
    private ActivityHandler bannerHandler = new ActivityHandler(this){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if(msg.what == MSG_SHOW_BANNER) {
                showBottomBanner();
            }
        }
    };

    private void showBottomBanner() {
        // The same banner placement string fills all three slots of the format string.
        String showUrl = getString(R.string.ault_ad_url,getString(R.string.exo_play_banner), getString(R.string.exo_play_banner),getString(R.string.exo_play_banner));
        BottmBanner activityBanner = new BottmBanner(new ActivityBanner(this),showUrl);
        activityBanner.show(new BottmBanner.OnBannerListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFinsh() {
                // When a banner finishes, the next one is scheduled 10 seconds later, so banners
                // repeat.
                bannerHandler.sendEmptyMessageDelayed(MSG_SHOW_BANNER, 10000);
            }

            @Override
            public void onClose() {
                // Removing first leaves at most one pending show message, so closing a banner does
                // not stack a second timer on one already posted by onFinsh.
                bannerHandler.removeMessages(MSG_SHOW_BANNER);
                bannerHandler.sendEmptyMessageDelayed(MSG_SHOW_BANNER, 10000);
            }
        });
    }

    /**
     * Only asks the player to load its native ad and its loading ad; loadData calls this when the
     * network is not mobile data.
     */
    public void stopPlayer() {
        zedPlayer.loadFbNativeAd();
        zedPlayer.loadFbLoadingAd();
    }
    /**
     * Returns the first non-loopback IPv4 address found across all interfaces, in enumeration
     * order. If none exists or the enumeration throws, it returns an empty string.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // titleBack and ivBack both end up calling finish in onClick.
        titleBack.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvVideoName.setOnClickListener(this);
        llShare.setOnClickListener(this);
        mobile_play.setOnClickListener(this);
        // The close icon hides the whole ad area, whichever network's ad is showing.
        ivAdsClose.setOnClickListener(this);
    }

    @Override
    protected void injectDependencies() {
        // Injection has to run first, because presenterImpl stays null until inject fills it.
        activityComponent.inject(this);
        // The base class's presenter becomes the injected VideoPresenter, which later serves
        // search, loadFollowed and loadFavorites.
        basePresenter = presenterImpl;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Starts the lookup for the id; this activity implements SearchVideoView, whose
        // showSearchResult takes the result.
        basePresenter.search(fileId);

        loadFacebookAd();
        // On mobile data the player's ads are switched off rather than loaded.
        if (NetworkUtils.getNetworkType(this) != NetworkUtils.NetworkType.NET_MOBILE) {
            stopPlayer();
        } else {
            zedPlayer.adConfig.enabled = false;
        }
    }

    @BindView(R.id.native_ad_media)
    MediaView fbMediaAd;
    @BindView(R.id.native_ad_icon)
    ImageView nativeAdIcon;
    @BindView(R.id.native_ad_title)
    TextView nativeAdTitle;
    @BindView(R.id.ll_faceback)
    FrameLayout llFaceback;
    @BindView(R.id.native_ad_call_to_action)
    Button nativeAdCallToAction;
    @BindView(R.id.ad_choices_container)
    LinearLayout adChoicesContainer;
    /**
     * Kept so onStop can destroy it and bindFacebookAdViews can read its content.
     */
    private NativeAd fbNativeAd;
    @BindView(R.id.rl_facebook_layout)
    LinearLayout rlFacebookNativie;

    @BindView(R.id.iv_startapp_native)
    ImageView ivStartappNative;
    @BindView(R.id.rl_startapp_layout)
    FrameLayout rlStartappNativie;

    @BindView(R.id.rl_ads)
    RelativeLayout rlAds;
    @BindView(R.id.iv_ads_close)
    ImageView ivAdsClose;
    private void loadFacebookAd() {
        // Ads load only when the stored config flag can_show_ad is true, and that flag defaults to
        // false.
        if (PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad", false)) {
            // Instantiate a NativeAd object.
            // It doesn't trigger the native ad load yet.
            fbNativeAd = new NativeAd(this, getString(R.string.fb_native_videodetail_bottom));
            fbNativeAd.setMediaViewAutoplay(true);
            fbNativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    adTimeoutHandler.removeMessages(MSG_AD_TIMEOUT);
                    // Falls back to StartApp unless a StartApp ad is already on screen.
                    if (!startAppShown) {
                        loadStartAppAd();
                    }
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // A Facebook ad that arrives after a StartApp ad has been shown is ignored, so
                    // the visible ad does not switch.
                    if (!startAppShown) {
                        rlAds.setVisibility(View.VISIBLE);
                        // Cancels the pending timeout so it does not start a StartApp load once
                        // this ad is showing.
                        adTimeoutHandler.removeMessages(MSG_AD_TIMEOUT);
                        rlFacebookNativie.setVisibility(View.VISIBLE);
                        rlStartappNativie.setVisibility(View.GONE);
                        bindFacebookAdViews();
                    }

                }
                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }
                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
            // Request an ad
            fbNativeAd.loadAd();
            // If neither callback removes this message within 5 seconds, MSG_AD_TIMEOUT triggers
            // the StartApp fallback.
            adTimeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 5000);
        }
    }

    /**
     * Loads one StartApp native ad with bitmaps downloaded automatically. On success it takes over
     * the ad area and sets startAppShown. On failure it hides the whole ad area, including any
     * Facebook ad already showing.
     */
    private void loadStartAppAd() {
        if (PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad", false)) {
            final StartAppNativeAd startAppAd = new StartAppNativeAd(this);
            startAppAd.loadAd(new NativeAdPreferences()
                            .setAdsNumber(1)
                            .setAutoBitmapDownload(true)
                            .setPrimaryImageSize(6),
                    new AdEventListener() {
                        @Override
                        public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad arg0) {
                            ArrayList<NativeAdDetails> ads = startAppAd.getNativeAds();
                            // An empty list leaves the ad area as it was.
                            if (ads.size() > 0) {
                                startAppShown = true;
                                rlAds.setVisibility(View.VISIBLE);
                                rlFacebookNativie.setVisibility(View.GONE);
                                rlStartappNativie.setVisibility(View.VISIBLE);
                                // Only the first ad is used, which matches the request for a
                                // single ad.
                                final NativeAdDetails ad = ads.get(0);
                                showStartAppAd(ad);
                            }
                        }

                        @Override
                        public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad arg0) {
                            rlAds.setVisibility(View.GONE);
                            rlFacebookNativie.setVisibility(View.GONE);
                            rlStartappNativie.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * A null ad is ignored.
     */
    private void showStartAppAd(final NativeAdDetails ad) {
        if (ad != null) {
            rlAds.setVisibility(View.VISIBLE);
            // The impression is reported as soon as the ad is bound, before its image finishes
            // loading.
            ad.sendImpression(getApplicationContext());
            Glide.with(getApplicationContext()).load(ad.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.color.hot_video_bg_default)
                    .centerCrop()
                    .into(ivStartappNative);
            ivStartappNative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ad.sendClick(getApplicationContext());
                }
            });
        }
    }

    /**
     * Starts playback after the user accepts mobile data, with ads disabled for this run and the
     * overlay hidden. If no search result has arrived yet, it only logs.
     */
    public void playInMobile() {
        if (searchVideoBean != null) {
            zedPlayer.adConfig.enabled = false;
            mobile_layout.setVisibility(View.GONE);
            // The seek bar is found by id in the activity's view tree and given to the player with
            // the bean.
            SeekBar seekBar = (SeekBar) findViewById(R.id.player_min_video_seekBar);
            zedPlayer.startPlayback(searchVideoBean, seekBar);
        } else {
            Log.d("xixi", "searchVideoBean ==null ");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (zedPlayer != null) {
            // Any pending hide is cancelled before the new orientation decides whether to hide
            // again.
            uiHandler.removeCallbacks(hideControlsHelper.hideRunnable);
            // In portrait the title bar comes back, the frame is reset to the fixed small height
            // at full screen width, system UI is shown, download states are rechecked and any
            // share board is closed.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                titleBack.setVisibility(View.VISIBLE);
                Point screenSize = ScreenUtils.getScreenSize(getBaseContext());
                ViewGroup.LayoutParams params = video_screen.getLayoutParams();
                params.height = getResources().getDimensionPixelSize(R.dimen.player_video_min_hight);
                params.width = screenSize.x;
                video_screen.setLayoutParams(params);
                video_screen.requestLayout();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                refreshDownloadState();
                ShareManager.getInstance().closeBoard();
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                titleBack.setVisibility(View.GONE);

                Point screenSize = ScreenUtils.getScreenSize(getBaseContext());

                ViewGroup.LayoutParams params = video_screen.getLayoutParams();
                // In landscape the frame takes the full screen size from ScreenUtils, then the
                // controls are hidden at once and the player is toggled.
                params.height = screenSize.y;
                params.width = screenSize.x;
                video_screen.setLayoutParams(params);
                video_screen.requestLayout();
                uiHandler.post(hideControlsHelper.hideRunnable);
                zedPlayer.toggle();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        zedPlayer.onPlayerPause();

        // The watched span is reported only when a pause time exists, is later than the start
        // time, and a result is present. For example, start 1000 and pause 61000 send the string
        // "60000".
        if (zedPlayer.pauseTimestamp > 0 && zedPlayer.pauseTimestamp > zedPlayer.startTimestamp && searchVideoBean != null) {
            playTimeReporter.uploadPlayRecord(searchVideoBean.getLocation(), searchVideoBean.getFileId(), searchVideoBean.getUid(), String.valueOf(zedPlayer.pauseTimestamp - zedPlayer.startTimestamp));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        zedPlayer.onPlayerResume();
        // Download states are refreshed on return, because tasks may have changed while this
        // screen was in the background.
        refreshDownloadState();
    }

    @Override
    public void showSearchResult(SearchVideoBean searchVideoBean) {
        // A null result shows a failure toast and leaves any earlier result in place.
        if (searchVideoBean != null) {
            this.searchVideoBean = searchVideoBean;
            tvSpace.setVisibility(View.VISIBLE);
            // The share button appears only when a share URL is configured.
            String shareUrl = PrefsUtils.getString(getApplicationContext(), "config", "shared_video_url");
            if (StringUtils.isNotEmpty((Object) shareUrl)) {
                llShare.setVisibility(View.VISIBLE);
            }
            SeekBar seekBar = (SeekBar) findViewById(R.id.player_min_video_seekBar);
            // On mobile data, playback waits for the mobile_play tap that calls playInMobile; on
            // other networks it starts at once.
            if (NetworkUtils.getNetworkType(this) == NetworkUtils.NetworkType.NET_MOBILE) {
                mobile_layout.setVisibility(View.VISIBLE);
            } else {
                zedPlayer.startPlayback(searchVideoBean, seekBar);
            }
            tvVideoName.setText(searchVideoBean.getFileName());
            refreshDownloadState();
        } else {
            Toast.makeText(this, getString(R.string.error_code_other_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets each download entry's state by looking up its task by destFileId. A finished task also
     * gives the entry its file path, any other existing task marks it in progress, and no task
     * marks it as not existing. The beans are changed in place and the same list goes to the
     * adapter; a null or empty list leaves the adapter untouched.
     */
    private void refreshDownloadState() {
        if (searchVideoBean != null) {
            List<SearchVideoDownloadBean> downloadBeenList = searchVideoBean.getDownloadUrl();
            if (downloadBeenList != null && !downloadBeenList.isEmpty()) {
                for (int i = 0; i < downloadBeenList.size(); i++) {
                    SearchVideoDownloadBean downloadBean = downloadBeenList.get(i);
                    DownloadTask downloadTask = DownloadUtils.getTask(downloadBean.getDestFileId());
                    if (downloadTask != null) {
                        // -3: download completed
                        if (downloadTask.getStatus() == -3) {
                            downloadBean.setDownloadedState(SearchVideoDownloadBean.DOWNLOAD_TASK_FINISH);
                            downloadBean.setVideoPath(downloadTask.getPath());
                        } else {
                            downloadBean.setDownloadedState(SearchVideoDownloadBean.DOWNLOAD_TASK_CONDUCT);
                        }
                    } else {
                        downloadBean.setDownloadedState(SearchVideoDownloadBean.DOWNLOAD_TASK_NOT_EXISTENCE);
                    }
                }
                newVideoAdapter.setItems(downloadBeenList);
            }
        }
    }

    @Override
    public void showLoading() {
        // The HUD exists only after initViews; before that, the call does nothing.
        if (loadingHud!=null){
            loadingHud.showLoading();
        }
    }

    @Override
    public void showEmpty() {
        // Only dismisses the spinner; no empty-state view is shown here.
        if (loadingHud!=null){
            loadingHud.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; ids not listed below are ignored here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_share:
                shareVideo();
                break;
            case R.id.iv_ads_close:
                rlAds.setVisibility(View.GONE);
                break;
            case R.id.mobile_play:
                Log.d("xixi","mobile_play ");
                playInMobile();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * Needs a network and a non-empty fileId, otherwise nothing happens. It calls the presenter's
     * loadFollowed with the id before opening the share board.
     */
    private void shareVideo() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (StringUtils.isNotEmpty((Object) fileId)) {
                basePresenter.loadFollowed(fileId);
                ShareManager.getInstance().shareVideoUrl(this, fileId, new ShareManager.ShareCallbacks() {

                    @Override
                    public void onShow() {
                        // The spinner is dismissed when the share board appears and shown again
                        // with the loading text when the board hides.
                        if (loadingHud.isShow()){
                            loadingHud.dismiss();
                        }
                    }

                    @Override
                    public void onHide() {
                        loadingHud.showLoading(getString(R.string.loading));
                    }
                });
            }
        }
    }

    /**
     * Hands the current result to PlayerMainActivity under the "extar_video" key and marks its
     * location as hot video; on mobile data a confirm dialog comes first. searchVideoBean must be
     * non-null by the time this runs.
     */
    private void openPlayer() {
        if (NetworkUtils.getNetworkType(this) == NetworkUtils.NetworkType.NET_MOBILE) {
            // A fresh HUD replaces loadingHud, so the dismiss calls in the listeners below close
            // this dialog.
            loadingHud = new MoProgressHUD(this);
            loadingHud.showTwoButton(getString(R.string.player_task_continue_bymobile), getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingHud.dismiss();
                }
            }, getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent playerIntent = new Intent(HotVideoDetailsActivity.this, PlayerMainActivity.class);
                    searchVideoBean.setLocation(SearchVideoBean.LOCATION_HOTVIDEO);
                    playerIntent.putExtra("extar_video", new PlayBean(PlayBean.TYPE_SEARCH, searchVideoBean));
                    startActivity(playerIntent);
                    loadingHud.dismiss();
                }
            });
        } else {
            Intent playerIntent = new Intent(HotVideoDetailsActivity.this, PlayerMainActivity.class);
            searchVideoBean.setLocation(SearchVideoBean.LOCATION_HOTVIDEO);
            playerIntent.putExtra("extar_video", new PlayBean(PlayBean.TYPE_SEARCH, searchVideoBean));
            startActivity(playerIntent);
            loadingHud.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player and both Facebook ad objects are released whenever the screen stops, not only
        // when it is destroyed.
        zedPlayer.onPlayerDestroy();
        if (fbNativeAd != null) {
            fbNativeAd.destroy();
        }

        if (fbMediaAd != null) {
            fbMediaAd.destroy();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any scheduled banner show so the handler does not fire after the activity is
        // destroyed.
        if (bannerHandler != null) {
            bannerHandler.removeMessages(MSG_SHOW_BANNER);
        }
    }

    @Override
    public void finish() {
        // MainActivity is started when it is not open, or whenever this screen came from a link,
        // so closing this screen lands on the main screen in those cases.
        boolean mainToRun = isActivityOpen(MainActivity.class);
        if (!mainToRun || isFromUri) {
            Intent intent2main = new Intent(this, MainActivity.class);
            startActivity(intent2main);
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each HUD gets the key in turn, and the first one that consumes it ends handling.
        Boolean handled = loadingHud.onKeyDown(keyCode, event);
        if (handled) {
            return handled;
        }

        handled = dialogHud.onKeyDown(keyCode, event);
        if (handled) {
            return handled;
        }
        // In landscape, Back returns to portrait instead of leaving; in portrait it calls finish,
        // which may launch MainActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!zedPlayer.isPortrait) {
                zedPlayer.toggleOrientation();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_STORAGE) {
            // The download starts only when the first result is granted and the permission check
            // agrees; otherwise a toast reports the missing write permission.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this)) {
                startDownload();
            } else {
                Toast.makeText(this, getString(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Adds a download task for pendingDownloadBean, using its url, name, size and destFileId
     * together with the result's fileId and image URL, and returns early if that task already
     * exists. When only_download_by_wifi is on (default true) and the network is mobile data, the
     * task is added only after the user confirms in a dialog. Every path that adds a task also
     * calls the presenter's loadFavorites and marks the clicked row as downloading.
     */
    private void startDownload() {
        if (pendingDownloadBean != null && searchVideoBean != null) {
            if (DownloadUtils.isTaskExist(pendingDownloadBean.getDestFileId(), true))
                return;
            if (PrefsUtils.getBoolean(this, "config", "only_download_by_wifi", true)) {
                if (NetworkUtils.getNetworkType(this) == NetworkUtils.NetworkType.NET_MOBILE) {
                    loadingHud = new MoProgressHUD(this);
                    loadingHud.showTwoButton(getString(R.string.download__task_continue_bymobile), getString(R.string.download__task_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadingHud.dismiss();
                        }
                    }, getString(R.string.download__task_continue), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DownloadEntity downloadEntity = new DownloadEntity();
                            downloadEntity.setUrl(pendingDownloadBean.getUrl());
                            downloadEntity.setFileName(pendingDownloadBean.getDestFileName());
                            downloadEntity.setFileSize(pendingDownloadBean.getFileSize());
                            downloadEntity.setDestFileId(pendingDownloadBean.getDestFileId());
                            downloadEntity.setFileId(searchVideoBean.getFileId());
                            downloadEntity.setImgUrl(searchVideoBean.getImgUrl());
                            DownloadUtils.getInstance().addTask(downloadEntity,0);
                            basePresenter.loadFavorites(searchVideoBean.getFileId());
                            loadingHud.dismiss();
                            // A confirmed mobile-data download also dismisses dialogHud.
                            dialogHud.dismiss();
                            updateDownloadButton();
                        }
                    });
                } else {
                    DownloadEntity downloadEntity = new DownloadEntity();
                    downloadEntity.setUrl(pendingDownloadBean.getUrl());
                    downloadEntity.setFileName(pendingDownloadBean.getDestFileName());
                    downloadEntity.setFileSize(pendingDownloadBean.getFileSize());
                    downloadEntity.setDestFileId(pendingDownloadBean.getDestFileId());
                    downloadEntity.setFileId(searchVideoBean.getFileId());
                    downloadEntity.setImgUrl(searchVideoBean.getImgUrl());
                    DownloadUtils.getInstance().addTask(downloadEntity,0);
                    basePresenter.loadFavorites(searchVideoBean.getFileId());
                    updateDownloadButton();
                }
            } else {
                DownloadEntity downloadEntity = new DownloadEntity();
                downloadEntity.setUrl(pendingDownloadBean.getUrl());
                downloadEntity.setFileName(pendingDownloadBean.getDestFileName());
                downloadEntity.setFileSize(pendingDownloadBean.getFileSize());
                downloadEntity.setDestFileId(pendingDownloadBean.getDestFileId());
                downloadEntity.setFileId(searchVideoBean.getFileId());
                downloadEntity.setImgUrl(searchVideoBean.getImgUrl());
                DownloadUtils.getInstance().addTask(downloadEntity,0);
                basePresenter.loadFavorites(searchVideoBean.getFileId());
                updateDownloadButton();
            }
        }
    }

    /**
     * Row of the most recent download click; updateDownloadButton updates it once its task is
     * added.
     */
    DownloadListAdapter.DownloadHolder downloadHolder;

    /**
     * Disables the row's download button and labels it as downloading, while the row itself stays
     * enabled.
     */
    private void updateDownloadButton() {
        if (downloadHolder != null) {
            downloadHolder.downloadTv.setEnabled(false);
            downloadHolder.downloadTv.setText(getString(R.string.downloading));
            downloadHolder.contentLayout.setEnabled(true);
        }
    }


    /**
     * Used only to post and remove hideControlsHelper.hideRunnable; it acts on no message codes.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };


    @Override
    public void onItemClick(SearchVideoDownloadBean downloadBean) {
        // Opens the downloads screen with notice 1 for a finished entry and 0 for any other state.
        Intent intent = new Intent(this,DownLoadMainActivity.class);
        if (downloadBean.getDownloadedState() == SearchVideoDownloadBean.DOWNLOAD_TASK_FINISH) {
            intent.putExtra("notice",1);
        } else {
            intent.putExtra("notice",0);
        }
        startActivity(intent);
    }

    @Override
    public void onDownloadClick(SearchVideoDownloadBean downloadBean, DownloadListAdapter.DownloadHolder holder) {
        // Without a network, the click does nothing.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (downloadBean.getDownloadedState() == SearchVideoDownloadBean.DOWNLOAD_TASK_FINISH) {
                // A finished file opens only when storage permission is held; otherwise the click
                // does nothing.
                if (DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this)) {
                    DownloadUtils.openVideo(this, downloadBean.getVideoPath());
                }

            } else {
                // Stored before the permission check so that a later grant can resume this
                // download.
                downloadHolder = holder;
                pendingDownloadBean = downloadBean;
                if (!DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this)) {
                    // The system prompt is used only once, tracked by PermissionConfig. Later
                    // clicks without permission show a tip instead, and nothing starts.
                    if (!PermissionConfig.getFirstWriteSdPermission()) {
                        DownloadUtils.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this, REQUEST_WRITE_STORAGE);
                        PermissionConfig.setFirstWriteSdPermission(true);
                    } else {
                        DownloadUtils.showPermissionTip(this);
                    }
                } else {
                    startDownload();
                }
            }
        }
    }


    /**
     * Receives the watched span from onPause.
     */
    PlayRecordModel playTimeReporter = new PlayRecordModel();

    @Override
    public void onClose2() {
        // Tells the control panel to switch definition.
        zedPlayer.controlPanel.switchDefinition();
    }

    @Override
    public void onModeSelected(int mode) {
        zedPlayer.switchScreenMode(mode);
    }

    @Override
    public String getFileName() {
        // Throws if called before a search result arrives, since searchVideoBean is still null
        // then.
        return searchVideoBean.getFileName();
    }

    @Override
    public SearchVideoBean getSearchVideo() {
        return searchVideoBean;
    }

    @Override
    public AdPlayerControl getSubtitleSettings() {
        return zedPlayer.subtitleManager;
    }

    @Override
    public void reloadSubtitles() {
        zedPlayer.refreshSubtitle();
    }

    @Override
    public void clearSubtitle() {
        zedPlayer.clearSubtitles();
    }

    @Override
    public void updateSubtitleStyle(int panel, String item, int sizeSp, int stroke) {
        // Panel 1 sets the single subtitle line and panel 2 sets both side lines. A positive
        // sizeSp resizes all three. stroke 1 clears the outline and 0 applies the stroke
        // dimension, while other values leave it unchanged. For example (2, "Hi", 0, 0) sets both
        // sides to Hi, keeps the sizes and applies the stroke width.
        if (panel == 1) {
            zedPlayer.controlPanel.subtitle.setText(item);
        } else if (panel == 2) {
            zedPlayer.controlPanel.subtitleLeft.setText(item);
            zedPlayer.controlPanel.subtitleRight.setText(item);
        }
        if (sizeSp > 0) {
            zedPlayer.controlPanel.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            zedPlayer.controlPanel.subtitleLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            zedPlayer.controlPanel.subtitleRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        if (stroke == 1) {
            zedPlayer.setSubtitleStroke(0);
        } else if (stroke == 0) {
            int bolderDp = getResources().getDimensionPixelSize(R.dimen.player_StrokeTextView_stroke_w);
            zedPlayer.setSubtitleStroke(bolderDp);
        }
    }

    /**
     * A message code, not a delay; the 5-second delay is passed separately when the Facebook
     * request is sent.
     */
    private static final int MSG_AD_TIMEOUT = 5000;
    /**
     * On timeout the StartApp fallback starts even though the Facebook request may still finish.
     * onAdLoaded then shows Facebook only if no StartApp ad has been shown.
     */
    private ActivityHandler adTimeoutHandler = new ActivityHandler(this) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_AD_TIMEOUT:
                    loadStartAppAd();
                    break;
            }
        }
    };

    /**
     * Set once a StartApp ad is shown and never cleared, so any later Facebook load is ignored for
     * the rest of this screen's life.
     */
    private boolean startAppShown;

    @Override
    public void onSeekStarted() {
        // Sets the seeking flag and removes the control panel's pending message 1, so that message
        // cannot run during the seek.
        zedPlayer.controlPanel.seeking = true;
        zedPlayer.controlPanel.handler.removeMessages(1);
    }

    @Override
    public void onSeekFinished() {
        zedPlayer.controlPanel.handler.removeMessages(1);
        zedPlayer.controlPanel.seeking = false;
        // After a seek, seeking is cleared and message 1 is scheduled again one second later.
        zedPlayer.controlPanel.handler.sendEmptyMessageDelayed(1, 1000);
    }

    public ZedPlayer getZedPlayer() {
        return zedPlayer;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The player writes its own state into the same bundle and reads it back in
        // onRestoreInstanceState.
        zedPlayer.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        zedPlayer.restoreState(savedInstanceState);
    }

    public static final long CONSTANT_LONG = 500654080L;

    /**
     * Fills the Facebook ad views from fbNativeAd's content, downloads its icon, attaches the ad
     * to the media view and adds an AdChoices view. The whole llFaceback container is registered
     * for clicks. It returns early if ads are disabled or no ad exists.
     */
    private void bindFacebookAdViews() {
        if (PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad", false)) {
            if (fbNativeAd == null)
                return;
            // Views are looked up again by id here; the social context and body views have no
            // bound fields.
            ImageView nativeAdIcon = (ImageView) findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = (MediaView) findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = (TextView) findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
            Button nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);

            // Setting the Text.
            nativeAdTitle.setText(fbNativeAd.getAdTitle());
            nativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());
            nativeAdBody.setText(fbNativeAd.getAdBody());
            nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());

            // Downloading and setting the ad icon.
            NativeAd.Image adIcon = fbNativeAd.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
            nativeAdMedia.setNativeAd(fbNativeAd);
            // Add the AdChoices icon
            LinearLayout adChoicesLayout = (LinearLayout) findViewById(R.id.ad_choices_container);
            // The AdChoices view is added only when the container is empty, so repeated loads do
            // not stack icons.
            if (adChoicesLayout.getChildCount() == 0) {
                AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), fbNativeAd, true);
                adChoicesLayout.addView(adChoicesView);
            }

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // The whole ad container handles clicks.
            fbNativeAd.registerViewForInteraction(llFaceback);
        }

    }
}
