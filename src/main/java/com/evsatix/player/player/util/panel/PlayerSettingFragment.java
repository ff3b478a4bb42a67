/*
 * Runs the player's settings panel: brightness and media-volume sliders, subtitle font size and
 * shadow toggles, switching subtitles on and off, adding a local .srt file and choosing among
 * loaded subtitles. State is shared in three places: preferences under "config", the host's
 * AdPlayerControl (subtitleIndex and the running subtitlesSubscription), and the static fields of
 * PlayerSubtitles (subtitleList, current, isParsing, downloader). parseSubtitle and selectSubtitle
 * follow the same order. Each drops the previous subscription, clears and releases the current
 * subtitle, sets isParsing and subscribes. On success it stores the list as JSON plus the index
 * and asks the host to reload. The volume receiver is registered in onResume and unregistered in
 * onPause, so those two calls must stay paired.
 */
package com.evsatix.player.player.util.panel;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.extramoviespro.R;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.SubtitlesBean;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.player.util.AdPlayerControl;
import com.evsatix.player.player.util.RecyclerClickListener;
import com.evsatix.player.player.util.SubtitleAdapter;
import com.evsatix.player.player.util.SubtitleList;
import com.evsatix.player.player.util.PlayerSubtitles;
import com.evsatix.player.utils.json.JsonUtils;
import com.evsatix.player.utils.SubtitleDownloader;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class PlayerSettingFragment extends Fragment {
    View rootView;
    PlayerSettingHost host;
    private AudioManager audioManager;
    /**
     * Read once in setupViews and used by the full-volume button.
     */
    private int maxVolume;

    TextView subtitleBtnText;
    TextView addSubtitleBtn;
    TextView shadowBtn;
    TextView fontSizeView;

    RecyclerView subtitleList;
    SubtitleAdapter subtitleAdapter;
    RelativeLayout toolContainer;

    /**
     * Request code for the storage permission dialog, matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 15;
    public static final String VOLUME_CHANGED_ACTION_NAME = "android.media.VOLUME_CHANGED_ACTION";

    ImageView lowlightImg;
    ImageView highlightImg;
    ImageView muteImg;
    ImageView voiceImg;
    ImageView subtitleBtn;
    ImageView fontMinBtn;
    ImageView fontMaxBtn;

    SeekBar brightnessBar;
    SeekBar volumeBar;

    /**
     * Created with the fragment and reused for each onResume/onPause registration cycle.
     */
    VolumeReceiver volumeReceiver = new VolumeReceiver();
    private MoProgressHUD hud;

    /**
     * Request code for the file chooser started by pickSubtitleFile and checked in
     * onActivityResult.
     */
    public static final int REQUEST_PICK_FILE = 2;

    /**
     * Read only by handleSelectResult, where it supplies the file id for zip downloads. Nothing in
     * this class assigns it, so while it is null no download starts.
     */
    public SearchVideoBean searchVideo;

    public static PlayerSettingFragment newInstance() {
        PlayerSettingFragment fragment = new PlayerSettingFragment();

        return fragment;
    }

    /**
     * Keeps volumeBar in step when the music-stream volume changes outside the slider. It only
     * receives while registered, between onResume and onPause.
     */
    private class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(VOLUME_CHANGED_ACTION_NAME)) {
                volumeBar.setProgress(audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and setupViews run once per fragment instance; later calls return the cached
        // view with its listeners already attached.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_player_setting, container, false);
            setupViews(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The window receives v clamped to 0..1, but the slider and PlayerApplication.screenBrightness
     * receive v as given. 0.0 gives slider 0 and 1.0 gives 100. Unlike the slider listener, this
     * path allows 0 rather than raising it to 0.01.
     */
    public void setScreenBrightness(float v) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = v;
        if (layoutParams.screenBrightness > 1) {
            layoutParams.screenBrightness = 1;
        } else if (layoutParams.screenBrightness < 0) {
            layoutParams.screenBrightness = 0.0f;
        }
        getActivity().getWindow().setAttributes(layoutParams);

        if(brightnessBar != null) {
            brightnessBar.setProgress((int)(v * 100));
        }

        PlayerApplication.getInstance().screenBrightness = v;
    }

    public void setupViews(View view) {
        // The activity must implement PlayerSettingHost; every listener below calls back through
        // host.
        host = (PlayerSettingHost)getActivity();

        // 初始化音量
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The same maximum becomes the volume slider's max further down, so slider positions map
        // one to one onto stream volume steps.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        brightnessBar = (SeekBar)view.findViewById(R.id.sb_volume);
        volumeBar = (SeekBar)view.findViewById(R.id.sb_mute);

        toolContainer = (RelativeLayout)view.findViewById(R.id.container_tool);
        subtitleList = (RecyclerView)view.findViewById(R.id.list_container);

        subtitleBtnText = (TextView)view.findViewById(R.id.subtitle_btn_text);

        fontMinBtn = (ImageView)view.findViewById(R.id.font_min);
        fontMaxBtn = (ImageView)view.findViewById(R.id.font_max);
        fontSizeView = (TextView)view.findViewById(R.id.show_font);

        shadowBtn = (TextView)view.findViewById(R.id.player_add_shadow);

        //initial shadow button.
        int fontSize = PrefsUtils.getInt(getActivity(), "config", "Subtitle_Font_Size", 16);
        // The preview text uses the saved subtitle size in sp, default 16, under the same key
        // adjustFontSize reads and writes.
        fontSizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        // Needs shadowBtn assigned first, since it sets the drawable on that view.
        updateShadowIcon();

        //set click listener to control font size.
        fontMaxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustFontSize(true);
            }
        });

        fontMinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustFontSize(false);
            }
        });

        //set click listener to shadown button.
        shadowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleShadow();
            }
        });

        addSubtitleBtn = (TextView)view.findViewById(R.id.subtitle_add);
        addSubtitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without read permission, the first tap asks for it and records that it asked.
                // Because that flag stays true, every later tap opens the app settings instead.
                // With permission, the chooser opens directly.
                if (!DownloadUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getContext())) {
                    if (!PermissionConfig.getFirstWriteSdPermission()) {
                        DownloadUtils.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getActivity(), PERMISSION_REQUEST_CODE);
                        PermissionConfig.setFirstWriteSdPermission(true);
                    } else {
                        PermissionUtils.openSettings(getContext());
                    }
                } else {
                    pickSubtitleFile();
                }
            }
        });

        lowlightImg = (ImageView)view.findViewById(R.id.img_lowlight);
        highlightImg = (ImageView)view.findViewById(R.id.img_higlight);
        muteImg = (ImageView)view.findViewById(R.id.img_mute);
        voiceImg = (ImageView)view.findViewById(R.id.img_voise);

        subtitleBtn = (ImageView)view.findViewById(R.id.subtitle_btn);
        subtitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The off branch clears what is shown and empties the adapter. The on branch
                // restores the saved selection and refills the adapter from the shared list.
                AdPlayerControl subtitleSettings = host.getSubtitleSettings();

                if(subtitleSettings.isSubtitleOn()) {
                    subtitleBtn.setImageResource(R.drawable.subtitle_btn_off);
                    subtitleSettings.setSubtitleOn(false);

                    addSubtitleBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.player_settting__sub_unsel));

                    host.clearSubtitle();

                    host.updateSubtitleStyle(1, null, -1, -1);
                    host.updateSubtitleStyle(2, null, -1, -1);

                    subtitleAdapter.subtitles.clear();
                    subtitleAdapter.notifyDataSetChanged();
                } else {
                    subtitleBtn.setImageResource(R.drawable.subtitle_btn_on);
                    subtitleSettings.setSubtitleOn(true);

                    addSubtitleBtn.setTextColor(ContextCompat.getColor(getContext(),R.color.player_setting_eye_sel));

                    // Reloads only when a parsed subtitle exists and has not been released;
                    // otherwise turning subtitles on just lists the entries.
                    if(PlayerSubtitles.current != null && !PlayerSubtitles.current.isReleased()) {
                        host.reloadSubtitles();
                    }

                    // The selection is restored from the host's saved index, so the highlighted
                    // row matches the subtitle in use.
                    subtitleAdapter.selectedPosition = host.getSubtitleSettings().getSubtitleIndex();

                    subtitleAdapter.subtitles.clear();
                    // The shared list is created empty on first use, so the copy below never reads
                    // a null list. Every method here that writes to the list creates it the same
                    // way.
                    if(PlayerSubtitles.subtitleList == null) {
                        PlayerSubtitles.subtitleList = new SubtitleList();
                        PlayerSubtitles.subtitleList.subtitles = new ArrayList<>();
                    }

                    subtitleAdapter.subtitles.addAll(PlayerSubtitles.subtitleList.subtitles);
                    subtitleAdapter.notifyDataSetChanged();
                }
            }
        });

        //默认情况下是根据系统情况显示的
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // Both sliders tell the host when touch tracking starts and ends.
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                host.onSeekFinished();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                host.onSeekStarted();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change sets the stream volume with no flags, then reads the volume back so
                // the slider shows the level the system actually holds.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        progress, 0);
                volumeBar.setProgress(audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        });

        brightnessBar.setMax(100);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                host.onSeekFinished();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                host.onSeekStarted();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Window window = getActivity().getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();

                // Slider 0..100 maps to 0.0..1.0 with a floor of 0.01: position 0 gives 0.01
                // rather than 0, and position 55 gives 0.55. The value is stored in
                // PlayerApplication before it is applied to the window.
                layoutParams.screenBrightness = progress / 100.0f;
                if (layoutParams.screenBrightness > 1) {
                    layoutParams.screenBrightness = 1;
                } else if (layoutParams.screenBrightness < 0.01f) {
                    layoutParams.screenBrightness = 0.01f;
                }

                PlayerApplication.getInstance().screenBrightness = layoutParams.screenBrightness;
                getActivity().getWindow().setAttributes(layoutParams);
            }
        });

        lowlightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setScreenBrightness(0.0f);
            }
        });

        highlightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setScreenBrightness(1.0f);
            }
        });

        muteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mute and full volume write the stream directly and then move the slider to
                // match. If the position changes, the slider listener runs and sets the same level
                // again.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                volumeBar.setProgress(0);
            }
        });

        voiceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
                volumeBar.setProgress(maxVolume);
            }
        });

        // 初始化音量
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setProgress(currentVolume);

        //获得当前屏幕亮度
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        //判断屏幕值是否可行
        if (layoutParams.screenBrightness > 1) {
            // Clamping here changes only the local copy of the attributes, to position the slider;
            // it is not written back to the window. Any value below 0.01, such as the -1 a window
            // holds when no brightness override is set, shows as position 1.
            layoutParams.screenBrightness = 1;
        } else if (layoutParams.screenBrightness < 0.01f) {
            layoutParams.screenBrightness = 0.01f;
        }
        brightnessBar.setProgress((int)(layoutParams.screenBrightness * 100));

        // One span in vertical orientation gives a single-column subtitle list, spaced by
        // player_subtitle_top.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        subtitleList.addItemDecoration(new SubtitleAdapter.SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.player_subtitle_top)));
        subtitleList.setLayoutManager(layoutManager);

        AdPlayerControl subtitleSettings = host.getSubtitleSettings();

        // With subtitles off, the adapter starts without a list. With them on, it is built over
        // the shared PlayerSubtitles list, which is created empty if absent.
        if(!subtitleSettings.isSubtitleOn()) {
            subtitleBtn.setImageResource(R.drawable.subtitle_btn_off);
            addSubtitleBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.player_settting__sub_unsel));
            subtitleAdapter = new SubtitleAdapter(null);
        } else {
            if (PlayerSubtitles.subtitleList == null) {
                PlayerSubtitles.subtitleList = new SubtitleList();
                PlayerSubtitles.subtitleList.subtitles = new ArrayList<>();
            }

            subtitleAdapter = new SubtitleAdapter(PlayerSubtitles.subtitleList.subtitles);
        }

        subtitleAdapter.selectedPosition = subtitleSettings.getSubtitleIndex();

        subtitleList.addOnItemTouchListener(new RecyclerClickListener(subtitleList) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Each row's title view carries its position as an Integer tag.
                int selectedPosition = (int)((SubtitleAdapter.SubtitleHolder)holder).titleView.getTag();

                // Taps are ignored on the row already selected by the adapter or by the host's
                // saved index, and when no shared list exists. That last check also guarantees
                // selectSubtitle a non-null list.
                if(subtitleAdapter.selectedPosition == selectedPosition ||
                        PlayerSubtitles.subtitleList == null || PlayerSubtitles.subtitleList.subtitles == null ||
                        host.getSubtitleSettings().getSubtitleIndex() == selectedPosition) {
                    return;
                } else {
                    // Only one parse runs at a time: while isParsing is set, the tap is refused
                    // with a toast rather than cancelling the running parse.
                    if(PlayerSubtitles.isParsing) {
                        Toast.makeText(getContext(), getString(R.string.player_setting_parse_busying), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The highlight moves only when selectSubtitle accepts the index. A parse that
                    // fails later shows a toast but leaves the highlight on the new row.
                    if(selectSubtitle(selectedPosition)) {
                        subtitleAdapter.selectedPosition = selectedPosition;
                        subtitleAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {

            }
        });

        subtitleList.setAdapter(subtitleAdapter);
    }

    /**
     * Scans the shared list for an entry whose local path equals localPath. Entries without a
     * local path never match, and a missing list returns false. Expects subtitles to be non-null
     * whenever subtitleList is.
     */
    public boolean hasLocalSubtitle(String localPath) {
        if(PlayerSubtitles.subtitleList != null) {
            SubtitleList subtitleList = PlayerSubtitles.subtitleList;

            for(int i = 0; i < subtitleList.subtitles.size(); i++) {
                SubtitlesBean subtitlesBean = subtitleList.subtitles.get(i);

                if(subtitlesBean.getLocalPath() != null && subtitlesBean.getLocalPath().equals(localPath)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other outcome shows the parse-error toast: a result that is not OK, a cancelled
        // chooser, a different request code or missing data.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_FILE && data != null) {
            Uri uri = data.getData();
            if (uri == null) {
                Toast.makeText(getContext(), getString(R.string.player_setting_parse_err), Toast.LENGTH_SHORT).show();
                return;
            }

            // The content Uri is turned into a file-system path; null means it could not be
            // resolved.
            String path = PlayerSubtitles.getPath(getContext(), uri);
            if (path == null) {
                Toast.makeText(getContext(), getString(R.string.player_setting_parse_err), Toast.LENGTH_SHORT).show();
                return;
            }

            File file = new File(path);
            // Only regular files whose name ends in "srt" are accepted. The check is
            // case-sensitive, so "movie.SRT" is rejected.
            if (file == null || !file.isFile() || !file.getName().endsWith("srt")) {
                Toast.makeText(getContext(), getString(R.string.player_setting_parse_err), Toast.LENGTH_SHORT).show();
                return;
            } else {
                // A path already in the shared list is refused, so the same file is never added
                // twice.
                if(hasLocalSubtitle(path)) {
                    Toast.makeText(getContext(), getString(R.string.player_setting_sel_file_exist), Toast.LENGTH_SHORT).show();
                    return;
                }

                if(PlayerSubtitles.subtitleList == null) {
                    PlayerSubtitles.subtitleList = new SubtitleList();
                    PlayerSubtitles.subtitleList.subtitles = new ArrayList<>();
                }

                // The display name is the part after the last "/": "/sdcard/subs/movie.srt" gives
                // "movie.srt".
                SubtitlesBean bean = new SubtitlesBean(path, path.substring(path.lastIndexOf("/") + 1));
                PlayerSubtitles.subtitleList.subtitles.add(bean);

                // The adapter receives a clone, while the shared list keeps the original bean.
                subtitleAdapter.subtitles.add(bean.clone());

                // The new entry becomes the selection. With two entries already listed it is
                // appended at index 2. That index is stored in the host before parsing, so
                // handleParseResult saves it.
                subtitleAdapter.selectedPosition = PlayerSubtitles.subtitleList.subtitles.size() - 1;
                subtitleAdapter.notifyDataSetChanged();
                host.getSubtitleSettings().subtitleIndex = subtitleAdapter.selectedPosition;

                parseSubtitle(path);
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.player_setting_parse_err), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the file at url and makes it the current subtitle. Any earlier subscription is
     * dropped and the shown subtitle is cleared and released first, so the host holds at most one
     * subscription.
     */
    public void parseSubtitle(String url) {
        Observable<Long> observable = PlayerSubtitles.parseFile(url);

        Subscription subscription = host.getSubtitleSettings().subtitlesSubscription;
        if(subscription != null) {
            subscription.unsubscribe();
            host.getSubtitleSettings().subtitlesSubscription = null;
        }

        if(PlayerSubtitles.current != null) {
            host.clearSubtitle();
            PlayerSubtitles.current.release();
        }

        // isParsing stays true until onCompleted or onError; the item click handler refuses taps
        // in the meantime.
        PlayerSubtitles.isParsing = true;
        host.getSubtitleSettings().subtitlesSubscription = observable.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                PlayerSubtitles.isParsing = false;
            }

            @Override
            public void onError(Throwable e) {
                PlayerSubtitles.isParsing = false;
                Toast.makeText(getContext(), getString(R.string.player_setting_parse_err), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                Long result = (Long)o;
                handleParseResult(result);
            }

            public void handleParseResult(Long result) {
                // A positive result counts as success: the list is saved as JSON, the index set
                // before the call is persisted, and the host reloads. Zero or a negative result
                // shows the error toast.
                if(result > 0) {
                    //store the subtitle list as json.
                    if(PlayerSubtitles.subtitleList != null) {
                        host.getSubtitleSettings().setSubtitleJson(JsonUtils.toJson(PlayerSubtitles.subtitleList));
                    }
                    host.getSubtitleSettings().setSubtitleIndex(host.getSubtitleSettings().subtitleIndex);

                    host.reloadSubtitles();
                } else {
                    Toast.makeText(getContext(), getString(R.string.player_setting_parse_err), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns false with no side effects for an out-of-range index, for example 3 in a list of 3.
     * Otherwise it starts the parse and returns true before any result arrives. Needs
     * PlayerSubtitles.subtitleList to be non-null.
     */
    public boolean selectSubtitle(int index) {
        if(index >= PlayerSubtitles.subtitleList.subtitles.size() || index < 0) {
            return false;
        }

        Observable<Integer> observable = PlayerSubtitles.parseIndex(index);
        Subscription subscription = host.getSubtitleSettings().subtitlesSubscription;
        if(subscription != null) {
            subscription.unsubscribe();
            host.getSubtitleSettings().subtitlesSubscription = null;
        }

        if(PlayerSubtitles.current != null) {
            host.clearSubtitle();
            PlayerSubtitles.current.release();
        }

        // The host's index points at the new entry even before the parse reports back.
        host.getSubtitleSettings().subtitleIndex = index;

        Toast.makeText(getContext(), getString(R.string.player_subtitle_tip), Toast.LENGTH_SHORT).show();

        PlayerSubtitles.isParsing = true;
        host.getSubtitleSettings().subtitlesSubscription = observable.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                PlayerSubtitles.isParsing = false;
            }

            @Override
            public void onError(Throwable e) {
                PlayerSubtitles.isParsing = false;
                Toast.makeText(getContext(), getString(R.string.player_setting_parse_err), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                Integer i = (Integer)o;
                handleSelectResult(i);
            }

            public void handleSelectResult(Integer i) {
                // A negative value signals failure. Otherwise i is the index that is persisted and
                // handed to setSubtitleIndex.
                if(i < 0) {
                    Toast.makeText(getContext(), getString(R.string.player_setting_parse_err), Toast.LENGTH_SHORT).show();
                    return;
                }

                //store the subtitle list as json.
                if(PlayerSubtitles.subtitleList != null) {
                    host.getSubtitleSettings().setSubtitleJson(JsonUtils.toJson(PlayerSubtitles.subtitleList));
                }
                host.getSubtitleSettings().setSubtitleIndex(i);
                host.reloadSubtitles();

                // After the reload, an entry with downloadFromZip == 1 also starts a zip download.
                // This happens only when searchVideo is set and i lies inside the list.
                if(PlayerSubtitles.subtitleList.subtitles.size() > i) {
                    if(searchVideo != null) {
                        SubtitlesBean bean = PlayerSubtitles.subtitleList.subtitles.get(i);

                        if(bean != null && bean.getDownloadFromZip() == 1) {
                            // Any existing downloader is cancelled and replaced, so one download
                            // object is held at a time; on first use one is simply created.
                            if (PlayerSubtitles.downloader == null) {
                                PlayerSubtitles.downloader = new SubtitleDownloader();
                            } else {
                                PlayerSubtitles.downloader.cancel();
                                PlayerSubtitles.downloader = null;
                                PlayerSubtitles.downloader = new SubtitleDownloader();
                            }

                            //download subtitles.
                            final String downloadPath = PlayerSubtitles.subtitleDir + bean.getSubtitleFileId() + ".zip";
                            // The zip path is subtitleDir plus the entry's subtitle file id plus
                            // ".zip". When getImdbId returns null, the literal "other" is sent in
                            // its place.
                            if (bean.getImdbId() == null) {
                                PlayerSubtitles.downloader.download(downloadPath, "other", searchVideo.getFileId(), bean.getId());
                            } else {
                                PlayerSubtitles.downloader.download(downloadPath, bean.getImdbId(), searchVideo.getFileId(), bean.getId());
                            }
                        }
                    }
                }
            }
        });

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listens only for the volume-changed action while the fragment is resumed; onPause
        // unregisters the same receiver instance.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VOLUME_CHANGED_ACTION_NAME);
        getActivity().registerReceiver(volumeReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(volumeReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The first grant result and a fresh permission check must both pass before the
            // chooser opens. An empty result array, as after a dismissed dialog, shows the
            // no-permission toast.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && DownloadUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getActivity())) {
                pickSubtitleFile();
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Implemented by the hosting activity. For updateSubtitleStyle's first argument, this class
     * passes 0 for font size and shadow changes, and 1 and 2 when subtitles are turned off.
     */
    public interface PlayerSettingHost {
        void reloadSubtitles();

        void onSeekStarted();

        void updateSubtitleStyle(int type, String fontPath, int fontSize, int shadowState);

        AdPlayerControl getSubtitleSettings();

        void clearSubtitle();

        void onSeekFinished();
    }

    //pick subtitle file.
    public void pickSubtitleFile() {
        // Does nothing while subtitles are off. The chooser accepts any MIME type, so the .srt
        // check happens in onActivityResult.
        if(host.getSubtitleSettings().isSubtitleOn()) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(Intent.createChooser(intent, getString(R.string.player_setting_sel_file)),
                        REQUEST_PICK_FILE);

            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getContext(), getString(R.string.player_setting_sel_file_err), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Adjust subtititle text size.
    public void adjustFontSize(boolean biggerOrNot) {
        // The size moves by one and must stay within 12..28 sp. From 28, a bigger tap computes 29,
        // shows the maximum toast and saves nothing. In range, the new size is saved, previewed
        // and sent to the host.
        int fontSize = PrefsUtils.getInt(getActivity(), "config", "Subtitle_Font_Size", 16);

        if(biggerOrNot) {
            fontSize += 1;
        } else {
            fontSize -= 1;
        }

        if(fontSize > 28) {
            Toast.makeText(getActivity(), getString(R.string.player_font_setting_size_max), Toast.LENGTH_SHORT).show();
        } else if(fontSize < 12) {
            Toast.makeText(getActivity(), getString(R.string.player_font_setting_size_min), Toast.LENGTH_SHORT).show();
        } else {
            PrefsUtils.putInt(getActivity(), "config", "Subtitle_Font_Size", fontSize);
            fontSizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

            host.updateSubtitleStyle(0, null, fontSize, -1);
        }
    }

    //update shadow icon.
    public void updateShadowIcon() {
        // Uses the same key and default (true) as toggleShadow, so the icon reflects the saved
        // state.
        boolean hasShadow = PrefsUtils.getBoolean(getActivity(), "config", "Subtitle_Shadow", true);
        Drawable shadowIcon;
        if(hasShadow) {
            shadowIcon = ContextCompat.getDrawable(getContext(), R.drawable.icon_font_shadow_on);
        } else {
            shadowIcon = ContextCompat.getDrawable(getContext(), R.drawable.icon_font_shadow_off);
        }

        shadowBtn.setCompoundDrawablesWithIntrinsicBounds(shadowIcon, null, null, null);
    }

    //toggle shdow btn.
    public void toggleShadow() {
        // Flips the saved shadow flag. Turning shadow off sends shadow value 1 to the host, and
        // turning it on sends 0, each with type 0 and size -1. The preference is written after the
        // host call.
        boolean hasShadow = PrefsUtils.getBoolean(getActivity(), "config", "Subtitle_Shadow", true);
        Drawable shadowIcon;
        if(hasShadow) {
            shadowIcon = ContextCompat.getDrawable(getContext(), R.drawable.icon_font_shadow_off);
            shadowBtn.setCompoundDrawablesWithIntrinsicBounds(shadowIcon, null, null, null);

            host.updateSubtitleStyle(0, null, -1, 1);

            PrefsUtils.putBoolean(getActivity(), "config", "Subtitle_Shadow", false);
        } else {
            shadowIcon = ContextCompat.getDrawable(getContext(), R.drawable.icon_font_shadow_on);
            shadowBtn.setCompoundDrawablesWithIntrinsicBounds(shadowIcon, null, null, null);

            host.updateSubtitleStyle(0, null, -1, 0);

            PrefsUtils.putBoolean(getActivity(), "config", "Subtitle_Shadow", true);
        }
    }
}
