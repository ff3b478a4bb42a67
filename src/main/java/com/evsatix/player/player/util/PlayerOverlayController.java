/*
 * Drives the control and advertising layer drawn over an IjkVideoView. The constructor builds
 * every listener, animation and ad retry handler, stores the collaborators, and then calls
 * initViews to look up views and wire their clicks. Playback gestures reach the video through
 * togglePlayPause, the seek bar listener, the gesture methods and
 * switchDefinition/restartPlayback. Showing and hiding the controls runs through the shared
 * handler: messages 1 and 2 are queued or removed there, and the flags controlsShowing, animating
 * and paused decide whether a call acts. The native pause, native loading and banner ads each try
 * Facebook first and fall back to StartApp, either on an error or when a delayed handler message
 * fires.
 */
package com.evsatix.player.player.util;

import android.Manifest;
import android.app.Activity;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.common.ActivityHandler;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.player.views.impl.activity.HotVideoDetailsActivity;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.DurationFormatter;
import com.evsatix.player.utils.TimeUtils;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.BatteryWidget;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import com.evsatix.player.widget.numberprogress.NumberProgressBar;
import com.evsatix.player.widget.player.IjkVideoView;
import com.evsatix.player.widget.player.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器覆盖层控制器
 * 负责所有播放器UI控件的初始化、布局和交互逻辑
 */
public class PlayerOverlayController {

    /**
     * How long the Facebook banner may take before the MSG_AD_TIMEOUT message on bannerHandler
     * switches to the StartApp banner, 20 000 ms.
     */
    private static final int BANNER_AD_TIMEOUT_MS = 20000;
    private static final int PAUSE_AD_TIMEOUT_MS = 20000;
    /**
     * MSG_AD_RETRY and MSG_AD_TIMEOUT hold the same value, 10014. A MSG_AD_TIMEOUT sent to
     * retryHandler therefore lands in its MSG_AD_RETRY case and starts the StartApp pause ad.
     */
    private static final int MSG_AD_RETRY = 10014;
    private static final int MSG_AD_TIMEOUT = 10014;
    /**
     * Sent to bannerHandler 10 s after a StartApp banner result or a hide click, and handled by
     * calling loadFacebookBanner.
     */
    private static final int MSG_HIDE_STARTAPP_BANNER = 1001;
    /**
     * Wait, in ms, that the Facebook native pause and loading ads get before their handler falls
     * back to StartApp.
     */
    private static final int AD_DELAY_MS = 5000;



    public RelativeLayout rootView;
    public Activity activity;

    //facebook max广告
    FrameLayout fbAdContainer;
    public FrameLayout pauseAdContainer;
    public FrameLayout pauseAdRoot;
    public FrameLayout loadingAdLayout;
    public RelativeLayout loadingLayout;
    private ImageView adCloseButton;
    public ImageView fullPauseImg;
    private ImageView bannerHideButton;
    NativeAd fbPauseAd; // facebook 暂停广告
    NativeAd fbLoadingAd; // facebook 加载广告
    AdView fbBannerAd; // facebook banner
    LinearLayout bannerContainer;
    /**
     * Together with animating, makes showControls and hideControls act only when the controls are
     * in the opposite state and no slide animation is running.
     */
    public boolean controlsShowing;
    /**
     * When true, the seek bar seeks on every drag step and mutes stream 3 during the drag. When
     * false, it seeks once, on release.
     */
    private boolean seekDirectly;
    public Handler handler;
    private IjkVideoView videoView;
    ImageView fbBannerHide;
    /**
     * Set when a StartApp loading ad arrives, so a late Facebook loading-ad result is then
     * ignored.
     */
    private boolean startAppLoadingAdLoaded;
    /**
     * Set when a StartApp pause ad arrives. The Facebook pause listeners check it so they neither
     * hide nor replace that ad.
     */
    private boolean startAppPauseAdLoaded;
    FrameLayout startAppAdContent;
    /**
     * Becomes true once a pause ad has been inflated. When the container is already filled,
     * togglePlayPause reads it to choose between showing the ad and showing the plain pause image.
     */
    private boolean pauseAdShown;
    public boolean loadingAdShown;
    /**
     * Quality code: 1 is shown as SD and 2 as HD. switchDefinition flips between them, and any
     * other value shows an empty label.
     */
    public int definition;

    public ZedPlayer player;

    public int screenState;

    /**
     * Value 3 sends subtitle text to both subtitleLeft and subtitleRight. Every other value uses
     * the single subtitle view. Starts at 1.
     */
    public int displayMode;

    public ImageView loadingImage;


    public StrokeTextView subtitle;


    public StrokeTextView subtitleLeft;


    public StrokeTextView subtitleRight;


    /**
     * True while a show or hide slide animation runs. It is set before the animations start and
     * cleared by the animation listeners.
     */
    public boolean animating;

    public LinearLayout mediaHeader;

    public LinearLayout bottomControl;

    public SearchVideoBean videoBean;

    public String shareUrl;

    //controls
    public FrameLayout mediaController;
    public FrameLayout addView;
    public ImageView pauseButton;
    /**
     * True from the start of a seek-bar drag until the finger is released.
     */
    public boolean seeking;
    public FrameLayout pauseOverlay;
    protected ImageView flashImage;
    /**
     * -1 means no volume baseline has been captured for the current gesture. adjustVolume fills it
     * in and resetVolumeBrightness clears it.
     */
    public int volumeStart;
    /**
     * Brightness counterpart of volumeStart. Any negative value makes adjustBrightness read the
     * window brightness again.
     */
    public float brightnessStart;

    private TextView fileNameView;
    private LinearLayout pauseLayout;
    private SeekBar seekBar;
    private ImageView shareButton;
    private TextView totalTimeView;

    /**
     * Set by togglePlayPause. While true, scheduleHide queues no auto-hide message.
     */
    public boolean paused;
    private TextView currentTimeView;
     Animation.AnimationListener hideAnimListener;
     Animation.AnimationListener showAnimListener;
    private TextView speedView;
    public ImageView operationBg;
    TranslateAnimation showTopAnim;

    TranslateAnimation hideTopAnim;
    TranslateAnimation showBottomAnim;
    TranslateAnimation hideBottomAnim;
    /**
     * Refreshes the subtitle text from the video position and reposts itself every 300 ms while
     * subtitles exist.
     */
    Runnable progressUpdater;
    public DimensionSettingPanel definitionPanelRef;
    public DownloadPanel downloadPanel;
    public SettingsTabPanel settingsPanelRef;

    private LinearLayout flashLayout;
    private TextView playerTimeView, totalView;
    private TextView textView;

    private View volumeBrightnessView;

    private TextView definitionView;

    private LinearLayout finishLayout;

    private ImageView settingButton;
    private ImageView downloadButton;
    private NumberProgressBar volumeProgress;
    private BatteryWidget batteryWidget;
    private TextView powerView;
    /**
     * Total length in ms, cached by updateProgress. The seek listener needs it to turn bar
     * progress into a position.
     */
    private long duration;
    private String fileName;
    private MoProgressHUD shareProgressHud;


    private ActivityHandler retryHandler;


    private ActivityHandler loadingRetryHandler;


    private ActivityHandler bannerHandler;
    private View.OnClickListener pauseClickListener;
    private SeekBar.OnSeekBarChangeListener seekListener;
    /**
     * Charge as a fraction: 1 shows as 100%.
     */
    private float batteryLevel;

    /**
     * The anonymous listeners are created before the fields below are assigned. They only read
     * those fields when they fire, and initViews runs last because it needs player.adConfig,
     * rootView and activity.
     */
    public PlayerOverlayController(Activity activity, RelativeLayout rootView, Handler handler, IjkVideoView videoView, SearchVideoBean videoBean, ZedPlayer player) {
        displayMode = 1;
        volumeStart = -1;
        brightnessStart = -1f;
        screenState = -1;
        controlsShowing = false;
        seekDirectly = false;
        // 此时 this.activity 尚未赋值
        retryHandler = new ActivityHandler(this.activity) {
            public void dispatchMessage(Message message) {
                super.dispatchMessage(message);
                switch (message.what) {
                    case MSG_AD_RETRY:
                        loadStartAppPauseAd();
                        break;
                }
            }
        };
        /**
         * 加载广告loading
         */
        loadingRetryHandler = new ActivityHandler(this.activity) {
            public void dispatchMessage(Message message) {
                super.dispatchMessage(message);
                switch (message.what) {
                    case MSG_AD_TIMEOUT:
                        loadStartAppLoadingAd();
                }


            }
        };
        /**
         * 底部banner
         */
        bannerHandler = new ActivityHandler(this.activity) {
            public void dispatchMessage(Message message) {
                super.dispatchMessage(message);
                switch (message.what) {
                    case MSG_AD_TIMEOUT:
                        loadStartAppBanner();
                        break;
                    case MSG_HIDE_STARTAPP_BANNER:
                        loadFacebookBanner();
                        break;

                }
            }
        };
        // Attached to pauseLayout in initViews, so taps anywhere on that layout toggle playback.
        pauseClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                togglePlayPause();
            }
        };
        seekListener = new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
                //延长UI显示，手动控制UI隐藏的点
                showControls(60 * 60 * 1000);
                scheduleHide(60 * 60 * 1000);
                //取消自动Control隐藏
                PlayerOverlayController.this.handler.removeMessages(1);
                // Stream 3 is AudioManager.STREAM_MUSIC. It is muted so that repeated direct seeks
                // do not play audio fragments.
                if (seekDirectly)
                    PlayerOverlayController.this.player.audioManager.setStreamMute(3, true);
            }

            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Programmatic updates from updateProgress are ignored, so only user drags move
                // the time label or seek.
                if (!fromUser)
                    return;
                //根据SeekBar的progress和总视频时长，来重新设置视频当前帧进度
                final long newposition = (duration * progress) / 1000L;
                final String time = TimeUtils.formatTime(newposition);

                if (seekDirectly)
                    PlayerOverlayController.this.videoView.seekTo(newposition);
                //调整media区域的显示的当前播放时间
                if (currentTimeView != null) {
                    currentTimeView.setText(time);
                }
            }

            public void onStopTrackingTouch(SeekBar bar) {
                if (!seekDirectly)
                    PlayerOverlayController.this.videoView.seekTo((duration * bar.getProgress()) / 1000L);
                showControls(5000);
                scheduleHide(5000);
                // Any pending message 1 is removed and then resent 1000 ms later, so exactly one
                // is queued after the drag. The music stream is also always unmuted here, even if
                // it was never muted.
                PlayerOverlayController.this.handler.removeMessages(1);
                PlayerOverlayController.this.player.audioManager.setStreamMute(3, false);
                seeking = false;
                //核心方法
                PlayerOverlayController.this.handler.sendEmptyMessageDelayed(1, 1000L);
            }
        };
        paused = false;
        hideAnimListener = new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            public void onAnimationEnd(Animation animation) {
                // Only hideTopAnim carries this listener, so mediaController turns INVISIBLE once
                // the top bar has slid out.
                mediaController.setVisibility(View.INVISIBLE);
                animating = false;
            }

            public void onAnimationRepeat(Animation animation) {
            }
        };
        showAnimListener = new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            public void onAnimationRepeat(Animation animation) {
            }
        };
        animating = false;
        // Each top/bottom pair is started together, so one listener per pair is enough: the hide
        // listener rides on the top animation and the show listener on the bottom one.
        showTopAnim = AnimationFactory.showTop(null);
        hideTopAnim = AnimationFactory.hideTop(hideAnimListener);
        showBottomAnim = AnimationFactory.showBottom(showAnimListener);
        hideBottomAnim = AnimationFactory.hideBottom(null);
        progressUpdater = new Runnable() {
            public void run() {
                Long videoCurrentTime = PlayerOverlayController.this.videoView.getCurrentPosition();
                // With no subtitles the text is cleared and the method returns without reposting.
                // The loop then stays stopped until startProgressUpdates or a resume restarts it.
                if (PlayerSubtitles.current == null || PlayerSubtitles.current.isEmpty()) {
                    if (displayMode == 3) {
                        subtitleLeft.setText(null);
                        subtitleRight.setText(null);
                    } else {
                        subtitle.setText(null);
                    }
                    return;
                }
                String s = PlayerSubtitles.current.getText(videoCurrentTime.longValue());
                if (displayMode == 3) {
                    subtitleLeft.setText(s);
                    subtitleRight.setText(s);
                } else {
                    subtitle.setText(s);
                }
                // The next refresh is queued only after text is set, giving about 300 ms
                // granularity for subtitle changes.
                PlayerOverlayController.this.handler.postDelayed(progressUpdater, 300L);
            }
        };
        this.rootView = rootView;
        this.activity = activity;
        this.handler = handler;
        this.videoView = videoView;
        this.videoBean = videoBean;
        this.player = player;
        // initViews needs every field assigned above, above all player and rootView.
        initViews();
    }



    public void loadFacebookBanner() { //底部的banner
        // A Facebook banner is built only when none exists yet, so repeated calls from
        // bannerHandler do nothing once fbBannerAd is set.
        if (player.adConfig.modeTwoHandler != null&&fbBannerAd == null) {
            if (fbBannerAd == null) {
                fbBannerAd = new AdView(activity, activity.getString(R.string.fb_banner_play_bottom), AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(fbBannerAd);
                fbBannerAd.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On error the 20 s timeout is cancelled and the StartApp banner is
                        // requested at once, so it is not requested twice.
                        bannerHandler.removeMessages(MSG_AD_TIMEOUT);
                        loadStartAppBanner();

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        bannerHandler.removeMessages(MSG_AD_TIMEOUT);
                        // After a successful load the timeout is cancelled and the hide button
                        // appears, letting the user collapse fbAdContainer.
                        fbBannerHide.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                // 等待20秒超时，显示startApp的banner
                bannerHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, BANNER_AD_TIMEOUT_MS);
                // Request an ad
                fbBannerAd.loadAd();
            } else {
                if (bannerContainer.getVisibility() == View.GONE) {
                    // Request an ad
                    fbBannerAd.loadAd();
                    bannerHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, BANNER_AD_TIMEOUT_MS);
                }

            }

        }

    }

    public void destroyAds() {
        // Destroys the Facebook banner and the pause native ad, each only if it was created.
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }

        if (fbPauseAd != null) {
            fbPauseAd.destroy();
        }
    }


    public void loadFacebookPauseAd() { //播放中间的加载的ad(暂停)
        // The Facebook pause ad is requested at most once: after the first call fbPauseAd is
        // non-null and later calls skip it.
        if (player.adConfig.modeTwoHandler != null&&fbPauseAd == null) {
            fbPauseAd = new NativeAd(activity, activity.getString(R.string.fb_native_play_center));
            fbPauseAd.setMediaViewAutoplay(true);
            fbPauseAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    // Removing the 10014 message cancels the pending 5 s StartApp fallback,
                    // because the error path below starts it directly.
                    retryHandler.removeMessages(MSG_AD_TIMEOUT);
                    //只处理pause的加载成功和失败,如果已经加载成功了,那么忽略
                    if (!startAppPauseAdLoaded) {
                        pauseAdRoot.setVisibility(View.GONE);
                        loadStartAppPauseAd();
                    }
                }

                @Override
                public void onAdLoaded(final Ad ad) {
                    //只处理pause的加载成功和失败,如果已经加载成功了,那么忽略
                    if (!startAppPauseAdLoaded) {
                        pauseAdRoot.setVisibility(View.VISIBLE);
                        retryHandler.removeMessages(MSG_AD_TIMEOUT);
                        // Inflating into pauseAdContainer attaches the layout, which makes its
                        // child count non-zero. togglePlayPause relies on that count so it does
                        // not request the ad again.
                        View adView = LayoutInflater.from(pauseAdContainer.getContext()).
                                inflate(R.layout.activity_native_ad_player_full_pause, pauseAdContainer);
                        // 将native 广告的views绑定在一起
                        bindFacebookAd(fbPauseAd, adView);
                        pauseAdShown = true;
                        fullPauseImg.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Request an ad
            fbPauseAd.loadAd();
            // 等待5秒超时，显示startApp的ad
            retryHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_DELAY_MS);

        }


    }

    //startApp 广告单独处理
    public void loadStartAppPauseAd() {
        // Unlike the Facebook path, a StartApp pause ad is requested on every call, whether from
        // the 5 s timeout or a Facebook error.
        if (player.adConfig.modeTwoHandler != null) {
            final StartAppNativeAd startAppAd = new StartAppNativeAd(activity.getApplicationContext());
            startAppAd.loadAd(new NativeAdPreferences()
                            .setAdsNumber(1)
                            .setAutoBitmapDownload(true)
                            .setPrimaryImageSize(6),
                    new AdEventListener() {
                        @Override
                        public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                            ArrayList<NativeAdDetails> ads = startAppAd.getNativeAds();
                            // An empty or missing ad list returns silently, leaving the pause-ad
                            // root and the flags unchanged.
                            if (ads == null || ads.isEmpty()) {
                                return;
                            }
                            // Set before anything is inflated, so a Facebook result that arrives
                            // later is ignored by its listener.
                            startAppPauseAdLoaded = true;
                            final NativeAdDetails nativeAdDetails = ads.get(0);

                            pauseAdRoot.setVisibility(View.VISIBLE);
                            // bind the views with the ad object
                            android.view.View adView = LayoutInflater.from(pauseAdContainer.getContext()).inflate(R.layout.activity_native_startaapp_ad_player_full_pause, pauseAdContainer);
                            bindStartAppAd(nativeAdDetails, adView);
                            pauseAdShown = true;
                            fullPauseImg.setVisibility(View.GONE);


                        }

                        @Override
                        public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                            // On failure the pause-ad root is hidden. fullPauseImg keeps whatever
                            // visibility it already had.
                            pauseAdRoot.setVisibility(View.GONE);
                        }
                    });
        }

    }

    private void bindStartAppAd(final NativeAdDetails nativeAdDetails, android.view.View adView) {
        if (nativeAdDetails != null) {
            // The impression is reported when the ad is bound to its views, not when it becomes
            // visible.
            nativeAdDetails.sendImpression(activity.getApplicationContext());
            // Get the native views from layout.xml
            ImageView imageView = (ImageView) adView.findViewById(R.id.native_ad_media);

            // The ad image is loaded through Glide with the application context. It shows img_none
            // until the download finishes and is center-cropped into the media view.
            Glide.with(PlayerApplication.getAppContext())
                    .load(nativeAdDetails.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.img_none)
                    .centerCrop()
                    .into(imageView);
            // The whole inflated ad view reports a click to StartApp. No click target is given
            // besides that report.
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAdDetails.sendClick(activity.getApplicationContext());
                }
            });

        }

    }

    /**
     * 加载startapploading
     */

    public void loadStartAppLoadingAd() {
        // Same request as the StartApp pause ad, but the result is inflated into loadingAdLayout
        // instead of pauseAdContainer.
        if (player.adConfig.modeTwoHandler != null) {
            final StartAppNativeAd startAppAd = new StartAppNativeAd(activity.getApplicationContext());
            startAppAd.loadAd(new NativeAdPreferences()
                            .setAdsNumber(1)
                            .setAutoBitmapDownload(true)
                            .setPrimaryImageSize(6),
                    new AdEventListener() {
                        @Override
                        public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                            ArrayList<NativeAdDetails> ads = startAppAd.getNativeAds();
                            if (ads == null || ads.isEmpty()) {
                                return;
                            }
                            startAppLoadingAdLoaded = true;
                            final NativeAdDetails nativeAdDetails = ads.get(0);
                            // bind the views with the ad object
                            android.view.View adView = LayoutInflater.from(pauseAdContainer.getContext()).inflate(R.layout.activity_native_startapp_ad_player_loading_lanspace, loadingAdLayout);
                            bindStartAppAd(nativeAdDetails, adView);
                            loadingAdShown = true;
                        }

                        @Override
                        public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                            // A StartApp failure hides the loading-ad area, which is the final
                            // fallback.
                            loadingAdLayout.setVisibility(View.GONE);
                        }
                    });
        }

    }

    public void loadFacebookLoadingAd() { //播放中间加载的ad
        // The Facebook loading ad is built at most once, and like the pause ad it uses the same
        // placement string as the pause ad.
        if (player.adConfig.modeTwoHandler != null&&fbLoadingAd == null) {
            fbLoadingAd = new NativeAd(activity, activity.getString(R.string.fb_native_play_center));
            fbLoadingAd.setMediaViewAutoplay(true);
            fbLoadingAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    // Cancelling the timeout first prevents a second StartApp request when the
                    // fallback is started here on error.
                    loadingRetryHandler.removeMessages(MSG_AD_TIMEOUT);
                    //如果startapp,=已加载则忽略
                    if (!startAppLoadingAdLoaded) {
                        loadStartAppLoadingAd();
                    }
                }

                @Override
                public void onAdLoaded(final Ad ad) {
                    // The timeout is cancelled whether or not the ad is then shown, so a
                    // successful Facebook load never triggers StartApp.
                    loadingRetryHandler.removeMessages(MSG_AD_TIMEOUT);
                    //如果startapp,=已加载则忽略
                    if (!startAppLoadingAdLoaded) {
                        View adView = LayoutInflater.from(pauseAdContainer.getContext()).inflate(R.layout.activity_native_ad_player_loading_lanspace, loadingAdLayout);
                        bindFacebookAd(fbLoadingAd, adView);
                        loadingAdShown = true;
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

            });
            fbLoadingAd.loadAd();
            // Starts the 5 s race: if Facebook answers neither way first, loadingRetryHandler
            // calls loadStartAppLoadingAd.
            loadingRetryHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_DELAY_MS);
        }

    }

    /**
     * The ad views are looked up only when modeTwoHandler is non-null, so they stay null otherwise.
     * Every ad method repeats that check before touching them.
     */
    private void initViews() {
        if (player.adConfig.modeTwoHandler != null) {
            fbAdContainer = (FrameLayout) rootView.findViewById(R.id.facebook_ad_contain);
            pauseAdContainer = (FrameLayout) rootView.findViewById(R.id.facebook_max_ad_pause_layout);
            pauseAdRoot = (FrameLayout) rootView.findViewById(R.id.facebook_max_ad_pause_layout_root);
            adCloseButton = (ImageView) rootView.findViewById(R.id.iv_ads_close);
            bannerHideButton = (ImageView) rootView.findViewById(R.id.iv_banner_hide);
            loadingAdLayout = (FrameLayout) rootView.findViewById(R.id.facebook_max_ad_loading_layout);
            bannerContainer = (LinearLayout) rootView.findViewById(R.id.banner_container);
            fbBannerHide = (ImageView) rootView.findViewById(R.id.facebook_ab_hide);
            startAppAdContent = (FrameLayout) rootView.findViewById(R.id.fl_start_app_ad_content);

            // This button collapses the whole Facebook banner container, not just the banner view.
            fbBannerHide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fbAdContainer.setVisibility(View.GONE);
                }
            });
            // Closing the pause ad brings back the plain pause image. pauseAdShown stays true, so
            // the next pause shows the ad again.
            adCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pauseAdRoot.setVisibility(View.GONE);
                    fullPauseImg.setVisibility(View.VISIBLE);
                }
            });

            // Any pending MSG_HIDE_STARTAPP_BANNER is removed before the new one is queued, so
            // repeated taps leave only one Facebook reload, 10 s after the last tap.
            bannerHideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //隐藏, 延迟10秒再次显示
                    startAppAdContent.setVisibility(View.GONE);
                    bannerHandler.removeMessages(MSG_HIDE_STARTAPP_BANNER);
                    bannerHandler.sendEmptyMessageDelayed(MSG_HIDE_STARTAPP_BANNER, 1000 * 10);
                }
            });
        }

        fullPauseImg = (ImageView) rootView.findViewById(R.id.full_pause_img);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_LinearLayout);
        loadingImage = (ImageView) rootView.findViewById(R.id.player_loading);
        subtitleLeft = (StrokeTextView) rootView.findViewById(R.id.player_subtitle_l);
        subtitleRight = (StrokeTextView) rootView.findViewById(R.id.player_subtitle_r);
        subtitle = (StrokeTextView) rootView.findViewById(R.id.player_subtitle);
        mediaController = (FrameLayout) rootView.findViewById(R.id.mediacontroller);
        addView = (FrameLayout) rootView.findViewById(R.id.add_view);

        speedView = (TextView) rootView.findViewById(R.id.tv_speed);
        pauseLayout = (LinearLayout) rootView.findViewById(R.id.ll_mediacontroller_pause_l);
        pauseButton = (ImageView) rootView.findViewById(R.id.ll_mediacontroller_pause);
        // The focus request and the click wiring both depend on pauseButton being found, and
        // pauseLayout is then assumed present.
        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseLayout.setOnClickListener(pauseClickListener);
        }
        seekBar = (SeekBar) rootView.findViewById(R.id.mediacontroller_seekbar);
        if (seekBar != null) {
            // SeekBar的状态变化监听
            seekBar.setOnSeekBarChangeListener(seekListener);
            // A 0..1000 scale gives tenths of a percent. updateProgress and the seek listener both
            // use 1000 as the divisor.
            seekBar.setMax(1000);
        }
        shareButton = (ImageView) rootView.findViewById(R.id.file_share);
        totalTimeView = (TextView) rootView.findViewById(R.id.mediacontroller_time_total);
        currentTimeView = (TextView) rootView.findViewById(R.id.mediacontroller_time_current);

        fileNameView = (TextView) rootView.findViewById(R.id.mediacontroller_file_name);
        pauseOverlay = (FrameLayout) rootView.findViewById(R.id.ll_pasuse);
        flashLayout = (LinearLayout) rootView.findViewById(R.id.ll_flash);
        flashImage = (ImageView) rootView.findViewById(R.id.lv_flash);
        playerTimeView = (TextView) rootView.findViewById(R.id.tv_player_time);
        totalView = (TextView) rootView.findViewById(R.id.tv_total);
        volumeBrightnessView = rootView.findViewById(R.id.operation_volume_brightness);
        volumeProgress = (NumberProgressBar) rootView.findViewById(R.id.setting_progress);
        operationBg = (ImageView) rootView.findViewById(R.id.operation_bg);
        batteryWidget = (BatteryWidget) rootView.findViewById(R.id.bs_power);
        powerView = (TextView) rootView.findViewById(R.id.tv_power);
        finishLayout = (LinearLayout) rootView.findViewById(R.id.mediacontroller_finsh_ll);
        bottomControl = (LinearLayout) rootView.findViewById(R.id.bottom_control);
        mediaHeader = (LinearLayout) rootView.findViewById(R.id.media_header);
        settingButton = (ImageView) rootView.findViewById(R.id.img_setting);// 视频播放-设置按钮
        downloadButton = (ImageView) rootView.findViewById(R.id.img_down);
        String suri = PrefsUtils.getString(activity, "config", "shared_video_url");
        // The share button is hidden when the "config" preferences hold no shared_video_url.
        if (StringUtils.isEmpty(suri)) {
            shareButton.setVisibility(View.GONE);
        }
        definitionView = (TextView) rootView.findViewById(R.id.player_3d_sd);
        definitionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the panel whether the bean has any play URLs; a null bean or list counts
                // as none.
                boolean hasList = videoBean != null && videoBean.getPlayUrl() != null && videoBean.getPlayUrl().size() > 0;
                if (definitionPanelRef == null) {
                    // The panel is created lazily and reused. The cast requires the host activity
                    // to be a HotVideoDetailsActivity, or the first tap throws ClassCastException.
                    definitionPanelRef = new DimensionSettingPanel(addView, activity,
                            (HotVideoDetailsActivity) activity);
                }
                addView.setVisibility(View.VISIBLE);
                // Every panel is hosted in addView, which is cleared first so panels never stack.
                // player.hide follows so the controls do not cover the panel.
                addView.removeAllViews();
                definitionPanelRef.show(definition, videoBean, hasList, displayMode);
                player.hide();
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission, the system prompt is shown only on the first attempt
                // (request code 1). Later taps only show the app's own tip.
                if (!PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (!PermissionConfig.getFirstWriteSdPermission()) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        PermissionConfig.setFirstWriteSdPermission(true);
                    } else {
                        DownloadUtils.showPermissionTip(activity);
                    }
                } else {
                    // The download panel opens only when the bean has at least one download URL;
                    // otherwise the tap does nothing.
                    if ((videoBean != null) && (videoBean.getDownloadUrl() != null) && videoBean.getDownloadUrl().size() > 0) {
                        if (downloadPanel == null)
                            downloadPanel = new DownloadPanel();
                        addView.setVisibility(View.VISIBLE);
                        addView.removeAllViews();
                        downloadPanel.show(activity, videoBean, addView);
                        player.hide();
                    }
                }
            }

        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingsPanelRef == null) {
                    settingsPanelRef = new SettingsTabPanel();
                }
                addView.setVisibility(View.VISIBLE);
                addView.removeAllViews();
                // Needs an AppCompatActivity host because of the cast.
                settingsPanelRef.show(addView, (AppCompatActivity) activity, 10113, videoBean);
                player.hide();
            }
        });
        // A positive brightness stored on the application from an earlier session is reused.
        // Otherwise it starts at 0.75.
        if (PlayerApplication.getInstance().screenBrightness > 0.0f) {
            setScreenBrightness(PlayerApplication.getInstance().screenBrightness);
        } else {
            setScreenBrightness(0.75f);
        }

        fullPauseImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Taps on the pause image and on the finish layout are ignored while a panel
                // occupies addView.
                if (addView.getVisibility() != View.VISIBLE) {
                    togglePlayPause();
                    player.hide();
                }

            }
        });

        finishLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (addView.getVisibility() != View.VISIBLE) {
                    player.toggleOrientation();
                }

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing needs a bean with a file id. shareFile itself also skips empty ids.
                if (videoBean != null && videoBean.getFileId() != null) {
                    shareFile(videoBean.getFileId());
                }
            }
        });

        if (fileNameView != null) {
            // fileName may still be null here; setFileName updates the view later.
            fileNameView.setText(fileName);
        }

        // batteryLevel starts at 0, so the widget reads 0% until updateBattery is called.
        batteryWidget.refreshPower(batteryLevel);
        powerView.setText((int) (batteryLevel * 100) + "%");
    }

    public void updateBattery(float level) {
        // The level is kept even if the views are missing. The percentage truncates, so 0.999
        // shows as 99%.
        this.batteryLevel = level;
        if (batteryWidget != null) {
            batteryWidget.refreshPower(batteryLevel);
            powerView.setText((int) (batteryLevel * 100) + "%");
        }
    }

    public void setCharging(boolean charging) {
        if (batteryWidget != null) {
            batteryWidget.setCharg(charging);
        }
    }

    private void togglePlayPause() {
        // Pausing cancels the auto-hide message (2), stops the subtitle loop and shows the pause
        // overlay with its ad. Resuming reverses each of these steps and shows the controls for 5
        // s.
        if (videoView.isPlaying()) {
            videoView.pause();
            handler.removeMessages(2);
            pauseButton.setImageResource(R.drawable.select_paly_icon_play);
            player.minPlayButton.setImageResource(R.drawable.icon_min_play);
            pauseOverlay.setVisibility(View.VISIBLE);
            if (player.adConfig.modeTwoHandler != null) {
                // An empty container means no pause ad has been inflated yet, so one is requested.
                // Otherwise the earlier outcome, pauseAdShown, decides whether the ad or the plain
                // image is shown.
                if (pauseAdContainer.getChildCount() == 0) {
                    loadFacebookPauseAd();
                } else {
                    fullPauseImg.setVisibility(pauseAdShown ? View.GONE : View.VISIBLE);
                    pauseAdRoot.setVisibility(pauseAdShown ? View.VISIBLE : View.GONE);
                }
            }
            paused = true;
            handler.removeCallbacks(progressUpdater); // 取消设置字幕
            // The modeOneHandler ad view is shown on pause only when it has a companion, but it is
            // hidden on resume whenever the handler exists.
            if (player.adConfig.modeOneHandler != null && player.adConfig.modeOneHandler.companion != null) {
                player.adConfig.modeOneHandler.updateAdView(View.VISIBLE, player.getContext(), player.isPortrait);
            }

        } else {
            videoView.start();
            showControls(5000);
            pauseButton.setImageResource(R.drawable.select_icon_purse);
            player.minPlayButton.setImageResource(R.drawable.icon_min_pause);
            pauseOverlay.setVisibility(View.GONE);
            paused = false;
            // The subtitle loop restarts only when subtitles are loaded; remove-then-post keeps it
            // to a single chain.
            if (PlayerSubtitles.current != null && !PlayerSubtitles.current.isEmpty()) {
                handler.removeCallbacks(progressUpdater);
                handler.postDelayed(progressUpdater, 300);
            }
            if (player.adConfig.modeOneHandler != null) {
                player.adConfig.modeOneHandler.updateAdView(View.GONE, player.getContext(), player.isPortrait);
            }
        }
    }

    /**
     * 显示全部UI
     */
    public void showControls(final int time) {
        // If the controls are already showing, only the animating flag is cleared and the icons
        // are refreshed. The time argument is not read here; callers pair this method with
        // scheduleHide.
        if (!controlsShowing) {
            if (animating)
                return;
            animating = true;
            if (pauseButton != null)
                pauseButton.requestFocus();
            mediaController.setVisibility(View.VISIBLE);
            bottomControl.startAnimation(showBottomAnim);
            mediaHeader.startAnimation(showTopAnim);
            controlsShowing = true;
        } else {
            animating = false;
        }
        // Refreshes the icons on every call, even when the slide-in was skipped because an
        // animation was running.
        updatePauseIcon();
        updateDefinitionText();
    }

    public void updateDefinitionText() {
        StringBuilder sb = new StringBuilder();
        if (definition == 1) {
            sb.append("SD");
        } else if (definition == 2) {
            sb.append("HD");
        }
        definitionView.setText(sb.toString());
    }

    /**
     * A time of 0 leaves any queued message 2 untouched. While paused, the old message is removed
     * and no new one is queued, so the controls stay visible.
     */
    public void scheduleHide(final int time) {
        if (time != 0) {
            handler.removeMessages(2);
            if (!paused) {
                Message msg = handler.obtainMessage(2);
                handler.sendMessageDelayed(msg, time);
            }
        }
    }

    public void updatePauseIcon() {
        // When the video is neither playing nor marked paused (for example during loading), the
        // overlay keeps its current visibility.
        if (videoView.isPlaying()) {
            pauseOverlay.setVisibility(View.GONE);
        } else if (paused) {
            pauseOverlay.setVisibility(View.VISIBLE);
        }
    }

    //隐藏UI
    public void hideControls() {
        // Does nothing if the controls are already hidden or an animation is running. Otherwise it
        // also drops pending message 1 before sliding both bars out.
        if (!controlsShowing)
            return;
        if (animating) {
            return;
        }
        animating = true;
        handler.removeMessages(1);
        bottomControl.startAnimation(hideBottomAnim);
        mediaHeader.startAnimation(hideTopAnim);
        controlsShowing = false;
    }

    /**
     * 切换清晰度时,为了保证切换前后的视频的时间点一致,需要这样做
     */
    public void restartPlayback(final int defvideoBean, final String uri) {
        // The position must be read before stopPlayback, which ends the current stream. It is then
        // reapplied to the new URI so playback resumes at the same point.
        final long currentPosition=  videoView.getCurrentPosition();
        videoView.stopPlayback();
        player.hide();
        player.showLoadingIndicator();
        videoView.setVideoPath(uri);
        videoView.seekTo(currentPosition);
        videoView.start();
    }

    public void switchDefinition() { //切换清晰度的入口
        // Any value other than 1 is treated as HD and switches to SD. If the target quality has no
        // URI, both definition and playback stay unchanged.
        if (definition == 1) {
            final String qstr = PlayBean.getDescTypeUri(2, videoBean);
            if (qstr != null) {
                definition = 2;
                restartPlayback(1, qstr);
            }
        } else {
            final String qstr = PlayBean.getDescTypeUri(1, videoBean);
            if (qstr != null) {
                definition = 1;
                restartPlayback(0, qstr);
            }
        }
    }

    public void startProgressUpdates() {
        if (handler != null) {
            // Removing first ensures only one refresh chain exists however often this is called.
            handler.removeCallbacks(progressUpdater);
            handler.postDelayed(progressUpdater, 300);
        }
    }

    public void stopProgressUpdates() {
        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
        }
    }

    /**
     * 设置屏幕亮度
     * 全局初始值:0.75f
     *
     * @param d
     */
    public void setScreenBrightness(float d) {
        // The window gets a value clamped to 0.01..1, but the raw value is stored on the
        // application. For example, 1.4 sets the window to 1 while 1.4 is kept and reused next
        // time.
        WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
        wl.screenBrightness = d;
        if (wl.screenBrightness > 1) {
            wl.screenBrightness = 1;
        } else if (wl.screenBrightness < 0.01f) {
            wl.screenBrightness = 0.01f;
        }
        activity.getWindow().setAttributes(wl);
        PlayerApplication.getInstance().screenBrightness = d;
    }

    /**
     * Reads position and duration from the video, pushes them to the seek bar and labels, caches
     * duration for the seek listener, and returns the clamped position.
     */
    public long updateProgress() {
        // 获取当前视频的进度
        final long position = videoView.getCurrentPosition();
        // 获取当前视频的时长，duration是长整型，以毫秒为单位
        final long duration = videoView.getDuration();
        boolean ret = false;
        // A position reported past the end is clamped to the duration.
        if (position > duration)
            ret = true;
        final long currentPostion = ret ? duration : position;
        if (seekBar != null) {
            if (duration > 0) {
                // 更新时间到时间条上面去
                final long pos = 1000L * currentPostion / duration;
                seekBar.setProgress((int) pos);
            }
            final int percent = videoView.getBufferPercentage();
            // 此处设置的是缓冲位置
            seekBar.setSecondaryProgress(percent * 10);
        }

        this.duration = duration;
        // 当前位置大于0 或者 进度条的进度不大于0
        if (!(currentPostion <= 0 && seekBar.getProgress() > 0)) {
            final String time = TimeUtils.formatTime(this.duration);
            totalTimeView.setText(time);
            // 根据当前的播放进度，每隔一段时间更新UI上面的当前播放时间控件
            this.currentTimeView.setText(TimeUtils.formatTime(currentPostion));
        }
        return currentPostion;

    }

    /**
     * 退后，快进等逻辑
     *
     * @param left
     * @param newProgress
     * @param maxProgress
     */

    public void showSeekPreview(boolean left, long newProgress, long maxProgress) {
        // left chooses the backward icon and otherwise the forward icon. Both values are formatted
        // by DurationFormatter.formatSeconds.
        if (left) {
            flashImage.setImageResource(R.drawable.tiaojie_icon_kuaitui);
        } else {
            flashImage.setImageResource(R.drawable.tiaojie_icon_kuaijin);
        }
        playerTimeView.setText(DurationFormatter.formatSeconds(newProgress));
        totalView.setText(DurationFormatter.formatSeconds(maxProgress));

    }
    public void showGestureOverlay(int type) {
        // Type 1 shows the seek layout. Types 2 and 3 show the volume/brightness panel. Any other
        // type changes nothing.
        if (type==1) {
            flashLayout.setVisibility(View.VISIBLE);
            volumeBrightnessView.setVisibility(View.GONE);
        } else if (type==2) {
            volumeBrightnessView.setVisibility(View.VISIBLE);
            flashLayout.setVisibility(View.GONE);
        } else if (type==3) {
            volumeBrightnessView.setVisibility(View.VISIBLE);
            flashLayout.setVisibility(View.GONE);
        }
    }

    public void adjustVolume(float volumeDelta) {

        // The baseline volume is captured once per gesture, so each delta is relative to the start
        // of the gesture, not to the previous step.
        if (volumeStart == -1) {
            volumeStart = player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volumeStart < 0)
                volumeStart = 0;
            operationBg.setImageResource(R.drawable.tiaojie_icon_voise);

        }
        // The delta is a fraction of the maximum volume and the cast truncates toward zero. With
        // maxVolume 15 and a start of 7: delta 0.3 gives 4+7=11, and delta -0.6 gives -9+7=-2,
        // clamped to 0.
        int targetVolume = (int) (volumeDelta * player.maxVolume) + volumeStart;
        if (targetVolume > player.maxVolume)
            targetVolume = player.maxVolume;
        else if (targetVolume < 0)
            targetVolume = 0;
        player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
        volumeProgress.setMax(player.maxVolume);
        volumeProgress.setProgress(targetVolume);
    }

    public void resetVolumeBrightness() {
        // Resetting to the sentinels makes the next gesture capture a new baseline. Both gesture
        // overlays are hidden.
        volumeStart = -1;
        brightnessStart = -1f;
        volumeBrightnessView.setVisibility(View.GONE);
        flashLayout.setVisibility(View.GONE);
    }

    public void adjustBrightness(float brightnessDelta) {
        if (brightnessStart < 0) {
            // If the window still reports a negative brightness (no override), the value stays
            // negative and is read again on every call.
            brightnessStart = activity.getWindow().getAttributes().screenBrightness;
            operationBg.setImageResource(R.drawable.player_icon_higlight);
        }
        WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
        // For example, a start of 0.5 with delta 0.7 gives 1.2, clamped to 1.0. Unlike
        // setScreenBrightness, the lower bound here is 0.0 and nothing is stored on the
        // application.
        wl.screenBrightness = brightnessStart + brightnessDelta;
        if (wl.screenBrightness > 1.0f)
            wl.screenBrightness = 1.0f;
        else if (wl.screenBrightness < 0.0f)
            wl.screenBrightness = 0.0f;
        activity.getWindow().setAttributes(wl);

        // The progress bar shows brightness on a 0..1 scale, reusing the widget that volume uses.
        volumeProgress.setMax(1.0f);
        volumeProgress.setProgress(wl.screenBrightness);
    }

    public void setFileName(String name) {
        // The name is kept so a view found later still gets it.
        this.fileName = name;

        if (fileNameView != null) {
            fileNameView.setText(this.fileName);
        }

    }

    public void setSpeedText(String speedStr) {
        // Speed text is dropped while the controls are hidden. The label is not cleared.
        if (controlsShowing) {
            speedView.setText(speedStr);
        }

    }

    /**
     * 分享文件链接
     */
    private void shareFile(String id) {
        // The id is kept in shareUrl before any check, even when the share itself is skipped.
        shareUrl = id;
        com.umeng.a.C.c(activity, "click_shared_from_player");
        if (null == shareProgressHud) {
            shareProgressHud = new MoProgressHUD(activity);
        }
        // Without a network the method returns after the HUD has been created but before it is
        // shown.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            return;
        }
        if (StringUtils.isNotEmpty(id)) {
            // The loading HUD is shown in onHide and dismissed in onShow, only if it is showing.
            ShareManager.getInstance().shareVideoUrl(activity, id, new ShareManager.ShareCallbacks() {
                @Override
                public void onShow() {
                    if (shareProgressHud.isShow()) {
                        shareProgressHud.dismiss();
                    }
                }

                @Override
                public void onHide() {
                    shareProgressHud.showLoading(activity.getString(R.string.loading));
                }
            });

        }
    }

    public void loadStartAppBanner() {
        // The container stays hidden until a banner arrives. Any earlier banner with the same id
        // is removed first, so only one exists.
        startAppAdContent.setVisibility(View.GONE);
        View bannerView = startAppAdContent.findViewById(R.id.startapp_banner_id);
        if (bannerView != null) {
            startAppAdContent.removeView(bannerView);

        }
        Banner startAppBanner = new Banner(rootView.getContext());
        startAppBanner.setId(R.id.startapp_banner_id);
        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Inserting at index 0 places the banner beneath the container's other children, such as
        // the hide button.
        startAppAdContent.addView(startAppBanner, 0, bannerParameters);

        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                startAppAdContent.setVisibility(View.VISIBLE);
                fbBannerHide.setVisibility(View.GONE);
                // Both success and failure queue a Facebook banner reload 10 s later through
                // MSG_HIDE_STARTAPP_BANNER.
                bannerHandler.sendEmptyMessageDelayed(MSG_HIDE_STARTAPP_BANNER, 1000 * 10); //10秒后重新加载facebook的banner
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                startAppAdContent.setVisibility(View.GONE);
                bannerHandler.sendEmptyMessageDelayed(MSG_HIDE_STARTAPP_BANNER, 1000 * 10); //10秒后重新加载facebook的banner
            }

            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * 将facebook的广告view给绑定在一起
     *
     * @param ad
     * @param adView
     */
    private void bindFacebookAd(NativeAd ad, View adView) {
        // Fills title, social context, body, call-to-action, icon and media from the Facebook ad
        // into the inflated layout. A null ad leaves the layout unfilled.
        if (ad != null) {
            ImageView iconView = (ImageView) adView.findViewById(R.id.native_ad_icon);
            TextView title = (TextView) adView.findViewById(R.id.native_ad_title);
            MediaView media = (MediaView) adView.findViewById(R.id.native_ad_media);
            TextView socialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
            TextView body = (TextView) adView.findViewById(R.id.native_ad_body);

            Button cta = (Button) adView.findViewById(R.id.native_ad_call_to_action);
            // ad标题
            title.setText(ad.getAdTitle());
            // ad自身的情况
            socialContext.setText(ad.getAdSocialContext());
            // ad的描述
            body.setText(ad.getAdBody());
            // ad的按钮，语义化,如下载等
            cta.setText(ad.getAdCallToAction());
            // ad的图片
            NativeAd.downloadAndDisplayImage(ad.getAdIcon(), iconView);

            //  ad的视频区
            media.setNativeAd(ad);

            //ad的 选项卡
            LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
            // The AdChoices view is added only to an empty container, so binding the same layout
            // twice does not duplicate it.
            if (adChoicesContainer.getChildCount() == 0) {
                AdChoicesView adChoicesView =
                        new AdChoicesView(activity.getApplicationContext(), ad, true);
                adChoicesContainer.addView(adChoicesView);
            }
            // Only the title and the call-to-action button are registered as click targets, though
            // the whole inflated view is passed as the ad view.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(title);
            clickableViews.add(cta);
            // 注册
            ad.registerViewForInteraction(adView, clickableViews);
        }

    }


}
