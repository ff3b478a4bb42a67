/*
 * Plays video full screen on an IjkVideoView from several kinds of source: search-result streams,
 * local or content URIs, downloads, received shares, history entries, and playlist or
 * private-folder items. initViews picks a play* method from playBean's type, and each one sets the
 * URI, resumePosition, videoDimension and displayMode before a shared start step. Subtitle state
 * lives in the static PlayerSubtitles fields and in subtitleSettings, and loadCurrentFile and
 * onDestroy tear it down. onPause writes the position to history and onResume seeks back to it.
 * For playlist and private types, a sorted folder list and currentIndex drive next, previous and
 * the advance on completion.
 */
package com.evsatix.player.player.views.impl.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.extramoviespro.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.kingzonetech.stereomediadetector.MediaDetector;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.model.db.entity.MediaItem;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.SearchVideoPlayBean;
import com.evsatix.player.bean.SubtitlesBean;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.own.models.impl.PrivateFolderModule;
import com.evsatix.player.own.presenter.PrivateFolderPresenter;
import com.evsatix.player.player.models.data.FolderListModel;
import com.evsatix.player.player.models.data.PlayRecordModel;
import com.evsatix.player.player.models.db.dao.HistoryDatabase;
import com.evsatix.player.player.models.db.dao.VideoTypeDatabase;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.models.db.entity.PlayHistoryEntity;
import com.evsatix.player.player.models.db.entity.VideoTypeEntity;
import com.evsatix.player.player.presenter2.PlayerMainContract;
import com.evsatix.player.player.presenter.PlayTimePresenter;
import com.evsatix.player.player.scan.MediaScanner;
import com.evsatix.player.player.scan.callback.ScanListener;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;
import com.evsatix.player.player.util.AdPlayerControl;
import com.evsatix.player.player.util.DimensionSettingPanel;
import com.evsatix.player.player.util.GuidePopup;
import com.evsatix.player.player.util.LoadingAnimation;
import com.evsatix.player.player.util.PlayHistoryRepository;
import com.evsatix.player.player.util.PlayerSubtitles;
import com.evsatix.player.player.util.SearchConfig;
import com.evsatix.player.player.util.SubtitleList;
import com.evsatix.player.player.util.ZedMediaController;
import com.evsatix.player.player.util.panel.PlayerReportFragment;
import com.evsatix.player.player.util.panel.PlayerSettingFragment;
import com.evsatix.player.player.views.PlayerView;
import com.evsatix.player.receiver.NetReceiver;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.evsatix.player.utils.ByteFormatUtils;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.utils.json.JsonUtils;
import com.evsatix.player.widget.dialog.PlayShareDialog;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import com.evsatix.player.widget.player.IjkVideoView;
import com.evsatix.player.widget.player.StrokeTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Hosts the dimension panel, the report and setting panels, the share dialog and the network
 * receiver. The interface callbacks near the end route their requests to mediaController, the
 * three subtitle views and the video view.
 */
public class PlayerMainActivity extends BaseActivity<PlayerMainContract> implements
        DimensionSettingPanel.DimensionSelectListener, PlayerReportFragment.ReportHost,
        PlayerSettingFragment.PlayerSettingHost, PlayerView, NetReceiver.NetworkListener,
        PlayShareDialog.OnShareListener {

    /**
     * Sent 30000 ms after each onResume. PlayerHandler then shows a buffering toast if the video
     * is still not playing.
     */
    public static final int MSG_CHECK_BUFFER = 10;
    public static final String EXTRA_VIDEO = "extar_video";
    public static final int MODE_ORIGINAL = 0;
    public static final int MODE_FULL = 1;
    /**
     * Takes MODE_ORIGINAL (0), MODE_FULL (1) or 2, which has no named constant. The value goes
     * straight to IjkVideoView.updateVideoMode and into every history record.
     */
    public int displayMode = MODE_ORIGINAL;
    @Inject
    PlayTimePresenter presenter;
    @Inject
    PrivateFolderPresenter folderManager;
    /**
     * Position in milliseconds to seek to on resume. The play* methods set it from history,
     * onPause overwrites it with the current position, and onSaveInstanceState keeps it across
     * recreation.
     */
    private long resumePosition = 0;
    /**
     * onPause sets this to 0 only when the video was playing, so onResume calls start() only in
     * that case. Otherwise the video stays paused after seeking.
     */
    private int resumePlayback;
    public ZedMediaController mediaController;
    /**
     * Cached JSON of the search bean, built on the first onPause and reused after that.
     * loadCurrentFile and onDestroy clear it.
     */
    public String searchJson;
    public PlayBean playBean;
    public SearchVideoBean searchBean = null;
    PlayRecordModel searchHelper = null;
    private boolean backPressed = false;
    public GuidePopup guidePopup;
    /**
     * Set once the battery receiver and brightness observer have been unregistered, so that
     * onPause followed by onDestroy does not unregister them twice. onResume clears it after
     * registering them again.
     */
    private boolean receiversUnregistered = false;

    /**
     * Filled only for playlist and private types, with folders whose getType() is 1102, sorted by
     * the name of each folder's first video.
     */
    private List<PlayFolder> playFolders = new ArrayList<>();
    private FolderListModel folderListModel = new FolderListModel();
    /**
     * Index in playFolders of the folder that is playing. It stays -1 when no folder matched or
     * the list has fewer than two entries, and next, previous and completion then treat the list
     * as having no neighbours.
     */
    private int currentIndex = -1;
    private LoadingAnimation loadingAnimation;
    private View placeholderView;
    @BindView(R.id.loading_LinearLayout)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.surface_view)
    IjkVideoView mVideoView;
    @BindView(R.id.player_loading)
    ImageView player_loading;
    @BindView(R.id.player_subtitle)
    StrokeTextView player_subtitle;
    @BindView(R.id.player_subtitle_l)
    StrokeTextView player_subtitle_l;
    @BindView(R.id.player_subtitle_r)
    StrokeTextView player_subtitle_r;
    /**
     * Passed with displayMode to updateVideoMode. initViews and loadCurrentFile reset it to 2, and
     * the play* methods raise it to 3 from the search data, history or the stored video type.
     */
    public int videoDimension = 2;
    @BindView(R.id.add_view)
    FrameLayout add_view;

    public StrokeTextView getSubtitleLeft() {
        return player_subtitle_l;
    }

    public StrokeTextView getSubtitleRight() {
        return player_subtitle_r;
    }

    public StrokeTextView getSubtitle() {
        return player_subtitle;
    }

    public FrameLayout getAddView() {
        return add_view;
    }

    /**
     * Shows the stream's TCP speed on the controller, then reposts itself every 300 ms on handler.
     * It keeps running until stopSpeedUpdates removes it.
     */
    Runnable speedUpdater = new Runnable() {
        @Override
        public void run() {
            mediaController.setSpeed(PlayerSubtitles.formatSpeed(mVideoView.getTcpSpeed(), 1000L));
            handler.postDelayed(speedUpdater, 300);
        }
    };

    Runnable hideSystemUiRunnable = new Runnable() {
        @Override
        public void run() {
            // On KitKat and later, the navigation and status bars are hidden in immersive mode.
            // Older versions hide only the navigation bar.
            int uiOptions;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            } else {
                uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    };

    /**
     * Treats EXTRA_LEVEL as a value out of 100 and scales it to 0..1, so 57 becomes 0.57, and a
     * missing extra gives 0. Low and okay broadcasts also arrive through the same filter, but only
     * ACTION_BATTERY_CHANGED updates the display.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                boolean charging = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING;
                mediaController.setBatteryCharg(charging);
                mediaController.setBatteryLevel(level / 100f);
            }
        }
    };

    @Override
    protected void injectDependencies() {
        // Injection has to run before the assignment below, because reportProgress saves play
        // times through basePresenter.
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    @Override
    protected void initLayout() {
        // A non-zero saved language option switches to the application's locale before the layout
        // is inflated.
        if (PrefsUtils.getInt(PlayerMainActivity.this, "config", "app_language_") != 0) {
            PlayerApplication app = (PlayerApplication) getApplication();
            setLocale(app.getLocale());
        }
        // The ijkplayer native libraries are loaded once, before setContentView inflates the
        // layout that holds the IjkVideoView.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.facebook_activity_play_main);
        // initAdViews needs the views that setContentView has just inflated.
        initAdViews();
        Glide.get(this).clearMemory();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Created here because the visibility listener, hideSystemUiRunnable, speedUpdater and
        // MSG_CHECK_BUFFER all post to it.
        handler = new PlayerHandler(this);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Whenever the system bars change visibility, for example when a touch brings them
                // back, they are hidden again 5000 ms later.
                handler.postDelayed(hideSystemUiRunnable, 5000);
            }
        });
        handler.post(hideSystemUiRunnable);

    }

    @Override
    protected void initData() {
        super.initData();
        // loadFolderList acts only for playlist and private types. loadBannerAd also runs from
        // initViews, but the adView == null check keeps it to a single banner.
        loadFolderList();
        loadBannerAd();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("display_mode", displayMode);
        outState.putLong("resumeVideoPos", resumePosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If the key is missing, displayMode is restored as -1, not as MODE_ORIGINAL.
        displayMode = savedInstanceState.getInt("display_mode", -1);
        resumePosition = savedInstanceState.getLong("resumeVideoPos", 0);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // With no PlayBean extra, the intent's data URI is wrapped as a local PlayBean whose
        // search bean has a play count of 0.
        playBean = getIntent().getParcelableExtra(EXTRA_VIDEO);
        if (playBean == null) {
            Uri uri = getIntent().getData();
            if (uri == null) {
                finish();
            }
            playBean = new PlayBean(PlayBean.TYPE_LOCAL, new SearchVideoBean());
            playBean.setUri(uri);
            playBean.getSearchVideoBean().setPlayTimes(0L);
        }
        if (playBean == null) {
            finish();
        } else if (playBean.getType() == PlayBean.TYPE_SEARCH) {
            // Search playback streams from the network, so it closes at once with a toast when no
            // network is available.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, getString(R.string.player_miss_network), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    public void restartWithPath(int descType, String thumbPath) {
        // The position is read before stopPlayback and restored with seekTo on the new path, so
        // the switch continues from the same point. The loading overlay stays until onPrepared
        // hides it.
        long currentPostion = mVideoView.getCurrentPosition();
        mVideoView.stopPlayback();
        mediaController.hide();
        showLoading();
        mVideoView.setVideoPath(thumbPath);
        mVideoView.seekTo(currentPostion);
        mVideoView.start();
    }

    /**
     * Looks up mediaController and wires the player callbacks. initViews calls this before any
     * play* method, because those methods use mediaController.
     */
    public void initPlayer() {
        mediaController = (ZedMediaController) findViewById(R.id.mediacontroller);
        mVideoView.setMediaController(mediaController);
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Hides the overlay that onResume or restartWithPath showed.
                hideLoading();
            }
        });
        mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        // Only search streams react to buffering. Without a network, playback
                        // pauses with a toast; otherwise the loading overlay shows until
                        // BUFFERING_END.
                        if (playBean.getType() == PlayBean.TYPE_SEARCH) {
                            if (!NetworkUtils.isNetworkAvailable(PlayerMainActivity.this)) {
                                Toast.makeText(PlayerMainActivity.this, R.string.player_miss_network, Toast.LENGTH_LONG).show();
                                mVideoView.pause();
                            } else {
                                showLoading();
                            }
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        hideLoading();
                        break;
                }
                return true;
            }
        });
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // For search, local, download, received, URI and history types, saveHistory(true)
                // already finishes the activity. The advance below finds entries only for playlist
                // and private types, because loadFolderList fills playFolders only for those.
                saveHistory(true);
                if (playBean.getType() == PlayBean.TYPE_PLAYLIST
                        || playBean.getType() == PlayBean.TYPE_PRIVATE) {
                    // reportProgress(0) stores the full duration as the item's play position,
                    // which marks it as watched for the 5000 ms resume rule.
                    reportProgress(0);
                }
                // Moves to the next folder when there is one. With no list, no match or the last
                // entry reached, the activity closes. Example: with 3 folders and currentIndex 1,
                // index 2 plays next; at index 2, finish() runs.
                if (playFolders.size() > 0) {
                    if (currentIndex != -1) {
                        if (currentIndex + 1 < playFolders.size()) {
                            currentIndex += 1;
                            playBean = new PlayBean(playBean.getType(), playBean.getSource(), playFolders.get(currentIndex));
                            loadCurrentFile();
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Each branch shows a message for the error codes it recognises, and every path
                // returns true so that the error counts as handled.
                Log.d("PlayerMain", "onError what: " + what + " extra: " + extra);

                /** -1004: IO_ERROR -110 connection timeout */
                if (what == IjkMediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                    Toast.makeText(PlayerMainActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                } else if (what == IMediaPlayer.MEDIA_ERROR_UNKNOWN) {
                    if (extra == -1004) {
                        Toast.makeText(PlayerMainActivity.this, "File IO Error", Toast.LENGTH_LONG).show();
                    } else if (extra == -110) {
                        Toast.makeText(PlayerMainActivity.this, "Network timeout", Toast.LENGTH_LONG).show();
                    }

                } else if (what == -10000) {
                    // progressHud is created lazily and shared with onNetworkChanged. In this
                    // prompt, cancel only dismisses it and confirm closes the player.
                    if (progressHud == null) {
                        progressHud = new MoProgressHUD(PlayerMainActivity.this);
                    }
                    progressHud.showTwoButton(getString(R.string.player_miss_network_tip),
                            getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    progressHud.dismiss();
                                }
                            }, getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    progressHud.dismiss();
                                    finish();
                                }
                            });
                }
                return true;
            }
        });
        mediaController.setOnNextPreListener(new ZedMediaController.OnNextPreListener() {
            @Override
            public void onNext() {
                // Before moving, manual next and previous save the current item's history without
                // finishing, then shift currentIndex by one. At either end, or without a usable
                // list, only a toast appears.
                if (playFolders.size() > 0) {
                    if (currentIndex != -1) {
                        if (currentIndex + 1 < playFolders.size()) {
                            saveHistory(false);
                            currentIndex += 1;
                            playBean = new PlayBean(playBean.getType(), playBean.getSource(), playFolders.get(currentIndex));
                            loadCurrentFile();
                        } else {
                            Toast.makeText(PlayerMainActivity.this, getString(R.string.play_no_next), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PlayerMainActivity.this, getString(R.string.play_no_next), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PlayerMainActivity.this, getString(R.string.play_no_next), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onPrevious() {
                if (playFolders.size() > 0) {
                    if (currentIndex != -1) {
                        if (currentIndex - 1 >= 0) {
                            saveHistory(false);
                            currentIndex -= 1;
                            playBean = new PlayBean(playBean.getType(), playBean.getSource(), playFolders.get(currentIndex));
                            loadCurrentFile();
                        } else {
                            Toast.makeText(PlayerMainActivity.this, getString(R.string.play_no_pre), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PlayerMainActivity.this, getString(R.string.play_no_pre), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PlayerMainActivity.this, getString(R.string.play_no_pre), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public void saveHistory(boolean isFinish) {
        // Records the item with its full duration as the position, so the 5000 ms resume rule
        // restarts it from 0 next time; received shares record the current position instead. Only
        // this first group of types acts on isFinish. Private items record nothing here, and the
        // remaining types are cast to CacheVideoEntity.
        if (playBean.getType() == PlayBean.TYPE_SEARCH
                || playBean.getType() == PlayBean.TYPE_LOCAL
                || playBean.getType() == PlayBean.TYPE_DOWNLOAD
                || PlayBean.TYPE_RECEIVED == playBean.getType()
                || playBean.getType() == PlayBean.TYPE_URI
                || playBean.getType() == PlayBean.TYPE_HISTORY) {
            if (playBean.getType() == PlayBean.TYPE_SEARCH) {
                // The search bean is stored as JSON so that playHistoryItem can rebuild it from
                // the history entry later.
                String searchJson = JsonUtils.toJson(playBean.getSearchVideoBean());
                PlayHistoryRepository.recordPlay(mVideoView.getUri().toString(),
                        mVideoView.getDuration(),
                        mVideoView.getDuration(),
                        playBean.getDescType(),
                        displayMode,
                        PlayBean.TYPE_SEARCH,
                        System.currentTimeMillis() / 1000,
                        mediaController.getFileName(),
                        playBean.getSearchVideoBean().getLittleImgUrl(),
                        playBean.getSearchVideoBean().getFileId(),
                        searchJson, videoDimension,
                        subtitleSettings.getSubtitleJson(),
                        subtitleSettings.getSubtitleIndex(),
                        subtitleSettings.getSubtitleState());
            } else if (playBean.getType() == PlayBean.TYPE_HISTORY) {
                // The history entry is updated in place and then saved back, so its URL, name and
                // fileId stay as they were.
                playBean.historyBean.time = System.currentTimeMillis() / 1000;
                playBean.historyBean.position = mVideoView.getDuration();
                playBean.historyBean.duration = mVideoView.getDuration();
                playBean.historyBean.displayMode = displayMode;
                playBean.historyBean.descType = playBean.getDescType();
                playBean.historyBean.subtitleJson = subtitleSettings.getSubtitleJson();
                playBean.historyBean.subtitleIndex = subtitleSettings.getSubtitleIndex();
                playBean.historyBean.subtitleState = subtitleSettings.getSubtitleState();
                PlayHistoryRepository.saveHistory(playBean.historyBean);
            } else if (PlayBean.TYPE_RECEIVED == playBean.getType()) {
                // Received shares are keyed by the share's own path, the same key playShareFile
                // later uses to look up history.
                ShareFileEntity fileEntity = playBean.getVideoDirectory().getShareFile();
                PlayHistoryRepository.recordPlay(fileEntity.getPath(),
                        mVideoView.getDuration(),
                        mVideoView.getCurrentPosition(),
                        playBean.getDescType(),
                        displayMode,
                        PlayBean.TYPE_LOCAL,
                        System.currentTimeMillis() / 1000,
                        mediaController.getFileName(),
                        fileEntity.getPath(),
                        null, null, videoDimension,
                        subtitleSettings.getSubtitleJson(),
                        subtitleSettings.getSubtitleIndex(),
                        subtitleSettings.getSubtitleState());
            } else {
                // Local, download and URI items are keyed by the video view's URI string.
                String uriStr = mVideoView.getUri().toString();
                PlayHistoryRepository.recordPlay(uriStr,
                        mVideoView.getDuration(),
                        mVideoView.getDuration(),
                        playBean.getDescType(),
                        displayMode,
                        PlayBean.TYPE_LOCAL,
                        System.currentTimeMillis() / 1000,
                        mediaController.getFileName(),
                        mVideoView.getUri().toString(),
                        null, null, videoDimension,
                        subtitleSettings.getSubtitleJson(),
                        subtitleSettings.getSubtitleIndex(),
                        subtitleSettings.getSubtitleState());
            }

            if (isFinish) {
                finish();
            }
        } else if (playBean.getType() != PlayBean.TYPE_PRIVATE) {
            // For the remaining non-private types, the first video is cast to CacheVideoEntity,
            // and its path is passed where the other branches pass the URI string.
            CacheVideoEntity cacheEntity = (CacheVideoEntity) playBean.getVideoDirectory().getVideos().get(0);
            PlayHistoryRepository.recordPlay(mVideoView.getUri().toString(),
                    mVideoView.getDuration(),
                    mVideoView.getDuration(),
                    playBean.getDescType(),
                    displayMode,
                    PlayBean.TYPE_LOCAL,
                    System.currentTimeMillis() / 1000,
                    mediaController.getFileName(),
                    cacheEntity.getPath(),
                    null, null, videoDimension,
                    subtitleSettings.getSubtitleJson(),
                    subtitleSettings.getSubtitleIndex(),
                    subtitleSettings.getSubtitleState());
        }
    }

    /**
     * Maps a desc type to a display mode. 1 gives MODE_ORIGINAL for dimension 3 and mode 2
     * otherwise. 2 gives MODE_FULL, with 2 as the second updateVideoMode argument when
     * optimizeDimBest is non-zero. 3 gives mode 2. Any other desc type changes nothing.
     */
    public void updateDisplayMode(int descType, int optimizeDimBest) {
        if (descType == 1) {
            if (videoDimension == 3) {
                displayMode = MODE_ORIGINAL;
                mVideoView.updateVideoMode(displayMode, 1, videoDimension);
            } else {
                displayMode = 2;
                mVideoView.updateVideoMode(displayMode, 1, videoDimension);
            }
        } else if (descType == 2) {
            displayMode = MODE_FULL;
            if (optimizeDimBest == 0) {
                mVideoView.updateVideoMode(displayMode, 1, videoDimension);
            } else {
                mVideoView.updateVideoMode(displayMode, 2, videoDimension);
            }
        } else if (descType == 3) {
            displayMode = 2;
            mVideoView.updateVideoMode(displayMode, 1, videoDimension);
        }
    }

    /**
     * A null entity, meaning no stored type, gives mode 2, dimension 2 and the SD label. When
     * videoType equals MediaDetector.c, dimension 3 is used, with MODE_FULL and HD under
     * SearchConfig.preferHd and MODE_ORIGINAL and SD otherwise. Any other type gives dimension 2
     * and mode 2.
     */
    protected void applyVideoType(VideoTypeEntity type) {
        if (type == null) {
            displayMode = 2;
            videoDimension = 2;
            mediaController.setDescTypeSd();
        } else if (SearchConfig.preferHd) {
            if (type.videoType == MediaDetector.c) {
                videoDimension = 3;
                displayMode = MODE_FULL;
                mediaController.setDescTypeHd();
            } else {
                videoDimension = 2;
                displayMode = 2;
                mediaController.setDescTypeSd();
            }
        } else {
            if (type.videoType == MediaDetector.c) {
                videoDimension = 3;
                displayMode = MODE_ORIGINAL;
                mediaController.setDescTypeSd();
            } else {
                videoDimension = 2;
                displayMode = 2;
                mediaController.setDescTypeSd();
            }
        }
    }

    /**
     * The play* methods call this after setting the URI, so the mode is applied before initViews'
     * common updateVideoMode call.
     */
    protected void applyVideoTypeEntity(VideoTypeEntity type) {
        applyVideoType(type);
    }

    protected void loadVideoTypeForPath(String path) {
        // A path with no stored entry falls into applyVideoType's null case: mode 2, dimension 2,
        // SD.
        VideoTypeEntity type = VideoTypeDatabase.getInstance().getByPath(path);
        applyVideoType(type);
    }

    /**
     * Only the first entry is checked. An empty list, or a first entry missing its file path or
     * subtitle id, loads nothing.
     */
    public void loadSubtitles(SearchVideoBean searchVideoBean) {
        List<SubtitlesBean> bean = searchVideoBean.getSubtitles();
        if (bean == null || bean.size() <= 0) return;
        if (bean.get(0) == null || bean.get(0).getFilePath() == null
                || bean.get(0).getSubtitleFileId() == null) {
            return;
        }
        if (PlayerSubtitles.subtitleList == null) {
            PlayerSubtitles.subtitleList = new SubtitleList();
            PlayerSubtitles.subtitleList.subtitles = new ArrayList<>();
        }
        // subtitleList is static, so entries pile up until loadCurrentFile or onDestroy clears it.
        PlayerSubtitles.subtitleList.subtitles.addAll(bean);
        // Index 0 and the list's JSON are stored in subtitleSettings, so that history records can
        // restore the choice.
        subtitleSettings.setSubtitleIndex(0);
        subtitleSettings.setSubtitleJson(JsonUtils.toJson(PlayerSubtitles.subtitleList));
        loadSubtitleForCurrent();
    }

    public void loadSubtitleFile(String subtitleFilePath) {
        // Any earlier parse is cancelled so that only one subscription feeds the subtitle display.
        // PlayerSubtitles.loading stays true until the parse completes or fails.
        if (mediaController.subscription != null) {
            mediaController.subscription.unsubscribe();
            mediaController.subscription = null;
        }
        PlayerSubtitles.loading = true;
        Observable<Long> o = PlayerSubtitles.parseFile(subtitleFilePath);
        mediaController.subscription = o.subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                Long lastDuration = (Long) o;
                handleDuration(lastDuration);
            }

            @Override
            public void onError(Throwable e) {
                PlayerSubtitles.loading = false;
                if (subtitleSettings.isSubtitleOn()) {
                    Toast.makeText(PlayerMainActivity.this, getString(R.string.player_setting_parse_err), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCompleted() {
                PlayerSubtitles.loading = false;
            }

            // A positive last duration means cues were parsed, and the display loop starts. Zero
            // or less is reported as a parse error. Both outcomes apply only while subtitles are
            // switched on.
            public void handleDuration(Long duration) {
                if (subtitleSettings.isSubtitleOn()) {
                    if (duration > 0) {
                        mediaController.startProgressUpdate();
                    } else {
                        Toast.makeText(PlayerMainActivity.this, getString(R.string.player_setting_parse_err), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Returns the first entry whose descType is 1 (when optHd) or 2 (otherwise) and whose URL is
     * non-empty. If none matches, the loop ends holding the last entry, so null comes back only
     * for an empty list. Example: for [desc 2 url A, desc 1 url B], optHd true returns B and optHd
     * false returns A.
     */
    protected SearchVideoPlayBean findPlayUrl(List<SearchVideoPlayBean> urls, boolean optHd) {
        SearchVideoPlayBean playUrl = null;
        for (int i = 0; i < urls.size(); i++) {
            playUrl = urls.get(i);
            if (playUrl.getDescType() == 1 && optHd) {
                if (playUrl.getUrl() != null && !playUrl.getUrl().isEmpty()) {
                    break;
                }
            } else if (playUrl.getDescType() == 2 && !optHd) {
                if (playUrl.getUrl() != null && !playUrl.getUrl().isEmpty()) {
                    break;
                }
            }
        }
        return playUrl;
    }

    protected void prepareSource(boolean preferHdFirst) {
        SearchVideoBean searchVideoBean = playBean.getSearchVideoBean();
        List<SearchVideoPlayBean> urls = searchVideoBean.getPlayUrl();
        if (urls == null || urls.size() < 0) {
            finish();
            return;
        }
        // Tries the preferred quality first and the other one only if that call returns null.
        SearchVideoPlayBean playUrl = findPlayUrl(urls, preferHdFirst);
        if (playUrl == null) {
            playUrl = findPlayUrl(urls, !preferHdFirst);
        }
        if (playUrl == null) {
            finish();
            return;
        }

        mVideoView.setVideoPath(playUrl.getUrl());
        mediaController.setFileName(searchVideoBean.getFileName());
        // playBean's descType follows the chosen stream: 2 for a desc-2 entry, 1 for anything
        // else.
        if (playUrl.getDescType() == 2) {
            playBean.setDescType(2);
        } else {
            playBean.setDescType(1);
        }
        // The saved position is used unless it is negative, past the duration, or within 5000 ms
        // of the end. Example: with duration 600000, position 597000 leaves 3000, so playback
        // starts at 0; position 300000 resumes at 300000.
        PlayHistoryEntity history = HistoryDatabase.getInstance().findByFileId(searchVideoBean.getFileId());
        if (history != null) {
            if (history.position < 0 || (history.duration >= history.position && history.duration - history.position <= 5000)) {
                resumePosition = 0;
            } else {
                if (history.duration < history.position) {
                    resumePosition = 0;
                } else {
                    resumePosition = history.position;
                }
            }
        } else {
            resumePosition = 0;
        }
    }

    public void downloadSubtitle(String url, String name, String subId) {
        // Cancels any earlier download first. name and subId receive the zip path and the
        // extraction folder that loadSubtitleForCurrent builds.
        if (subtitleSettings.downloadSubscription != null) {
            subtitleSettings.downloadSubscription.unsubscribe();
            subtitleSettings.downloadSubscription = null;
        }
        PlayerSubtitles.loading = true;
        Observable<String> o = PlayerSubtitles.fetchSubtitle(url, name, subId);
        subtitleSettings.downloadSubscription = o.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                PlayerSubtitles.loading = false;
            }

            @Override
            public void onError(Throwable e) {
                PlayerSubtitles.loading = false;
                Toast.makeText(PlayerMainActivity.this, getString(R.string.player_setting_parse_err), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                String localPath = (String) o;
                handleSubtitlePath(localPath);
            }

            // A non-null local path starts the subtitle display loop while subtitles are on; null
            // is reported as a parse error.
            public void handleSubtitlePath(String path) {
                PlayerSubtitles.loading = true;
                if (subtitleSettings.isSubtitleOn()) {
                    if (path != null) {
                        mediaController.startProgressUpdate();
                    } else {
                        Toast.makeText(PlayerMainActivity.this, getString(R.string.player_setting_parse_err), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Requires PlayerSubtitles.subtitleList to hold at least one entry, and always uses entry 0.
     * It also switches subtitles on.
     */
    public void loadSubtitleForCurrent() {
        List<SubtitlesBean> beanList = PlayerSubtitles.subtitleList.subtitles;
        SubtitlesBean bean = beanList.get(0);
        if (bean == null || bean.getFilePath() == null || bean.getSubtitleFileId() == null) return;
        if (PlayerSubtitles.subtitleDir == null) {
            // The subtitle folder path is worked out once and kept in the static field for later
            // files.
            PlayerSubtitles.subtitleDir = PlayerSubtitles.getCacheDir(getApplicationContext()) + "subtitle" + File.separator;
        }
        if (PlayerSubtitles.subtitleDir == null) return;
        subtitleSettings.setSubtitleOn(true);
        // Each subtitle is cached as <id>.zip plus a folder <id> under the subtitle directory. For
        // example, id 42 gives subtitle/42.zip and subtitle/42.
        String path = PlayerSubtitles.subtitleDir + bean.getSubtitleFileId() + ".zip";
        File f = new File(PlayerSubtitles.subtitleDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        String unZipPath = PlayerSubtitles.subtitleDir + bean.getSubtitleFileId();
        File unfile = new File(unZipPath);
        File file = new File(path);
        String srtPath = null;
        // When both the archive and its folder exist, the first file whose name ends in srt is
        // parsed directly. Otherwise the folder is created and the archive is downloaded again.
        if (file.exists() && file.isFile() && unfile.exists() && unfile.isDirectory()) {
            // 压缩文件存在, 解压目录存在
            File[] fs = unfile.listFiles();
            for (int index = 0; index < fs.length; index++) {
                if (fs[index].isFile() && fs[index].getName().endsWith("srt")) {
                    srtPath = fs[index].getAbsolutePath();
                    break;
                }
            }
        }
        if (srtPath != null) {
            loadSubtitleFile(srtPath);
        } else {
            if (!unfile.exists()) {
                unfile.mkdirs();
            }
            downloadSubtitle(bean.getFilePath(), path, unZipPath);
        }
    }

    protected void playShareFile() {
        // Share playback always starts from a reset position, which loadHistoryAndType may then
        // replace with the saved one.
        resumePosition = 0;
        ShareFileEntity fileEntity = playBean.getVideoDirectory().getShareFile();
        // Paths with storageType 2 are parsed as URIs as they are. Other paths go through
        // ByteFormatUtils.toFile and become file URIs. History and type are still looked up by the
        // raw path.
        Uri uri = (fileEntity.getStorageType() == 2) ? Uri.parse(fileEntity.getPath()) : Uri.fromFile(ByteFormatUtils.toFile(Uri.parse(fileEntity.getPath())));
        VideoTypeEntity type = VideoTypeDatabase.getInstance().getByPath(fileEntity.getPath());
        loadHistoryAndType(fileEntity.getPath(), type);
        mVideoView.setVideoURI(uri);
        mediaController.setFileName(fileEntity.getFileName());
        applyVideoTypeEntity(type);
    }

    protected void playSearchVideo() {
        SearchVideoBean searchVideoBean = playBean.getSearchVideoBean();
        try {
            // The search result's dimension string is parsed; null or non-numeric values fall back
            // to 2.
            videoDimension = Integer.valueOf(searchVideoBean.getDimension());
        } catch (Exception e) {
            videoDimension = 2;
        }
        prepareSource(true);
        loadSubtitles(searchVideoBean);
        // Dimension 3 gets MODE_FULL and the HD label under preferHd, and MODE_ORIGINAL otherwise.
        // Every other dimension gets mode 2.
        if (SearchConfig.preferHd) {
            if (videoDimension == 3) {
                displayMode = MODE_FULL;
                mediaController.setDescTypeHd();
            } else {
                displayMode = 2;
            }
        } else {
            if (videoDimension == 3) {
                displayMode = MODE_ORIGINAL;
            } else {
                displayMode = 2;
            }
        }
        if (searchHelper == null) {
            searchHelper = new PlayRecordModel();
        }
        searchHelper.uploadPlayRecord(searchVideoBean.getLocation(), searchVideoBean.getFileId(), "ff", "ff");
    }

    protected void playUriVideo() {
        resumePosition = 0;
        // The type is looked up by the URI's path, but history by the full URI string, which is
        // the key that onPause's default branch records under.
        VideoTypeEntity type = VideoTypeDatabase.getInstance().getByPath(playBean.getUri().getPath());
        loadHistoryAndType(playBean.getUri().toString(), type);
        mVideoView.setVideoURI(playBean.getUri());
        mediaController.setVideoName(playBean.getUri());
        applyVideoTypeEntity(type);
    }

    protected void playCacheItem() {
        resumePosition = 0;
        // Downloads play the first video of the directory, with history and type looked up by its
        // path.
        MediaItem item = playBean.getVideoDirectory().getVideos().get(0);
        VideoTypeEntity type = VideoTypeDatabase.getInstance().getByPath(item.getPath());
        loadHistoryAndType(item.getPath(), type);
        Uri uri = Uri.parse(item.getPath());
        mVideoView.setVideoURI(uri);
        mediaController.setVideoName(uri);
        applyVideoTypeEntity(type);
    }

    /**
     * Rebuilds playback from a saved history entry: the search bean, the subtitle state, list and
     * index, the desc type (1 stays 1, anything else becomes 2), the resume position and the
     * display mode.
     */
    protected void playHistoryItem() {
        if (playBean.historyBean.searchJson != null) {
            searchBean = JsonUtils.fromJson(playBean.historyBean.searchJson, SearchVideoBean.class);
        }
        subtitleSettings.setSubtitleState(playBean.historyBean.subtitleState);
        if (playBean.historyBean.subtitleJson != null) {
            subtitleSettings.setSubtitleJson(playBean.historyBean.subtitleJson);
            PlayerSubtitles.subtitleList = JsonUtils.fromJson(playBean.historyBean.subtitleJson, SubtitleList.class);
            subtitleSettings.setSubtitleIndex(playBean.historyBean.subtitleIndex);
            if (PlayerSubtitles.subtitleList != null && PlayerSubtitles.subtitleList.subtitles != null) {
                if (PlayerSubtitles.subtitleList.subtitles.size() > playBean.historyBean.subtitleIndex && playBean.historyBean.subtitleIndex >= 0) {
                    // A subtitle without a local path is fetched through loadSubtitleForCurrent;
                    // otherwise the saved file is parsed.
                    if (PlayerSubtitles.subtitleList.subtitles.get(playBean.historyBean.subtitleIndex).getLocalPath() == null) {
                        loadSubtitleForCurrent();
                    } else {
                        loadSubtitleFile(PlayerSubtitles.subtitleList.subtitles.get(playBean.historyBean.subtitleIndex).getLocalPath());
                    }
                }
            }
        }

        if (playBean.historyBean.descType == 1) {
            playBean.setDescType(1);
        } else {
            playBean.setDescType(2);
        }
        long duration = playBean.historyBean.duration;
        resumePosition = playBean.historyBean.position;
        // Keeps the stored position unless it is negative or within 5000 ms before the end. The
        // next check then drops any position past the duration: duration 600000 with position
        // 610000 becomes 0.
        if (resumePosition >= 0
                && !(duration >= resumePosition && duration - resumePosition <= 5000)) {

        } else {
            resumePosition = 0;
        }
        if (duration < resumePosition) {
            resumePosition = 0;
        }
        Uri uri = Uri.parse(playBean.historyBean.url);
        mVideoView.setVideoURI(uri);
        mediaController.setVideoName(playBean.historyBean.name);

        // Only search playback records a fileId, so for those entries the saved dimension picks
        // the mode. Entries without one look up the stored video type by URL.
        if (playBean.historyBean.fileId != null) {
            if (SearchConfig.preferHd) {
                videoDimension = playBean.historyBean.dimension;
                if (videoDimension == 3) {
                    displayMode = MODE_FULL;
                    mediaController.setDescTypeHd();
                } else {
                    videoDimension = 2;
                    displayMode = 2;
                }
            } else {
                videoDimension = playBean.historyBean.dimension;
                if (videoDimension == 3) {
                    displayMode = MODE_ORIGINAL;
                    mediaController.setDescTypeSd();
                } else {
                    videoDimension = 2;
                    displayMode = 2;
                }
            }
        } else {
            loadVideoTypeForPath(playBean.historyBean.url);
        }
    }


    /**
     * Covers playlist, private and any other types: plays the first video of the directory, keyed
     * by its path.
     */
    protected void playDefaultSource() {
        resumePosition = 0;
        MediaItem item = playBean.getVideoDirectory().getVideos().get(0);
        Uri uri = Uri.parse(item.getPath());
        VideoTypeEntity type = VideoTypeDatabase.getInstance().getByPath(item.getPath());
        loadHistoryAndType(item.getPath(), type);
        mVideoView.setVideoURI(uri);
        mediaController.setVideoName(uri);
        applyVideoTypeEntity(type);
    }

    /**
     * Sets resumePosition from the history row for path, using the same 5000 ms rule as
     * prepareSource, and restores the subtitle state. Without a row, subtitles are switched on and
     * playback starts at 0. Subtitles come from the stored video type's list if it has one,
     * otherwise from the history row's list.
     */
    public void loadHistoryAndType(String path, VideoTypeEntity type) {
        PlayHistoryEntity hs = HistoryDatabase.getInstance().getByPath(path);
        if (hs != null) {
            subtitleSettings.setSubtitleState(hs.subtitleState);
            if (hs.position < 0
                    || (hs.duration >= hs.position && hs.duration - hs.position <= 5000)) {
                resumePosition = 0;
            } else {
                if (hs.duration < hs.position) {
                    resumePosition = 0;
                } else {
                    resumePosition = hs.position;
                }
            }
        } else {
            subtitleSettings.setSubtitleOn(true);
            resumePosition = 0;
        }

        if (PlayerSubtitles.subtitleDir == null) {
            PlayerSubtitles.subtitleDir = PlayerSubtitles.getCacheDir(getApplicationContext()) + "subtitle" + File.separator;
        }
        if (PlayerSubtitles.subtitleDir == null) return;
        if (type != null && type.subtitleJson != null) {
            // On Wi-Fi with a subtitle key, subtitles are matched online instead of loaded from
            // the stored list. Any earlier match is cancelled first.
            if (NetworkUtils.getNetworkType(PlayerMainActivity.this) == NetworkUtils.NetworkType.NET_WIFI
                    && type.subtitleKey != null) {
                subtitleSettings.cancelMatch();
                subtitleSettings.matchSubscription = subtitleSettings.matchSubtitles(type.subtitleKey).subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        Integer option = (Integer) o;
                        handleOffset(option);
                    }

                    @Override
                    public void onError(Throwable e) {
                        PlayerSubtitles.loading = false;
                    }

                    @Override
                    public void onCompleted() {
                        PlayerSubtitles.loading = false;
                    }

                    // A non-negative offset is the chosen subtitle index and is saved together
                    // with the list JSON, but the display starts only while subtitles are on. A
                    // negative offset shows a parse error only while they are on.
                    public void handleOffset(Integer offset) {
                        if (subtitleSettings.isSubtitleOn()) {
                            if (offset >= 0) {
                                subtitleSettings.setSubtitleJson(JsonUtils.toJson(PlayerSubtitles.subtitleList));
                                subtitleSettings.setSubtitleIndex(offset);
                                mediaController.startProgressUpdate();
                            } else {
                                Toast.makeText(PlayerMainActivity.this, getString(R.string.player_setting_parse_err), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (offset >= 0) {
                                subtitleSettings.setSubtitleJson(JsonUtils.toJson(PlayerSubtitles.subtitleList));
                                subtitleSettings.setSubtitleIndex(offset);
                            }
                        }
                    }
                });
            } else {
                // Off Wi-Fi or without a key, the stored list is parsed and its first entry's
                // local file is loaded, with the index reset to 0.
                PlayerSubtitles.subtitleList = JsonUtils.fromJson(type.subtitleJson, SubtitleList.class);
                if (PlayerSubtitles.subtitleList != null && PlayerSubtitles.subtitleList.subtitles != null && PlayerSubtitles.subtitleList.subtitles.size() > 0) {
                    subtitleSettings.setSubtitleIndex(0);
                    subtitleSettings.setSubtitleJson(type.subtitleJson);
                    loadSubtitleFile(PlayerSubtitles.subtitleList.subtitles.get(0).getLocalPath());
                }
            }
        } else if (hs != null && hs.subtitleJson != null) {
            PlayerSubtitles.subtitleList = JsonUtils.fromJson(hs.subtitleJson, SubtitleList.class);
            if (PlayerSubtitles.subtitleList != null && PlayerSubtitles.subtitleList.subtitles != null && PlayerSubtitles.subtitleList.subtitles.size() > 0) {
                subtitleSettings.setSubtitleIndex(hs.subtitleIndex);
                subtitleSettings.setSubtitleJson(hs.subtitleJson);
                // The saved index is used only if it falls inside the parsed list; otherwise no
                // subtitle loads, although the index and JSON are already stored.
                if (PlayerSubtitles.subtitleList.subtitles.size() > hs.subtitleIndex && hs.subtitleIndex >= 0) {
                    if (PlayerSubtitles.subtitleList.subtitles.get(hs.subtitleIndex).getLocalPath() == null) {
                        loadSubtitleForCurrent();
                    } else {
                        loadSubtitleFile(PlayerSubtitles.subtitleList.subtitles.get(hs.subtitleIndex).getLocalPath());
                    }
                }
            }
        }
    }

    @Override
    protected void initViews() {
        // Depends on playBean being set by onActivityCreate. initPlayer comes first because every
        // play* method uses mediaController.
        super.initViews();
        loadingAnimation = new LoadingAnimation(getResources(), player_loading);
        initPlayer();
        // Reset before branching, so a play* method that leaves it alone plays at dimension 2.
        videoDimension = 2;
        if (PlayBean.TYPE_RECEIVED == playBean.getType()) {
            playShareFile();
        } else if (PlayBean.TYPE_SEARCH == playBean.getType()) {
            playSearchVideo();
        } else if (PlayBean.TYPE_LOCAL == playBean.getType() ||
                PlayBean.TYPE_URI == playBean.getType()) {
            playUriVideo();
        } else if (PlayBean.TYPE_DOWNLOAD == playBean.getType()) {
            playCacheItem();
        } else if (PlayBean.TYPE_HISTORY == playBean.getType()) {
            playHistoryItem();
        } else {
            playDefaultSource();
        }
        mediaController.refreshButtons();
        // Shared tail: whichever mode and dimension the chosen branch settled on are applied once
        // here, just before playback starts.
        mVideoView.updateVideoMode(displayMode, 1, videoDimension);
        mVideoView.start();
        loadBannerAd();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        com.umeng.a.C.b("视频播放页");
        super.onPause();
        // Stops the buffering check and the subtitle updates while the screen is hidden.
        handler.removeMessages(MSG_CHECK_BUFFER);
        mediaController.stopProgressUpdate();
        resumePlayback = 1;
        // The position is captured before suspend() below, so that onResume can seek back to it.
        resumePosition = mVideoView.getCurrentPosition();
        if (playBean.getType() == PlayBean.TYPE_PLAYLIST
                || playBean.getType() == PlayBean.TYPE_PRIVATE) {
            // reportProgress(1) stores the current position, not the full duration, on the
            // playlist or private item.
            reportProgress(1);
        }
        if (mVideoView.isPlaying()) {
            resumePlayback = 0;
        }
        // Unlike saveHistory, which stores the full duration, every branch here records
        // resumePosition, so the next open continues from this point.
        if (playBean.getType() == PlayBean.TYPE_SEARCH) {
            if (searchJson == null) {
                searchJson = JsonUtils.toJson(playBean.getSearchVideoBean());
            }
            PlayHistoryRepository.recordPlay(mVideoView.getUri().toString(),
                    mVideoView.getDuration(),
                    resumePosition,
                    playBean.getDescType(),
                    displayMode,
                    PlayBean.TYPE_SEARCH,
                    System.currentTimeMillis() / 1000,
                    mediaController.getFileName(),
                    playBean.getSearchVideoBean().getLittleImgUrl(),
                    playBean.getSearchVideoBean().getFileId(),
                    searchJson, videoDimension,
                    subtitleSettings.getSubtitleJson(),
                    subtitleSettings.getSubtitleIndex(),
                    subtitleSettings.getSubtitleState());
        } else if (playBean.getType() == PlayBean.TYPE_PRIVATE) {
            // this type is stored only through reportProgress(1) above
        } else if (playBean.getType() == PlayBean.TYPE_PLAYLIST) {
            CacheVideoEntity cacheEntity = (CacheVideoEntity) playBean.getVideoDirectory().getVideos().get(0);
            PlayHistoryRepository.recordPlay(mVideoView.getUri().toString(),
                    mVideoView.getDuration(),
                    resumePosition,
                    playBean.getDescType(),
                    displayMode,
                    PlayBean.TYPE_LOCAL,
                    System.currentTimeMillis() / 1000,
                    mediaController.getFileName(),
                    cacheEntity.getPath(),
                    null, null, videoDimension,
                    subtitleSettings.getSubtitleJson(),
                    subtitleSettings.getSubtitleIndex(),
                    subtitleSettings.getSubtitleState());
        } else if (playBean.getType() == PlayBean.TYPE_HISTORY) {
            playBean.historyBean.time = System.currentTimeMillis() / 1000;
            playBean.historyBean.position = resumePosition;
            playBean.historyBean.displayMode = displayMode;
            playBean.historyBean.duration = mVideoView.getDuration();
            playBean.historyBean.descType = playBean.getDescType();
            playBean.historyBean.subtitleJson = subtitleSettings.getSubtitleJson();
            playBean.historyBean.subtitleIndex = subtitleSettings.getSubtitleIndex();
            playBean.historyBean.subtitleState = subtitleSettings.getSubtitleState();
            PlayHistoryRepository.saveHistory(playBean.historyBean);
        } else if (PlayBean.TYPE_RECEIVED == playBean.getType()) {
            ShareFileEntity fileEntity = playBean.getVideoDirectory().getShareFile();
            PlayHistoryRepository.recordPlay(fileEntity.getPath(),
                    mVideoView.getDuration(),
                    resumePosition,
                    playBean.getDescType(),
                    displayMode,
                    PlayBean.TYPE_LOCAL,
                    System.currentTimeMillis() / 1000,
                    mediaController.getFileName(),
                    fileEntity.getPath(),
                    null, null, videoDimension,
                    subtitleSettings.getSubtitleJson(),
                    subtitleSettings.getSubtitleIndex(),
                    subtitleSettings.getSubtitleState());
        } else {
            String uriStr = mVideoView.getUri().toString();
            PlayHistoryRepository.recordPlay(uriStr,
                    mVideoView.getDuration(),
                    resumePosition,
                    playBean.getDescType(),
                    displayMode,
                    PlayBean.TYPE_LOCAL,
                    System.currentTimeMillis() / 1000,
                    mediaController.getFileName(),
                    mVideoView.getUri().toString(),
                    null, null, videoDimension,
                    subtitleSettings.getSubtitleJson(),
                    subtitleSettings.getSubtitleIndex(),
                    subtitleSettings.getSubtitleState());
        }
        mVideoView.suspend();
        mediaController.hide();
        // Failures while unregistering are ignored. The flag is set only when no exception was
        // thrown.
        try {
            NetReceiver.unregister(this);
            if (!receiversUnregistered) {
                unregisterReceiver(batteryReceiver);
                getContentResolver().unregisterContentObserver(brightnessObserver);
            }
            receiversUnregistered = true;
        } catch (Exception e) {
        }
        if (guidePopup != null) {
            guidePopup.dismiss();
            guidePopup = null;
        }
        // Hides the overlay so that it does not remain over the view while paused; onResume shows
        // it again.
        hideLoading();
    }

    /**
     * PlayTimePresenter relays the "btttey_chage" level (0..100) to the controller's battery.
     */
    @Override
    public void showBattery(int level) {
        mediaController.setBatteryLevel(level / 100f);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // While the player_first_show preference reads true, which is its default, each focus
            // gain hides the controller and shows a new guide over the video's parent.
            boolean isGuideEnable = PrefsUtils.getBoolean(PlayerMainActivity.this, "config", "player_first_show", true);
            if (isGuideEnable) {
                mediaController.hide();
                guidePopup = new GuidePopup();
                guidePopup.show(this, (View) mVideoView.getParent());
            }
        }
    }

    @Override
    public void onResume() {
        com.umeng.a.C.a("视频播放页");
        super.onResume();
        // The overlay shows until onPrepared hides it.
        showLoading();
        mVideoView.resume();
        mediaController.setBatteryCharg(PlayerApplication.getInstance().enabled);
        // Battery state is seeded from the application, so the display is set before the first
        // battery broadcast arrives.
        mediaController.setBatteryLevel(PlayerApplication.getState() / 100f);
        // Seeks back to the position onPause saved, and starts playback only if it was playing
        // then.
        mVideoView.seekTo(resumePosition);
        if (resumePlayback == 0) {
            mVideoView.start();
        }
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_BATTERY_LOW);
        batteryFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        registerReceiver(batteryReceiver, batteryFilter);
        NetReceiver.register(this);
        // Cleared after the receiver is registered again, so that the next onPause or onDestroy
        // unregisters it.
        receiversUnregistered = false;
        // The brightness setting is watched, including its descendant URIs, so the controller
        // follows system brightness changes.
        getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness"), true, brightnessObserver);
        handler.sendEmptyMessageDelayed(MSG_CHECK_BUFFER, 30000);
        // Restarts the subtitle display if a parsed subtitle from before the pause is still live.
        if (PlayerSubtitles.current != null && !PlayerSubtitles.current.isReleased()) {
            mediaController.startProgressUpdate();
        }
    }

    public boolean isLoading() {
        return mLoadingLayout.getVisibility() == View.VISIBLE;
    }

    private void hideLoading() {
        // The animation is stopped before the overlay is hidden.
        loadingAnimation.stop();
        mLoadingLayout.setVisibility(View.GONE);
    }

    private void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    public void stopSpeedUpdates() {
        handler.removeCallbacks(speedUpdater);
    }

    public void startSpeedUpdates() {
        // A pending updater is removed first, so repeated calls never run two loops. Only network
        // streams show the speed: search items, and history entries that came from search.
        handler.removeCallbacks(speedUpdater);
        if (playBean.getType() == PlayBean.TYPE_SEARCH) {
            handler.postDelayed(speedUpdater, 300);
        } else if (playBean.getType() == PlayBean.TYPE_HISTORY) {
            if (playBean.historyBean.type == PlayBean.TYPE_SEARCH) {
                handler.postDelayed(speedUpdater, 300);
            }
        }
    }

    /**
     * Plays the item that next, previous or completion just placed in playBean. It first stops
     * speed updates, releases the current subtitle, its list and its parse subscription, and
     * resets the per-file fields, so nothing from the old file carries over.
     */
    public void loadCurrentFile() {
        stopSpeedUpdates();
        if (PlayerSubtitles.current != null) {
            PlayerSubtitles.current.release();
            PlayerSubtitles.current = null;
        }
        if (PlayerSubtitles.subtitleList != null) {
            PlayerSubtitles.subtitleList.clearLists();
            PlayerSubtitles.subtitleList = null;
        }
        if (mediaController.subscription != null) {
            mediaController.subscription.unsubscribe();
            mediaController.subscription = null;
        }
        searchJson = null;
        searchBean = null;
        mediaController.hideAndStopUpdate();
        resumePosition = 0;
        videoDimension = 2;
        subtitleSettings.reset();
        MediaItem item = playBean.getVideoDirectory().getVideos().get(0);
        File file = new File(item.getPath());
        // A file that no longer exists ends the activity instead of playing.
        if (file.isFile() && file.exists()) {
            mediaController.paused = false;
            mediaController.refreshPauseState();
            Uri uri = Uri.parse(item.getPath());
            // Resumes from the item's stored position unless it is negative or within 5000 ms of
            // the end. Example: duration 100000 and position 98000 restarts at 0.
            resumePosition = item.getPlayPosition();
            mVideoView.setVideoURI(uri);
            mediaController.setVideoName(uri);
            long duration = item.getDuration();
            if (resumePosition < 0
                    || (duration - resumePosition >= 0 && duration - resumePosition <= 5000)) {
                resumePosition = 0;
            }
            mVideoView.seekTo(resumePosition);
            displayMode = 2;
            VideoTypeEntity type = VideoTypeDatabase.getInstance().getByPath(item.getPath());
            // Also restores the history row's subtitle state and subtitles for this path.
            loadHistoryAndType(item.getPath(), type);
            // Only CacheVideoEntity items take their mode and dimension from the stored video
            // type. Other items keep mode 2, dimension 2 and the SD label.
            if (playBean.getVideoDirectory().getVideos().get(0) instanceof CacheVideoEntity) {
                applyVideoType(type);
            }else{
                mediaController.setDescTypeSd();
            }
            mVideoView.updateVideoMode(displayMode, 1, videoDimension);
            mVideoView.start();
            mediaController.animating = false;
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPressed = true;
    }

    @Override
    protected void onDestroy() {
        // Releases everything tied to this screen: speed updates, the ad view, the static subtitle
        // state and subscription, the receivers unless onPause already unregistered them, and the
        // guide.
        super.onDestroy();
        stopSpeedUpdates();
        searchJson = null;
        if (adView != null) {
            adView.destroy();
        }
        subtitleSettings.reset();
        if (PlayerSubtitles.current != null) {
            PlayerSubtitles.current.release();
            PlayerSubtitles.current = null;
        }
        if (PlayerSubtitles.subtitleList != null) {
            PlayerSubtitles.subtitleList.clearLists();
            PlayerSubtitles.subtitleList = null;
        }
        if (mediaController.subscription != null) {
            mediaController.subscription.unsubscribe();
            mediaController.subscription = null;
        }
        try {
            NetReceiver.unregister(this);
            if (!receiversUnregistered) {
                unregisterReceiver(batteryReceiver);
                getContentResolver().unregisterContentObserver(brightnessObserver);
            }
            receiversUnregistered = true;
        } catch (Exception e) {
        }
        if (guidePopup != null) {
            guidePopup.dismiss();
            guidePopup = null;
        }
        // Without background play the player is stopped and released; with it, the view only
        // enters background mode, so playback can continue.
        if (!mVideoView.isBackgroundPlayEnabled()) {
            mVideoView.stopPlayback();
            mVideoView.release(true);
            mVideoView.stopBackgroundPlay();
        } else {
            mVideoView.enterBackground();
        }
        // Pairs with native_profileBegin in initLayout.
        IjkMediaPlayer.native_profileEnd();
        SharedPreferences sp = getSharedPreferences("config", 0);
        SharedPreferences.Editor editor = sp.edit();
        // The last screen brightness is stored in the config preferences.
        editor.putFloat("player_screen_brightness", PlayerApplication.getInstance().screenBrightness);
        editor.apply();

    }

    @Override
    public void shareFB() {

    }

    @Override
    public void shareTW() {

    }

    @Override
    public void shareFTF() {

    }

    public void onViewEvent(int code) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // facebook广告
    FrameLayout adContainer;
    AdView adView;
    LinearLayout bannerContainer;
    ImageView adHideButton;

    /**
     * Runs from initLayout right after setContentView. The hide button only hides the ad container
     * and leaves adView loaded.
     */
    protected void initAdViews() {
        adContainer = (FrameLayout) findViewById(R.id.facebook_ad_contain);
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        adHideButton = (ImageView) findViewById(R.id.facebook_ab_hide);
        adHideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer.setVisibility(View.GONE);
            }
        });
    }

    protected void loadBannerAd() {
        // Creates the banner at most once. It is skipped while adView exists or while the
        // can_show_ad preference is false, which is its default.
        if (adView == null && PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad", false)) {
            adView = new AdView(PlayerMainActivity.this, getString(R.string.fb_banner_play_bottom), AdSize.BANNER_HEIGHT_50);
            bannerContainer.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The hide button appears only once an ad has loaded; load errors are ignored.
                    adHideButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            adView.loadAd();
        }
    }


    // 文件管理部分
    PlayerHandler handler;

    private void loadFolderList() {
        // Only playlist and private types get a folder list. For other types playFolders stays
        // empty, and next and previous only show a toast.
        if (PlayBean.TYPE_PLAYLIST == playBean.getType()) {
            loadSortedFolders();
        } else if (PlayBean.TYPE_PRIVATE == playBean.getType()) {
            loadFolderFromScan();
        }
    }

    private void loadSortedFolders() {
        final PlayFolder folder = playBean.videoDirectory;
        if (folder == null) return;
        // With a folder id, that playlist's folders load on the ThreadPools executor and are
        // handled on the main thread. Without one, a media scan supplies the folders. Both paths
        // filter, sort and locate the current item the same way.
        if (StringUtils.isNotEmpty((Object) folder.getFolderId())) {
            folderListModel.loadFolders(folder.getFolderId())
                    .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            List<PlayFolder> list = (List<PlayFolder>) o;
                            handleFolders(list);
                        }

                        // Keeps only folders of type 1102 and selection-sorts them by their first
                        // video's name. Example: names [b, a, c] give [a, b, c] after the first
                        // pass swaps a forward.
                        public void handleFolders(List<PlayFolder> list) {
                            if (list != null) {
                                playFolders.clear();
                                for (PlayFolder l : list) {
                                    if (l.getType() == 1102) {
                                        playFolders.add(l);
                                    }
                                }
                                if (playFolders.size() > 1) {
                                    for (int i = 0; i < playFolders.size() - 1; i++) {
                                        int index = i;
                                        for (int j = i + 1; j < playFolders.size(); j++) {
                                            if (getFolderNameAt(index).compareTo(getFolderNameAt(j)) > 0) {
                                                index = j;
                                            }
                                        }
                                        PlayFolder folderInfoByFile = playFolders.get(index);
                                        playFolders.set(index, playFolders.get(i));
                                        playFolders.set(i, folderInfoByFile);
                                    }
                                }
                                // With fewer than two folders, currentIndex is left unchanged, so
                                // next and previous report no neighbour.
                                if (playFolders.size() > 1) {
                                    for (int i = 0; i < playFolders.size(); i++) {
                                        // Matches here by MediaItem.equals, while the scan path
                                        // below compares file paths.
                                        if (folder.getVideos().get(0).equals(playFolders.get(i).getVideos().get(0))) {
                                            currentIndex = i;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });
        } else {
            MediaScanner.getInstance(PlayerMainActivity.this)
                    .scan(false, new ScanListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onScanned(List<PlayFolder> dList) {
                            if (dList != null) {
                                playFolders.clear();
                                for (PlayFolder l : dList) {
                                    if (l.getType() == 1102) {
                                        playFolders.add(l);
                                    }
                                }
                                if (playFolders.size() > 1) {
                                    for (int i = 0; i < playFolders.size() - 1; i++) {
                                        int index = i;
                                        for (int j = i + 1; j < playFolders.size(); j++) {
                                            if (getFolderNameAt(index).compareTo(getFolderNameAt(j)) > 0) {
                                                index = j;
                                            }
                                        }
                                        PlayFolder folderInfoByFile = playFolders.get(index);
                                        playFolders.set(index, playFolders.get(i));
                                        playFolders.set(i, folderInfoByFile);
                                    }
                                }
                                if (playFolders.size() > 1) {
                                    for (int i = 0; i < playFolders.size(); i++) {
                                        MediaItem item = folder.getVideos().get(0);
                                        MediaItem item2 = playFolders.get(i).getVideos().get(0);
                                        if (item.getPath().equals(item2.getPath())) {
                                            currentIndex = i;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    private void loadFolderFromScan() {
        PlayFolder videoDirectory = playBean.videoDirectory;
        if (videoDirectory != null) {
            String folderId = videoDirectory.getFolderId();
            // An empty folder id is passed as null. The results are handled on the main thread by
            // sortFolders.
            new PrivateFolderModule().loadFolders(StringUtils.isEmpty((Object) folderId) ? null : folderId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> sortFolders((List) list));
        }
    }

    /**
     * Applies the same type-1102 filter, name sort and current-item match as handleFolders,
     * matching by path against the first video of playBean's directory.
     */
    void sortFolders(List list) {
        if (list != null) {
            playFolders.clear();
            for (Object o : list) {
                PlayFolder l = (PlayFolder) o;
                if (l.getType() == 1102) {
                    playFolders.add(l);
                }
            }
            if (playFolders.size() > 1) {
                for (int i = 0; i < playFolders.size() - 1; i++) {
                    int index = i;
                    for (int j = i + 1; j < playFolders.size(); j++) {
                        if (getFolderNameAt(index).compareTo(getFolderNameAt(j)) > 0) {
                            index = j;
                        }
                    }
                    PlayFolder folderInfoByFile = playFolders.get(index);
                    playFolders.set(index, playFolders.get(i));
                    playFolders.set(i, folderInfoByFile);
                }
            }
            if (playFolders.size() > 1) {
                for (int i = 0; i < playFolders.size(); i++) {
                    MediaItem item = playBean.getVideoDirectory().getVideos().get(0);
                    MediaItem item2 = playFolders.get(i).getVideos().get(0);
                    if (item.getPath().equals(item2.getPath())) {
                        currentIndex = i;
                        break;
                    }
                }
            }
        }
    }

    /**
     * An out-of-range position returns an empty name instead of throwing.
     */
    private String getFolderNameAt(int position) {
        if (playFolders != null && playFolders.size() > position) {
            MediaItem bean = playFolders.get(position).getVideos().get(0);
            return bean.getName();
        }
        return "";
    }

    /**
     * Option 0 stores the full duration, marking the item as watched; option 1 stores the current
     * position. Either goes on the directory's first video. The directory is then saved through
     * the presenter or the private-folder manager, depending on source and type. Other sources
     * save nothing.
     */
    private void reportProgress(int option) {
        if (option == 0) {
            MediaItem item = playBean.getVideoDirectory().getVideos().get(0);
            item.setPlayPosition(mVideoView.getDuration());
        } else if (option == 1) {
            MediaItem item = playBean.getVideoDirectory().getVideos().get(0);
            item.setPlayPosition(mVideoView.getCurrentPosition());
        }
        if (playBean.getSource() == PlayBean.SOURCE_PLAYLIST) {
            if (playBean.getType() == PlayBean.TYPE_PLAYLIST) {
                basePresenter.savePlayTime(playBean.getVideoDirectory());
            } else if (playBean.getType() == PlayBean.TYPE_PRIVATE) {
                folderManager.refreshPlayTime(playBean.getVideoDirectory());
            }
        } else if (playBean.getSource() == PlayBean.SOURCE_PLAYLIST_PLAY_FOLDER) {
            if (playBean.getType() == PlayBean.TYPE_PLAYLIST) {
                basePresenter.savePlayFolderTime(playBean.getVideoDirectory());
            } else if (playBean.getType() == PlayBean.TYPE_PRIVATE) {
                folderManager.refreshPlayTime(playBean.getVideoDirectory());
            }
        }
    }

    /**
     * Holds the activity weakly, so pending messages do not keep a closed activity in memory.
     * handleMessage returns early once the activity has been collected.
     */
    public static class PlayerHandler extends Handler {

        WeakReference<PlayerMainActivity> activityRef;

        public PlayerHandler(PlayerMainActivity activity) {
            activityRef = new WeakReference<PlayerMainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerMainActivity activtity = activityRef.get();
            if (activtity == null) return;
            if (msg.what == MSG_CHECK_BUFFER) {
                IjkVideoView view = activtity.getVideoView();
                if (view == null) return;
                // 30 s after resume, a video that is still not playing triggers the buffering
                // toast.
                if (!view.isPlaying()) {
                    Toast.makeText(activtity, activtity.getString(R.string.player_buffer), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /* 播放页网络状态的改变引起的控制 */
    MoProgressHUD progressHud;

    /**
     * Only search streams react. Losing the connection pauses playback and asks, unless a prompt
     * is already showing: cancel resumes and confirm closes. Connecting over mobile data also
     * pauses and asks, with the buttons reversed: cancel closes and confirm resumes.
     */
    @Override
    public void onNetworkChanged(NetworkUtils.NetworkType type, NetReceiver.NetState state) {
        if (playBean.getType() != PlayBean.TYPE_SEARCH) return;
        if (state == NetReceiver.NetState.DISCONNECTED) {
            if (progressHud != null && progressHud.isShowing()) return;
            mVideoView.pause();
            progressHud = new MoProgressHUD(PlayerMainActivity.this);
            progressHud.showTwoButton(getString(R.string.player_miss_network_tip), getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVideoView.start();
                    progressHud.dismiss();
                }
            }, getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressHud.dismiss();
                    finish();
                }
            });
        }
        if (type == NetworkUtils.NetworkType.NET_MOBILE
                && state == NetReceiver.NetState.CONNECTED) {
            mVideoView.pause();
            progressHud = new MoProgressHUD(PlayerMainActivity.this);
            progressHud.showTwoButton(getString(R.string.player_task_continue_bymobile), getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressHud.dismiss();
                    finish();
                }
            }, getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVideoView.start();
                    progressHud.dismiss();
                }
            });
        }
    }


    public IjkVideoView getVideoView() {
        return mVideoView;
    }

    @Override
    public void onClose2() {
        mediaController.switchDescType();
    }

    public void resetMediaController() {
        mediaController.toggle();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // A missing or empty result array counts as a denial, just like an explicit refusal.
            if (grantResults == null || grantResults.length <= 0 ||
                    grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(PlayerMainActivity.this, getString(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public String getFileName() {
        return mediaController.getFileName();
    }

    @Override
    public SearchVideoBean getSearchVideo() {
        // Non-search types return searchBean, which only playHistoryItem sets, from a history
        // entry's JSON. It stays null otherwise.
        if (playBean.getType() == PlayBean.TYPE_SEARCH) {
            return playBean.getSearchVideoBean();
        } else {
            return searchBean;
        }
    }

    @Override
    public AdPlayerControl getSubtitleSettings() {
        return subtitleSettings;
    }

    @Override
    public void reloadSubtitles() {
        mediaController.startProgressUpdate();
    }

    @Override
    public void clearSubtitle() {
        // Clears all three subtitle views and stops the update loop; reloadSubtitles starts it
        // again.
        player_subtitle.setText(null);
        player_subtitle_l.setText(null);
        player_subtitle_r.setText(null);
        mediaController.stopProgressUpdate();
    }

    @Override
    public void updateSubtitleStyle(int option, String title, int sp, int mode) {
        // Option 1 writes the single subtitle view, and option 2 writes the same text to the left
        // and right views. sp above 0 resizes all three. Mode 1 removes the stroke, and mode 0
        // applies the dimension's stroke width; other modes leave it unchanged.
        if (option == 1) {
            player_subtitle.setText(title);
        } else if (option == 2) {
            player_subtitle_l.setText(title);
            player_subtitle_r.setText(title);
        }
        if (sp > 0) {
            player_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            player_subtitle_l.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            player_subtitle_r.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
        if (mode == 1) {
            player_subtitle.setStrokeWidth(0);
            player_subtitle_l.setStrokeWidth(0);
            player_subtitle_r.setStrokeWidth(0);
        } else if (mode == 0) { // 描边
            int stoke_w = getResources().getDimensionPixelSize(R.dimen.player_StrokeTextView_stroke_w);
            player_subtitle.setStrokeWidth(stoke_w);
            player_subtitle_l.setStrokeWidth(stoke_w);
            player_subtitle_r.setStrokeWidth(stoke_w);
        }
    }

    @Override
    public void onSeekStarted() {
        // Marks the controller as dragging and cancels message 2 on its UI handler. onSeekFinished
        // clears the flag and sends message 2 again after 1000 ms.
        mediaController.dragging = true;
        mediaController.uiHandler.removeMessages(2);
    }

    @Override
    public void onSeekFinished() {
        mediaController.uiHandler.removeMessages(2);
        mediaController.dragging = false;
        mediaController.uiHandler.sendEmptyMessageDelayed(2, 1000);
    }

    @Override
    public void onModeSelected(int option) {
        // Sets the controller's desc type and the display mode, then clears the single view for 3
        // and the left and right views for 1 and 2. Only 2 passes SearchConfig's optimizeDimBest;
        // other options do nothing.
        if (option == 3) {
            mediaController.descType = 3;
            updateDisplayMode(3, 0);
            player_subtitle.setText(null);
        } else if (option == 1) {
            mediaController.descType = 1;
            updateDisplayMode(1, 0);
            player_subtitle_l.setText(null);
            player_subtitle_r.setText(null);
        } else if (option == 2) {
            mediaController.descType = 2;
            updateDisplayMode(2, SearchConfig.getInstance().optimizeDimBest);
            player_subtitle_l.setText(null);
            player_subtitle_r.setText(null);
        }
    }

    private BrightnessObserver brightnessObserver = new BrightnessObserver();

    /**
     * The Handler is created on the thread that constructs the activity, so onChange runs on that
     * thread's looper.
     */
    public class BrightnessObserver extends ContentObserver {
        public BrightnessObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            try {
                // The setting runs from 0 to 255, so dividing by 255 gives 0..1; 128 becomes about
                // 0.50. The value is kept on the application and saved to preferences in
                // onDestroy.
                int system = Settings.System.getInt(getContentResolver(), "screen_brightness");
                float brightness = system / 255f;
                PlayerApplication.getInstance().screenBrightness = brightness;
                mediaController.setBrightness(brightness);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Holds the subtitle on/off state, the chosen index, the list JSON and the match and download
     * subscriptions. loadCurrentFile and onDestroy reset it, and every history record stores its
     * values.
     */
    public AdPlayerControl subtitleSettings = new AdPlayerControl();

}
