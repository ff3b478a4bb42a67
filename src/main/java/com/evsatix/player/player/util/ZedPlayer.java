/*
 * A RelativeLayout that wraps an IjkVideoView and runs one search video's playback, on-screen
 * controls, touch gestures, subtitles, play history and the native ads shown before or during
 * content. The host activity starts a video with startPlayback or preparePlayback, then passes its
 * lifecycle on through onPlayerResume, onPlayerPause, onPlayerDestroy, handleConfigurationChanged,
 * saveState and restoreState. Timed work runs through message codes: controlHandler refreshes
 * progress and hides controls, while PlayerHandler runs the ad countdown, the ad timeouts and the
 * buffering hint. Portrait uses the small control bar and loading views held here, landscape hands
 * off to PlayerOverlayController, and most show and hide methods branch on isPortrait. Which ad
 * flow runs depends on which handler in adConfig is non-null, and while adConfig.enabled is true
 * the controls, swipe gestures and history saving stay off.
 */
package com.evsatix.player.player.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.jude.rollviewpager.RollPagerView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.SearchVideoPlayBean;
import com.evsatix.player.bean.SubtitlesBean;
import com.evsatix.player.common.ActivityHandler;
import com.evsatix.player.player.models.db.dao.HistoryDatabase;
import com.evsatix.player.player.models.db.entity.PlayHistoryEntity;
import com.evsatix.player.player.views.adapter.NativeAdPagerAdapter2;
import com.evsatix.player.player.views.adapter.StartAppPagerAdapter;
import com.evsatix.player.player.views.impl.activity.HotVideoDetailsActivity;
import com.evsatix.player.receiver.NetReceiver;
import com.evsatix.player.utils.TimeUtils;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.utils.OrientationUtils;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.utils.ScreenUtils;
import com.evsatix.player.utils.SubtitleDownloader;
import com.evsatix.player.utils.json.JsonUtils;
import com.evsatix.player.widget.adbanner.ActivityBanner;
import com.evsatix.player.widget.adbanner.BottmBanner;
import com.evsatix.player.widget.banner.Banner;
import com.evsatix.player.widget.banner.loader.ImageLoaderInterface;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import com.evsatix.player.widget.player.IjkVideoView;
import com.evsatix.player.widget.player.StrokeTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ZedPlayer extends RelativeLayout implements PlayerCallback, PlayerControls, NetReceiver.NetworkListener {
    /**
     * Delay between banners, 60000 ms: showBannerAd asks for the next banner one minute after the
     * last one finishes or is closed.
     */
    private static final int BANNER_DELAY_MS = 60000;
    /**
     * The only code bannerHandler acts on; each delivery shows one banner, and the banner's
     * listener posts the next one.
     */
    private static final int MSG_BANNER_SHOW = 1001;
    /**
     * How long the controls stay up after a show, 5000 ms; toggle, taps, rotation to landscape and
     * the end of a seekbar drag all pass this value.
     */
    private static final int CONTROL_HIDE_DELAY_MS = 5000;
    /**
     * Shared by the three ad timeout handlers, each posting it 5 s after a Facebook request; when
     * it fires, that handler starts the StartApp request that replaces the Facebook ad.
     */
    private static final int MSG_AD_TIMEOUT = 10014;

    /**
     * Has the value 10, the same code that PlayerHandler treats as the buffering hint.
     */
    public final static int MSG_BUFFER_HINT = 0x0A;
    /**
     * Handled by controlHandler: each delivery refreshes the time texts and bar, and it reposts
     * itself every second only while the controls are up and no seekbar drag is in progress.
     */
    public final static int MSG_PROGRESS_UPDATE = 0x01;
    /**
     * Handled by controlHandler to hide the controls; togglePlayPause posts it 5 s ahead, and
     * setControlsVisible drops any copy still queued.
     */
    public final static int MSG_HIDE_CONTROLS = 0x02;
    /**
     * Handled by controlHandler to seek to seekTargetSec after a landscape swipe, then reset the
     * target to -1.
     */
    public final static int MSG_SEEK_RESUME = 0x03;
    public final static int MODE_FULL_FILL = 6;
    /**
     * Smallest horizontal move, in dp, that seekByFling needs before it steps the target by one
     * second.
     */
    public final static float SEEK_THRESHOLD_DP = 2f;

    public GuidePopup tipOverlay;
    public LinearLayout l_pause;
    public ImageView ad_img_pause;
    public TextView ad_time;
    public LinearLayout faceBackRoot;
    /**
     * Holds the ad state: enabled gates the controls, gestures and history, and whether
     * modeOneHandler or modeTwoHandler is non-null picks the layout and the ad path each listener
     * takes.
     */
    public PlaybackConfig adConfig;
    //on pause ad view layout
    public FrameLayout facebook_min_ad_layout;
    /**
     * Frame for the native ad list shown before content; PlayerHandler hides it when the countdown
     * reaches 0 or the 10 s ad timeout fires.
     */
    public FrameLayout facebook_ad_layout;
    //on loading ad view layout
    public FrameLayout facebook_min_pause_layout;
    /**
     * Destroyed and set to null when the countdown ends, and destroyed again in onPlayerDestroy.
     */
    public NativeAd fbNativeAd;
    /**
     * The Facebook pause-screen ad; loadFbMinAd builds it only while it is null, so one instance
     * serves every later pause.
     */
    public NativeAd centerNativeAd;
    /**
     * Set by preparePlayback while ads are on; when non-null, setupVideoSource plays this address
     * instead of the url taken from the bean. Each preparePlayback call first resets it to null.
     */
    String proxyUrl;
    /**
     * Created on first use by whichever of preparePlayback, startPlayback, loadAd, onUrlSelected
     * or the ad loaders runs first, so methods that use it directly rely on one of those having
     * run.
     */
    PlayerHandler playerHandler;
    /**
     * The network dialog currently open; onNetworkChanged opens no new one while this one is
     * showing.
     */
    MoProgressHUD netDialog;
    /**
     * Wall-clock time in ms when playback last started, set by startPlayback and replayVideo.
     */
    public long startTimestamp;
    private View startAppPauseView;
    private View startAppLoadingView;
    /**
     * Set once a loading ad from either network is bound; from then on, showLoadingIndicator in
     * portrait shows the ad frame in place of the spinner.
     */
    private boolean startAppAdShown;
    /**
     * Facebook ad for the loading frame; loadFbLoadingAd builds a new one on each call.
     */
    private NativeAd fbLoadingNativeAd;
    /**
     * Seconds left in the native ad countdown, written by PlayerHandler on each 1012 tick so
     * onPlayerResume can carry on from the same count.
     */
    private int lastDisplayCount;
    private Banner banner;
    /**
     * Set when the StartApp list ad loads; a Facebook list result that arrives later is then
     * ignored, so the two lists never both fill the frame from that order.
     */
    private boolean fbMinAdLoaded;
    /**
     * Set when the StartApp pause ad loads, so a late Facebook pause ad does not replace it.
     */
    private boolean startAppMinAdLoaded;
    /**
     * Set when the StartApp loading ad loads, so a late Facebook loading ad does not replace it.
     */
    private boolean startAppListLoaded;
    /**
     * Whether content was playing when onPlayerPause ran; onPlayerResume restarts playback only
     * when this is true. Saved as "bgState".
     */
    private boolean wasPlaying;
    /**
     * screenHeight and screenWidth are measured once at construction and not updated on rotation;
     * the gesture listener uses them to split the screen and to scale vertical swipes.
     */
    private int screenHeight;
    private int screenWidth;
    private View rootView;
    /** RealPlayer **/
    private IjkVideoView videoView;
    private OrientationEventListener orientationListener;
    /**
     * Position in ms used when starting or resuming: taken from play history in setupVideoSource,
     * from the player in onPlayerPause, and set to 0 on replay, on a proxy source and in the
     * mode-two ad pause path.
     */
    private long resumePosition;
    /**
     * Portrait seekbar given by the host; startPlayback sets its max to 1000, so progress is in
     * tenths of a percent.
     */
    private SeekBar progressBar;
    /**
     * Duration cached by updateProgress in portrait; the seekbar listener uses it to turn progress
     * into ms.
     */
    private long videoDurationMs;
    private RelativeLayout loadingLayout;
    private TextView endTimeText;
    private TextView startTimeText;
    /**
     * rollAdView, fbPauseAdView and fbLoadingAdView are only inflated in the mode-two layout; the
     * last two stay detached until an ad loads.
     */
    private View rollAdView;
    private View fbPauseAdView;
    private View fbLoadingAdView;
    /**
     * Holds the pause time in the content path of onPlayerPause and -1 in the ad paths.
     */
    public long pauseTimestamp;
    /**
     * 50 dp in px; a vertical swipe drives volume or brightness only when downY is further than
     * this from screenWidth.
     */
    protected int swipeThresholdPx;
    public AudioManager audioManager;
    /**
     * Top of the music stream's volume scale, read once at construction.
     */
    public int maxVolume;
    /** The turn on the child layout of the player **/
    public PlayerOverlayController controlPanel;
    /**
     * Music stream volume value kept for the controls.
     */
    public int currentVolume;
    public ImageView minPlayButton;
    public ImageView replayButton;
    public StrokeTextView subtitleView;
    SearchVideoBean searchBean;
    public RelativeLayout fullControlLayout;
    public RelativeLayout minControlLayout;
    public RelativeLayout minBarLayout;
    /**
     * Names are crossed: loadingIndicatorMin animates controlPanel.loadingImage in landscape,
     * loadingIndicatorFull animates minLoadingImage in portrait; both are created on first use.
     */
    public LoadingAnimation loadingIndicatorMin;
    public LoadingAnimation loadingIndicatorFull;
    ImageView minLoadingImage;
    /**
     * True from onPrepared until onPlayerPause; until then show, taps and swipes do nothing.
     */
    private boolean isPrepared = false;
    private boolean isReleased = false;
    /**
     * Read from the activity in initLayout, then updated by handleConfigurationChanged and
     * restoreState.
     */
    public boolean isPortrait = true;
    /**
     * Whether the control layer of the current orientation is up; toggled by show and
     * setControlsVisible.
     */
    private boolean controlsShowing = false;
    /**
     * Parsed from the bean's dimension string, falling back to 2; a value of 3 selects displayMode
     * 0 where other values select 2.
     */
    public int videoDimension = 2;
    /**
     * Target in whole seconds of a landscape swipe seek; -1 means no swipe seek is pending.
     */
    private long seekTargetSec = -1L;
    private boolean isMuted = false;
    /**
     * True while the finger is on the portrait seekbar; stops updateProgress from moving the thumb
     * during a drag.
     */
    private boolean isUserSeeking = false;
    /**
     * True after content completes until a replay or new start; taps are ignored while it is set.
     */
    private boolean replayPending = false;
    /**
     * First argument to videoView.updateVideoMode, also saved in history and the state bundle.
     */
    public int displayMode = 2;
    /**
     * Facebook ads taken from the list manager, destroyed by destroyFbNativeAds.
     */
    private List<NativeAd> fbNativeAds = new ArrayList<>();
    /**
     * StartApp ads added on each list load and shown by the StartApp pager adapter.
     */
    private List<NativeAdDetails> startAppNativeAds = new ArrayList<>();
    /**
     * fbCenterTimeoutHandler, fbPauseTimeoutHandler and startAppLoadingHandler each carry only
     * MSG_AD_TIMEOUT for the list, pause and loading ads.
     */
    private ActivityHandler fbCenterTimeoutHandler;
    private ActivityHandler fbPauseTimeoutHandler;
    private ActivityHandler startAppLoadingHandler;
    //banner show handler
    private ActivityHandler bannerHandler;
    private Context appContext;
    private Activity activity;

    /**
     * Keeps the portrait seekbar and player in step: a drag only moves the time text, and the
     * single seek happens on release.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Progress runs 0 to 1000, so 250 on a 120000 ms video gives 120000 × 250 / 1000 =
                // 30000 ms.
                int newPosition = (int) (videoDurationMs * progress * 1.0 / 1000);
                startTimeText.setText(TimeUtils.formatTime(newPosition));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isUserSeeking = true;
            // An hour-long show keeps the controls up for the whole drag, and stopping progress
            // updates keeps the thumb from jumping under the finger.
            show(60 * 60 * 1000);
            controlHandler.removeMessages(MSG_PROGRESS_UPDATE);
            if (isMuted) audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (!isMuted) {
                // Uses the same progress-to-ms mapping as the text update, so the seek lands on
                // the time last shown.
                videoView.seekTo((int) (videoDurationMs * seekBar.getProgress() * 1.0 / 1000));
            }
            // Release brings back the normal 5 s hide, unmutes, clears the drag flag and restarts
            // the one-second progress refresh.
            show(CONTROL_HIDE_DELAY_MS);
            controlHandler.removeMessages(MSG_PROGRESS_UPDATE);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            isUserSeeking = false;
            controlHandler.sendEmptyMessageDelayed(MSG_PROGRESS_UPDATE, 1000);
        }
    };

    /**
     * Bound to the main looper so each case can touch views directly.
     */
    private Handler controlHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS_UPDATE:
                    updateProgress();
                    //Progress refresh with restrictions
                    if (!isUserSeeking && controlsShowing) {
                        sendMessageDelayed(obtainMessage(MSG_PROGRESS_UPDATE), 1000);
                    }
                    break;
                case MSG_HIDE_CONTROLS:
                    setControlsVisible(false);
                    break;
                case MSG_SEEK_RESUME:
                    if (seekTargetSec >= 0) {
                        // In portrait a pending target is dropped without seeking, since swipe
                        // seeks are only set in landscape.
                        if (!isPortrait) {
                            videoView.seekTo(seekTargetSec * 1000L);
                        }
                        seekTargetSec = -1;
                    }
                    break;
            }
        }
    };

    /**
     * Duration in whole seconds, computed on first use by the seek helpers; -1 forces a fresh read
     * and is set on each start, replay and pause.
     */
    long lastDurationSec = -1;
    /**
     * Landscape-only loop that refreshes the speed text every 300 ms through resumeVideo; it stops
     * by itself after a switch to portrait and is removed when the controls hide.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPortrait) {
                resumeVideo();
                controlHandler.postDelayed(progressRunnable, 300);
            }
        }
    };

    /**
     * Registered in onPlayerResume and unregistered in onPlayerPause; only ACTION_BATTERY_CHANGED
     * is acted on, so the low and okay actions also in the filter change nothing here.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
                controlPanel.setCharging(isCharging);
                // The level is divided by 100, so 45 becomes 0.45.
                controlPanel.updateBattery(level / 100.0f);
            }
        }
    };

    /**
     * Registered for the system brightness setting in onPlayerResume and removed in onPlayerPause.
     */
    private BrightnessObserver brightnessObserver = new BrightnessObserver();
    /**
     * Reused by isTouchInView so each check fills the same array.
     */
    private int[] locationBuffer = new int[2];
    /**
     * Holds the subtitle on/off state, chosen index and list JSON; reset on each new start and on
     * destroy, and read back when history is saved.
     */
    public AdPlayerControl subtitleManager = new AdPlayerControl();

    /**
     * Portrait subtitle loop: every 300 ms it shows the cue for the current position, and once no
     * subtitles are loaded it clears the text and stops posting itself.
     */
    Runnable subtitleRunnable = new Runnable() {
        @Override
        public void run() {
            if (PlayerSubtitles.current != null && !PlayerSubtitles.current.isEmpty()) {
                long time = videoView.getCurrentPosition();
                String str = PlayerSubtitles.current.getText(time);
                subtitleView.setText(str);
                playerHandler.postDelayed(subtitleRunnable, 300);
            } else {
                subtitleView.setText(null);
            }
        }
    };

    public boolean isSubtitleSwitching = false;
    /**
     * Prepared on proxyUrl by preparePlayback while ads run; setupVideoSource stops and releases
     * it when it points videoView at that address.
     */
    MediaPlayer fallbackPlayer = new MediaPlayer();
    /**
     * Handed to the proxy object in preparePlayback and onPlayerPause; its callback body is empty.
     */
    com.a.a.e proxyListener = new com.a.a.e() {
        @Override
        public void a(File cacheFile, String url, int percentsAvailable) {
        }
    };

    /** Construction method. Initialization layout.  **/
    public ZedPlayer(Context context) {
        this(context, null);
    }

    public ZedPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the four ad and banner handlers first, then stores the context and activity, then
     * sets up the environment and layout.
     */
    public ZedPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // On MSG_AD_TIMEOUT this handler asks StartApp for the list ad that replaces a Facebook
        // list ad that did not answer within 5 s.
        fbCenterTimeoutHandler = new ActivityHandler(activity) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case MSG_AD_TIMEOUT:
                        loadStartAppNativeAd();
                        break;
                }
            }
        };
        // On MSG_AD_TIMEOUT this handler asks StartApp for the pause-screen ad.
        fbPauseTimeoutHandler = new ActivityHandler(activity) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case MSG_AD_TIMEOUT:
                        loadStartAppMinPauseAd();
                        break;
                }
            }
        };
        // On MSG_AD_TIMEOUT this handler asks StartApp for the loading-frame ad.
        startAppLoadingHandler = new ActivityHandler(activity) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case MSG_AD_TIMEOUT:
                        loadStartAppPauseAd();
                        break;
                }
            }
        };
        // Shows one banner for each MSG_BANNER_SHOW; showBannerAd's listener queues the next.
        bannerHandler = new ActivityHandler(activity) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (msg.what == MSG_BANNER_SHOW) {
                    showBannerAd();
                }
            }
        };
        this.appContext = context;
        // The context must be an Activity, or the cast throws ClassCastException; orientation,
        // receivers, dialogs and toasts all go through it.
        this.activity = (Activity) appContext;
        initPlayerEnvironment();
    }

    /** Initialize the player environment variables **/
    private void initPlayerEnvironment() {

        // A failure loading the native player libraries is logged, not thrown, so the view still
        // builds.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (Throwable e) {
            Log.e("xixi", "loadLibraries error", e);
        }

        // Measured once here; nothing later in this class refreshes these values.
        Point screenSize = ScreenUtils.getScreenSize(appContext);
        screenHeight = screenSize.y;
        screenWidth = screenSize.x;
        swipeThresholdPx = DensityUtils.dp2px(50.0F);

        // Taken from the application context, so the service reference does not hold the activity.
        audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //Determine whether to play ads
        boolean showAdConfig = PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad", false);
        if (showAdConfig) {
            adConfig = new PlaybackConfig(2);
            adConfig.enabled = true;
        } else {
            adConfig = new PlaybackConfig();
            adConfig.enabled = false;
        }

        // initLayout reads adConfig to choose its layout, so the config must exist before this
        // call.
        initLayout();
    }

    /**
     * The layout is inflated in code by initLayout, so the inflate callback does nothing.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onFinishInflate() {
    }

    /** Initialize the player listeners **/
    private void setupPlayerListeners() {
        // The surface view comes from the layout inflated by initLayout, which runs just before
        // this.
        videoView = (IjkVideoView) rootView.findViewById(R.id.surface_view);

        // Registers this layout as the video view's controller, which is how the video view calls
        // show, hide and isShowing.
        videoView.setMediaController(this);
        // On prepare: a mode-one ad video starts its remaining-time tick (code 12) and tracking; a
        // running mode-two ad keeps the content paused behind the native ad; plain content shows
        // the controls 300 ms later in portrait or hides the seekbar in landscape.
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                isPrepared = true;
                // The spinner stays up while a mode-two ad is active, because the native ad
                // countdown is what ends that state.
                if (adConfig.modeTwoHandler == null || !adConfig.enabled) {
                    hideLoading();
                }
                if (adConfig.modeOneHandler != null && adConfig.modeOneHandler.adPlaying) {
                    ad_time.setVisibility(View.VISIBLE);
                    playerHandler.sendEmptyMessage(12);
                    adConfig.modeOneHandler.trackStart();
                } else if (adConfig.modeTwoHandler != null && adConfig.enabled) {
                    videoView.pause();
                } else {
                    if (isPortrait) {
                        playerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toggle();
                            }
                        }, 300);
                    } else {
                        if (progressBar != null) {
                            progressBar.setVisibility(GONE);
                        }
                    }
                }
            }
        });

        // Buffering start shows the spinner, or pauses with a toast when the network is down;
        // buffering end hides the spinner. Returning true marks every info event as handled.
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (!NetworkUtils.isNetworkAvailable(activity)) {
                            Toast.makeText(activity, R.string.player_miss_network, Toast.LENGTH_LONG).show();
                            videoView.pause();
                        } else {
                            showLoadingIndicator();
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        //隐藏loading
                        hideLoading();
                        break;
                }
                return true;
            }
        });

        // End of a mode-one ad video turns ads off, stops the ad tick and reloads the content; end
        // of content saves history as finished, returns to portrait and shows the replay button.
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer imp) {
                if (adConfig.modeOneHandler != null && adConfig.modeOneHandler.adPlaying) {
                    ad_time.setVisibility(GONE);
                    adConfig.enabled = false;
                    adConfig.modeOneHandler.adPlaying = false;
                    playerHandler.removeMessages(12);
                    adConfig.modeOneHandler.trackComplete();
                    if (searchBean != null) {
                        reloadVideo();
                    }
                } else {
                    // Passing true records the full duration as the position, so the history marks
                    // the video as watched to the end.
                    reportPlayback(true);
                    if (!isPortrait) {
                        toggleOrientation();
                    }
                    replayButton.setVisibility(VISIBLE);
                    replayPending = true;
                }
            }
        });

        // During a mode-one ad, an error drops the ad and starts the content in its place. Other
        // errors show a toast for a server error, an IO error, a timeout or the code -10000, and
        // every error is reported as handled.
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                Log.d("xixi", "onError what: " + what + " extra: " + extra);
                if (adConfig.modeOneHandler != null) {
                    if (adConfig.enabled) {
                        ad_time.setVisibility(GONE);
                        adConfig.enabled = false;
                        playerHandler.removeMessages(12);
                        if (searchBean != null) {
                            reloadVideo();//不传进度的
                        }
                        return true;
                    }
                } else if (adConfig.modeTwoHandler != null) {//facebook广告、startapp广告进行中

                }

                if (what == IMediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                    Toast.makeText(getContext(), "Server Error", Toast.LENGTH_LONG).show();
                } else if (what == IMediaPlayer.MEDIA_ERROR_UNKNOWN) {
                    if (extra == IMediaPlayer.MEDIA_ERROR_IO) {
                        Toast.makeText(getContext(), "File IO Error", Toast.LENGTH_LONG).show();
                    } else if (extra == IMediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                        Toast.makeText(getContext(), "Network timeout", Toast.LENGTH_LONG).show();
                    }
                } else if (what == -10000) {
                    Toast.makeText(getContext(), getContext().getString(R.string.player_video_err), Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });

        // After toggleOrientation locks an orientation, this watches the device angle; once the
        // device is held in the orientation already shown (0 to 30, 150 to 210 or 330 and up for
        // portrait; 90 to 120 or 240 to 300 for landscape), it gives control back to the sensor
        // and disables itself. Resume and each configuration change enable it again.
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                //竖
                if ((orientation >= 0 && orientation <= 30) || (orientation >= 330) || (orientation >= 150 && orientation <= 210)) {
                    if (isPortrait) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationListener.disable();
                    }
                    //横
                } else if (((orientation >= 90 && orientation <= 120) || (orientation >= 240 && orientation <= 300))) {
                    if (!isPortrait) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationListener.disable();
                    }
                }
            }
        };
    }

    /** Initialize the widget **/
    private void bindViews() {
        // Looks up the portrait widgets and wires the replay, play and fullscreen buttons; needs
        // rootView from initLayout.
        faceBackRoot = (LinearLayout) rootView.findViewById(R.id.ll_faceback_root);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.min_loading_LinearLayout);
        minLoadingImage = (ImageView) rootView.findViewById(R.id.player_min_loading);

        //Subtitle
        subtitleView = (StrokeTextView) rootView.findViewById(R.id.player_min_subtitle);

        //Vertical screen play button
        minPlayButton = (ImageView) rootView.findViewById(R.id.player_min);
        replayButton = (ImageView) rootView.findViewById(R.id.player_replay);
        // Hides the replay button before restarting so it is not tapped twice.
        replayButton.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                replayButton.setVisibility(GONE);
                                                replayVideo();
                                            }
                                        }
        );
        minPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });

        //Play time
        startTimeText = (TextView) rootView.findViewById(R.id.player_min_start_time);
        endTimeText = (TextView) rootView.findViewById(R.id.player_min_end_time);

        rootView.findViewById(R.id.player_full_screen).setOnClickListener(new OnClickListener() {
                                                                              @Override
                                                                              public void onClick(View v) {
                                                                                  toggleOrientation();
                                                                              }
                                                                          }

        );

        // Only the mode-two layout has the ad frames; the pause and loading ad views are inflated
        // without attaching and are added to their frames once an ad loads.
        if (adConfig.modeTwoHandler != null) {
            facebook_ad_layout = (FrameLayout) rootView.findViewById(R.id.facebook_ad_layout);
            facebook_min_ad_layout = (FrameLayout) rootView.findViewById(R.id.facebook_min_ad_pause_layout);
            facebook_min_pause_layout = (FrameLayout) rootView.findViewById(R.id.facebook_min_ad_loading_layout);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // With a root and no attach flag, inflate attaches the ad list to faceBackRoot and
            // returns faceBackRoot, so rollAdView is that container.
            rollAdView = inflater.inflate(R.layout.activity_native_ad_player, faceBackRoot);
            fbPauseAdView = inflater.inflate(R.layout.activity_native_ad_player_pause, facebook_min_ad_layout, false);
            fbLoadingAdView = inflater.inflate(R.layout.activity_native_ad_player_loading, facebook_min_pause_layout, false);
            startAppPauseView = inflater.inflate(R.layout.activity_native_startapp_ad_player_pause, facebook_min_ad_layout, false);
            startAppLoadingView = inflater.inflate(R.layout.activity_native_startapp_ad_player_loading, facebook_min_pause_layout, false);
        }
    }

    /** facebook ad **/
    public void loadFbNativeAd() {
        if (adConfig.modeTwoHandler != null) {
            if (playerHandler == null) {
                playerHandler = new PlayerHandler(activity);
            }
            showLoadingIndicator();
            playerHandler.sendEmptyMessageDelayed(13, 1000 * 10);

            //Center top ad
            final NativeAdsManager adsManager = new NativeAdsManager(getContext(), getResources().getString(R.string.fb_native_play_center), 2);
            adsManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    fbCenterTimeoutHandler.removeMessages(MSG_AD_TIMEOUT);
                    hideLoading();
                    playerHandler.removeMessages(13);
                    // Skipped when the StartApp list already loaded after the 5 s timeout, so a
                    // late Facebook answer does not replace it.
                    if (!fbMinAdLoaded) {
                        facebook_ad_layout.setVisibility(VISIBLE);
                        Log.e("adCount", adsManager.getUniqueNativeAdCount() + "");
                        for (int index = 0; index < adsManager.getUniqueNativeAdCount(); index++) {
                            NativeAd ad = adsManager.nextNativeAd();
                            fbNativeAds.add(ad);
                        }
                        //start Facebook native ad
                        bindFbAdList(fbNativeAds, rollAdView);

                        // Countdown trace: arg1 5 arrives after 1 s and shows "5/s", each tick
                        // posts arg1 minus one a second later, and arg1 0 hides the ad and starts
                        // the video, about 6 s after the load.
                        Message msg = playerHandler.obtainMessage(1012);
                        msg.arg1 = 5;
                        playerHandler.sendMessageDelayed(msg, 1000);
                    }
                }

                @Override
                public void onAdError(AdError error) {
                    fbCenterTimeoutHandler.removeMessages(MSG_AD_TIMEOUT);
                    if (!fbMinAdLoaded) {
                        // Errors are only handled while the StartApp list has not loaded.
                        loadStartAppNativeAd();
                    }
                }
            });
            adsManager.loadAds();
            fbCenterTimeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 5000);
        }
    }

    /**
     * StartApp version of the list ad, reached from the Facebook error or timeout. Success fills
     * startAppNativeAds and starts the same 5-second countdown; failure turns ads off and starts
     * the content at once.
     */
    public void loadStartAppNativeAd() {
        if (adConfig.modeTwoHandler != null) {
            if (playerHandler == null) {
                playerHandler = new PlayerHandler(activity);
            }
            showLoadingIndicator();
            playerHandler.sendEmptyMessageDelayed(13, 1000 * 10);
            final StartAppNativeAd nativeAd = new StartAppNativeAd(appContext);
            nativeAd.loadAd((new NativeAdPreferences())
                            .setAdsNumber(2)                // Load 2 Native Ads
                            .setAutoBitmapDownload(true)
                            .setPrimaryImageSize(6),
                    new AdEventListener() {
                        @Override
                        public void onReceiveAd(Ad ad) {
                            hideLoading();
                            playerHandler.removeMessages(13);
                            // The frame is shown and the countdown started even when the returned
                            // list is empty; only the loaded flag depends on there being ads.
                            facebook_ad_layout.setVisibility(VISIBLE);
                            ArrayList<NativeAdDetails> ads = nativeAd.getNativeAds();
                            if (ads != null && !ads.isEmpty()) {
                                fbMinAdLoaded = true;

                                for (int index = 0; index < ads.size(); index++) {
                                    NativeAdDetails appAd = ads.get(index);
                                    startAppNativeAds.add(appAd);
                                }
                            }
                            //展示StartApp广告条幅
                            bindStartAppAdList(startAppNativeAds, rollAdView);
                            Message msg = playerHandler.obtainMessage(1012);
                            msg.arg1 = 5;
                            playerHandler.sendMessageDelayed(msg, 1000);

                        }

                        @Override
                        public void onFailedToReceiveAd(Ad ad) {
                            // The spinner is kept when the content is not prepared yet, since the
                            // content still has to buffer.
                            if (isPrepared) {
                                hideLoading();
                            }
                            facebook_ad_layout.setVisibility(GONE);
                            playerHandler.removeMessages(13);
                            //Play directly when the ad fails
                            adConfig.enabled = false;
                            videoView.start();
                        }
                    });
        }
    }

    /**
     * Both list binders rotate pages every 3000 ms with a 300 ms slide and use the transparent
     * colour for both states of the page dots.
     */
    private void bindStartAppAdList(List<NativeAdDetails> ads, View view) {
        RollPagerView rollPagerView = (RollPagerView) view.findViewById(R.id.roll_view_pager);
        StartAppPagerAdapter startAppPagerAdapter = new StartAppPagerAdapter(getContext(), ads);
        rollPagerView.setPlayDelay(3000);
        rollPagerView.setAnimationDurtion(300);
        rollPagerView.setAdapter(startAppPagerAdapter);
        rollPagerView.setHintView(new com.jude.rollviewpager.hintview.ColorPointHintView(getContext(), getResources().getColor(R.color.transparent), getResources().getColor(R.color.transparent)));
    }

    private void bindFbAdList(List<NativeAd> ads, View view) {
        RollPagerView rollPagerView = (RollPagerView) view.findViewById(R.id.roll_view_pager);
        NativeAdPagerAdapter2 nativeAdPagerAdapter = new NativeAdPagerAdapter2(getContext(), ads);
        rollPagerView.setPlayDelay(3000);
        rollPagerView.setAnimationDurtion(300);
        rollPagerView.setAdapter(nativeAdPagerAdapter);
        rollPagerView.setHintView(new com.jude.rollviewpager.hintview.ColorPointHintView(getContext(), getResources().getColor(R.color.transparent), getResources().getColor(R.color.transparent)));
    }

    /**
     * Pause-screen ad, built only once. On load it moves fbPauseAdView into facebook_min_ad_layout
     * unless a StartApp pause ad already won; an error or the 5 s timeout asks StartApp instead.
     */
    public void loadFbMinAd() {
        if (adConfig.modeTwoHandler != null && centerNativeAd == null) {
            //Pause screen advertising
            centerNativeAd = new NativeAd(getContext(), getResources().getString(R.string.fb_native_play_center));
            centerNativeAd.setMediaViewAutoplay(true);
            centerNativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    fbPauseTimeoutHandler.removeMessages(MSG_AD_TIMEOUT);
                    if (!startAppMinAdLoaded) {
                        loadStartAppMinPauseAd();
                        facebook_min_ad_layout.setVisibility(GONE);
                    }
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    fbPauseTimeoutHandler.removeMessages(MSG_AD_TIMEOUT);
                    if (!startAppMinAdLoaded) {
                        facebook_min_ad_layout.setVisibility(VISIBLE);
                        // A view can have only one parent and addView throws IllegalStateException
                        // otherwise, so the ad view is detached before being added again.
                        ViewGroup parent = (ViewGroup) fbPauseAdView.getParent();
                        if (parent != null) {
                            parent.removeView(fbPauseAdView);
                        }
                        facebook_min_ad_layout.addView(fbPauseAdView);
                        bindFbAd(centerNativeAd, fbPauseAdView);
                    }
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }
            });
            centerNativeAd.loadAd();
            fbPauseTimeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 5000);
        }
    }

    /**
     * Fills the loading-ad frame facebook_min_pause_layout, not the pause frame: it swaps
     * fbLoadingAdView for startAppLoadingView, and is the fallback for loadFbLoadingAd.
     */
    public void loadStartAppPauseAd() {
        if (adConfig.modeTwoHandler != null) {
            final StartAppNativeAd nativeAd = new StartAppNativeAd(appContext);
            nativeAd.loadAd((new NativeAdPreferences())
                            .setAdsNumber(1)                // Load 1 Native Ads
                            .setAutoBitmapDownload(true)
                            .setPrimaryImageSize(6),
                    new AdEventListener() {
                        @Override
                        public void onReceiveAd(Ad ad) {
                            // Only the spinner is hidden here; hideLoading would also hide the ad
                            // frame this method is about to show.
                            hideLoadingAds();
                            ArrayList<NativeAdDetails> ads = nativeAd.getNativeAds();
                            if (ads != null && !ads.isEmpty()) {
                                startAppListLoaded = true;
                                facebook_min_pause_layout.setVisibility(VISIBLE);
                                facebook_min_pause_layout.removeView(fbLoadingAdView);
                                ViewGroup parent = (ViewGroup) startAppLoadingView.getParent();
                                if (parent != null) {
                                    parent.removeView(startAppLoadingView);
                                }
                                facebook_min_pause_layout.addView(startAppLoadingView);
                                for (int index = 0; index < ads.size(); index++) {
                                    NativeAdDetails appAd = ads.get(index);
                                    bindStartAppAd(appAd, startAppLoadingView);
                                }
                            }
                            // Marked as shown even when the list came back empty, so
                            // showLoadingIndicator will show the frame.
                            startAppAdShown = true;
                        }

                        @Override
                        public void onFailedToReceiveAd(Ad ad) {
                            facebook_min_pause_layout.setVisibility(GONE);
                        }
                    });
        }
    }

    /**
     * Fills the pause frame facebook_min_ad_layout, swapping fbPauseAdView for startAppPauseView;
     * the fallback for loadFbMinAd.
     */
    public void loadStartAppMinPauseAd() {
        if (adConfig.modeTwoHandler != null) {
            final StartAppNativeAd nativeAd = new StartAppNativeAd(appContext);
            nativeAd.loadAd((new NativeAdPreferences())
                            .setAdsNumber(1)                // Load 1 Native Ads
                            .setAutoBitmapDownload(true)
                            .setPrimaryImageSize(6),
                    new AdEventListener() {
                        @Override
                        public void onReceiveAd(Ad ad) {
                            hideLoadingAds();
                            ArrayList<NativeAdDetails> ads = nativeAd.getNativeAds();
                            if (ads != null && !ads.isEmpty()) {
                                startAppMinAdLoaded = true;
                                facebook_min_ad_layout.setVisibility(VISIBLE);
                                facebook_min_ad_layout.removeView(fbPauseAdView);
                                ViewGroup parent = (ViewGroup) startAppPauseView.getParent();
                                if (parent != null) {
                                    parent.removeView(startAppPauseView);
                                }
                                facebook_min_ad_layout.addView(startAppPauseView);
                                for (int index = 0; index < ads.size(); index++) {
                                    NativeAdDetails appAd = ads.get(index);
                                    bindStartAppAd(appAd, startAppPauseView);
                                }
                            }
                        }

                        @Override
                        public void onFailedToReceiveAd(Ad ad) {
                            facebook_min_ad_layout.setVisibility(GONE);
                        }
                    });
        }
    }

    /**
     * Records an impression as soon as the ad is bound, loads its image through Glide with a
     * centre crop and sends a click report when the ad view is tapped. Null ads are skipped.
     */
    private void bindStartAppAd(final NativeAdDetails ad, View adView) {
        if (ad == null) return;
        ad.sendImpression(appContext);
        ImageView imageView = (ImageView) adView.findViewById(R.id.native_ad_media);
        // Glide is given the application context, so the image load is not tied to the activity's
        // lifecycle.
        Glide.with(PlayerApplication.getAppContext())
                .load(ad.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.color.hot_video_bg_default)
                .centerCrop()
                .into(imageView);
        adView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                ad.sendClick(appContext);
            }
        });
    }

    /**
     * Loading ads
     */
    public void loadFbLoadingAd() {
        // Loading-frame ad: Facebook first, StartApp after an error or the 5 s timeout;
        // startAppListLoaded keeps a late Facebook ad from replacing the StartApp one.
        if (adConfig.modeTwoHandler != null) {
            fbLoadingNativeAd = new NativeAd(getContext(), getResources().getString(R.string.fb_native_play_center));
            fbLoadingNativeAd.setMediaViewAutoplay(true);
            fbLoadingNativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    startAppLoadingHandler.removeMessages(MSG_AD_TIMEOUT);
                    if (!startAppListLoaded) {
                        loadStartAppPauseAd();
                    }
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    startAppLoadingHandler.removeMessages(MSG_AD_TIMEOUT);
                    if (!startAppListLoaded) {
                        facebook_min_pause_layout.setVisibility(VISIBLE);
                        hideLoadingAds();
                        ViewGroup parent = (ViewGroup) fbLoadingAdView.getParent();
                        if (parent != null) {
                            parent.removeView(fbLoadingAdView);
                        }
                        facebook_min_pause_layout.addView(fbLoadingAdView);
                        bindFbAd(fbLoadingNativeAd, fbLoadingAdView);
                        // Once set, showLoadingIndicator shows this ad instead of the spinner
                        // whenever buffering starts in portrait.
                        startAppAdShown = true;
                    }
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }
            });
            fbLoadingNativeAd.loadAd();
            startAppLoadingHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 5000);
        }
    }

    /** Inflate the layout and controller **/
    private void initControlPanel() {
        controlPanel = new PlayerOverlayController(activity, fullControlLayout, controlHandler, videoView, searchBean, this);
    }

    /** Initialize the layout and its components**/
    public void initLayout() {

        isPortrait = OrientationUtils.getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT;
        // The mode-two layout carries the ad frames the plain layout does not have.
        if (adConfig.modeTwoHandler != null) {
            rootView = View.inflate(appContext, R.layout.facebook_player_super_view, this);
        } else {
            rootView = View.inflate(appContext, R.layout.player_super_view, this);
        }

        fullControlLayout = (RelativeLayout) rootView.findViewById(R.id.player_full_control);
        minControlLayout = (RelativeLayout) rootView.findViewById(R.id.player_min_control);
        minBarLayout = (RelativeLayout) rootView.findViewById(R.id.player_min_bar_control);
        ad_time = (TextView) rootView.findViewById(R.id.ad_time);
        if (adConfig.modeOneHandler != null) {
            l_pause = (LinearLayout) rootView.findViewById(R.id.ll_ad_pasuse);
            ad_img_pause = (ImageView) rootView.findViewById(R.id.ad_img_pause);
            // The mode-one handler shows and hides its companion image through these two views.
            adConfig.modeOneHandler.adImage = ad_img_pause;
            adConfig.modeOneHandler.adContainer = l_pause;
            ad_img_pause.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adConfig.modeOneHandler != null) {
                        adConfig.modeOneHandler.handleCompanionClick();
                    }
                }
            });
        }

        setupPlayerListeners();
        bindViews();
        initControlPanel();
        // The touch listener mostly returns false, and making the view clickable lets its own
        // touch handling claim the gesture so later move and up events still arrive.
        videoView.setClickable(true);
        videoView.setOnTouchListener(new GestureTouchListener());
    }

    //Re jump pull up / down location
    private void resumeSeekIfNeeded() {
        if (seekTargetSec >= 0) {
            controlHandler.removeMessages(MSG_SEEK_RESUME);
            controlHandler.sendEmptyMessage(MSG_SEEK_RESUME);
        }
        if (!isPortrait) {
            controlPanel.resetVolumeBrightness();
        }
    }

    @Override
    public void hide() {
        setControlsVisible(false);
    }

    @Override
    public boolean isShowing() {
        return controlsShowing;
    }

    /**
     * Overridden with an empty body, so enabling or disabling this layout changes nothing.
     */
    @Override
    public void setEnabled(boolean b) {
    }

    /**
     * Empty: the video view is bound through setMediaController, not through this call.
     */
    @Override
    public void setMediaPlayer(ZedMediaController.MediaPlayerControl mediaPlayerControl) {

    }

    //The control layer shows itself only after the video is prepared
    @Override
    public void show(int duration) {
        // With ads on nothing happens. When already showing, only a progress refresh is sent;
        // otherwise the portrait bar or landscape panel appears, and landscape also starts the
        // speed loop.
        if (!adConfig.enabled) {
            if (!controlsShowing && isPrepared) {
                if (isPortrait) {
                    minControlLayout.setVisibility(VISIBLE);
                    progressBar.setVisibility(VISIBLE);
                } else {
                    controlPanel.showControls(duration);
                    controlHandler.removeCallbacks(progressRunnable);
                    controlHandler.postDelayed(progressRunnable, 300);
                }
                controlsShowing = true;
                // The panel schedules the hide after the given time, in both orientations.
                controlPanel.scheduleHide(duration);
            }
            controlHandler.sendEmptyMessage(MSG_PROGRESS_UPDATE);
        }
    }

    @Override
    public void toggle() {
        show(CONTROL_HIDE_DELAY_MS);
    }

    /**
     * The body only hides: pending hide and progress messages are dropped and the current
     * orientation's controls go away. Passing true forces this even when controlsShowing is false.
     */
    public void setControlsVisible(boolean visible) {
        controlHandler.removeMessages(MSG_HIDE_CONTROLS);
        controlHandler.removeMessages(MSG_PROGRESS_UPDATE);
        if (visible || controlsShowing) {
            if (isPortrait) {
                minControlLayout.setVisibility(GONE);
                progressBar.setVisibility(GONE);
            } else {
                controlPanel.hideControls();
                controlHandler.removeCallbacks(progressRunnable);
            }
            controlsShowing = false;
        }
    }

    private void adjustVolumeByScroll(float deltaY) {
        // Volume swipes only apply in landscape; the panel does the scaling.
        if (!isPortrait) controlPanel.adjustVolume(deltaY);
    }

    //The left and right slides are fast forward and rewind
    private void seekByStep(float deltaX, long offsetMs) {
        if (lastDurationSec < 0) {
            lastDurationSec = videoView.getDuration() / 1000L;
        }
        if (!isPortrait) {
            if (seekTargetSec > lastDurationSec) {
                seekTargetSec = lastDurationSec;
            } else if (seekTargetSec < 0) {
                seekTargetSec = 0;
            }
            if (deltaX < 0) {//向后退
                if (seekTargetSec > 1) {
                    seekTargetSec -= 1;
                } else {
                    seekTargetSec = 0;
                }
                controlPanel.showSeekPreview(true, seekTargetSec, lastDurationSec);
            } else if (deltaX > 0) {
                if (seekTargetSec < lastDurationSec - 16) {
                    seekTargetSec += 1;
                } else {
                    seekTargetSec = lastDurationSec - 16;
                }
                controlPanel.showSeekPreview(false, seekTargetSec, lastDurationSec);
            }
        }
    }

    /**
     * Opposite sign to seekByStep: a rightward move of at least 2 dp steps back one second, a
     * leftward one steps forward, with the same 16 s limit at the end and no clamp of an earlier
     * target.
     */
    private void seekByFling(float deltaX, float deltaY, float velocityX) {
        if (lastDurationSec < 0) {
            lastDurationSec = videoView.getDuration() / 1000L;
        }
        if (!isPortrait) {
            if (deltaX >= DensityUtils.dp2px(SEEK_THRESHOLD_DP)) {
                //Back off
                if (seekTargetSec > 1) {
                    seekTargetSec -= 1;
                } else {
                    seekTargetSec = 0;
                }
                controlPanel.showSeekPreview(true, seekTargetSec, lastDurationSec);
            } else if (deltaX <= -DensityUtils.dp2px(SEEK_THRESHOLD_DP)) {
                if (seekTargetSec < lastDurationSec - 16) {
                    seekTargetSec += 1;
                } else {
                    seekTargetSec = lastDurationSec - 16;
                }
                controlPanel.showSeekPreview(false, seekTargetSec, lastDurationSec);
            }
        }
    }

    //Slide up and down to adjust the brightness
    private void adjustBrightnessByScroll(float deltaY) {
        // Brightness swipes only apply in landscape; the panel does the scaling.
        if (!isPortrait) controlPanel.adjustBrightness(deltaY);
    }

    /** Update the progress **/
    private long updateProgress() {
        // Returns 0 during a seekbar drag so the thumb stays where the finger is; landscape hands
        // the whole update to the panel.
        if (isUserSeeking) return 0;
        long pos = 0;
        if (isPortrait) {
            pos = videoView.getCurrentPosition();
            long duration = videoView.getDuration();
            if (progressBar != null) {
                if (duration > 0) {
                    // Scaled to the 0..1000 bar: 30000 of 120000 ms gives 250.
                    long pos1 = 1000L * pos / duration;
                    progressBar.setProgress((int) pos1);
                }
                int percent = videoView.getBufferPercentage();
                // Buffer percent times 10 fits the same scale, so 40 % becomes 400.
                progressBar.setSecondaryProgress(percent * 10);
            }
            videoDurationMs = duration;
            startTimeText.setText(TimeUtils.formatTime(pos));
            endTimeText.setText(TimeUtils.formatTime(duration));
            return pos;
        } else {
            return controlPanel.updateProgress();
        }
    }

    /**
     * Media buffering hiding
     */
    public void hideLoading() {
        // Hides the spinner of the current orientation and, in mode two, both loading-ad frames;
        // hideLoadingAds below does the same but leaves the ad frames.
        if (isPortrait) {
            if (loadingIndicatorFull != null)
                loadingIndicatorFull.stop();
            loadingLayout.setVisibility(GONE);
        } else {
            if (loadingIndicatorMin != null)
                loadingIndicatorMin.stop();
            controlPanel.loadingLayout.setVisibility(View.GONE);
        }
        if (adConfig.modeTwoHandler != null) {
            facebook_min_pause_layout.setVisibility(GONE);
            controlPanel.loadingAdLayout.setVisibility(GONE);
        }
    }

    /**
     * Hides the buffering indicator but keeps the loading ads
     */
    public void hideLoadingAds() {
        if (isPortrait) {
            if (loadingIndicatorFull != null)
                loadingIndicatorFull.stop();
            loadingLayout.setVisibility(GONE);
        } else {
            if (loadingIndicatorMin != null)
                loadingIndicatorMin.stop();
            controlPanel.loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rotating waiting layout management
     */
    public void switchLoadingState() {
        // Runs after isPortrait flips: a spinner or loading ad that was up in the other
        // orientation's layout moves to the current one, and the other orientation's loading views
        // are then hidden.
        if (isPortrait) {
            if (controlPanel.loadingLayout.getVisibility() == View.VISIBLE) {
                if (adConfig.modeTwoHandler != null) {
                    facebook_min_pause_layout.setVisibility(View.GONE);
                }
                loadingLayout.setVisibility(View.VISIBLE);
                if (loadingIndicatorFull != null) {
                    loadingIndicatorFull.start();
                }
            }
            // A visible loading ad wins over the spinner, so the spinner just started is stopped
            // again.
            if (adConfig.modeTwoHandler != null && controlPanel.loadingAdLayout.getVisibility() == VISIBLE) {
                loadingLayout.setVisibility(View.GONE);
                if (loadingIndicatorFull != null) {
                    loadingIndicatorFull.stop();
                }
                facebook_min_pause_layout.setVisibility(VISIBLE);
            }
            controlPanel.loadingLayout.setVisibility(View.GONE);
            if (adConfig.modeTwoHandler != null) {
                controlPanel.loadingAdLayout.setVisibility(View.GONE);
            }
            if (loadingIndicatorMin != null) {
                loadingIndicatorMin.stop();
            }
        } else {
            if (loadingLayout.getVisibility() == VISIBLE) {
                if (adConfig.modeTwoHandler != null) {
                    controlPanel.loadingAdLayout.setVisibility(GONE);
                }
                controlPanel.loadingLayout.setVisibility(View.VISIBLE);
                if (loadingIndicatorMin != null) {
                    loadingIndicatorMin.start();
                }
            }
            if (adConfig.modeTwoHandler != null && facebook_min_pause_layout.getVisibility() == View.VISIBLE) {
                controlPanel.loadingLayout.setVisibility(GONE);
                if (loadingIndicatorMin != null) {
                    loadingIndicatorMin.stop();
                }
                controlPanel.loadingAdLayout.setVisibility(View.VISIBLE);
            }
            loadingLayout.setVisibility(View.GONE);
            if (adConfig.modeTwoHandler != null) {
                facebook_min_pause_layout.setVisibility(GONE);
            }
            if (loadingIndicatorFull != null) {
                loadingIndicatorFull.stop();
            }
        }
    }

    /**
     * Shows the buffering indicator, or the loading ad when one is available.
     */
    public void showLoadingIndicator() {
        // Both animations are created here if missing. Portrait shows the ad frame when a loading
        // ad was bound, otherwise the spinner; landscape checks controlPanel.loadingAdShown
        // instead. A spinner is only started when not running, so repeated calls do not restart
        // it.
        if (loadingIndicatorFull == null) {
            loadingIndicatorFull = new LoadingAnimation(getResources(), minLoadingImage);
        }
        if (loadingIndicatorMin == null) {
            loadingIndicatorMin = new LoadingAnimation(getResources(), controlPanel.loadingImage);
        }
        if (isPortrait) {
            controlPanel.loadingLayout.setVisibility(GONE);
            if (adConfig.modeTwoHandler != null) {
                controlPanel.loadingAdLayout.setVisibility(GONE);
            }
            // A bound loading ad stands in for the spinner in portrait.
            if (startAppAdShown) {
                loadingLayout.setVisibility(GONE);
                if (adConfig.modeTwoHandler != null) {
                    facebook_min_pause_layout.setVisibility(View.VISIBLE);
                }
            } else {
                if (loadingIndicatorMin != null)
                    loadingIndicatorMin.stop();
                if (loadingIndicatorFull != null && !loadingIndicatorFull.isRunning()) {
                    if (adConfig.modeTwoHandler != null) {
                        facebook_min_pause_layout.setVisibility(GONE);
                    }
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingIndicatorFull.start();
                }
            }
        } else {
            loadingLayout.setVisibility(GONE);

            if (adConfig.modeTwoHandler != null) {
                facebook_min_pause_layout.setVisibility(View.GONE);
            }
            // The panel keeps its own loading-ad flag for landscape.
            if (controlPanel.loadingAdShown) {
                controlPanel.loadingLayout.setVisibility(GONE);
                if (adConfig.modeTwoHandler != null) {
                    controlPanel.loadingAdLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (loadingIndicatorFull != null && loadingIndicatorMin != null)
                    loadingIndicatorMin.stop();
                if (loadingIndicatorMin != null && !loadingIndicatorMin.isRunning()) {
                    if (adConfig.modeTwoHandler != null) {
                        controlPanel.loadingAdLayout.setVisibility(View.GONE);
                    }
                    controlPanel.loadingLayout.setVisibility(View.VISIBLE);
                    loadingIndicatorMin.start();
                }
            }
        }
    }

    /**
     * Restarts from 0 after completion on the same source: resets the display mode for the video
     * dimension, the aspect ratio, the 30 s buffering hint and the subtitle loop.
     */
    public void replayVideo() {
        controlPanel.animating = false;
        replayPending = false;
        lastDurationSec = -1;
        showLoadingIndicator();
        resumePosition = 0;
        videoView.seekTo(resumePosition);
        if (isPortrait) {
            if (videoDimension == 3) {
                displayMode = 0;
            } else {
                displayMode = 2;
            }
            videoView.updateVideoMode(displayMode, 1, videoDimension);
        }

        startTimestamp = System.currentTimeMillis();
        videoView.start();
        videoView.changeAspectRatio(3);

        /** Buffering hint check **/
        playerHandler.removeMessages(10);
        playerHandler.sendEmptyMessageDelayed(10, 1000 * 30);
        refreshSubtitle();
    }

    /**
     * Entry point for a new video. With ads off it starts the content now. With ads on it resolves
     * the url and prepares fallbackPlayer on the proxy address, and the content starts later
     * through reloadVideo when the ad flow ends.
     */
    public void preparePlayback(SearchVideoBean bean, SeekBar seekBar) {
        proxyUrl = null;
        searchBean = bean;
        progressBar = seekBar;
        if (!adConfig.enabled) {
            if (playerHandler == null) {
                playerHandler = new PlayerHandler(activity);
            }
            playerHandler.removeMessages(11);
            reloadVideo();
        } else {
            com.a.a.i proxy = PlayerApplication.videoProxyFor(getContext());
            String url = resolvePlayUrl(true);
            proxy.a(proxyListener, url);
            // When no url resolves, only a log line is written and no player is prepared.
            if (url != null) {
                proxyUrl = proxy.a(url);
                try {
                    fallbackPlayer.setDataSource(proxyUrl);
                    fallbackPlayer.prepareAsync();
                } catch (Exception e) {
                    Log.d("xixi", e.getMessage());
                }
            } else {
                Log.d("xixi", "url null");
            }
        }
    }

    /**
     * Restarts with the stored bean and seekbar; used when ads finish, fail or time out.
     */
    protected void reloadVideo() {
        startPlayback(searchBean, progressBar);
    }

    /**
     * Resets all per-video state and starts playback. setupVideoSource has to run before seekTo,
     * since it sets the source and loads resumePosition from history.
     */
    public void startPlayback(SearchVideoBean bean, SeekBar seekBar) {
        if (playerHandler == null) {
            playerHandler = new PlayerHandler(activity);
        }
        // onConfirm skips its reload while this is true. This class never sets it back to
        // false.
        isSubtitleSwitching = true;
        lastDurationSec = -1;
        clearSubtitles();
        // In mode two a running spinner is left alone, because the ad flow may still be in its
        // loading state.
        if (loadingIndicatorMin == null) {
            loadingIndicatorMin = new LoadingAnimation(getResources(), controlPanel.loadingImage);
        } else if (adConfig.modeTwoHandler == null) {
            loadingIndicatorMin.stop();
        }
        if (loadingIndicatorFull == null) {
            loadingIndicatorFull = new LoadingAnimation(getResources(), minLoadingImage);
        } else if (adConfig.modeTwoHandler == null) {
            loadingIndicatorFull.stop();
        }
        replayPending = false;
        if (replayButton != null) {
            replayButton.setVisibility(GONE);
        }
        showLoadingIndicator();
        if (PlayerSubtitles.current != null) {
            PlayerSubtitles.current.clear();
        }
        if (PlayerSubtitles.subtitleList != null) {
            PlayerSubtitles.subtitleList.clearLists();
        }
        subtitleManager.reset();
        progressBar = seekBar;
        // 1000 matches the scale used by updateProgress and the seekbar listener.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        searchBean = bean;
        controlPanel.videoBean = bean;
        controlPanel.animating = false;
        // A null or non-numeric dimension throws, and the catch falls back to 2.
        try {
            videoDimension = Integer.valueOf(searchBean.getDimension());
        } catch (Exception e) {
            videoDimension = 2;
        }
        if (videoDimension == 3) {
            displayMode = 0;
        } else {
            displayMode = 2;
        }
        resumePosition = 0;
        setupVideoSource(true);
        startTimestamp = System.currentTimeMillis();
        videoView.seekTo(resumePosition);
        videoView.updateVideoMode(displayMode, 1, videoDimension);
        videoView.start();
        videoView.changeAspectRatio(3);
        playerHandler.removeMessages(10);
        // If the content is still not playing 30 s from now, PlayerHandler shows the buffering
        // toast.
        playerHandler.sendEmptyMessageDelayed(10, 30000L);
        applySubtitleStyle();
        loadSubtitles(bean);
    }

    /** Picks the play url, preferring the quality stored in the play history **/
    protected String resolvePlayUrl(boolean preferHd) {
        List<SearchVideoPlayBean> playUrl = searchBean.getPlayUrl();
        String url;
        // A history entry overrides the argument: descType 2 picks the non-HD url and any other
        // value the HD one. When the preferred quality is missing the other is tried, and the
        // result is null when neither exists.
        if (playUrl != null && playUrl.size() >= 0) {
            PlayHistoryEntity entity = HistoryDatabase.getInstance().findByFileId(searchBean.getFileId());
            if (entity != null) {
                if (entity.descType == 2) {
                    preferHd = false;
                } else {
                    preferHd = true;
                }
            }
            SearchVideoPlayBean playBean = PlayUrlPicker.pick(playUrl, preferHd);
            if (playBean == null) {
                playBean = PlayUrlPicker.pick(playUrl, !preferHd);
            }
            url = playBean == null ? null : playBean.getUrl();
        } else {
            url = null;
        }
        return url;
    }

    /** Restores the history state and sets the video source **/
    protected void setupVideoSource(boolean preferHd) {
        // Same quality rule as resolvePlayUrl, plus it restores subtitle state and the start
        // position from history and sets the video path and definition label.
        List<SearchVideoPlayBean> playUrl = searchBean.getPlayUrl();
        if (playUrl != null && playUrl.size() >= 0) {
            PlayHistoryEntity entity = HistoryDatabase.getInstance().findByFileId(searchBean.getFileId());
            if (entity != null) {
                subtitleManager.setSubtitleState(entity.subtitleState);
                // A saved position within 5 s of the end restarts at 0, as does one past the
                // duration. Example: duration 600000 with position 597000 restarts at 0; position
                // 120000 resumes there.
                if (entity.position >= 0L && (entity.duration < entity.position || entity.duration - entity.position > 5000L)) {
                    if (entity.duration < entity.position) {
                        resumePosition = 0L;
                    } else {
                        resumePosition = entity.position;
                    }
                } else {
                    resumePosition = 0L;
                }
                if (entity.descType == 2) {
                    preferHd = false;
                } else {
                    preferHd = true;
                }
            } else {
                // A video with no history starts with subtitles on.
                subtitleManager.setSubtitleOn(true);
                resumePosition = 0L;
            }
            SearchVideoPlayBean playBean = PlayUrlPicker.pick(playUrl, preferHd);
            if (playBean == null) {
                playBean = PlayUrlPicker.pick(playUrl, !preferHd);
            }
            if (playBean != null) {
                // The proxy address always starts from 0, replacing any history position.
                if (proxyUrl != null) {
                    fallbackPlayer.stop();
                    fallbackPlayer.release();
                    resumePosition = 0L;
                    Log.d("xixi", "setVideoPath proxyUrl: " + proxyUrl);
                    videoView.setVideoPath(proxyUrl);
                } else {
                    Log.d("xixi", "setVideoPath getUrl: " + playBean.getUrl());
                    videoView.setVideoPath(playBean.getUrl());
                }
                controlPanel.setFileName(searchBean.getFileName());
                // descType 2 sets definition 2, anything else 1; the value is saved with the
                // history.
                if (playBean.getDescType() == 2) {
                    controlPanel.definition = 2;
                } else {
                    controlPanel.definition = 1;
                }
                controlPanel.updateDefinitionText();
            }
        }
    }

    public void startVideo() {
        videoView.start();
    }

    public void pauseVideo() {
        videoView.pause();
    }

    /**
     * Final teardown: destroys ads, stops animations and subtitles, removes controlHandler work,
     * and either releases the player or leaves it in background play. The current brightness is
     * saved in "config" for the next session.
     */
    public void onPlayerDestroy() {
        if (fbNativeAd != null) {
            fbNativeAd.destroy();
        }
        if (centerNativeAd != null) {
            centerNativeAd.destroy();
        }
        if (fbLoadingNativeAd != null) {
            fbLoadingNativeAd.destroy();
        }
        destroyFbNativeAds();
        if (loadingIndicatorMin != null) {
            loadingIndicatorMin.stop();
        }
        if (loadingIndicatorFull != null) {
            loadingIndicatorFull.stop();
        }
        if (PlayerSubtitles.current != null) {
            PlayerSubtitles.current.clear();
        }
        if (PlayerSubtitles.subtitleList != null) {
            PlayerSubtitles.subtitleList.clearLists();
        }
        controlPanel.destroyAds();
        subtitleManager.reset();
        orientationListener.disable();
        // Only controlHandler is cleared here; playerHandler and the ad handlers are cleared in
        // onDetachedFromWindow.
        controlHandler.removeCallbacksAndMessages(null);
        if (!videoView.isBackgroundPlayEnabled()) {
            videoView.stopPlayback();
            videoView.release(true);
            videoView.stopBackgroundPlay();
        } else {
            videoView.enterBackground();
        }
        IjkMediaPlayer.native_profileEnd();
        SharedPreferences.Editor editor = activity.getSharedPreferences("config", 0).edit();
        editor.putFloat("player_screen_brightness", PlayerApplication.getInstance().screenBrightness);
        editor.apply();
        NetReceiver.unregister(this);
        if (tipOverlay != null) {
            tipOverlay.dismiss();
            tipOverlay = null;
        }
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * The banner and ad timeout cycles run until the window goes, when the activity is destroyed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bannerHandler.removeCallbacksAndMessages(null);
        fbCenterTimeoutHandler.removeCallbacksAndMessages(null);
        fbPauseTimeoutHandler.removeCallbacksAndMessages(null);
        startAppLoadingHandler.removeCallbacksAndMessages(null);
        // playerHandler may never have been created if no video or ad was started.
        if (playerHandler != null) {
            playerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Mirrors onPlayerResume with three paths: a mode-one ad keeps its position in the ad handler;
     * a mode-two ad drops its countdown, timeout and hint messages and forgets the position;
     * content saves position, play state and history, then hides controls and subtitles.
     */
    public void onPlayerPause() {
        lastDurationSec = -1L;
        orientationListener.disable();
        pauseTimestamp = -1L;
        if (adConfig.modeOneHandler != null && adConfig.modeOneHandler.adPlaying) {
            adConfig.modeOneHandler.resumePosition = videoView.getCurrentPosition();
            videoView.suspend();
            hideLoading();
        } else if (adConfig.modeTwoHandler != null && adConfig.enabled) {
            if (playerHandler != null) {
                wasPlaying = false;
                resumePosition = 0L;
                videoView.suspend();
                hideLoading();
                playerHandler.removeMessages(1012);
                playerHandler.removeMessages(13);
                playerHandler.removeMessages(10);
            }
        } else if (playerHandler != null) {
            pauseTimestamp = System.currentTimeMillis();
            playerHandler.removeMessages(10);
            // The position has to be read before reportPlayback, which saves resumePosition.
            resumePosition = videoView.getCurrentPosition();
            wasPlaying = false;
            if (videoView.isPlaying()) {
                wasPlaying = true;
            }
            reportPlayback(false);
            videoView.suspend();
            hideLoading();
            hide();
            clearSubtitles();
        }
        isPrepared = false;
        // Any exception from unregistering, such as a receiver that was never registered, is
        // swallowed so pause always finishes.
        try {
            NetReceiver.unregister(this);
            activity.unregisterReceiver(batteryReceiver);
            activity.getContentResolver().unregisterContentObserver(brightnessObserver);
            com.a.a.i proxy = PlayerApplication.getInstance().getVideoProxy();
            if (proxy != null) {
                proxy.a(proxyListener);
            }
        } catch (Exception e) {
        }
        if (tipOverlay != null) {
            tipOverlay.dismiss();
            tipOverlay = null;
        }
    }

    /**
     * Pairs with onPlayerPause. While the mode-two list is still up, the countdown continues from
     * lastDisplayCount; otherwise the 10 s ad timeout and 30 s hint restart. Content seeks back to
     * the saved position and restarts only if it was playing. Battery, brightness and network
     * listeners are registered each time.
     */
    public void onPlayerResume() {
        orientationListener.enable();
        if (adConfig.modeOneHandler != null && adConfig.modeOneHandler.adPlaying) {
            showLoadingIndicator();
            videoView.resume();
            if (adConfig.modeOneHandler.resumePosition > 0L) {
                videoView.seekTo(adConfig.modeOneHandler.resumePosition);
            }
            adConfig.modeOneHandler.onResume();
        } else if (adConfig.modeTwoHandler != null && adConfig.enabled) {
            if (playerHandler != null) {
                if (facebook_ad_layout.getVisibility() == View.VISIBLE) {
                    playerHandler.removeMessages(1012);
                    Message message = playerHandler.obtainMessage(1012);
                    message.arg1 = lastDisplayCount;
                    playerHandler.sendMessageDelayed(message, 1000L);
                } else {
                    showLoadingIndicator();
                    playerHandler.removeMessages(13);
                    playerHandler.sendEmptyMessageDelayed(13, 10000L);
                    playerHandler.removeMessages(10);
                    playerHandler.sendEmptyMessageDelayed(10, 30000L);
                }
                videoView.resume();
            }
        } else if (playerHandler != null) {
            playerHandler.removeMessages(10);
            playerHandler.sendEmptyMessageDelayed(10, 30000L);
            showLoadingIndicator();
            videoView.resume();
            if (resumePosition > 0L) {
                videoView.seekTo(resumePosition);
            }
            if (wasPlaying) {
                videoView.start();
            }
            refreshSubtitle();
        }
        // Seeds the battery display from application state before the first broadcast arrives.
        controlPanel.setCharging(PlayerApplication.getInstance().enabled);
        controlPanel.updateBattery(PlayerApplication.getState() / 100.0F);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        activity.registerReceiver(batteryReceiver, filter);
        activity.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, brightnessObserver);
        NetReceiver.register(this);
    }

    /**
     * Locks the opposite orientation; orientationListener later hands control back to the sensor
     * once the device is turned to match.
     */
    public void toggleOrientation() {
        if (isPortrait) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        handleConfigurationChanged(configuration);
    }

    /**
     * Controls are hidden before isPortrait changes so the old orientation's layout is the one
     * hidden. In landscape the controls show only when prepared with no replay pending, and the
     * guide popup shows when ads are off, "player_first_show" is true and none is open.
     */
    public void handleConfigurationChanged(Configuration configuration) {
        setControlsVisible(false);
        isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        switchLoadingState();
        orientationListener.enable();
        if (isPortrait) {
            videoView.changeAspectRatio(3);
            fullControlLayout.setVisibility(GONE);
            minBarLayout.setVisibility(VISIBLE);
            if (tipOverlay != null) {
                tipOverlay.dismiss();
                tipOverlay = null;
            }
        } else {
            videoView.changeAspectRatio(0);
            controlPanel.updateDefinitionText();
            minBarLayout.setVisibility(GONE);
            if (progressBar != null) {
                progressBar.setVisibility(GONE);
            }
            fullControlLayout.setVisibility(VISIBLE);
            if (replayButton.getVisibility() != View.VISIBLE && isPrepared) {
                show(CONTROL_HIDE_DELAY_MS);
            }
            if (!adConfig.enabled && PrefsUtils.getBoolean(getContext(), "config", "player_first_show", true) && tipOverlay == null) {
                tipOverlay = new GuidePopup();
                tipOverlay.show(getContext(), (View) videoView.getParent());
            }
        }
        updatePauseAdSize();
        refreshSubtitle();
    }

    /**
     * Only the mode-one pause image is resized: small dimensions in portrait, large in landscape.
     */
    public void updatePauseAdSize() {
        if (isPortrait) {
            if (adConfig.modeOneHandler != null) {
                ViewGroup.LayoutParams layoutParams = ad_img_pause.getLayoutParams();
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.player_ad_min_h);
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.player_ad_min_w);
                ad_img_pause.setLayoutParams(layoutParams);
                ad_img_pause.requestLayout();
            }
        } else if (adConfig.modeOneHandler != null) {
            ViewGroup.LayoutParams layoutParams = ad_img_pause.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.player_ad_max_h);
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.player_ad_max_w);
            ad_img_pause.setLayoutParams(layoutParams);
            ad_img_pause.requestLayout();
        }
    }

    /**
     * Toggles play and pause and schedules a hide 5 s later. Pausing shows a pause ad: the
     * mode-one companion if one exists, or the mode-two pause ad, reused when its frame already
     * holds a view and loaded otherwise. Resuming hides it.
     */
    private void togglePlayPause() {
        controlHandler.removeMessages(MSG_HIDE_CONTROLS);
        controlHandler.sendMessageDelayed(controlHandler.obtainMessage(MSG_HIDE_CONTROLS), 5000L);
        if (videoView.isPlaying()) {
            videoView.pause();
            minPlayButton.setImageResource(R.drawable.icon_min_play);
            controlPanel.pauseButton.setImageResource(R.drawable.select_paly_icon_play);
            controlPanel.paused = true;
            if (adConfig.modeOneHandler != null) {
                if (adConfig.modeOneHandler.companion != null) {
                    adConfig.modeOneHandler.updateAdView(View.VISIBLE, getContext(), isPortrait);
                }
            } else if (adConfig.modeTwoHandler != null) {
                if (centerNativeAd != null && facebook_min_ad_layout.getChildCount() != 0) {
                    facebook_min_ad_layout.setVisibility(VISIBLE);
                } else {
                    loadFbMinAd();
                }
            }
        } else {
            videoView.start();
            controlPanel.pauseButton.setImageResource(R.drawable.select_icon_purse);
            controlPanel.paused = false;
            minPlayButton.setImageResource(R.drawable.icon_min_pause);
            if (adConfig.modeOneHandler != null) {
                adConfig.modeOneHandler.updateAdView(View.GONE, getContext(), isPortrait);
            } else if (adConfig.modeTwoHandler != null) {
                facebook_min_ad_layout.setVisibility(GONE);
            }
        }
    }

    /** Shows the current network speed **/
    public void resumeVideo() {
        // Called every 300 ms by progressRunnable while in landscape.
        controlPanel.setSpeedText(PlayerSubtitles.formatSpeed(videoView.getTcpSpeed(), 1000L));
    }

    /**
     * Sets the panel's mode, maps it to a player mode, and blanks the subtitle views the new mode
     * does not use: mode 3 clears the single view, modes 1 and 2 clear the left and right views.
     * Other values only restart the hide timer and label.
     */
    public void switchScreenMode(int mode) {
        controlPanel.scheduleHide(5000);
        if (mode == 3) {
            controlPanel.displayMode = 3;
            applyVideoMode(3, 0);
            controlPanel.subtitle.setText(null);
        } else if (mode == 1) {
            controlPanel.displayMode = 1;
            applyVideoMode(1, 0);
            controlPanel.subtitleLeft.setText(null);
            controlPanel.subtitleRight.setText(null);
        } else if (mode == 2) {
            controlPanel.displayMode = 2;
            applyVideoMode(2, SearchConfig.getInstance().optimizeDimBest);
            controlPanel.subtitleLeft.setText(null);
            controlPanel.subtitleRight.setText(null);
        }
        controlPanel.updateDefinitionText();
    }

    /**
     * Mapping: mode 1 gives displayMode 0 for 3-dimension videos and 2 otherwise; mode 2 gives
     * displayMode 1 with 1 or 2 as second argument depending on splitMode; mode 3 gives
     * displayMode 2.
     */
    public void applyVideoMode(int mode, int splitMode) {
        if (mode == 1) {
            if (videoDimension == 3) {
                displayMode = 0;
                videoView.updateVideoMode(displayMode, 1, videoDimension);
            } else {
                displayMode = 2;
                videoView.updateVideoMode(displayMode, 1, videoDimension);
            }
        } else if (mode == 2) {
            displayMode = 1;
            if (splitMode == 0) {
                videoView.updateVideoMode(displayMode, 1, videoDimension);
            } else {
                videoView.updateVideoMode(displayMode, 2, videoDimension);
            }
        } else if (mode == 3) {
            displayMode = 2;
            videoView.updateVideoMode(displayMode, 1, videoDimension);
        }
    }

    /**
     * Destroys each ad in the list; the list itself keeps its entries.
     */
    private void destroyFbNativeAds() {
        if (!fbNativeAds.isEmpty()) {
            for (NativeAd ad : fbNativeAds) {
                ad.destroy();
            }
        }
    }

    /**
     * Shows the seconds left, as "3/s" for 3, and queues the next tick with one second less;
     * PlayerHandler ends the ad when that count reaches 0.
     */
    public void showAdCountdown(int seconds) {
        if (ad_time.getVisibility() != View.VISIBLE) {
            ad_time.setVisibility(View.VISIBLE);
        }
        ad_time.setText(seconds + "/s");
        Message message = playerHandler.obtainMessage(1012);
        message.arg1 = seconds - 1;
        playerHandler.sendMessageDelayed(message, 1000L);
    }

    /**
     * While the mode-one ad plays, shows whole seconds left and ticks again in 1 s; e.g. 15000 −
     * 4200 ms gives 10 by integer division, shown as "10/s". Otherwise the tick stops.
     */
    public void updateAdTime() {
        if (videoView.isPlaying() && adConfig.modeOneHandler != null && adConfig.modeOneHandler.adPlaying) {
            long currentPosition = videoView.getCurrentPosition();
            long duration = videoView.getDuration();
            ad_time.setText((duration - currentPosition) / 1000L + "/s");
            playerHandler.sendEmptyMessageDelayed(12, 1000L);
        } else {
            playerHandler.removeMessages(12);
        }
    }

    @Override
    public void onNetworkChanged(NetworkUtils.NetworkType type, NetReceiver.NetState state) {
        // Does nothing before playerHandler exists or while a dialog is open, so one network event
        // opens at most one dialog.
        if (playerHandler != null && (netDialog == null || !netDialog.isShowing())) {
            // On disconnect the cancel button resumes playback and confirm closes the activity.
            if (state == NetReceiver.NetState.DISCONNECTED) {
                videoView.pause();
                netDialog = new MoProgressHUD(activity);
                netDialog.showTwoButton(activity.getString(R.string.player_miss_network_tip),
                        activity.getString(R.string.cancel), new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                videoView.start();
                                netDialog.dismiss();
                            }
                        }, activity.getString(R.string.confirm), new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                netDialog.dismiss();
                                activity.finish();
                            }
                        });
            }
            // On a switch to mobile data the buttons are reversed: cancel closes the activity and
            // confirm resumes playback.
            if (type == NetworkUtils.NetworkType.NET_MOBILE && state == NetReceiver.NetState.CONNECTED) {
                videoView.pause();
                netDialog = new MoProgressHUD(activity);
                netDialog.showTwoButton(activity.getString(R.string.player_task_continue_bymobile),
                        activity.getString(R.string.cancel), new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                netDialog.dismiss();
                                activity.finish();
                            }
                        }, activity.getString(R.string.confirm), new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                videoView.start();
                                netDialog.dismiss();
                            }
                        });
            }
        }
    }

    /**
     * restoreState reads back the same keys, so a key renamed here must change there too.
     */
    public void saveState(Bundle bundle) {
        bundle.putInt("display_mode", displayMode);
        bundle.putLong("resumeVideoPos", resumePosition);
        bundle.putBoolean("portrait", isPortrait);
        bundle.putBoolean("bgState", wasPlaying);
        bundle.putBoolean("replay", replayPending);
        bundle.putBoolean("AnimationWorkFinish", controlPanel.animating);
        bundle.putBoolean("PLAYER_isShow", controlsShowing);
        bundle.putBoolean("PLAYER_isShow_max", controlPanel.controlsShowing);
        bundle.putBoolean("isplayAd", adConfig.enabled);
    }

    public void restoreState(Bundle bundle) {
        // Missing keys fall back to -1 for the mode, playing for the play state and true for ads.
        displayMode = bundle.getInt("display_mode", -1);
        resumePosition = bundle.getLong("resumeVideoPos", 0L);
        isPortrait = bundle.getBoolean("portrait", true);
        wasPlaying = bundle.getBoolean("bgState", true);
        replayPending = bundle.getBoolean("replay", false);
        controlPanel.animating = bundle.getBoolean("AnimationWorkFinish", false);
        controlsShowing = bundle.getBoolean("PLAYER_isShow", false);
        controlPanel.controlsShowing = bundle.getBoolean("PLAYER_isShow_max", false);
        adConfig.enabled = bundle.getBoolean("isplayAd", true);
    }

    /**
     * Compares the event's raw screen position with the view's on-screen rectangle, edges
     * included; a view at left 100 with width 200 covers x from 100 to 300. A null view or event
     * counts as outside.
     */
    public boolean isTouchInView(View view, MotionEvent event) {
        boolean inside = true;
        if (view != null && event != null) {
            view.getLocationOnScreen(locationBuffer);
            int left = locationBuffer[0];
            int top = locationBuffer[1];
            if (event.getRawX() < left || event.getRawX() > left + view.getWidth() || event.getRawY() < top
                    || event.getRawY() > top + view.getHeight()) {
                inside = false;
            }
        } else {
            inside = false;
        }
        return inside;
    }

    /**
     * Copies the bean's subtitle list into the shared PlayerSubtitles list, hands it to
     * subtitleManager as JSON and subscribes to its load. The emitted index picks a subtitle, and
     * one marked to come from a zip is downloaded into the subtitle folder.
     */
    public void loadSubtitles(SearchVideoBean bean) {
        List<SubtitlesBean> subtitles = bean.getSubtitles();
        if (subtitles != null && subtitles.size() > 0) {
            if (PlayerSubtitles.subtitleDir == null) {
                PlayerSubtitles.subtitleDir = PlayerSubtitles.getCacheDir(getContext()) + "subtitle" + File.separator;
            }
            if (PlayerSubtitles.subtitleDir != null) {
                File dir = new File(PlayerSubtitles.subtitleDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (PlayerSubtitles.subtitleList == null) {
                    PlayerSubtitles.subtitleList = new SubtitleList();
                    PlayerSubtitles.subtitleList.subtitles = new ArrayList<>();
                } else if (PlayerSubtitles.subtitleList.subtitles != null) {
                    PlayerSubtitles.subtitleList.subtitles.clear();
                }
                PlayerSubtitles.subtitleList.subtitles.addAll(subtitles);
                // The JSON copy is what reportPlayback later saves with the history.
                subtitleManager.setSubtitleJson(JsonUtils.toJson(PlayerSubtitles.subtitleList));
                PlayerSubtitles.loading = true;
                // Any earlier load is cancelled before the new subscription replaces it.
                subtitleManager.cancelLoad();
                subtitleManager.subscription = subtitleManager.loadSubtitle(null).subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        onSubtitleSelected((Integer) o);
                    }

                    @Override
                    public void onCompleted() {
                        PlayerSubtitles.loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        PlayerSubtitles.loading = false;
                    }

                    // Index is the chosen subtitle; negative values select nothing.
                    public void onSubtitleSelected(Integer index) {
                        PlayerSubtitles.loading = false;
                        AdPlayerControl.dismissLoading();
                        if (index.intValue() >= 0) {
                            if (subtitleManager.isSubtitleOn() && !adConfig.enabled) {
                                refreshSubtitle();
                            }
                            subtitleManager.setSubtitleIndex(index.intValue());
                            if (PlayerSubtitles.subtitleList != null && PlayerSubtitles.subtitleList.subtitles != null
                                    && PlayerSubtitles.subtitleList.subtitles.size() > index.intValue()) {
                                SubtitlesBean subtitle = PlayerSubtitles.subtitleList.subtitles.get(index);
                                if (subtitle != null && subtitle.getDownloadFromZip() == 1) {
                                    // Only one download runs: an existing downloader is cancelled
                                    // and replaced.
                                    if (PlayerSubtitles.downloader == null) {
                                        PlayerSubtitles.downloader = new SubtitleDownloader();
                                    } else {
                                        PlayerSubtitles.downloader.cancel();
                                        PlayerSubtitles.downloader = null;
                                        PlayerSubtitles.downloader = new SubtitleDownloader();
                                    }
                                    // Zip file is named by the subtitle's file id inside
                                    // subtitleDir; a missing imdb id is sent as "other".
                                    String zipPath = PlayerSubtitles.subtitleDir + subtitle.getSubtitleFileId() + ".zip";
                                    if (subtitle.getImdbId() == null) {
                                        PlayerSubtitles.downloader.download(zipPath, "other", searchBean.getFileId(), subtitle.getId());
                                    } else {
                                        PlayerSubtitles.downloader.download(zipPath, subtitle.getImdbId(), searchBean.getFileId(), subtitle.getId());
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Blanks every subtitle view and stops both the portrait loop and the panel's updates.
     */
    public void clearSubtitles() {
        subtitleView.setText(null);
        stopSubtitleRunnable();
        controlPanel.subtitle.setText(null);
        controlPanel.subtitleLeft.setText(null);
        controlPanel.subtitleRight.setText(null);
        controlPanel.stopProgressUpdates();
    }

    /**
     * 刷新字幕数据
     */
    public void refreshSubtitle() {
        // Acts only when a subtitle is loaded; after clearing it restarts the loop of the current
        // orientation if subtitles are on.
        if (PlayerSubtitles.current != null && !PlayerSubtitles.current.isEmpty()) {
            clearSubtitles();
            if (subtitleManager.isSubtitleOn()) {
                if (isPortrait) {
                    startSubtitleRunnable();
                } else {
                    controlPanel.startProgressUpdates();
                }
            }
        }
    }

    public void startSubtitleRunnable() {
        if (playerHandler != null) {
            // Removing before posting keeps only one loop running.
            playerHandler.removeCallbacks(subtitleRunnable);
            playerHandler.postDelayed(subtitleRunnable, 300L);
        }
    }

    public void stopSubtitleRunnable() {
        if (playerHandler != null) {
            playerHandler.removeCallbacks(subtitleRunnable);
        }
    }

    /** Saves the play history **/
    public void reportPlayback(boolean completed) {
        // Skipped while ads are on, before a bean exists or before a source is set; position is
        // the full duration when completed, else resumePosition.
        if (!adConfig.enabled && searchBean != null && videoView.getUri() != null) {
            String json = JsonUtils.toJson(searchBean);
            long position = completed ? videoView.getDuration() : resumePosition;
            PlayHistoryRepository.recordPlay(videoView.getUri().toString(), Long.valueOf(videoView.getDuration()), Long.valueOf(position),
                    controlPanel.definition, displayMode, PlayBean.TYPE_SEARCH, Long.valueOf(System.currentTimeMillis() / 1000L),
                    searchBean.getFileName(), searchBean.getLittleImgUrl(), searchBean.getFileId(), json, videoDimension,
                    subtitleManager.getSubtitleJson(), subtitleManager.getSubtitleIndex(), subtitleManager.getSubtitleState());
        }
    }

    /**
     * Unit 2 in setTextSize is sp, so the stored size, 16 by default, scales with the user's font
     * setting. A stroke is drawn unless "Subtitle_Shadow" is false.
     */
    public void applySubtitleStyle() {
        int fontSize = PrefsUtils.getInt(getContext(), "config", "Subtitle_Font_Size", 16);
        controlPanel.subtitle.setTextSize(2, fontSize);
        controlPanel.subtitleLeft.setTextSize(2, fontSize);
        controlPanel.subtitleRight.setTextSize(2, fontSize);
        if (PrefsUtils.getBoolean(getContext(), "config", "Subtitle_Shadow", true)) {
            setSubtitleStroke(getResources().getDimensionPixelSize(R.dimen.player_StrokeTextView_stroke_w));
        } else {
            setSubtitleStroke(0);
        }
    }

    /**
     * Applies one width to the portrait view and the panel's three views; 0 turns the stroke off.
     */
    public void setSubtitleStroke(int width) {
        subtitleView.setStrokeWidth(width);
        controlPanel.subtitle.setStrokeWidth(width);
        controlPanel.subtitleLeft.setStrokeWidth(width);
        controlPanel.subtitleRight.setStrokeWidth(width);
    }

    /**
     * Stopping both animations first lets showLoadingIndicator start the right one again, since it
     * only starts animations that are stopped.
     */
    @Override
    public void onCancel() {
        if (loadingIndicatorMin == null) {
            loadingIndicatorMin = new LoadingAnimation(getResources(), controlPanel.loadingImage);
        } else {
            loadingIndicatorMin.stop();
        }
        if (loadingIndicatorFull == null) {
            loadingIndicatorFull = new LoadingAnimation(getResources(), minLoadingImage);
        } else if (loadingIndicatorFull != null) {
            loadingIndicatorFull.stop();
        }
        showLoadingIndicator();
    }

    /**
     * Starts the mode-one ad load with a 10 s timeout (code 11) that drops the ad and starts
     * content.
     */
    public void loadAd(SeekBar seekBar) {
        progressBar = seekBar;
        if (playerHandler == null) {
            playerHandler = new PlayerHandler(activity);
        }
        playerHandler.removeMessages(11);
        playerHandler.sendEmptyMessageDelayed(11, 10000L);
        if (adConfig.modeOneHandler != null) {
            adConfig.modeOneHandler.loadAd();
        }
    }

    /**
     * Plays the ad url unless the 10 s timeout already fired; without a mode-one handler it goes
     * straight to onConfirm.
     */
    @Override
    public void onUrlSelected(String url) {
        if (playerHandler == null) {
            playerHandler = new PlayerHandler(activity);
        }
        playerHandler.removeMessages(11);
        if (adConfig.modeOneHandler == null) {
            onConfirm();
        } else if (!adConfig.modeOneHandler.loadTimedOut) {
            videoDimension = 2;
            displayMode = 2;
            videoView.setVideoPath(url);
            videoView.seekTo(0L);
            videoView.updateVideoMode(displayMode, 1, videoDimension);
            videoView.start();
            videoView.changeAspectRatio(3);
        }
    }

    @Override
    public void onConfirm() {
        // Turns ads off and reloads content unless isSubtitleSwitching is set.
        adConfig.enabled = false;
        if (!isSubtitleSwitching && searchBean != null) {
            playerHandler.removeMessages(11);
            reloadVideo();
        }
    }

    /**
     * Does nothing when the banner id string is empty; the listener queues the next banner 60 s
     * after each one ends or is closed.
     */
    private void showBannerAd() {
        if (!TextUtils.isEmpty(activity.getString(R.string.exo_play_banner))) {
            String url = activity.getString(R.string.ault_ad_url,
                    activity.getString(R.string.exo_play_banner),
                    activity.getString(R.string.exo_play_banner),
                    activity.getString(R.string.exo_play_banner));
            new BottmBanner(new ActivityBanner(activity), url).show(new BottmBanner.OnBannerListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinsh() {
                    bannerHandler.sendEmptyMessageDelayed(MSG_BANNER_SHOW, BANNER_DELAY_MS);
                }

                @Override
                public void onClose() {
                    bannerHandler.removeMessages(MSG_BANNER_SHOW);
                    bannerHandler.sendEmptyMessageDelayed(MSG_BANNER_SHOW, BANNER_DELAY_MS);
                }
            });
        }
    }

    /**
     * Fills the Facebook ad layout and registers the title and call-to-action as the clickable
     * parts; a null ad leaves the view as it is.
     */
    private void bindFbAd(NativeAd nativeAd, View adView) {
        if (nativeAd != null) {
            ImageView iconView = (ImageView) adView.findViewById(R.id.native_ad_icon);
            TextView titleView = (TextView) adView.findViewById(R.id.native_ad_title);
            MediaView mediaView = (MediaView) adView.findViewById(R.id.native_ad_media);
            TextView socialContextView = (TextView) adView.findViewById(R.id.native_ad_social_context);
            TextView bodyView = (TextView) adView.findViewById(R.id.native_ad_body);
            TextView callToActionView = (TextView) adView.findViewById(R.id.native_ad_call_to_action);
            titleView.setText(nativeAd.getAdTitle());
            socialContextView.setText(nativeAd.getAdSocialContext());
            bodyView.setText(nativeAd.getAdBody());
            callToActionView.setText(nativeAd.getAdCallToAction());
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);
            mediaView.setNativeAd(nativeAd);
            LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
            // The choices badge is added only once, so rebinding does not stack copies.
            if (adChoicesContainer.getChildCount() == 0) {
                adChoicesContainer.addView(new AdChoicesView(appContext, nativeAd, true));
            }
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(titleView);
            clickableViews.add(callToActionView);
            nativeAd.registerViewForInteraction(adView, clickableViews);
        }
    }

    /**
     * Codes: 10 shows a buffering hint if not playing 30 s after start. 13 is the 10 s native-ad
     * timeout, which drops the ad, starts the content and begins the banner cycle. 11 is the
     * mode-one load timeout. 12 is the ad time tick. 1012 is the native countdown with arg1
     * seconds left. The player is reached through HotVideoDetailsActivity.getZedPlayer(). The weak
     * reference means messages do nothing once the activity is collected.
     */
    public class PlayerHandler extends Handler {
        /**
         * Weak reference to the host so pending messages do not hold the activity.
         */
        WeakReference<Activity> activityRef;

        public PlayerHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            // The host has to be a HotVideoDetailsActivity, or this cast throws.
            HotVideoDetailsActivity activity = (HotVideoDetailsActivity) activityRef.get();
            if (activity != null) {
                if (message.what == 10) {
                    ZedPlayer player = activity.getZedPlayer();
                    if (player != null && !player.videoView.isPlaying()) {
                        Toast.makeText(activity, activity.getString(R.string.player_buffer), Toast.LENGTH_LONG)
                                .show();
                    }
                } else if (message.what == 13) {
                    ZedPlayer player = activity.getZedPlayer();
                    if (player != null && player.adConfig != null && player.adConfig.modeTwoHandler != null) {
                        if (player.isPrepared) {
                            player.hideLoading();
                        }
                        player.facebook_ad_layout.setVisibility(GONE);
                        player.adConfig.enabled = false;
                        player.videoView.start();
                        player.refreshSubtitle();
                        // The banner cycle starts only from this timeout path.
                        ZedPlayer.this.showBannerAd();
                    }
                } else if (message.what == 11) {
                    ZedPlayer player = activity.getZedPlayer();
                    if (player != null && player.adConfig != null && player.adConfig.modeOneHandler != null) {
                        player.adConfig.modeOneHandler.loadTimedOut = true;
                        player.adConfig.enabled = false;
                        player.adConfig.modeOneHandler.adPlaying = false;
                        if (player.searchBean != null) {
                            player.reloadVideo();
                        }
                    }
                } else if (message.what == 12) {
                    ZedPlayer player = activity.getZedPlayer();
                    if (player != null && player.adConfig != null) {
                        player.updateAdTime();
                    }
                } else if (message.what == 1012) {
                    ZedPlayer player = activity.getZedPlayer();
                    if (player != null && player.adConfig != null) {
                        int remaining = message.arg1;
                        // Stored on the outer player so onPlayerResume can carry on the countdown
                        // from here.
                        ZedPlayer.this.lastDisplayCount = remaining;
                        if (remaining > 0) {
                            player.hideLoading();
                            player.showAdCountdown(remaining);
                        } else {
                            player.facebook_ad_layout.setVisibility(GONE);
                            ZedPlayer.this.destroyFbNativeAds();
                            player.adConfig.enabled = false;
                            if (player.isPrepared) {
                                player.hideLoading();
                            } else {
                                player.showLoadingIndicator();
                            }
                            if (player.fbNativeAd != null) {
                                player.fbNativeAd.destroy();
                                player.fbNativeAd = null;
                            }
                            player.videoView.start();
                            player.refreshSubtitle();
                        }
                    }
                }
            }
        }
    }

    /**
     * Watches the system brightness setting and copies it to the application and the panel.
     */
    public class BrightnessObserver extends ContentObserver {
        public BrightnessObserver() {
            // The Handler binds to the creating thread's looper, so onChange runs on that thread.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            try {
                // The setting runs 0 to 255, so 128 becomes about 0.502.
                float brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0F;
                PlayerApplication.getInstance().screenBrightness = brightness;
                controlPanel.setScreenBrightness(brightness);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Handles taps, horizontal seeking and vertical volume / brightness swipes **/
    public class GestureTouchListener implements View.OnTouchListener {
        protected float lastX;
        protected float lastY;
        protected float downY;
        protected float downX;
        protected long seekStartSec;
        /**
         * The platform's scaled touch slop; moves under it count as a tap.
         */
        protected int touchSlop = ViewConfiguration.get(appContext).getScaledTouchSlop();
        /**
         * isVolume, isSeeking and isBrightness are reset on each down, and at most one of them is
         * set per gesture.
         */
        protected boolean isVolume = false;
        protected boolean isSeeking = false;
        protected boolean consumed = false;
        protected boolean isBrightness = false;
        /**
         * True until the first move of a gesture decides brightness or takes the first seek step.
         */
        protected boolean firstMove = false;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean consume = true;
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    downY = y;
                    downX = x;
                    isVolume = false;
                    isSeeking = false;
                    consumed = false;
                    isBrightness = false;
                    firstMove = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A tap needs both axes within the slop, a prepared video and no pending
                    // replay. With ads on, a tap goes to the mode-one handler only while the ad
                    // plays; otherwise it toggles the controls.
                    if (Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop && isPrepared && !replayPending) {
                        if (adConfig.enabled) {
                            if (videoView.isPlaying() && adConfig.modeOneHandler != null) {
                                adConfig.modeOneHandler.handleClick();
                            }
                        } else if (controlsShowing) {
                            setControlsVisible(false);
                        } else {
                            show(CONTROL_HIDE_DELAY_MS);
                        }
                    }
                    // Any release also applies a pending swipe seek.
                    resumeSeekIfNeeded();
                    // Returns true only when the vertical branch marked the gesture consumed,
                    // which happens when the press was near the screenWidth edge.
                    if (consumed) {
                        return consume;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isPrepared && !isPortrait && !adConfig.enabled) {
                        float deltaX = x - downX;
                        float deltaY = y - downY;
                        float stepX = x - lastX;
                        float stepY = y - lastY;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);
                        // The gesture's kind is fixed once movement passes the slop: mostly
                        // horizontal means seek, anything else is a vertical swipe.
                        if (!isSeeking && !isVolume && !isBrightness && (absDeltaX > touchSlop || absDeltaY > touchSlop)) {
                            if (absDeltaX >= touchSlop && absDeltaX > absDeltaY) {
                                isSeeking = true;
                                seekStartSec = videoView.getCurrentPosition() / 1000L;
                                seekTargetSec = seekStartSec;
                                controlPanel.showGestureOverlay(1);
                            } else {
                                boolean awayFromEdge;
                                // Compares downY with screenWidth, both from construction time.
                                // Example: screenWidth 1080 and a 150 px threshold, downY 1000
                                // gives 80, not above 150, so neither volume nor brightness moves.
                                if (Math.abs(screenWidth - downY) > swipeThresholdPx) {
                                    awayFromEdge = true;
                                } else {
                                    awayFromEdge = false;
                                }
                                if (firstMove) {
                                    // Decided on the first move only: a press left of screenHeight
                                    // × 0.5 is brightness, others fall through to volume.
                                    isBrightness = downX < screenHeight * 0.5F && awayFromEdge;
                                    firstMove = false;
                                    if (isBrightness) {
                                        controlPanel.showGestureOverlay(3);
                                    }
                                }
                                if (!isBrightness) {
                                    isVolume = awayFromEdge;
                                    if (isVolume) {
                                        controlPanel.showGestureOverlay(2);
                                    }
                                }
                                if (awayFromEdge) {
                                    consume = false;
                                }
                                consumed = consume;
                            }
                        }
                        if (isSeeking) {
                            if (firstMove) {
                                // Each move over 1 px steps one second, so the number of move
                                // events sets the seek rate, not the distance.
                                seekByStep(stepX, seekStartSec);
                                firstMove = false;
                            } else if (Math.abs(stepX) > 1.0F) {
                                seekByStep(stepX, seekStartSec);
                            }
                        } else if (isVolume) {
                            // Upward swipes give positive values: 270 px up with screenWidth 1080
                            // gives 0.25.
                            float percent = -(y - downY) / screenWidth;
                            adjustVolumeByScroll(percent);
                        } else if (!isSeeking && isBrightness) {
                            float percent = -(y - downY) / screenWidth;
                            adjustBrightnessByScroll(percent);
                        }
                        lastX = x;
                        lastY = y;
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the video view's own touch handling run too.
            return false;
        }
    }

    /**
     * Adapts NativeAd items to the banner widget's image loader: each page is an inflated ad
     * layout filled by bindFbAd.
     */
    public class AdImageLoader implements ImageLoaderInterface {
        @Override
        public View createImageView(Context context, Object item) {
            return createAdView(context, (NativeAd) item);
        }

        @Override
        public void displayImage(Context context, Object item, View view) {
            bindImage(context, (NativeAd) item, view);
        }

        public void bindImage(Context context, NativeAd nativeAd, View view) {
            bindFbAd(nativeAd, view);
        }

        public View createAdView(Context context, NativeAd nativeAd) {
            // The passed context is not used; the layout is inflated from this view's context
            // without a parent.
            return LayoutInflater.from(getContext())
                    .inflate(R.layout.activity_native_ad, null);
        }
    }
}
