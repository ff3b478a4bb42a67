/*
 * Provides an on-screen playback controller for a video player: a FrameLayout that either fills a
 * PopupWindow placed over an anchor view, when built in code, or toggles its own visibility, when
 * inflated from XML. setAnchorView (or onFinishInflate for XML) binds child widgets by resource
 * name and wires their listeners; show and hide then drive visibility. While shown, one Handler
 * posts FADE_OUT to auto-hide and SHOW_PROGRESS to refresh the seek bar and time labels about once
 * a second. Touch scrolls are sorted on the first scroll after each touch-down into seeking,
 * volume or brightness, and a pending seek is applied on release. Several views and rules depend
 * on the playBean type of the hosting PlayerMainActivity, so the context must be that activity.
 */
package com.evsatix.player.widget.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.extramoviespro.R;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.player.util.ReportDialog;
import com.evsatix.player.player.util.SdHdUtil;
import com.evsatix.player.player.util.SearchConfig;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.utils.DurationFormatter;
import com.evsatix.player.utils.TimeUtils;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.widget.BatteryWidget;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import com.evsatix.player.widget.numberprogress.NumberProgressBar;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;

import zed.accountlib.com.social.AccountManager;

public class IjkMediaController extends FrameLayout implements IMediaController {

	/**
	 * Auto-hide delay in milliseconds used by show(); it is also reapplied after touches, key
	 * presses and slider drags.
	 */
	private static final int sDefaultTimeout = 3000;
	/**
	 * Message codes for mHandler: FADE_OUT hides the controller, SHOW_PROGRESS refreshes progress
	 * and reschedules itself.
	 */
	private static final int FADE_OUT = 1;
	private static final int SHOW_PROGRESS = 2;
	// 音量
	private static final int GESTURE_MODIFY_VOLUME = 2;
	// 亮度
	private static final int GESTURE_MODIFY_BRIGHT = 3;
	// 进度
	private static final int GESTURE_MODIFY_PROGRESS = 1;
	// 触发快进快退的滑动距离(dp)
	private final static float STEP_PROGRESS = 4f;

	/**
	 * Playback backend queried for position, duration and play state; updatePausePlay,
	 * doPauseResume and the key handler use it without a null check, so setMediaPlayer must run
	 * before those paths.
	 */
	private MediaPlayerControl mPlayer;
	private Context mContext;
	/**
	 * Created only by the single-argument constructor; XML-built instances leave it null and show
	 * or hide themselves through setVisibility instead.
	 */
	private PopupWindow mWindow;
	private int mAnimStyle;
	/**
	 * Set by setAnchorView; show() draws nothing until this view is attached to a window, and
	 * hide() returns at once while it is null.
	 */
	private View mAnchor;
	/**
	 * Holds the controller widgets; it is this controller in both construction paths, because
	 * makeControllerView inflates into this and LayoutInflater then returns the root.
	 */
	public View mRoot;
	private SeekBar mProgress;
	private TextView mEndTime, mCurrentTime;
	private TextView mFileName;
	private StrokeTextView mInfoView;

	private LinearLayout mQuick;

	private TextView mPlayTime;

	private TextView mVideoTotalTime;

	// 退出播放按钮
	private LinearLayout mFinshImg;
	/**
	 * Duration in milliseconds cached by setProgress; seek-bar positions on the 0..1000 scale are
	 * converted against it, so it stays 0 until the first refresh.
	 */
	private long mDuration;
	private boolean mShowing;
	/**
	 * True while the seek bar or a settings slider is dragged; setProgress then returns 0 without
	 * updating, and the refresh loop stops rescheduling.
	 */
	private boolean mDragging;
	/**
	 * When true, the player seeks on every drag step and music is muted during the drag; otherwise
	 * it seeks once on release.
	 */
	private boolean mInstantSeeking = false;

	/**
	 * Chooses between the XML path, which uses setVisibility, and the popup path, which uses
	 * mWindow, in show() and hide().
	 */
	private boolean mFromXml = false;
	private ImageView mPause;
	private LinearLayout mLLPause;
	private ImageView mediacontroller_previous;
	private ImageView mediacontroller_next;

	/** 播放操作摸、亮度显示的框框 */
	private ImageView mOperationBg;
	/** 播放操作摸、亮度显示的框框 */
	private View mVolumeBrightnessLayout;
	// 顶部时间控件
	private TextView mTvTime;
	protected ImageView mIvFlash;

	private int mMaxVolume;
	private NumberProgressBar numberProgressBar;
	private AudioManager mAudioManager;
	private String mTitle;
	private BatteryWidget batteryWidget;
	private TextView batterTv;

	private LinearLayout bottom_control;
	private LinearLayout media_header;

	private ImageView img_setting, img_3d_select, img_down, img_report;
	private LinearLayout rel_3d_layout;
	private TextView tv_3d_l, tv_3d_r;
	private RelativeLayout rel_setting;
	private ImageView mediacontroller_setting;
	private ImageView mediacontroller_share;

	private ImageView switchButton;
	private OnShareListener shareListener;
	/*
	 * 模式标志参数
	 */
	public int mPlayModel = model_vr;
	public static final int model_2d = 1;
	public static final int model_3d = 2;
	public static final int model_vr = 3;
	/**
	 * Text colours that mark which of the two 3D side buttons is active.
	 */
	private int select3d = Color.parseColor("#00c5f6");
	private int un_select3d = Color.parseColor("#ffffff");

	private OnModeChangeListener modeChangeListener;
	private OnMargicChangeListener mMargicChangeListener;

	private OnHiddenListener mHiddenListener;

	private OnNextPreListener onNextPreListener;

	private SeekBar sb_volume, sb_mute;
	private ImageView img_lowlight, img_higlight, img_mute, img_voise;

	private TextView tv_sd_hd;

	/**
	 * Battery level as a fraction of 1, shown as a whole percentage once views are bound.
	 */
	private float batteLevel;
	public SdHdUtil mSdHdUtil;
	private MoProgressHUD moProgressHUD;

	public ReportDialog reportUtil;

	public void setOnNextPreListener(OnNextPreListener onNextPreListener) {
		this.onNextPreListener = onNextPreListener;
	}

	/**
	 * Converts the seek bar's 0..1000 position into milliseconds; for example, progress 250 with a
	 * 120000 ms duration gives 30000.
	 */
	public long getSeekBarProgress() {
		long pos = mDuration * mProgress.getProgress() / 1000L;
		return pos;
	}

	private GestureDetector mGestureDetector;
	// 分别是屏幕宽高
	private int windowWidth;
	private int windowHeight;
	// 定义当前滑动的是音量/亮度/进度
	private int GESTURE_FLAG = 0;
	private AudioManager mAudioService;
	/**
	 * -1 is a sentinel meaning "read the starting value on the next slide"; endGesture resets
	 * both, so each gesture starts from the current system value.
	 */
	private float mBrightness = -1.0f;
	private int mVolume = -1;
	// 是否为第一次滑动
	private boolean firstScroll;
	/**
	 * Marks that the current horizontal gesture moved playingTime; endGesture seeks only when it
	 * is set.
	 */
	private boolean isSeek;
	/**
	 * Seek target in seconds during a horizontal gesture; it is multiplied by 1000 when applied.
	 */
	private long playingTime;
	private long videoTotalTime;

	private boolean isPlayingReport = false;

	/**
	 * Stores the context and the audio service used to mute music during instant seeking; the
	 * result is always true.
	 */
	private boolean initController(Context context) {
		mContext = context;
		mAudioService = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		return true;
	}

	/**
	 * Caches the audio manager, maximum music volume, gesture detector and screen size; the size
	 * splits the screen into gesture zones and scales vertical slides. The cast means the context
	 * must be an Activity.
	 */
	private void init() {
		// 音量管理器
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		// 最大音量
		mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 手势监听器
		mGestureDetector = new GestureDetector(mContext, new VolumeBrightnesGestureListener());
		// 显示器
		Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
		windowWidth = display.getWidth();
		windowHeight = display.getHeight();

	}

	/** 手势结束 */
	private void endGesture() {
		// Runs on ACTION_UP: resets the slide sentinels, hides the volume/brightness and seek
		// overlays at once and applies any pending seek.
		mVolume = -1;
		mBrightness = -1.0f;
		mDismissHandler.removeMessages(0);
		mDismissHandler.sendEmptyMessage(0);
		// 判断是否产生进度前进，播发器生效
		if (isSeek) {
			// playingTime is in seconds, taken from getCurrentPosition() / 1000, while seekTo
			// takes milliseconds.
			mPlayer.seekTo(playingTime * 1000);
		}
		isSeek = false;
		GESTURE_FLAG = 0;

	}

	/**
	 * Code-built path: initController always returns true and mFromXml is still false here, so the
	 * popup is created now and its content later in setAnchorView.
	 */
	public IjkMediaController(Context context) {
		super(context);
		if (!mFromXml && initController(context)) {
			initFloatingWindow();
		}
		init();
	}

	/**
	 * XML path: the controller is its own root, and widgets are bound in onFinishInflate once the
	 * layout's children exist.
	 */
	public IjkMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);

		mRoot = this;
		mFromXml = true;
		initController(context);

		init();

	}

	/**
	 * dx and dy are GestureDetector scroll distances, previous minus current, so a positive dx
	 * means the finger moved left. Each event of at least 4dp moves playingTime back 1 second or
	 * forward 3 seconds. Example: at 100 s of 200 s, three forward events give 109 s. Within 16 s
	 * of the end, a forward step jumps to total minus 10, so 185 s of 200 s becomes 190 s.
	 */
	private void onFlashSlide(float dx, float dy) {
		if (mPlayer != null) {
			// The player position seeds the value only while isSeek is false, so later events of
			// the same gesture accumulate on it.
			playingTime = isSeek ? playingTime : mPlayer.getCurrentPosition() / 1000;
			videoTotalTime = mPlayer.getDuration() / 1000;
			// 判断是否是横向滑动
			if (Math.abs(dx) > Math.abs(dy)) {
				if (dx >= DensityUtils.dp2px(STEP_PROGRESS)) {
					mIvFlash.setImageResource(R.drawable.tiaojie_icon_kuaitui);
					// 快退处理逻辑
					if (playingTime > 1) {
						playingTime -= 1;
					} else {
						playingTime = 0;
					}
				} else if (dx <= -DensityUtils.dp2px(STEP_PROGRESS)) {
					mIvFlash.setImageResource(R.drawable.tiaojie_icon_kuaijin);
					// 快进处理逻辑
					if (playingTime < videoTotalTime - 16) {
						playingTime = playingTime + 3;
					} else {
						playingTime = videoTotalTime - 10;
					}
				}
				// Covers short videos: with a total of 8 s, a forward step sets 8 - 10 = -2, which
				// becomes 0.
				if (playingTime < 0) {
					playingTime = 0;
				}
				mPlayTime.setText(DurationFormatter.formatSeconds(playingTime));
				mVideoTotalTime.setText(DurationFormatter.formatSeconds(videoTotalTime));
			}
		}

	}

	/**
	 * 滑动改变声音大小
	 *
	 * @param percent
	 */
	private void onVolumeSlide(float percent) {
		// percent is the total vertical travel since the gesture started, not a per-event delta,
		// so the new level is always built from the volume captured once here.
		if (mVolume == -1) {
			mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (mVolume < 0)
				mVolume = 0;

			// 显示
			mOperationBg.setImageResource(R.drawable.tiaojie_icon_voise);
		}
		// Example: maximum 15, starting volume 5, finger 40% of the screen higher: (int)(0.4 * 15)
		// + 5 = 11; the cast truncates toward zero.
		int index = (int) (percent * mMaxVolume) + mVolume;
		if (index > mMaxVolume)
			index = mMaxVolume;
		else if (index < 0)
			index = 0;

		// 变更声音
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

		// 变更进度条
		numberProgressBar.setMax(mMaxVolume);
		// The same bar serves volume and brightness, so its maximum is reset on each call.
		numberProgressBar.setProgress(index);
	}

	/**
	 * 滑动改变亮度
	 *
	 * @param percent
	 */
	private void onBrightnessSlide(float percent) {
		// 初始值
		if (mBrightness < 0) {
			// A window brightness of -1 means "follow the system"; values of 0 or less start from
			// 0.5. Example: starting at 0.5, a 30% upward slide gives 0.8, and a 60% downward
			// slide clamps to 0.01.
			mBrightness = ((Activity) mContext).getWindow().getAttributes().screenBrightness;
			if (mBrightness <= 0.00f)
				mBrightness = 0.50f;
			if (mBrightness < 0.01f)
				mBrightness = 0.01f;

			// 显示
			mOperationBg.setImageResource(R.drawable.player_icon_higlight);
		}
		WindowManager.LayoutParams lpa = ((Activity) getContext()).getWindow().getAttributes();
		// 设置亮度
		lpa.screenBrightness = mBrightness + percent;
		// 亮度范围0.01~1f
		if (lpa.screenBrightness > 1f)
			lpa.screenBrightness = 1f;
		else if (lpa.screenBrightness < 0.01f)
			lpa.screenBrightness = 0.01f;
		((Activity) mContext).getWindow().setAttributes(lpa);

		// Brightness is shown on a 0..1 scale, unlike volume's 0..mMaxVolume.
		numberProgressBar.setMax(1.0f);
		numberProgressBar.setProgress(lpa.screenBrightness);
	}

	/**
	 * Binds widgets for the XML path; mRoot is set only by the XML constructor, so the code-built
	 * path skips this and binds in setAnchorView.
	 */
	@Override
	@SuppressLint("MissingSuperCall")
	public void onFinishInflate() {
		if (mRoot != null) {
			initControllerView(mRoot);
		}
	}

	/**
	 * The popup is not focusable, so it does not take input focus from the activity window;
	 * mAnimStyle is applied each time show() opens it.
	 */
	private void initFloatingWindow() {
		mWindow = new PopupWindow(mContext);
		mWindow.setFocusable(false);
		mWindow.setBackgroundDrawable(null);
		mWindow.setOutsideTouchable(true);
		mAnimStyle = android.R.style.Animation;
	}

	/**
	 * Runs before every popup show: hides the navigation bar through the anchor, then calls
	 * PopupWindow.setWindowLayoutType by reflection; any failure is only logged.
	 */
	@TargetApi(16)
	public void setWindowLayoutType() {

		if (Build.VERSION.SDK_INT >= 14) {
			try {
				mAnchor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
				Method setWindowLayoutType = PopupWindow.class.getMethod("setWindowLayoutType", new Class[]{int.class});
				setWindowLayoutType.invoke(mWindow, 1003);
			} catch (Exception e) {
				Log.e("setWindowLayoutType", e.getMessage());
			}
		}
	}

	/**
	 * Set the view that acts as the anchor for the control view. This can for
	 * example be a VideoView, or your Activity's main view.
	 *
	 * @param view The view to which to anchor the controller when it is visible.
	 */
	@Override
	public void setAnchorView(View view) {
		// Must be called before show(). In the code-built path, any previous content is removed so
		// repeated calls do not stack layouts, and the popup fills the screen; both paths then
		// bind widgets and call the subclass hook.
		mAnchor = view;
		if (!mFromXml) {
			removeAllViews();
			mRoot = makeControllerView();
			mWindow.setContentView(mRoot);
			mWindow.setWidth(LayoutParams.MATCH_PARENT);
			mWindow.setHeight(LayoutParams.MATCH_PARENT);
		}
		initControllerView(mRoot);
		initOtherView();
	}

	/**
	 * 初始化子类控件
	 */
	protected void initOtherView() {

	}

	/**
	 * Create the view that holds the widgets that control playback. Derived
	 * classes can override this to create their own.
	 *
	 * @return The controller view.
	 */
	protected View makeControllerView() {
		// Resolves the layout by name at runtime rather than through a generated R field.
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(getResources().getIdentifier("mediacontroller", "layout",
				mContext.getPackageName()), this);

	}

	/**
	 * Clamps the window value to 0.01..1 but mirrors the unclamped input on the brightness slider:
	 * 0.0 gives window 0.01 and slider 0. Once sb_volume's listener is attached, a changed
	 * progress value fires it, which rewrites the brightness and stores it in PlayerApplication.
	 */
	public void setBrightness(float brightness) {
		// 设置亮度
		WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
		lp.screenBrightness = brightness;
		if (lp.screenBrightness > 1f) {
			lp.screenBrightness = 1f;
		} else if (lp.screenBrightness < 0.01f) {
			lp.screenBrightness = 0.01f;
		}
		((Activity) mContext).getWindow().setAttributes(lp);

		if (sb_volume != null) {
			sb_volume.setProgress((int) (brightness * 100));
		}
	}

	/**
	 * Only search items get a label: description type 1 shows SD, any other type shows HD.
	 */
	public void setSDHD() {
		if (((PlayerMainActivity) getContext()).playBean.getType() == PlayBean.TYPE_SEARCH) {
			if (((PlayerMainActivity) getContext()).playBean.getDescType() == 1) {// 标清
				tv_sd_hd.setText(R.string.player_SD);
			} else {
				tv_sd_hd.setText(R.string.player_HD);
			}
		}

	}

	/**
	 * Looks up every widget by resource name; most are used without a null check, so the layout
	 * must contain them. Order: item-type visibility rules, click and slider listeners, saved
	 * brightness, then battery and clock.
	 */
	private void initControllerView(View v) {

		/**
		 * 播放/暂停
		 */
		mPause = (ImageView) v.findViewById(getResources().getIdentifier(
				"ll_mediacontroller_pause", "id", mContext.getPackageName()));
		if (mPause != null) {
			mPause.requestFocus();
			mPause.setOnClickListener(mPauseListener);
		}

		mProgress = (SeekBar) v.findViewById(getResources().getIdentifier(
				"mediacontroller_seekbar", "id", mContext.getPackageName()));
		if (mProgress != null) {
			mProgress.setOnSeekBarChangeListener(mSeekListener);
			// The seek bar works on a fixed 0..1000 scale; setProgress and mSeekListener convert
			// to and from milliseconds.
			mProgress.setMax(1000);
		}

		mEndTime = (TextView) v.findViewById(getResources().getIdentifier(
				"mediacontroller_time_total", "id", mContext.getPackageName()));
		mCurrentTime = (TextView) v.findViewById(getResources().getIdentifier(
				"mediacontroller_time_current", "id", mContext.getPackageName()));
		mFileName = (TextView) v.findViewById(getResources().getIdentifier(
				"mediacontroller_file_name", "id", mContext.getPackageName()));

		/** 播放/暂停图片 */
		mLLPause = (LinearLayout) v.findViewById(getResources().getIdentifier("ll_pasuse", "id",
				mContext.getPackageName()));
		/** 快进/快退 */
		mQuick = (LinearLayout) v.findViewById(getResources().getIdentifier("ll_flash", "id",
				mContext.getPackageName()));
		mIvFlash = (ImageView) v.findViewById(getResources().getIdentifier("lv_flash", "id",
				mContext.getPackageName()));
		mediacontroller_previous = (ImageView) v.findViewById(getResources().getIdentifier(
				"mediacontroller_previous", "id", mContext.getPackageName()));
		mediacontroller_next = (ImageView) v.findViewById(getResources().getIdentifier(
				"mediacontroller_next", "id", mContext.getPackageName()));
		/** 快进时间 */
		mPlayTime = (TextView) v.findViewById(getResources().getIdentifier("tv_player_time", "id",
				mContext.getPackageName()));
		/** 视频总时常 */
		mVideoTotalTime = (TextView) v.findViewById(getResources().getIdentifier("tv_total", "id",
				mContext.getPackageName()));

		mVolumeBrightnessLayout = v.findViewById(getResources().getIdentifier(
				"operation_volume_brightness", "id", mContext.getPackageName()));
		numberProgressBar = (NumberProgressBar) v.findViewById(getResources().getIdentifier(
				"setting_progress", "id", mContext.getPackageName()));
		mOperationBg = (ImageView) v.findViewById(getResources().getIdentifier("operation_bg",
				"id", mContext.getPackageName()));
		switchButton = (ImageView) v.findViewById(getResources()
				.getIdentifier("sb_model", "id", mContext.getPackageName()));
		batteryWidget = (BatteryWidget) v.findViewById(getResources()
				.getIdentifier("bs_power", "id", mContext.getPackageName()));// 电池图片

		batterTv = (TextView) v.findViewById(getResources().getIdentifier("tv_power", "id",
				mContext.getPackageName()));// 电池电量

		mTvTime = (TextView) v.findViewById(getResources()
				.getIdentifier("tv_time", "id", mContext.getPackageName()));

		mFinshImg = (LinearLayout) v.findViewById(getResources()
				.getIdentifier("mediacontroller_finsh_ll", "id", mContext.getPackageName()));

		bottom_control = (LinearLayout) v.findViewById(getResources()
				.getIdentifier("bottom_control", "id", mContext.getPackageName()));

		media_header = (LinearLayout) v.findViewById(getResources()
				.getIdentifier("media_header", "id", mContext.getPackageName()));

		img_setting = (ImageView) v.findViewById(getResources()
				.getIdentifier("img_setting", "id", mContext.getPackageName()));

		img_down = (ImageView) v.findViewById(getResources()
				.getIdentifier("img_down", "id", mContext.getPackageName()));
		img_3d_select = (ImageView) v.findViewById(getResources()
				.getIdentifier("img_3d_select", "id", mContext.getPackageName()));
		tv_3d_l = (TextView) v.findViewById(getResources()
				.getIdentifier("tv_3d_l", "id", mContext.getPackageName()));
		tv_3d_r = (TextView) v.findViewById(getResources()
				.getIdentifier("tv_3d_r", "id", mContext.getPackageName()));
		rel_3d_layout = (LinearLayout) v.findViewById(getResources().getIdentifier("rel_3d_layout", "id", mContext.getPackageName()));
		rel_setting = (RelativeLayout) v.findViewById(getResources().getIdentifier("rel_setting", "id", mContext.getPackageName()));

		sb_volume = (SeekBar) v.findViewById(getResources().getIdentifier("sb_volume", "id", mContext.getPackageName()));
		sb_mute = (SeekBar) v.findViewById(getResources().getIdentifier("sb_mute", "id", mContext.getPackageName()));

		img_lowlight = (ImageView) v.findViewById(getResources().getIdentifier("img_lowlight", "id", mContext.getPackageName()));
		img_higlight = (ImageView) v.findViewById(getResources().getIdentifier("img_higlight", "id", mContext.getPackageName()));
		img_mute = (ImageView) v.findViewById(getResources().getIdentifier("img_mute", "id", mContext.getPackageName()));
		img_voise = (ImageView) v.findViewById(getResources().getIdentifier("img_voise", "id", mContext.getPackageName()));

		tv_sd_hd = (TextView) v.findViewById(getResources().getIdentifier("tv_sd_hd", "id", mContext.getPackageName()));
		img_report = (ImageView) v.findViewById(getResources().getIdentifier("img_report", "id", mContext.getPackageName()));
		// 其他类型隐藏标清高清、下载和举报
		if (((PlayerMainActivity) getContext()).playBean.getType() != PlayBean.TYPE_SEARCH) {
			tv_sd_hd.setVisibility(View.GONE);
			img_down.setVisibility(View.GONE);
			img_report.setVisibility(View.GONE);
		}
        // 这些类型不能点击上一曲、下一曲
		if (((PlayerMainActivity) getContext()).playBean.getType() == PlayBean.TYPE_SEARCH||
				((PlayerMainActivity) getContext()).playBean.getType() == PlayBean.TYPE_LOCAL||
		((PlayerMainActivity) getContext()).playBean.getType() == PlayBean.TYPE_DOWNLOAD ||
		((PlayerMainActivity) getContext()).playBean.getType() == PlayBean.TYPE_URI ||
		((PlayerMainActivity) getContext()).playBean.getType() == PlayBean.TYPE_HISTORY) {
			// Previous and next are disabled and dimmed for these item types.
			mediacontroller_previous.setEnabled(false);
			mediacontroller_next.setEnabled(false);
			mediacontroller_previous.setAlpha(0.8f);
			mediacontroller_next.setAlpha(0.8f);
		}

		// For search items, keeps the controller up for 3 s and creates an SdHdUtil; it is stored
		// in mSdHdUtil so hide() can dismiss it.
		tv_sd_hd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                 if(((PlayerMainActivity) getContext()).playBean.getType() == PlayBean.TYPE_SEARCH) {
					 showHead(3000);//显示，并执行3s的延时
					 mSdHdUtil = new SdHdUtil();
				 }
			}
		});

		/**
		 * 亮度设置
		 */
		img_lowlight.setOnClickListener((new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The window receives the 0.01 minimum, while the slider is set to 0.
				setBrightness(0.0f);
			}
		}));
		img_higlight.setOnClickListener((new OnClickListener() {
			@Override
			public void onClick(View v) {
				setBrightness(1.0f);
			}
		}));
		/**
		 * 音量设置
		 */
		img_mute.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flags 0 change the music stream without showing the system volume UI.
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				sb_mute.setProgress(0);
			}
		});
		img_voise.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mMaxVolume, 0);
				sb_mute.setProgress(mMaxVolume);
			}
		});
		/**
		 * 左右3D模式
		 */
		img_3d_select.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showHead(3000);//显示，并执行3s的延时
				// Leaves the 3D panel for 2D mode and shows the mode button again; the listener is
				// told side 0.
				mPlayModel = model_2d;
				switchButton.setVisibility(VISIBLE);
				rel_3d_layout.setVisibility(INVISIBLE);
				modeChangeListener.change(mPlayModel, 0);
			}
		});

		tv_3d_l.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showHead(3000);//显示，并执行3s的延时
				// Left picks side 0 and right picks side 1, passed as the second argument of
				// change().
				if (mPlayModel != model_3d) {
					mPlayModel = model_3d;
				}
				if (modeChangeListener != null) {
					modeChangeListener.change(mPlayModel, 0);
				}
				tv_3d_l.setTextColor(select3d);
				tv_3d_r.setTextColor(un_select3d);
			}
		});
		tv_3d_r.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showHead(3000);//显示，并执行3s的延时
				if (mPlayModel != model_3d) {
					mPlayModel = model_3d;
				}
				if (modeChangeListener != null) {
					modeChangeListener.change(mPlayModel, 1);
				}
				tv_3d_r.setTextColor(select3d);
				tv_3d_l.setTextColor(un_select3d);
			}
		});
		img_down.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showHead(3000);//显示，并执行3s的延时
				if(((PlayerMainActivity) getContext()).playBean.getType() == PlayBean.TYPE_SEARCH){

					SearchVideoBean bean = ((PlayerMainActivity) getContext()).playBean.getSearchVideoBean();
					if(bean.getDownloadUrl() != null && bean.getDownloadUrl().size() <= 0){
					}
				}

			}
		});

		/**
		 * 设置
		 */
		img_setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showHead(3000);//显示，并执行3s的延时
				// Toggles the settings panel; on opening, both sliders are synced. A window
				// brightness of -1 (follow the system) clamps to 0.01, so the brightness slider
				// shows 1.
				if (rel_setting.getVisibility() == INVISIBLE) {
					rel_setting.setVisibility(VISIBLE);
					//音量设置
					int max = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					// Despite its name, this holds the current volume, which the slider shows
					// directly because its maximum is the stream maximum.
					sb_mute.setProgress(max);

					//亮度设置
					WindowManager.LayoutParams lpa = ((Activity) getContext()).getWindow().getAttributes();
					// The clamped value only feeds the slider here; setAttributes is not called.
					if (lpa.screenBrightness > 1f) {
						lpa.screenBrightness = 1f;
					} else if (lpa.screenBrightness < 0.01f) {
						lpa.screenBrightness = 0.01f;
					}
					sb_volume.setProgress((int) (lpa.screenBrightness * 100));

				} else {
					rel_setting.setVisibility(INVISIBLE);
				}
			}
		});

		// Restores the brightness last saved by the brightness slider, or 0.75 when none is saved.
		// This runs before sb_volume's listener is attached, so the slider update here does not
		// fire it.
		if (PlayerApplication.getInstance().screenBrightness > 0) {
			setBrightness(PlayerApplication.getInstance().screenBrightness);
		} else {
			setBrightness(0.75f);
		}

		rel_setting.setOnClickListener(new OnClickListener() {// 隐藏设置
			@Override
			public void onClick(View v) {
				rel_setting.setVisibility(INVISIBLE);
			}
		});

		/**
		 * 举报
		 */
		img_report.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reporting needs a logged-in account; playback is paused and isPlayingReport
				// remembers that, so playVideo can resume it later.
				if (AccountManager.getInstance().isLoggedIn()) {
					((PlayerMainActivity) getContext()).playBean.getSearchVideoBean();
					if (mPlayer.isPlaying()) {
						isPlayingReport = true;
						mPlayer.pause();
					}
					if (reportUtil == null) {
						reportUtil = new ReportDialog();
					}

				} else {
					Toast.makeText(getContext(), getContext().getString(R.string.player_report_login_tip), Toast.LENGTH_SHORT).show();
				}
			}
		});
		/**
		 * 上一曲监听
		 */
		mediacontroller_previous.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (onNextPreListener != null) {
					onNextPreListener.onPre();
				}
			}
		});
		/**
		 * 下一曲监听
		 */
		mediacontroller_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (onNextPreListener != null) {
					onNextPreListener.onNext();
				}
			}
		});
		// Tapping the pause overlay toggles playback and then hides the controller.
		mLLPause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doPauseResume();
				hide();
			}
		});

		/**
		 * 2D/VR切换
		 */
		switchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cycles the mode: 2D goes to VR, VR goes to 3D (the mode button gives way to the
				// 3D panel with the left side highlighted), and 3D stays unchanged. The listener
				// always receives side 0.
				showHead(3000);
				if (mPlayModel == model_2d) {
					mPlayModel = model_vr;
					switchButton.setImageResource(R.drawable.select_vr);
				} else if (mPlayModel == model_3d) {
				} else if (mPlayModel == model_vr) {
					mPlayModel = model_3d;
					switchButton.setImageResource(R.drawable.select_2d);

					switchButton.setVisibility(INVISIBLE);
					rel_3d_layout.setVisibility(VISIBLE);
					tv_3d_l.setTextColor(select3d);
					tv_3d_r.setTextColor(un_select3d);

				}

				if (modeChangeListener != null) {
					modeChangeListener.change(mPlayModel, 0);
				}

			}
		});
		/** 音量设置 */
		sb_mute.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		// The volume slider's maximum equals the stream maximum, so its progress maps one to one
		// onto volume index.
		sb_mute.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The same release sequence as the seek bar: a normal auto-hide delay, then the
				// progress loop restarts one second later.
				show(sDefaultTimeout);
				mHandler.removeMessages(SHOW_PROGRESS);
				mDragging = false;
				mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				mDragging = true;
				// 3600000 ms (one hour) keeps the controller from fading during the drag.
				show(3600000);
				mHandler.removeMessages(SHOW_PROGRESS);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Applies programmatic changes as well as user ones, since fromUser is not
				// checked, then snaps the slider to the volume the system actually set.
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				sb_mute.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			}
		});
		/** 亮度设置 */
		sb_volume.setMax(100);
		// Maps 0..100 to window brightness 0.01..1, so 0 gives 0.01 and 75 gives 0.75. The value
		// is saved in PlayerApplication, which initControllerView reads on the next binding.
		sb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				show(sDefaultTimeout);
				mHandler.removeMessages(SHOW_PROGRESS);
				mDragging = false;
				mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				mDragging = true;
				show(3600000);
				mHandler.removeMessages(SHOW_PROGRESS);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
				lp.screenBrightness = (float) progress / 100;
				if (lp.screenBrightness > 1f) {
					lp.screenBrightness = 1f;
				} else if (lp.screenBrightness < 0.01f) {
					lp.screenBrightness = 0.01f;
				}
				PlayerApplication.getInstance().screenBrightness = lp.screenBrightness;
				((Activity) mContext).getWindow().setAttributes(lp);
			}
		});
		/** 退出播放 */
		mFinshImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides first, then finishes the hosting activity when the context is one.
				Context context = getContext();
				hide();
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});

		if (mFileName != null) {
			mFileName.setText(mTitle);
		}

		// 初始化电池
		batteryWidget.refreshPower(batteLevel);
		// Converts the fraction to a truncated percentage: 0.579 gives "57%".
		batterTv.setText((int) (100 * batteLevel) + "%");
		// Starts the clock timer; the flag in timeShow prevents a second start from
		// onAttachedToWindow.
		timeShow();
	}

	public void setSdHd() {


	}

	/**
	 * Uses the URI's last path segment as the title, so ".../movies/a.mp4" gives "a.mp4". With no
	 * segments the literal text "null" is used, and a null URI leaves the title unchanged.
	 */
	public void setVideoName(Uri uri) {

		if (uri != null) {
			List<String> pathSegments = uri.getPathSegments();
			if (pathSegments != null && !pathSegments.isEmpty()) {
				setFileName(pathSegments.get(pathSegments.size() - 1));
			} else {
				setFileName("null");
			}

		}
	}

	/**
	 * Sets the mode only; the buttons catch up on the next show() through setVideoModelSDHD.
	 */
	public void setVideo_3d_Model() {
		mPlayModel = model_3d;
	}

	/**
	 * Switches to VR and updates the mode button and 3D panel at once.
	 */
	public void setVideoModel() {
		mPlayModel = model_vr;
		switchButton.setVisibility(VISIBLE);
		rel_3d_layout.setVisibility(INVISIBLE);
	}

	public void setVideoModelSDHD() {

		// Brings the mode button and the 3D panel in line with mPlayModel after each show(). The
		// 2D icon depends on SearchConfig.preferHd.
		if (mPlayModel == model_vr) {
			switchButton.setVisibility(VISIBLE);
			rel_3d_layout.setVisibility(INVISIBLE);
			tv_3d_l.setTextColor(select3d);
			tv_3d_r.setTextColor(un_select3d);
			switchButton.setImageResource(R.drawable.select_vr);
		} else if (mPlayModel == model_2d) {
			switchButton.setVisibility(VISIBLE);
			rel_3d_layout.setVisibility(INVISIBLE);
			if (SearchConfig.preferHd) {
				switchButton.setImageResource(R.drawable.select_2d);
			} else {
				switchButton.setImageResource(R.drawable.select_vr);
			}
		} else if (mPlayModel == model_3d) {
			// Each show() re-highlights the left side, even if the right side was picked last.
			switchButton.setVisibility(INVISIBLE);
			rel_3d_layout.setVisibility(VISIBLE);
			tv_3d_l.setTextColor(select3d);
			tv_3d_r.setTextColor(un_select3d);
			switchButton.setImageResource(R.drawable.select_2d);
		}
	}

	@Override
	public void setMediaPlayer(MediaPlayerControl player) {
		// Refreshes the pause overlay at once; that refresh needs a non-null player once the
		// widgets are bound.
		mPlayer = player;
		updatePausePlay();
	}

	/**
	 * Control the action when the seekbar is dragged by the user.
	 *
	 * @param enable Whether to seek the player while the seekbar is dragged,
	 *               instead of only when dragging stops.
	 */
	public void setInstantSeeking(boolean enable) {
		mInstantSeeking = enable;
	}

	/**
	 * Show the controller on screen. It will go away automatically after 3
	 * seconds of inactivity.
	 */
	@Override
	public void show() {
		show(sDefaultTimeout);
	}

	public void setFileName(String string) {
		mTitle = string;

		if (mFileName != null) {
			mFileName.setText(mTitle);
		}
	}

	public String getFileName() {
		return mTitle;
	}

	public void setInfoView(StrokeTextView v) {
		mInfoView = v;
	}

	/**
	 * Change the animation style resource for this controller.
	 *
	 * @param animationStyle new animation style to use when the controller appears
	 *                       and disappears. Set to -1 for the default animation, 0 for
	 *                       no animation, or a resource identifier for an explicit
	 *                       animation.
	 */
	public void setAnimationStyle(int animationStyle) {
		mAnimStyle = animationStyle;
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
		// The visible part runs only when hidden and the anchor is attached to a window. Repeated
		// calls still refresh pause state and progress and restart the fade timer.
		if (!mShowing && mAnchor != null && mAnchor.getWindowToken() != null) {
			if (mPause != null) {
				mPause.requestFocus();
			}

			if (mFromXml) {
				setVisibility(View.VISIBLE);
			} else {
				// The popup origin is the anchor's bottom-left corner in screen coordinates.
				int[] location = new int[2];

				mAnchor.getLocationOnScreen(location);
				Rect anchorRect = new Rect(location[0], location[1], location[0]
						+ mAnchor.getWidth(), location[1] + mAnchor.getHeight());

				mWindow.setAnimationStyle(mAnimStyle);
				setWindowLayoutType();
				mWindow.showAtLocation(mAnchor, Gravity.NO_GRAVITY, anchorRect.left,
						anchorRect.bottom);
			}

			mShowing = true;
			if (mShownListener != null) {
				mShownListener.onShown();
			}
		}
		updatePausePlay();

		// cause the progress bar be updated even if mShowing
		// was already true. This happens, for example, if we're
		// paused with the progress bar showing the user hits play.
		mHandler.sendEmptyMessage(SHOW_PROGRESS);

		// Restarts the auto-hide timer; with a timeout of 0 no fade is scheduled.
		showHead(timeout);

		//设置标清标志
		setSDHD();
		setVideoModelSDHD();
	}

	/**
	 * Restarts the auto-hide timer without changing visibility; the panel buttons use it to keep
	 * the controller up while it is in use.
	 */
	private void showHead(int timeout) {
		// With 0, nothing is scheduled or removed, so a FADE_OUT already queued still fires.
		if (timeout != 0) {
			mHandler.removeMessages(FADE_OUT);
			mHandler.sendMessageDelayed(
					mHandler.obtainMessage(FADE_OUT),
					timeout);
		}
	}

	@Override
	public boolean isShowing() {
		return mShowing;
	}

	@Override
	public void hide() {
		// Before setAnchorView there is nothing to hide.
		if (mAnchor == null) {
			return;
		}

		// Closes the SD/HD helper created by the tv_sd_hd click, if any.
		if (mSdHdUtil != null) {
			mSdHdUtil.dismiss();
			mSdHdUtil = null;
		}
		if (mShowing) {
			// Dismissing a window that is already gone throws IllegalArgumentException; it is
			// logged, and the state below is still updated.
			try {
				mHandler.removeMessages(SHOW_PROGRESS);
				if (mFromXml) {
					setVisibility(View.GONE);
				} else {
					mWindow.dismiss();
				}
			} catch (IllegalArgumentException ex) {
				Log.d(getClass().getSimpleName(), "MediaController already removed");
			}
			mShowing = false;
			if (mHiddenListener != null) {
				mHiddenListener.onHidden();
			}

			// Closes the settings panel so the next show() starts without it.
			rel_setting.setVisibility(INVISIBLE);
		}
	}

	public void setOnShownListener(OnShownListener l) {
		mShownListener = l;
	}

	public void setOnHiddenListener(OnHiddenListener l) {
		mHiddenListener = l;
	}

	/**
	 * Returns the position in milliseconds, or 0 with no player or during a drag. Example:
	 * position 45000 of 180000 puts the seek bar at 250. For search items, a 40% buffer becomes
	 * secondary progress 400 on the 0..1000 scale.
	 */
	private long setProgress() {
		if (mPlayer == null || mDragging) {
			return 0;
		}

		long position = mPlayer.getCurrentPosition();
		long duration = mPlayer.getDuration();
		if (position > duration) {
			position = duration;
		}

		if (mProgress != null) {
			if (duration > 0) {
				// use long to avoid overflow
				long pos = 1000L * position / duration;
				mProgress.setProgress((int) pos);
			}
			//加载缓存进度
			if (((PlayerMainActivity) getContext()).playBean.getType() == PlayBean.TYPE_SEARCH) {
				int percent = mPlayer.getBufferPercentage();
				mProgress.setSecondaryProgress(percent * 10);
			}
		}

		// Caches the duration for the seek-bar conversions in mSeekListener and
		// getSeekBarProgress.
		mDuration = duration;

		if (mEndTime != null)
			mEndTime.setText(TimeUtils.formatTime(mDuration));
		if (mCurrentTime != null)
			mCurrentTime.setText(TimeUtils.formatTime(position));

		return position;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch shows the controller and restarts its 3-second timer; the event is always
		// consumed.
		show(sDefaultTimeout);//显示，并执行3s的延时
		// The mask strips the pointer index, so secondary-pointer actions are not matched as DOWN
		// or UP.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				firstScroll = true;
				break;
			case MotionEvent.ACTION_UP:
				// The gesture ends before the detector sees the UP event.
				endGesture();
				break;
		}
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		show(sDefaultTimeout);//显示，并执行3s的延时
		// Trackball events only show the controller and are not consumed.
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Only the first press (repeat count 0) toggles playback, and only on ACTION_DOWN; the
		// matching UP is consumed too.
		if (event.getRepeatCount() == 0
				&& (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
				|| keyCode == KeyEvent.KEYCODE_SPACE)) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				doPauseResume();
			}
			show(sDefaultTimeout);//显示，并执行3s的延时
			if (mPause != null) {
				mPause.requestFocus();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
			if (mPlayer.isPlaying()) {
				updatePausePlay();
				mPlayer.pause();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_MENU) {// 返回或者显示键
			// Back and menu are consumed to hide the controller, so they do not reach the default
			// handling here.
			hide();
			return true;
		}
		// Any other key shows the controller and then gets the default handling.
		show(sDefaultTimeout);//显示，并执行3s的延时
		return super.dispatchKeyEvent(event);
	}

	private OnClickListener mPauseListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			doPauseResume();
		}
	};

	/**
	 * The pause overlay is visible only while not playing; before widgets are bound this does
	 * nothing.
	 */
	private void updatePausePlay() {
		if (mRoot == null || mPause == null) {
			return;
		}

		if (mPlayer.isPlaying()) {
			mLLPause.setVisibility(GONE);
		} else {
			mLLPause.setVisibility(VISIBLE);
		}

	}

	/**
	 * Toggles playback, swapping the pause button icon and the overlay to match the new state.
	 */
	private void doPauseResume() {
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
			mPause.setImageResource(R.drawable.select_paly_icon_play);
			mLLPause.setVisibility(VISIBLE);
		} else {
			mPlayer.start();
			mPause.setImageResource(R.drawable.select_icon_purse);
			mLLPause.setVisibility(GONE);
		}
	}

	private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			// Stops the refresh loop and holds the controller for an hour so it neither fades nor
			// jumps the thumb mid-drag; with instant seeking, music is muted for the drag.
			mDragging = true;
			show(3600000);
			mHandler.removeMessages(SHOW_PROGRESS);
			if (mInstantSeeking) {
				mAudioService.setStreamMute(AudioManager.STREAM_MUSIC, true);
			}
			if (mInfoView != null) {
				mInfoView.setText("");
				mInfoView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
			// Progress set by setProgress arrives with fromuser false and must not seek.
			if (!fromuser) {
				// We're not interested in programmatically generated changes to
				// the progress bar's position.
				return;
			}

			// Example: progress 500 with a 600000 ms duration gives 300000 ms.
			long newposition = (mDuration * progress) / 1000L;
			String time = TimeUtils.formatTime(newposition);
			if (mInstantSeeking) {
				mPlayer.seekTo(newposition);
			}
			if (mInfoView != null) {
				mInfoView.setText(time);
			}
			if (mCurrentTime != null) {
				mCurrentTime.setText(time);
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			if (!mInstantSeeking) {
				// Without instant seeking, this is the only seek of the drag.
				mPlayer.seekTo((mDuration * bar.getProgress()) / 1000L);
			}
			if (mInfoView != null) {
				mInfoView.setText("");
				mInfoView.setVisibility(View.GONE);
			}
			show(sDefaultTimeout);//显示，并执行3s的延时
			mHandler.removeMessages(SHOW_PROGRESS);
			// Unmutes whether or not the drag muted it.
			mAudioService.setStreamMute(AudioManager.STREAM_MUSIC, false);
			mDragging = false;
			// Resumes the refresh loop one second after release.
			mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
		}
	};

	@Override
	public void setEnabled(boolean enabled) {
		// Also toggles the pause button and seek bar, which are not affected by the parent's
		// enabled state alone.
		if (mPause != null) {
			mPause.setEnabled(enabled);
		}

		if (mProgress != null) {
			mProgress.setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			long pos;
			switch (msg.what) {
				case FADE_OUT:
					hide();
					break;
				case SHOW_PROGRESS:
					pos = setProgress();
					if (!mDragging && mShowing) {
						msg = obtainMessage(SHOW_PROGRESS);
						// Aligns the next refresh to the next whole second of playback: position
						// 12350 gives a delay of 650 ms. The loop stops while dragging or hidden,
						// and show() restarts it.
						sendMessageDelayed(msg, 1000 - (pos % 1000));
					}
					break;
			}
		}
	};

	/** 滑动之后隐藏音量亮度进度条和快进快退图标 */
	private Handler mDismissHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 hides both gesture overlays; endGesture clears pending copies and sends
			// one at once.
			if (msg.what == 0) {
				mVolumeBrightnessLayout.setVisibility(View.GONE);
				mQuick.setVisibility(View.GONE);
			}
		}
	};

	private OnShownListener mShownListener;

	public void setModeChangeListener(OnModeChangeListener modeChangeListener) {
		this.modeChangeListener = modeChangeListener;
	}

	public void setMargicChangeListener(OnMargicChangeListener listener) {
		mMargicChangeListener = listener;
	}

	/**
	 * model is one of the model_ constants; margic is the chosen 3D side, 0 for left and 1 for
	 * right, and 0 for the other modes.
	 */
	public interface OnModeChangeListener {
		public void change(int model, int margic);
	}

	public interface OnMargicChangeListener {
		public void onchange(int progress);
	}

	public interface OnShareListener {
		void shareListener();
	}

	public interface OnShownListener {
		void onShown();
	}

	public interface OnHiddenListener {
		void onHidden();
	}

	public interface OnNextPreListener {
		void onNext();

		void onPre();
	}

	/**
	 * Positions and durations are in milliseconds; the buffer percentage is expected in 0..100,
	 * scaled by 10 to fit the seek bar.
	 */
	public interface MediaPlayerControl {
		void start();

		void pause();

		long getDuration();

		long getCurrentPosition();

		void seekTo(long pos);

		boolean isPlaying();

		int getBufferPercentage();
	}


	/**
	 * Stores the level so initControllerView can apply it later, and refreshes the widgets now if
	 * they are already bound.
	 */
	public void setBatteryLevel(float lev) {
		this.batteLevel = lev;
		if (batteryWidget != null) {
			batteryWidget.refreshPower(batteLevel);
			batterTv.setText((int) (100 * batteLevel) + "%");
		}
	}

	/**
	 * Ignored until the battery widget is bound.
	 */
	public void setBatteryCharg(boolean charg) {
		if (batteryWidget != null) {
			batteryWidget.setCharg(charg);
		}

	}

	/**
	 * 更新时间
	 */
	public void updateTime() {
		// Formats the wall clock as 24-hour HH:mm, so 9:05 shows as "09:05".
		if (mTvTime != null) {
			Calendar c = Calendar.getInstance();
			mTvTime.setText(
					String.format("%02d", c.get(Calendar.HOUR_OF_DAY)) + ":" +
							String.format("%02d", c.get(Calendar.MINUTE)));
		}

	}

	/**
	 * One reusable timer drives the clock for this controller.
	 */
	private TimeUpdate timeUpdate = new TimeUpdate();
	/**
	 * Guards timeShow so the timer starts only once until the view is detached.
	 */
	private Boolean timeIsUpdate = false;// 判断时间是否更新

	/** 定时器，每秒更新一次时间 */
	class TimeUpdate extends CountDownTimer {

		/**
		 * A 3-second countdown ticking each second; onFinish restarts it, so the clock refreshes
		 * about once a second until it is cancelled.
		 */
		public TimeUpdate() {
			super(3000, 1000);
		}

		public TimeUpdate(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long arg0) {
			updateTime();
		}

		@Override
		public void onFinish() {
			if (timeUpdate != null) {
				// Restarts the same timer object to continue the cycle.
				timeUpdate.start();
			}
		}
	}

	/**
	 * Called from both initControllerView and onAttachedToWindow; the flag makes the second call a
	 * no-op.
	 */
	public void timeShow() {
		if (!timeIsUpdate) {
			timeIsUpdate = true;
			updateTime();
			timeUpdate.start();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		timeShow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels the clock and clears the flag so reattaching starts it again.
		timeUpdate.cancel();
		timeIsUpdate = false;
		super.onDetachedFromWindow();
	}

	private class VolumeBrightnesGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// A tap inside the header leaves the controller up; a tap elsewhere hides it right
			// after onTouchEvent showed it.
			if (inRangeOfView(media_header, e)) {
				return super.onSingleTapUp(e);
			} else {
				hide();
				return false;
			}
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true on down makes the detector keep delivering scroll and tap callbacks.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// e1 is the touch-down event, so mOldX and mOldY stay fixed for the whole gesture,
			// while y is the finger's current raw Y; vertical percent is total travel over screen
			// height, with upward positive.
			float mOldX = e1.getX(), mOldY = e1.getY();
			int y = (int) e2.getRawY();
			// Horizontal-dominant motion means seeking. Vertical motion starting in the right two
			// fifths means volume, and in the left two fifths brightness. With width 1000, x above
			// 600 is volume and x below 400 is brightness; the middle fifth leaves the flag at 0.
			if (firstScroll) {
				if (Math.abs(distanceX) >= Math.abs(distanceY)) {// 左右滑动
					mQuick.setVisibility(View.VISIBLE);
					mVolumeBrightnessLayout.setVisibility(View.GONE);
					GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
				} else {// 上下滑动
					if (mOldX > windowWidth * 3.0 / 5) {// 右边滑动
						mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
						mQuick.setVisibility(View.GONE);
						GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
					} else if (mOldX < windowWidth * 2.0 / 5) {// 左边滑动
						mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
						mQuick.setVisibility(View.GONE);
						GESTURE_FLAG = GESTURE_MODIFY_BRIGHT;
					}
				}
			}
			// 如果每次触摸屏幕后第一次scroll是调节进度，那之后的scroll事件都处理进度调节，直到离开屏幕执行下一次操作
			if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {
				onFlashSlide(distanceX, distanceY);
				isSeek = true;
			}
			// 如果每次触摸屏幕后第一次scroll是调节音量，那之后的scroll事件都处理音量调节，直到离开屏幕执行下一次操作
			else if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {
				// Example: start Y 800, current Y 500, height 1000 gives 0.3, raising volume by
				// 30% of the maximum.
				onVolumeSlide((mOldY - y) / windowHeight);
				isSeek = false;
			}
			// 如果每次触摸屏幕后第一次scroll是调节亮度，那之后的scroll事件都处理亮度调节，直到离开屏幕执行下一次操作
			else if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHT) {
				onBrightnessSlide((mOldY - y) / windowHeight);
				isSeek = false;
			}
			// From here on, scrolls of this touch keep the mode already chosen.
			firstScroll = false;
			return false;
		}

	}

	/**
	 * Reused buffer for getLocationOnScreen, so each hit test does not allocate an array.
	 */
	private int[] locationView = new int[2];

	/**
	 * 判断触摸事件是否落在视图范围内
	 *
	 * @param view
	 * @param ev   事件对象
	 * @return 是否在视图范围内
	 */
	public boolean inRangeOfView(View view, MotionEvent ev) {
		// Null arguments count as outside; otherwise raw screen coordinates are compared with the
		// view's screen rectangle, edges included.
		if (view == null || ev == null) {
			return false;
		}
		view.getLocationOnScreen(locationView);
		int x = locationView[0];
		int y = locationView[1];
		if (ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) || ev.getRawY() < y
				|| ev.getRawY() > (y + view.getHeight())) {
			return false;
		}
		return true;
	}

	public void playVideo() {
		if (mPlayer != null) {
			// Resumes only when the report action paused playback, then clears the flag so later
			// calls do nothing.
			if (isPlayingReport) {
				mPlayer.start();
				isPlayingReport = false;
			}
		}
	}

}
