/*
 * Overlay view that drives a MediaPlayerControl from inside a PlayerMainActivity. It slides its
 * header and bottom bars in and out, and a delayed uiHandler message hides them again after a
 * timeout. While the bars are shown, a once-per-second handler loop keeps the seek bar, time
 * labels and buffer level current, and a separate 300 ms loop copies subtitle text into the
 * activity. Touches go through a GestureDetector: a horizontal swipe picks a seek target, a
 * vertical swipe on the right sets volume and one on the left sets brightness. Tool buttons open
 * panels in the activity's add view, and pausing can load a native ad into the pause layout. The
 * flags controllerShowing, animating and dragging are shared by the listeners, handlers and
 * show/hide, and setMediaPlayer must run before show, touches or the seek bar are used, since they
 * all call mediaPlayer without a null check.
 */
package com.evsatix.player.player.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.extramoviespro.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.DurationFormatter;
import com.evsatix.player.utils.TimeUtils;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.BatteryWidget;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import com.evsatix.player.widget.numberprogress.NumberProgressBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscription;

/**
 * Player controller view: play/pause, previous/next, seek bar, and swipe gestures
 * for seeking, volume and brightness.
 */
public class ZedMediaController extends FrameLayout implements
        PlayerControls {

    /**
     * GESTURE_SEEK, GESTURE_VOLUME and GESTURE_BRIGHTNESS have the values 1, 3 and 2 apart: seek
     * is 1, volume 2 and brightness 3. These are the values onScroll writes into gestureMode as
     * plain literals.
     */
    private static final int GESTURE_SEEK = 1;
    public static final int TYPE_SD = 2;
    public static final int TYPE_HD = 3;
    /**
     * Message code 1. uiHandler answers it by calling hide, and showDelayedHide posts it with a
     * delay, so a pending message of this code is the auto-hide timer.
     */
    private static final int STATE_SHOW = 1;
    private static final float SWIPE_RATIO = 4.0f;
    private static final int GESTURE_VOLUME = 2;
    private static final int GESTURE_BRIGHTNESS = 3;
    private MediaPlayerControl mediaPlayer;
    /**
     * Set in initView by casting the constructor's context, so the controller can only be created
     * inside that activity; any other context fails with a ClassCastException.
     */
    PlayerMainActivity playerActivity;
    FrameLayout rootView;
    FrameLayout containerFrame;
    private SeekBar seekBar;
    private TextView totalTimeText;
    private TextView currentTimeText;
    private TextView speedText;
    private TextView fileNameText;
    private LinearLayout nextLayout;
    private LinearLayout pauseLayout;
    private LinearLayout previousLayout;
    private FrameLayout pauseOverlay;
    private String fileName;
    /**
     * Duration in milliseconds, as last read by updateProgress. The seek bar's 0..1000 progress
     * scale is mapped onto this value when the user drags.
     */
    private long duration;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, updateProgress
     * leaves the bar alone and the progress loop does not reschedule itself, so the thumb does not
     * jump under the finger.
     */
    public boolean dragging;
    private boolean controllerShowing = false;
    /**
     * When true, the player seeks on every drag step and audio is muted for the drag. When false,
     * only the release position is sought.
     */
    private boolean instantSeeking = false;

    private ImageView fullPauseImage;
    private LinearLayout flashLayout;
    /**
     * 中间快进图标
     */
    protected ImageView flashImage;
    private ImageView pauseImage;
    private ImageView previousButton;
    private ImageView nextButton;
    private TextView playerTimeText;
    private TextView totalText;
    private ImageView shareImage;
    private View volumeBrightnessView;
    private NumberProgressBar volumeProgressBar;
    public DimensionSettingPanel descPanel;
    public SettingsTabPanel settingsPanel;
    /**
     * Picks the subtitle target. The value 3 sends the same text to both the left and right
     * subtitle views; any other value uses the single subtitle view. setDescTypeSd and
     * setDescTypeHd set it to 1 and 2.
     */
    public int descType = 1;
    /**
     * Passed to the quality panel. It is cleared for non-search playback and when the current
     * video has no play URL, and nothing shown here sets it back to true.
     */
    public boolean canShowDesc = true;
    private ImageView operationBg;
    private ImageView downloadImage;
    private ImageView settingImage;
    private int maxVolume;
    /**
     * The value -1 means no volume or brightness gesture is in progress. The first adjust call of
     * a gesture records the starting level here, and endGesture resets both values to -1.
     */
    private float initialBrightness = -1.0F;
    private int initialVolume = -1;
    private GestureDetector gestureDetector;
    private AudioManager audioManager;
    /**
     * Set on ACTION_DOWN and cleared after the first scroll callback, so onScroll chooses the
     * gesture mode only once per touch.
     */
    private boolean touchDown;
    private int screenWidth;
    private int screenHeight;
    /**
     * Seek target in seconds. It is built up step by step across the scroll events of one
     * horizontal swipe and applied by endGesture.
     */
    private long seekPositionSeconds;
    private long totalSeconds;
    private OnHiddenListener onHiddenListener;
    private OnShownListener onShownListener;
    private OnNextPreListener onNextPreListener;
    private MoProgressHUD loadingDialog;
    private BatteryWidget batteryWidget;
    private TextView powerText;
    private TextView clockText;
    private LinearLayout headerLayout;
    private LinearLayout bottomLayout;
    private LinearLayout finishLayout;
    public Subscription subscription = null;
    /**
     * Message 0 hides both the volume/brightness overlay and the seek overlay. endGesture removes
     * any queued copy and sends it again so the hide happens right away.
     */
    private Handler hideHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                volumeBrightnessView.setVisibility(View.GONE);
                flashLayout.setVisibility(View.GONE);
            }
        }
    };
    private View.OnClickListener pauseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            togglePlayPause();
        }
    };
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            dragging = true;
            // A one-hour timeout keeps the bars up for the whole drag, and onStopTrackingTouch
            // replaces it with the normal 5 s timeout.
            show(3600000);
            // Stops the progress loop so the periodic updateProgress does not move the bar while
            // the user holds it.
            uiHandler.removeMessages(2);
            if (instantSeeking) {
                // Audio is muted only in instant mode, where every drag step seeks.
                // onStopTrackingTouch unmutes in both modes.
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) { // We're not interested in programmaticaly generated changes to
                // the progress bar's position.
                return;
            }

            long duration2 = duration;
            // Progress is in thousandths of the duration. For example, duration 600000 ms and
            // progress 250 give 600000 * 250 / 1000 = 150000 ms, shown as the time at 2:30.
            long newPosition = (duration2 * progress) / 1000L;
            String time2 = TimeUtils.formatTime(newPosition);
            if (instantSeeking) {
                mediaPlayer.seekTo(newPosition);
            }
            if (currentTimeText != null) {
                currentTimeText.setText(time2);
            }

        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (!instantSeeking) {
                // In deferred mode this is the only seek of the drag, and it uses the same
                // thousandths mapping as onProgressChanged.
                mediaPlayer.seekTo((duration * bar.getProgress()) / 1000L);
            }
            show(5000);
            uiHandler.removeMessages(2);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            dragging = false;
            // Restarts the progress loop one second after release so the bar picks up the position
            // the player reports after the seek.
            uiHandler.sendEmptyMessageDelayed(2, 1000);
        }
    };
    /**
     * Passed to AnimationFactory.hideTop for the header's hide animation. At its end the whole
     * container is made invisible and the animating flag is cleared, so hide and show can run
     * again.
     */
    Animation.AnimationListener fadeOutListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            containerFrame.setVisibility(View.INVISIBLE);
            animating = false;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * Passed with the bottom bar's show animation, and clears animating when that animation ends.
     */
    Animation.AnimationListener fadeInListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * Set while a show or hide animation is running. hide returns early while it is set, and show
     * returns early while it is set and the bars are hidden, so two animations never overlap.
     */
    public boolean animating = false;
    /**
     * These four animations are built during field initialization, so the listener fields they
     * receive must be declared above them; a listener declared below would still be null at this
     * point.
     */
    TranslateAnimation slideInAnim = AnimationFactory.showTop(null);
    TranslateAnimation slideOutAnim = AnimationFactory.hideTop(fadeOutListener);
    TranslateAnimation fadeInAnim = AnimationFactory.showBottom(fadeInListener);
    TranslateAnimation fadeOutAnim = AnimationFactory.hideBottom(null);
    /**
     * Subtitle loop. Each run reads the player position, looks up that moment's text, shows it,
     * and schedules itself again 300 ms later.
     */
    Runnable updateTimeRunnable = new Runnable() {
        public void run() {
            Long t5 = mediaPlayer.getCurrentPosition();
            // With no subtitles loaded, the text views are cleared and the loop ends without
            // rescheduling. startProgressUpdate or resuming playback must post it again.
            if (PlayerSubtitles.current == null || PlayerSubtitles.current.isEmpty()) {
                if (descType == 3) {
                    playerActivity.getSubtitleLeft().setText(null);
                    playerActivity.getSubtitleRight().setText(null);
                } else {
                    playerActivity.getSubtitle().setText(null);
                }
                return;
            }

            String text = PlayerSubtitles.current.getText(t5);
            if (descType == 3) {
                playerActivity.getSubtitleLeft().setText(text);
                playerActivity.getSubtitleRight().setText(text);
            } else {
                playerActivity.getSubtitle().setText(text);
            }
            // Posted on uiHandler, so removeCallbacks(updateTimeRunnable) on that handler (used on
            // pause, stop and hide-and-stop) ends the loop.
            uiHandler.postDelayed(updateTimeRunnable, 300);
        }
    };
    public boolean paused = false;
    /**
     * Ticks every second for five seconds and restarts itself in onFinish, so the clock label is
     * refreshed once a second until the view is detached.
     */
    private ClockTimer clockTimer = new ClockTimer();
    private Boolean clockStarted = false;
    private int[] locationOnScreen = new int[2];
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case 2:
                    pos = updateProgress();
                    if (!dragging && controllerShowing) {
                        msg = obtainMessage(2);
                        // The next update is timed to land on the next whole second of playback.
                        // For example, position 12345 ms gives a delay of 1000 - 345 = 655 ms. The
                        // loop stops once the bars are hidden or the user is dragging.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                case 3:
                    hideAdPanel();
                    break;
                case 1:
                    hide();
                    break;
                default:
            }

        }
    };
    /**
     * True once a horizontal swipe has changed seekPositionSeconds. It tells endGesture to seek on
     * release, and it lets seekByGesture keep stepping from its own target instead of re-reading
     * the player position.
     */
    private boolean seekingByGesture;
    /**
     * Current swipe mode: 0 for none, 1 for seek, 2 for volume, 3 for brightness. Chosen on the
     * first scroll of a touch and reset to 0 by endGesture.
     */
    private int gestureMode = 0;
    private float batteryLevel;
    public FrameLayout adPauseLayout;

    /**
     * All three constructors end here. Only services and screen size are set up at this point;
     * child views are looked up later, in onFinishInflate.
     */
    public ZedMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnNextPreListener(OnNextPreListener l) {
        this.onNextPreListener = l;
    }

    /**
     * Converts the thumb's 0..1000 progress back to milliseconds using the last duration seen by
     * updateProgress.
     */
    public long getSeekBarProgress() {
        return (duration * seekBar.getProgress()) / 1000L;
    }

    public ZedMediaController(Context context) {
        this(context, null);
    }

    public ZedMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        playerActivity = (PlayerMainActivity) context;
        audioManager = (AudioManager) playerActivity.getSystemService(Context.AUDIO_SERVICE);
        // Upper bound for the volume gesture. adjustVolume scales the swipe fraction by this value
        // and clamps to it.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        gestureDetector = new GestureDetector(playerActivity, new GestureListener());
        Display display = playerActivity.getWindowManager().getDefaultDisplay();
        // Screen width and height are read once. onScroll uses the width to pick the volume and
        // brightness zones, and the height to turn swipe distance into a fraction.
        this.screenWidth = display.getWidth();
        this.screenHeight = display.getHeight();
        // The controller is its own root, so every findViewById in findViews searches this view's
        // inflated children.
        rootView = this;
    }

    /**
     * Runs after the layout's children are inflated, which is the earliest point findViews can
     * resolve them.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onFinishInflate() {
        findViews();
    }

    /**
     * Ends a swipe gesture: hides the overlays and applies a pending gesture seek.
     */
    private void endGesture() {
        // Resetting both sentinels makes the next volume or brightness gesture read a fresh
        // starting level instead of building on this one.
        this.initialVolume = -1;
        this.initialBrightness = -1.0F;
        this.hideHandler.removeMessages(0);
        this.hideHandler.sendEmptyMessage(0);
        if (this.seekingByGesture) {
            // The gesture target is kept in seconds, so it is scaled to milliseconds for the
            // player. Because the seek happens only on release, the player does not seek on each
            // scroll event.
            this.mediaPlayer.seekTo(seekPositionSeconds * 1000L);
        }
        this.seekingByGesture = false;
        this.gestureMode = 0;
    }

    /**
     * Moves the gesture seek target by a fixed step per scroll event: back 1 s or forward 3 s. It
     * then shows the target and the total time in the seek overlay. Scroll events whose vertical
     * component dominates leave the target unchanged.
     */
    private void seekByGesture(float distanceX, float distanceY) {
        if (mediaPlayer != null) {
            // On the first step of a swipe the target starts from the player's current position.
            // Later steps continue from the previous target.
            seekPositionSeconds = this.seekingByGesture ? seekPositionSeconds : (mediaPlayer.getCurrentPosition() / 1000L);
            totalSeconds = (mediaPlayer.getDuration() / 1000L);
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                // GestureDetector reports distanceX as previous x minus current x, so a positive
                // value means the finger moved left, which rewinds.
                if (distanceX > 0.0F) {
                    flashImage.setImageResource(R.drawable.tiaojie_icon_kuaitui);
                    if (seekPositionSeconds > 1) {
                        seekPositionSeconds -= 1L;
                    } else {
                        seekPositionSeconds = 0L;
                    }
                } else if (distanceX < 0.0F) {
                    this.flashImage.setImageResource(R.drawable.tiaojie_icon_kuaijin);
                    // Forward steps stop 10 s before the end. For example, with a 600 s total,
                    // position 580 goes to 583, while any position of 584 or more is set to 590. A
                    // total under 10 s gives a negative target, which the check below raises to 0.
                    if (seekPositionSeconds < totalSeconds - 16) {
                        seekPositionSeconds += 3L;
                    } else {
                        seekPositionSeconds = (totalSeconds - 10L);
                    }
                }
                if (seekPositionSeconds < 0L) {
                    seekPositionSeconds = 0L;
                }
                this.playerTimeText.setText(DurationFormatter.formatSeconds(seekPositionSeconds));
                this.totalText.setText(DurationFormatter.formatSeconds(totalSeconds));
            }
        }
    }

    /**
     * Sets the music stream volume from a signed fraction of the screen height swiped, measured
     * from the level at the start of the gesture, and mirrors it on the progress bar.
     */
    private void adjustVolume(float percent) {
        if (this.initialVolume == -1) {
            this.initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (this.initialVolume < 0) {
                this.initialVolume = 0;
            }

            this.operationBg.setImageResource(R.drawable.tiaojie_icon_voise);
        }

        // The fraction is scaled to volume steps and added to the starting level. For example, max
        // 15, start 5 and fraction 0.2 give 3 + 5 = 8. A fraction of 0.8 gives 17, which is
        // clamped to 15.
        int index = (int) (percent * this.maxVolume) + this.initialVolume;
        if (index > this.maxVolume) {
            index = this.maxVolume;
        } else if (index < 0) {
            index = 0;
        }
        // Flags 0 applies the change with no system volume UI, so the controller's own overlay is
        // the only feedback.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        volumeProgressBar.setMax(this.maxVolume);
        this.volumeProgressBar.setProgress(index);
    }

    /**
     * Adds the swipe fraction to the window brightness recorded at the start of the gesture,
     * clamps the result to 0..1, and shows it on the same progress bar the volume gesture uses.
     */
    private void adjustBrightness(float percent) {
        if (this.initialBrightness < 0.0F) {
            this.initialBrightness = this.playerActivity.getWindow().getAttributes().screenBrightness;
            this.operationBg.setImageResource(R.drawable.player_icon_higlight);
        }
        WindowManager.LayoutParams params = this.playerActivity.getWindow().getAttributes();
        // For example, start 0.5 plus fraction 0.3 gives 0.8, and start 0.5 plus 0.7 gives 1.2,
        // which is clamped to 1.0. This only changes this window's attributes, not the system
        // setting.
        params.screenBrightness = this.initialBrightness + percent;
        if (params.screenBrightness > 1.0F) {
            params.screenBrightness = 1.0F;
        } else if (params.screenBrightness < 0.0F) {
            params.screenBrightness = 0.0F;
        }
        this.playerActivity.getWindow().setAttributes(params);
        this.volumeProgressBar.setMax(1.0F);
        this.volumeProgressBar.setProgress(params.screenBrightness);
    }

    /**
     * Clamps the window brightness to 0.01..1, so the screen never goes fully dark, and stores the
     * requested value in the application object, where findViews reads it back for the next
     * controller.
     */
    public void setBrightness(float brightness) {

        WindowManager.LayoutParams params = this.playerActivity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        if (params.screenBrightness > 1.0F) {
            params.screenBrightness = 1.0F;
        } else if (params.screenBrightness < 0.01f) {
            params.screenBrightness = 0.01f;
        }
        playerActivity.getWindow().setAttributes(params);
        // The value stored is the unclamped argument, while the window gets the clamped one.
        PlayerApplication.getInstance().screenBrightness = brightness;
    }

    /**
     * Reapplies button visibility for the current playBean type. Search-only tools are hidden when
     * there is no search bean, and previous/next are hidden for the single-item types, and then
     * the quality label is refreshed.
     */
    public void refreshButtons() {
        if (this.playerActivity.playBean.getType() != PlayBean.TYPE_SEARCH) {
            if (playerActivity.searchBean == null) {
                canShowDesc = false;
                downloadImage.setVisibility(View.GONE);
                shareImage.setVisibility(View.GONE);
            }
            if (this.playerActivity.playBean.getType() == PlayBean.TYPE_HISTORY && playerActivity.playBean.historyBean.type != PlayBean.TYPE_SEARCH) {
                this.speedText.setVisibility(View.GONE);
            }

            if (this.playerActivity.playBean.getType() == PlayBean.TYPE_HISTORY && playerActivity.playBean.historyBean.type == PlayBean.TYPE_SEARCH) {
                qualityText.setVisibility(View.VISIBLE);
                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            }
            if (this.playerActivity.playBean.getType() == PlayBean.TYPE_LOCAL || this.playerActivity.playBean.getType() == PlayBean.TYPE_DOWNLOAD || this.playerActivity.playBean.getType() == PlayBean.TYPE_RECEIVED || this.playerActivity.playBean.getType() == PlayBean.TYPE_PLAYLIST || this.playerActivity.playBean.getType() == PlayBean.TYPE_PRIVATE) {
                speedText.setVisibility(View.GONE);
            }
        }
        // These types play a single item, so previous/next are hidden here. findViews only
        // disables and dims them for the same set of types.
        if (this.playerActivity.playBean.getType() == PlayBean.TYPE_SEARCH || this.playerActivity.playBean.getType() == PlayBean.TYPE_LOCAL || this.playerActivity.playBean.getType() == PlayBean.TYPE_DOWNLOAD || this.playerActivity.playBean.getType() == PlayBean.TYPE_URI || this.playerActivity.playBean.getType() == PlayBean.TYPE_HISTORY) {
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
        updateQualityLabel();
    }

    private void findViews() {
        // The ad layouts are looked up first so that adPauseLayout exists before any play/pause
        // toggle can read its child count.
        findAdViews();
        fullPauseImage = (ImageView) rootView.findViewById(R.id.full_pause_img);
        containerFrame = (FrameLayout) rootView.findViewById(R.id.zedmediacontain);
        speedText = (TextView) rootView.findViewById(R.id.tv_speed);
        pauseLayout = (LinearLayout) rootView.findViewById(R.id.ll_mediacontroller_pause_l);
        pauseImage = (ImageView) rootView.findViewById(R.id.ll_mediacontroller_pause);
        if (pauseImage != null) {
            pauseImage.requestFocus();
            pauseLayout.setOnClickListener(pauseClickListener);
        }
        seekBar = (SeekBar) rootView.findViewById(R.id.mediacontroller_seekbar);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekBarListener);
            // The seek bar works in thousandths of the duration; every progress-to-time conversion
            // in this class divides by 1000 to match.
            seekBar.setMax(1000);
        }

        shareImage = (ImageView) rootView.findViewById(R.id.file_share);
        totalTimeText = (TextView) rootView.findViewById(R.id.mediacontroller_time_total);
        currentTimeText = (TextView) rootView.findViewById(R.id.mediacontroller_time_current);
        fileNameText = (TextView) rootView.findViewById(R.id.mediacontroller_file_name);
        pauseOverlay = (FrameLayout) rootView.findViewById(R.id.ll_pasuse);

        nextLayout = (LinearLayout) rootView.findViewById(R.id.mediacontroller_next_l);
        previousLayout = (LinearLayout) rootView.findViewById(R.id.mediacontroller_previous_l);
        flashLayout = (LinearLayout) rootView.findViewById(R.id.ll_flash);
        flashImage = (ImageView) rootView.findViewById(R.id.lv_flash);
        this.previousButton = ((ImageView) this.rootView.findViewById(R.id.mediacontroller_previous));
        this.nextButton = ((ImageView) this.rootView.findViewById(R.id.mediacontroller_next));
        this.playerTimeText = ((TextView) this.rootView.findViewById(R.id.tv_player_time));
        this.totalText = ((TextView) this.rootView.findViewById(R.id.tv_total));
        this.volumeBrightnessView = this.rootView.findViewById(R.id.operation_volume_brightness);
        this.volumeProgressBar = ((NumberProgressBar) this.rootView.findViewById(R.id.setting_progress));
        this.operationBg = ((ImageView) this.rootView.findViewById(R.id.operation_bg));
        this.batteryWidget = ((BatteryWidget) this.rootView.findViewById(R.id.bs_power));
        powerText = (TextView) rootView.findViewById(R.id.tv_power);
        finishLayout = (LinearLayout) rootView.findViewById(R.id.mediacontroller_finsh_ll);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_control);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.media_header);
        settingImage = (ImageView) rootView.findViewById(R.id.img_setting);
        downloadImage = (ImageView) rootView.findViewById(R.id.img_down);
        qualityText = (TextView) rootView.findViewById(R.id.player_3d_sd);
        // Sharing needs a configured URL in the config preferences, so the share icon is hidden
        // when none is stored.
        String shareUrl = PrefsUtils.getString(playerActivity, "config", "shared_video_url");
        if (StringUtils.isEmpty((Object) shareUrl)) {
            shareImage.setVisibility(View.GONE);
        }

        // These checks run only when playBean is already set at inflation time; refreshButtons
        // applies the per-type rules again later.
        if (this.playerActivity.playBean != null && this.playerActivity.playBean.getType() != PlayBean.TYPE_SEARCH) {
            canShowDesc = false;
            downloadImage.setVisibility(View.GONE);
            shareImage.setVisibility(View.GONE);
            speedText.setVisibility(View.GONE);
        }

        if ((this.playerActivity.playBean != null)
                && ((this.playerActivity.playBean.getType() == PlayBean.TYPE_SEARCH) || (this.playerActivity.playBean.getType() == PlayBean.TYPE_LOCAL) || (this.playerActivity.playBean.getType() == PlayBean.TYPE_DOWNLOAD) || (this.playerActivity.playBean.getType() == PlayBean.TYPE_URI) || (this.playerActivity.playBean.getType() == PlayBean.TYPE_HISTORY))) {
            this.previousButton.setEnabled(false);
            this.nextButton.setEnabled(false);
            previousButton.setAlpha(0.8f);
            nextButton.setAlpha(0.8f);
        }

        // Opens the quality panel in the activity's add view. The panel is created once and
        // reused, and the bars are hidden so they do not cover it.
        qualityText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // For search playback the bean comes from playBean; for other types it comes from
                // the activity's searchBean, which may be null. The download, share and
                // switchDescType code choose the bean the same way.
                SearchVideoBean searchVideoBean = (playerActivity.playBean.getType() != PlayBean.TYPE_SEARCH) ? playerActivity.searchBean : playerActivity.playBean.getSearchVideoBean();
                if ((searchVideoBean == null) || (searchVideoBean.getPlayUrl() == null)) {
                    canShowDesc = false;
                }
                playerActivity.getAddView().setVisibility(View.VISIBLE);
                playerActivity.getAddView().removeAllViews();
                if (descPanel == null) {
                    descPanel = new DimensionSettingPanel(
                            playerActivity.getAddView(), playerActivity,
                            playerActivity);
                }
                descPanel.show(playerActivity.playBean.getDescType(),
                        searchVideoBean, canShowDesc, descType);
                hide();
            }
        });
        // Without storage permission, the first tap asks for it with request code 1 and records
        // that it was asked; later taps show a tip instead. In both cases the tap ends there, so
        // the download panel opens only on a tap made once permission is granted.
        downloadImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!PermissionUtils.hasPermission(playerActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (!PermissionConfig.getFirstWriteSdPermission()) {
                        ActivityCompat.requestPermissions(playerActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        PermissionConfig.setFirstWriteSdPermission(true);
                    } else {
                        DownloadUtils.showPermissionTip(playerActivity);
                    }
                    return;
                }

                SearchVideoBean searchVideoBean = playerActivity.playBean.getType() != PlayBean.TYPE_SEARCH ? playerActivity.searchBean : playerActivity.playBean.getSearchVideoBean();
                // Nothing opens when there is no bean or the bean has an empty download list.
                if ((searchVideoBean == null)
                        || searchVideoBean.getDownloadUrl() == null
                        || searchVideoBean.getDownloadUrl().size() <= 0) {
                    return;
                }
                if (downloadPanel == null) {
                    downloadPanel = new DownloadPanel();
                }
                playerActivity.getAddView().setVisibility(View.VISIBLE);
                playerActivity.getAddView().removeAllViews();
                downloadPanel.show(playerActivity, searchVideoBean, playerActivity.getAddView());
                hide();
            }
        });
        // The settings panel is created on first use and reused, and it is given the playBean type
        // and search bean so it can adapt its tabs.
        settingImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (settingsPanel == null) {
                    settingsPanel = new SettingsTabPanel();
                }
                playerActivity.getAddView().setVisibility(View.VISIBLE);
                playerActivity.getAddView().removeAllViews();
                settingsPanel.show(playerActivity.getAddView(),
                        playerActivity, playerActivity.playBean.getType(),
                        playerActivity.searchBean);
                hide();
            }
        });

        // Restores the brightness stored by a previous setBrightness call, or uses 0.75 when none
        // has been stored yet (stored value 0 or below).
        float brightness = PlayerApplication.getInstance().screenBrightness;
        if (brightness > 0) {
            setBrightness(brightness);
        } else {
            setBrightness(0.75f);
        }
        previousLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous/next, the full pause button and the close button all do nothing while a
                // panel is open in the add view, so taps meant for the panel do not reach the
                // player.
                if (playerActivity.getAddView().getVisibility() != View.VISIBLE && onNextPreListener != null) {
                    onNextPreListener.onPrevious();
                }
            }
        });
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerActivity.getAddView().getVisibility() != View.VISIBLE && onNextPreListener != null) {
                    onNextPreListener.onNext();
                }
            }
        });
        fullPauseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerActivity.getAddView().getVisibility() != View.VISIBLE) {
                    togglePlayPause();
                    hide();
                }
            }
        });
        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerActivity.getAddView().getVisibility() != View.VISIBLE) {
                    hide();
                    // The bars are hidden before the activity finishes, which also stops the
                    // activity's speed updates started by show.
                    playerActivity.finish();
                }
            }
        });
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchVideoBean searchVideoBean = (playerActivity.playBean.getType() != PlayBean.TYPE_SEARCH) ? playerActivity.searchBean : playerActivity.playBean.getSearchVideoBean();
                if (searchVideoBean != null && searchVideoBean.getFileId() != null) {
                    // Sharing needs a file id. loadUrl adds its own network and empty-id checks.
                    loadUrl(searchVideoBean.getFileId());
                }
            }
        });
        if (fileNameText != null) {
            fileNameText.setText(fileName);
        }

        // Shows the battery level stored by setBatteryLevel, which may have been called before
        // inflation. For example, 0.57 is shown as 57%.
        batteryWidget.refreshPower(batteryLevel);
        powerText.setText(((int) (batteryLevel * 100.0f)) + "%");

        // onAttachedToWindow calls startClock too; the clockStarted flag keeps the timer from
        // being started twice.
        startClock();
    }

    /**
     * Swaps playBean between desc types 1 and 2 and restarts playback with the URI for the new
     * type. When that URI is null, or the bean has no play URL, nothing changes.
     */
    public void switchDescType() {
        SearchVideoBean searchVideoBean = (this.playerActivity.playBean.getType() != PlayBean.TYPE_SEARCH) ? this.playerActivity.searchBean : this.playerActivity.playBean.getSearchVideoBean();
        if ((searchVideoBean != null) && (searchVideoBean.getPlayUrl() != null)) {
            if (this.playerActivity.playBean.getDescType() == 1) {
                String str = PlayBean.getDescTypeUri(2, searchVideoBean);
                if (str != null) {
                    this.playerActivity.playBean.setDescType(2);
                    this.playerActivity.restartWithPath(1, str);
                }
            } else {
                String str = PlayBean.getDescTypeUri(1, searchVideoBean);
                if (str != null) {
                    this.playerActivity.playBean.setDescType(1);
                    this.playerActivity.restartWithPath(0, str);
                }
            }
        }
    }

    public void setVideoName(String videoName) {
        if (videoName != null) {
            setFileName(videoName);
        }
    }

    public void setVideoName(Uri videoUri) {
        if (videoUri != null) {
            List<String> paths = videoUri.getPathSegments();
            // Uses the last path segment as the name, so a path ending in movies/a.mp4 gives
            // a.mp4; with no segments the literal text "null" is shown.
            setFileName((paths != null) && (!paths.isEmpty()) ? paths.get(paths.size() - 1) : "null");
        }
    }

    public void setDescTypeHd() {
        this.descType = 2;
    }

    public void setDescTypeSd() {
        this.descType = 1;
    }

    /**
     * Sets the player driven by this controller.
     *
     * @param player the player to control
     */
    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mediaPlayer = player;
        updatePauseButton();
    }

    /**
     * Must be set before a drag begins, because onStartTrackingTouch decides whether to mute from
     * this flag.
     */
    public void setInstantSeeking(boolean seekWhileDragging) {
        instantSeeking = seekWhileDragging;
    }

    @Override
    public void toggle() {
        show(5000);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        if (fileNameText != null) {
            fileNameText.setText(this.fileName);
        }
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Show the controller on screen. It will go away automatically after
     * 'timeout' milliseconds of inactivity.
     *
     * @param timeout The timeout in milliseconds. Use 0 to show the controller
     *                until hide() is called.
     */
    @Override
    public void show(int timeout) {
        if (!controllerShowing) {
            // A show that arrives while the hide animation is still running is dropped completely,
            // including the auto-hide timer and the progress refresh.
            if (animating) {
                return;
            }
            animating = true;
            // The activity's speed updates run only while the bars are visible; hide stops them
            // again.
            playerActivity.startSpeedUpdates();
            if (pauseImage != null) {
                pauseImage.requestFocus();
            }
            containerFrame.setVisibility(View.VISIBLE);
            bottomLayout.startAnimation(fadeInAnim);
            headerLayout.startAnimation(slideInAnim);
            controllerShowing = true;

            if (onShownListener != null) {
                onShownListener.onShown();
            }

        } else {
            // When the bars are already up, the call only refreshes state and pushes back the
            // auto-hide timer.
            animating = false;
        }
        updatePauseButton();
        // Starts the once-per-second progress loop; uiHandler keeps rescheduling it while the bars
        // stay up and no drag is in progress.
        uiHandler.sendEmptyMessage(2); // start stats updater

        showDelayedHide(timeout);
        updateQualityLabel();
    }

    /**
     * Replaces any pending hide with a new one after timeout ms. A timeout of 0 schedules nothing
     * and leaves an earlier pending hide in place.
     */
    public void showDelayedHide(int timeout) {
        if (timeout != 0) {
            uiHandler.removeMessages(STATE_SHOW);
            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(STATE_SHOW), timeout);
        }
    }

    @Override
    public boolean isShowing() {
        return controllerShowing;
    }

    /**
     * Closes whatever panel the quality, download or settings buttons opened, by hiding and
     * emptying the activity's add view.
     */
    public void hideAdPanel() {
        playerActivity.getAddView().setVisibility(View.GONE);
        playerActivity.getAddView().removeAllViews();
    }

    @Override
    public void hide() {
        // Does nothing when the bars are already hidden or an animation is running, so repeated
        // taps cannot start overlapping hide animations.
        if ((!controllerShowing) || animating) {
            return;
        }
        animating = true;
        uiHandler.removeMessages(2);
        bottomLayout.startAnimation(fadeOutAnim);
        // The header's hide animation carries fadeOutListener, whose end callback makes the
        // container invisible and clears animating.
        headerLayout.startAnimation(slideOutAnim);
        controllerShowing = false;
        if (onHiddenListener != null) {
            onHiddenListener.onHidden();
        }
        playerActivity.stopSpeedUpdates();
    }

    /**
     * Drops any queued run before posting, so calling this repeatedly keeps just one subtitle loop
     * alive.
     */
    public void startProgressUpdate() {
        uiHandler.removeCallbacks(updateTimeRunnable);
        uiHandler.postDelayed(updateTimeRunnable, 300);
    }

    public void hideAndStopUpdate() {
        hideAdPanel();
        uiHandler.removeCallbacks(updateTimeRunnable);
    }

    public void stopProgressUpdate() {
        uiHandler.removeCallbacks(updateTimeRunnable);
    }

    public void setOnShownListener(OnShownListener l) {
        onShownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        onHiddenListener = l;
    }

    /**
     * Reads position and duration from the player, moves the seek bar and time labels, and returns
     * the position in ms for uiHandler's timing. It returns 0 and changes nothing while dragging,
     * without a player, or when the time labels are missing.
     */
    private long updateProgress() {
        if ((mediaPlayer != null) && (!this.dragging) && (this.totalTimeText != null) && (this.currentTimeText != null)) {
            long position = this.mediaPlayer.getCurrentPosition();
            long duration1 = this.mediaPlayer.getDuration();
            // Caps the position at the duration so the bar never goes past its 1000 maximum.
            if (position > duration1) {
                position = duration1;
            }
            if (this.seekBar != null) {
                if (duration1 > 0L) {
                    // For example, position 150000 of 600000 ms gives 250. A duration of 0 or less
                    // skips the update, which avoids dividing by zero.
                    long pos = 1000L * position / duration1;
                    this.seekBar.setProgress((int) pos);
                }
                if (this.playerActivity.playBean.getType() == PlayBean.TYPE_SEARCH) {
                    int percent = mediaPlayer.getBufferPercentage();
                    // Only search playback shows buffering. A buffer percentage of 40 becomes
                    // secondary progress 400 on the 1000 scale.
                    seekBar.setSecondaryProgress(percent * 10);
                }
            }

            this.duration = duration1;

            // Labels are left unchanged while the player reports position 0 and the bar is already
            // past 0.
            if ((position > 0L) || (this.seekBar.getProgress() <= 0)) {
                this.totalTimeText.setText(TimeUtils.formatTime(this.duration));
                this.currentTimeText.setText(TimeUtils.formatTime(position));
            }

            return position;
        }

        return 0L;
    }

    /**
     * Consumes every touch. The gesture is ended on ACTION_UP before the event is passed to the
     * GestureDetector, so a pending gesture seek is applied when the finger lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.touchDown = true;
                break;
            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                endGesture();
                break;
        }
        this.gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Any trackball movement shows the bars for 5 s; returning false lets the event continue to
     * other handlers.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(5000);
        return false;
    }

    /**
     * Hides the pause overlay while playing or loading. When stopped, it shows the overlay only if
     * the user paused; otherwise the overlay is left as it was.
     */
    private void updatePauseButton() {
        if (pauseImage == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            pauseOverlay.setVisibility(View.GONE);
        } else {
            if (playerActivity.isLoading()) {
                pauseOverlay.setVisibility(View.GONE);
            } else if (paused) {
                pauseOverlay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Brings the play/pause icon and overlay in line with the paused flag, for when the flag was
     * changed outside togglePlayPause.
     */
    public void refreshPauseState() {
        if (paused) {
            pauseImage.setImageResource(R.drawable.select_paly_icon_play);
            pauseOverlay.setVisibility(View.VISIBLE);
        } else {
            pauseImage.setImageResource(R.drawable.select_icon_purse);
            pauseOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses or resumes playback, switches the icon, pause overlay and paused flag, and stops or
     * restarts the subtitle loop to match.
     */
    private void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            // bindNativeAd inflates the ad into adPauseLayout, so after one successful load later
            // pauses reuse that ad instead of loading another.
            if (adPauseLayout.getChildCount() == 0) {
                loadNativeAd();
            }
            mediaPlayer.pause();
            pauseImage.setImageResource(R.drawable.select_paly_icon_play);
            pauseOverlay.setVisibility(View.VISIBLE);
            paused = true;
            // The subtitle loop stops while paused, so the current line stays on screen.
            uiHandler.removeCallbacks(updateTimeRunnable);
        } else {
            mediaPlayer.start();
            pauseImage.setImageResource(R.drawable.select_icon_purse);
            pauseOverlay.setVisibility(View.GONE);
            paused = false;
            // The subtitle loop restarts only when subtitles are loaded; without them it would
            // just clear the text and stop.
            if (PlayerSubtitles.current != null && !PlayerSubtitles.current.isEmpty()) {
                uiHandler.removeCallbacks(updateTimeRunnable);
                uiHandler.postDelayed(updateTimeRunnable, 300);
            }
        }
    }

    /**
     * Only the pause button and the seek bar follow the enabled state; swipe gestures and the
     * other buttons still respond.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (pauseImage != null) {
            pauseImage.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * The level is stored even before inflation so that findViews can show it once the views
     * exist.
     */
    public void setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
        if (batteryWidget != null) {
            batteryWidget.refreshPower(this.batteryLevel);
            powerText.setText(((int) (this.batteryLevel * 100.0f)) + "%");
        }
    }

    public void setBatteryCharg(boolean isPluggged) {
        if (batteryWidget != null) {
            batteryWidget.setCharg(isPluggged);
        }
    }

    /**
     * Writes the time as HH:MM using Calendar fields 11 and 12 (hour of day and minute). It does
     * nothing when there is no clock view.
     */
    public void updateClock() {
        if (clockText == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        clockText.setText(
                String.format("%02d", new Object[]{Integer.valueOf(calendar.get(11))})
                        + ":"
                        + String.format("%02d",
                        new Object[]{Integer.valueOf(calendar.get(12))}));
    }


    /**
     * The clockStarted guard makes repeated calls from findViews and onAttachedToWindow start the
     * timer only once.
     */
    public void startClock() {
        if (!clockStarted) {
            clockStarted = true;
            updateClock();
            clockTimer.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startClock();
    }

    /**
     * Stops the clock timer and clears the flag, so the timer can be started again the next time
     * the view is attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clockTimer.cancel();
        clockStarted = false;
    }

    /**
     * Speed text is updated only while the bars are visible, so an update that arrives while
     * hidden is lost.
     */
    public void setSpeed(String str) {
        if (controllerShowing) {
            speedText.setText(str);
        }
    }

    public void startPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Compares the raw screen coordinates of the event with the view's on-screen bounds. The edges
     * count as inside: for a view at y 0 with height 120, rawY 120 is inside and 121 is outside.
     * locationOnScreen is reused as a buffer, so call this only on the UI thread.
     */
    public boolean isTouchInside(View view, MotionEvent motionEvent) {
        if (view == null || motionEvent == null) {
            return false;
        }

        view.getLocationOnScreen(locationOnScreen);
        int x = locationOnScreen[0];
        int y = locationOnScreen[1];
        if (motionEvent.getRawX() < x || motionEvent.getRawX() > x + view.getWidth() || motionEvent.getRawY() < y || motionEvent.getRawY() > y + view.getHeight()) {
            return false;
        }

        return true;
    }

    /**
     * Asks ShareManager to share a link for the file id, only when the network is available and
     * the id is not empty. The loading HUD is created once and shown from onHide, then dismissed
     * from onShow.
     */
    private void loadUrl(String fileId) {
        final Context context = getContext();
        Activity activity = (Activity) context;
        if (loadingDialog == null) {
            loadingDialog = new MoProgressHUD(context);
        }
        if (NetworkUtils.isNetworkAvailable(context) && StringUtils.isNotEmpty((Object) fileId)) {
            ShareManager.getInstance().shareVideoUrl(activity, fileId, new ShareManager.ShareCallbacks() {
                @Override
                public void onShow() {
                    if (loadingDialog.isShow()) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onHide() {
                    loadingDialog.showLoading(context.getString(R.string.loading));
                }
            });
        }
    }

    public interface OnHiddenListener {

        void onHidden();

    }

    public interface OnShownListener {

        void onShown();

    }

    /**
     * Player contract used by the controller. Positions, durations and seek targets are in
     * milliseconds, as the seconds-to-milliseconds scaling in endGesture and seekByGesture shows,
     * and the buffer percentage is 0..100, which updateProgress multiplies by 10.
     */
    public interface MediaPlayerControl {

        void start();

        void pause();

        long getDuration();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();

        long getCurrentPosition();

        long getTcpSpeed();

    }

    public interface OnNextPreListener {

        void onNext();

        void onPrevious();
    }

    /**
     * Repeating one-second clock tick, built from a 5 s countdown that restarts itself in
     * onFinish.
     */
    class ClockTimer extends CountDownTimer {

        public ClockTimer() {
            this(5000L, 1000L);
        }

        public ClockTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restarts through the outer clockTimer field, so the timer keeps running until
         * onDetachedFromWindow cancels it.
         */
        public void onFinish() {
            if (clockTimer != null) {
                clockTimer.start();
            }
        }

        public void onTick(long millisUntilFinished) {
            updateClock();
        }
    }

    /**
     * Turns taps into show/hide and scrolls into seek, volume or brightness changes. The mode is
     * chosen once per touch, and all effects are applied on the outer controller's fields.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            // Taps inside the header are left to the default handling, so tapping its buttons does
            // not also hide or show the bars.
            if (isTouchInside(headerLayout, ev)) {
                return super.onSingleTapUp(ev);
            }

            if (controllerShowing) {
                hide();
            } else {
                toggle();
            }

            return false;
        }

        public boolean onDown(MotionEvent e1) {
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        /**
         * e1 is the touch-down event and e2 the current one, so the zone and the vertical fraction
         * are measured from where the finger first landed.
         */
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float oldX = e1.getX();
            float oldY = e1.getY();
            final float oldGestureX = oldX;
            final float oldGestureY = oldY;
            int nowY = (int) e2.getRawY();
            // The first move of a touch picks the mode: horizontal seeks, right side volume, left side brightness
            if (ZedMediaController.this.touchDown) {
                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    ZedMediaController.this.flashLayout.setVisibility(View.VISIBLE);
                    ZedMediaController.this.volumeBrightnessView.setVisibility(View.GONE);
                    gestureMode = 1;
                } else if (oldGestureX > screenWidth * 3.0 / 5) {
                    ZedMediaController.this.volumeBrightnessView.setVisibility(View.VISIBLE);
                    ZedMediaController.this.flashLayout.setVisibility(View.GONE);
                    gestureMode = 2;
                } else if (oldGestureX < screenWidth * 2.0 / 5) {
                    ZedMediaController.this.volumeBrightnessView.setVisibility(View.VISIBLE);
                    ZedMediaController.this.flashLayout.setVisibility(View.GONE);
                    gestureMode = 3;
                }
            }

            if (gestureMode == 1) {
                seekByGesture(distanceX, distanceY);
                seekingByGesture = true;
            } else if (gestureMode == 2) {
                // The fraction is positive when the finger has moved up from its starting y. For
                // example, a 480 px rise on a 1920 px high screen gives 0.25.
                adjustVolume((oldGestureY - nowY) / screenHeight);
                seekingByGesture = false;
            } else if (gestureMode == 3) {
                adjustBrightness((oldGestureY - nowY) / screenHeight);
                seekingByGesture = false;
            }

            // Clearing touchDown here keeps the mode chosen on the first scroll for the rest of
            // the touch, even if the swipe changes direction.
            touchDown = false;
            return false;
        }
    }

    public DownloadPanel downloadPanel;
    private TextView qualityText;

    public FrameLayout adContainer;


    /**
     * Shows SD or HD only for history playback of a search item. Other desc types give an empty
     * label, and for other items the label is left as it was.
     */
    public void updateQualityLabel() {
        StringBuilder sb = new StringBuilder();
        if (this.playerActivity.playBean.historyBean != null) {
            if (this.playerActivity.playBean.getType() == PlayBean.TYPE_HISTORY && playerActivity.playBean.historyBean.type == PlayBean.TYPE_SEARCH) {
                if (this.playerActivity.playBean.getDescType() == 1) {
                    sb.append("SD");
                } else if (this.playerActivity.playBean.getDescType() == 2) {
                    sb.append("HD");
                }
                qualityText.setText(sb.toString());
            }
        }
    }

    /**
     * Both ad layouts are optional lookups. adPauseLayout must be present, because togglePlayPause
     * reads its child count without a null check.
     */
    protected void findAdViews() {
        adContainer = ((FrameLayout) this.rootView.findViewById(R.id.facebook_ad_contain));
        adPauseLayout = ((FrameLayout) this.rootView.findViewById(R.id.facebook_max_ad_pause_layout));
    }

    /**
     * Requests a native ad only when the "can_show_ad" config preference is true (default false).
     * A successful load makes the pause ad layout visible and fills it; an error hides that
     * layout.
     */
    public void loadNativeAd() {
        if (PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad", false)) {
            final NativeAd nativeAd = new NativeAd(this.playerActivity, this.playerActivity.getString(R.string.fb_native_play_center));
            nativeAd.setMediaViewAutoplay(true);
            nativeAd.setAdListener(new AdListener() {
                public void onAdLoaded(Ad paramAnonymousAd) {
                    ZedMediaController.this.adPauseLayout.setVisibility(View.VISIBLE);
                    ZedMediaController.this.bindNativeAd(nativeAd);
                }

                public void onError(Ad paramAnonymousAd, AdError paramAnonymousAdError) {
                    ZedMediaController.this.adPauseLayout.setVisibility(View.GONE);
                }

                public void onAdClicked(Ad paramAnonymousAd) {
                }

                public void onLoggingImpression(Ad paramAnonymousAd) {
                }
            });
            nativeAd.loadAd();
        }
    }

    /**
     * Checks the ad preference again, because it may have changed while the ad was loading, then
     * fills the pause layout with the ad's icon, media, title and call-to-action button.
     */
    private void bindNativeAd(NativeAd paramNativeAd) {
        if ((PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad", false))
                && (paramNativeAd != null)) {
            LayoutInflater localLayoutInflater = LayoutInflater.from(getContext());

            // inflate with a non-null root attaches the layout to adPauseLayout and returns that
            // root, so the lookups below search inside adPauseLayout.
            View localView = localLayoutInflater.inflate(R.layout.activity_native_ad_player_full_pause, this.adPauseLayout);
            ImageView localImageView = (ImageView) localView.findViewById(R.id.native_ad_icon);
            NativeAd.downloadAndDisplayImage(paramNativeAd.getAdIcon(), localImageView);

            MediaView localMediaView = (MediaView) localView.findViewById(R.id.native_ad_media);
            localMediaView.setNativeAd(paramNativeAd);

            LinearLayout localLinearLayout = (LinearLayout) localView.findViewById(R.id.ad_choices_container);
            // The AdChoices view is added only when the container is empty, so binding again does
            // not stack duplicates.
            if (localLinearLayout.getChildCount() == 0) {
                localLinearLayout.addView(new AdChoicesView(getContext(), paramNativeAd, true));
            }
            TextView localTextView1 = (TextView) localView.findViewById(R.id.native_ad_title);
            localTextView1.setText(paramNativeAd.getAdTitle());

            Button localButton = (Button) localView.findViewById(R.id.native_ad_call_to_action);
            localButton.setText(paramNativeAd.getAdCallToAction());

            List<View> localList = new ArrayList<>();

            localList.add(localMediaView);
            localList.add(localTextView1);
            localList.add(localButton);
            // Only the media view, title and button are registered as clickable parts of the ad;
            // the icon is shown but not registered.
            paramNativeAd.registerViewForInteraction(localView, localList);
        }
    }
}
