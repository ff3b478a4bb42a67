/*
 * Shows the user's play folders in a list and lets them create, rename, delete, move or save
 * folders to the private space through a popup menu and a name dialog, while rotating a banner ad
 * at the bottom of the screen. Each resume asks the media scanner to scan primary storage, plus an
 * extra card if one is found, and then asks the presenter to scan folders. Folder lists and
 * updates come back through the FolderManageView methods into the adapter. A broadcast receiver,
 * registered on resume and unregistered on pause, repeats that refresh when update broadcasts
 * arrive. A handler message, PLAY_FOLDER_MSG, drives the ad: it is sent on resume and after each
 * banner load, and removed on pause.
 */
package com.evsatix.player.player.views.impl.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.advertisement.loader.AdLoader;
import com.evsatix.player.advertisement.loader.impl.ExoAdLoader;
import com.evsatix.player.base.model.db.entity.MediaItem;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.common.ActivityHandler;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.own.views.impl.activity.PrivateScopeSettingActivity;
import com.evsatix.player.player.presenter2.PlayListPresenter;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.presenter.PlayFolderPresenter;
import com.evsatix.player.player.views.FolderManageView;
import com.evsatix.player.player.views.adapter.PlayFolderAdapter;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.adbanner.ActivityBanner;
import com.evsatix.player.widget.adbanner.BottmBanner;
import com.evsatix.player.widget.dialog.PlayFolderDialog;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.io.FilenameUtils;

public class PlayListActivity extends BaseActivity<PlayListPresenter> implements FolderManageView {

    /**
     * 1001 has two roles: it is the handler's what code for the banner reload, and it is the
     * dialog type meaning a new folder in the name dialog's callback. Rename uses 1002.
     */
    private static  final int PLAY_FOLDER_MSG = 1001;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.ll_videolist_empty)
    LinearLayout llVideolistEmpty;
    @BindView(R.id.to_scan_btn)
    Button toSearchBtn;
    @BindView(R.id.create_folder_ll)
    LinearLayout createFolderLl;
    @BindView(R.id.play_list_rcv)
    RecyclerView playListRcy;
    @BindView(R.id.fl_start_app_ad_content)
    FrameLayout startAppLayout;
    @BindView(R.id.banner_container)
    LinearLayout bannerContainer;
    private PlayFolderAdapter folderAdapter;
    private MoProgressHUD progressHud;
    private PlayFolderDialog newFolderDialog;
    private BroadcastReceiver updateReceiver;

    /**
     * Time of the last onPause in ms. It is 0 before any pause, which makes the first resume load
     * the banner at once.
     */
    private long lastPauseTime;
    /**
     * True between onPause and onResume. The banner callbacks check it so that no new reload is
     * queued while the screen is hidden.
     */
    private boolean paused;
    /**
     * A PLAY_FOLDER_MSG that reaches dispatch triggers a banner load; other messages only go to
     * the base handler.
     */
    private ActivityHandler delayHandler = new ActivityHandler(this){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == PLAY_FOLDER_MSG){
                showStartAppBanner();
            }
        }
    };
    @Inject
    PlayFolderPresenter folderModel;

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        // The injected presenter is exposed as basePresenter, which every presenter call in this
        // class goes through, so this assignment must follow inject().
        basePresenter = folderModel;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);

        // Built once here, but registered in onResume and unregistered in onPause, so update
        // broadcasts refresh the list only while the screen is in front.
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshList();
            }
        };
    }

    @Override
    public void onResume() {
        // Keeps the banner on a 10 s rhythm across pauses. The delay is whatever remains of 10 s
        // since the last pause: paused 4000 ms ago gives 6000 ms. A gap of 10 s or more, including
        // the first resume when lastPauseTime is 0, gives 0.
        long interval = System.currentTimeMillis() - lastPauseTime;
        paused = false;
        boolean canShowAd = PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad");
        if(canShowAd){
            // Removing first leaves only one pending reload, even if a reload was already queued.
            delayHandler.removeMessages(PLAY_FOLDER_MSG);
            delayHandler.sendEmptyMessageDelayed(PLAY_FOLDER_MSG,interval >=10000 ?0:10000-interval);
        }
        com.umeng.a.C.a("播放列表首页");
        super.onResume();
        // Without write permission no scan runs and the empty view is shown; the permission itself
        // is requested only from the scan button.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            llVideolistEmpty.setVisibility(View.VISIBLE);
        } else {
            scanStorage();
        }
        // Pairs with unregisterReceiver in onPause, which assumes this registration has happened.
        IntentFilter filter = new IntentFilter();
        filter.addAction("HTTP_UPDATE_COMPLETED");
        filter.addAction("share_update_completed");
        registerReceiver(updateReceiver, filter);

    }

    @Override
    public void onPause() {
        lastPauseTime = System.currentTimeMillis();
        paused = true;
        // Drops the pending banner reload so that no ad loads while paused; onResume schedules a
        // fresh one.
        delayHandler.removeMessages(PLAY_FOLDER_MSG);
        com.umeng.a.C.b("播放列表首页");
        super.onPause();
        unregisterReceiver(updateReceiver);
    }

    @Override
    protected void initViews() {
        super.initViews();
        progressHud = new MoProgressHUD(this);
        newFolderDialog = PlayFolderDialog.newInstance();
        // The adapter and dialog made here must exist before initListeners, which attaches
        // listeners to both.
        initAdapter();
    }

    private void initAdapter() {
        folderAdapter = new PlayFolderAdapter(this);
        playListRcy.setLayoutManager(new LinearLayoutManager(this));
        playListRcy.setAdapter(folderAdapter);
    }

    /**
     * 获取写sd卡权限
     */
    private void requestStoragePermission() {
        // Requests the permission only on API 23+ when it is missing. Otherwise, including older
        // versions, it scans directly. Request code 17 is matched in onRequestPermissionsResult,
        // and the empty view stays shown until that result arrives.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
            llVideolistEmpty.setVisibility(View.VISIBLE);
            // The PermissionConfig flag is set to true the first time a request is made and is
            // never cleared here.
            if (!PermissionConfig.getFirstWriteSdPermission()) {
                PermissionConfig.setFirstWriteSdPermission(true);
            }
        } else {
            scanStorage();
        }
    }

    private void scanStorage() {
        try {
            // Broadcasts a media scan for the primary storage path. The first extra card path is
            // scanned only when the mount listing returned more than one such path.
            scanFile(Environment.getExternalStorageDirectory().getAbsolutePath());
            List<String> sdcards = findExternalSdCards();
            if (sdcards != null && sdcards.size() > 1) {
                scanFile(sdcards.get(0));
            }
        } catch (Exception e) {
            // A failed scan broadcast is logged and ignored, so the presenter's folder scan below
            // still runs.
            e.printStackTrace();
        }
        basePresenter.scanFolders(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_playlist);
    }

    @Override
    public void showDeleteDone() {
    }

    @Override
    public void hideMenu() {

    }

    @Override
    public void showRenameDone() {

    }

    @Override
    public void showMoveDone() {
    }

    @Override
    public void showFolderMenu(PlayFolder folder) {
        folderAdapter.updateFolder(folder);
    }

    @Override
    public void showRename() {
        // All this does is close the name dialog. The name callback also calls it when a rename
        // leaves the name unchanged, closing the dialog without any presenter call.
        if (newFolderDialog != null && newFolderDialog.isVisible()) {
            newFolderDialog.dismiss();
        }
    }

    @Override
    public void showDelete() {

    }

    @Override
    public void showSelectedFolders(List<PlayFolder> folders) {

    }

    @Override
    public void updateFolderAt(int index, PlayFolder folder) {
        folderAdapter.setFolderAt(index, folder);

    }

    @Override
    public void showMove() {
        Toast.makeText(this, getString(R.string.playfolder_repeat), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSelectAll() {
        if (newFolderDialog != null && newFolderDialog.isVisible()) {
            newFolderDialog.dismiss();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        createFolderLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type PLAY_FOLDER_MSG marks this as a new-folder request, and the index 0 is not
                // used for it. The name field is cleared so that an earlier entry does not carry
                // over.
                newFolderDialog.show(PLAY_FOLDER_MSG, 0, getSupportFragmentManager());
                newFolderDialog.setName("");
            }
        });
        toSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestStoragePermission();
            }
        });
        newFolderDialog.setNewFolderListener(new PlayFolderDialog.NewFolderListener() {
            @Override
            public void opeart(EditText editText, int type, int index, String curName) {
                // A blank or whitespace-only name only shows a toast; the dialog stays open and
                // the keyboard stays up. Otherwise curName, not the raw field text, goes to the
                // presenter: type 1001 queries folders by that name, and any other type renames
                // the folder at index.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    Toast.makeText(PlayListActivity.this, getText(R.string.playfolder_none), Toast.LENGTH_SHORT).show();
                } else {
                    if (type == PLAY_FOLDER_MSG) {
                        basePresenter.queryFolders(curName);
                    } else {
                        PlayFolder curFolder = folderAdapter.getFolder(index);
                        // If there is no folder at that index, nothing is renamed. An unchanged
                        // name just closes the dialog through showRename.
                        if (curFolder != null) {
                            if (curName.equals(curFolder.getName())) {
                                showRename();
                            } else {
                                basePresenter.renameFolder(curName, index, curFolder);
                            }
                        }
                    }
                    hideKeyboard(editText);
                }
            }

            @Override
            public void onCancel(EditText editText) {
                hideKeyboard(editText);
            }
        });
        bindAdapterListeners();
    }

    private void bindAdapterListeners() {
        folderAdapter.setFolderListener(new PlayFolderAdapter.FolderClickListener() {
            @Override
            public void onFolderLongClick(final PlayFolder folder, final int position) {
                // Folders of type 1101 open the menu in mode 1002, all others in mode 1001. Here
                // the four listener slots before rename are passed as null, so only rename and
                // delete handlers are supplied.
                int type = folder.getType();
                progressHud.showLocalMore((type == 1101) ? 1002 : 1001, true, null,
                        null, null, null,
                        // rename
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                progressHud.dismiss();
                                newFolderDialog.show(1002, position, getSupportFragmentManager());
                                // Type 1101 folders are edited under their own name. Others start
                                // from the first video's file name without its folder and
                                // extension, so /x/clip.mp4 gives clip. This reads videos.get(0),
                                // so such a folder must hold at least one video.
                                newFolderDialog.setName(folder.getType() == 1101 ? folder.getName() : FilenameUtils.getBaseName(folder.getVideos().get(0).getName()));
                            }
                        },
                        // del
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                progressHud.showTwoButton(getString(R.string.playlist_fragment_delete), getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        progressHud.dismiss();
                                    }
                                }, getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Without permission only a toast appears and the
                                        // confirmation stays open. With permission, the one folder
                                        // is wrapped in a list because deleteFolders takes a
                                        // batch.
                                        if (!PermissionUtils.hasPermission(PlayListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                            Toast.makeText(PlayListActivity.this, getText(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
                                        } else {
                                            List<PlayFolder> selFolders = new ArrayList<>();
                                            selFolders.add(folder);
                                            basePresenter.deleteFolders(selFolders);
                                            progressHud.dismiss();
                                        }
                                    }
                                });
                            }
                        });
            }

            @Override
            public void onFolderChecked(Boolean isTag) {

            }

            @Override
            public void onFolderClick(PlayFolder folder) {
                // The folder is passed to the detail screen under the key extra_play_folder.
                Intent intent = new Intent(PlayerApplication.getAppContext(), PlayListDetailActivity.class);
                intent.putExtra("extra_play_folder", folder);
                PlayListActivity.this.startActivity(intent);
            }
        });
        folderAdapter.setVideoListener(new PlayFolderAdapter.VideoClickListener() {
            @Override
            public void onVideoAction(final PlayFolder folder, final int position, int x, int y, int width, int height) {
                int type = folder.getType();
                // The second argument tells the menu whether the first video's path contains the
                // primary storage path. For example, /storage/emulated/0/Movies/a.mp4 gives true,
                // and a path on a separate card gives false.
                progressHud.showLocalMore((type == 1101) ? 1002 : 1001, folder.getVideos().get(0).getPath().contains(Environment.getExternalStorageDirectory().getAbsolutePath()),
                        new View.OnClickListener() { // detail
                            @Override
                            public void onClick(View v) {
                                progressHud.showVideoDetil(folder.getVideos().get(0).getPath());
                            }
                        }, null,
                        // move
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                progressHud.dismiss();
                                // MoveActivity receives a one-item list under extra_data, the same
                                // batch shape the presenter calls use.
                                Intent intent = new Intent(PlayListActivity.this, MoveActivity.class);
                                ArrayList<PlayFolder> moveList = new ArrayList<>();
                                moveList.add(folder);
                                intent.putParcelableArrayListExtra("extra_data", moveList);
                                startActivity(intent);
                            }
                        },
                        // private folder
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PlayerApplication app = (PlayerApplication) getApplication();
                                // With no secret set yet, the user is sent to the private-space
                                // setup screen instead of saving. With a secret, the folder is
                                // saved through the presenter once write permission is confirmed;
                                // if permission is missing, the menu stays open.
                                if (StringUtils.isEmpty((Object) app.getSecret())) {
                                    progressHud.dismiss();
                                    Intent intent = new Intent(PlayListActivity.this, PrivateScopeSettingActivity.class);
                                    PlayListActivity.this.startActivity(intent);
                                } else {
                                    if (!PermissionUtils.hasPermission(PlayListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        Toast.makeText(PlayListActivity.this, getText(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
                                    } else {
                                        progressHud.dismiss();
                                        List<PlayFolder> selFolders = new ArrayList<>();
                                        selFolders.add(folder);
                                        basePresenter.saveFolders(selFolders);
                                    }
                                }
                            }
                        },
                        // rename
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                progressHud.dismiss();
                                newFolderDialog.show(1002, position, getSupportFragmentManager());
                                newFolderDialog.setName(folder.getType() == 1101 ? folder.getName() : FilenameUtils.getBaseName(folder.getVideos().get(0).getName()));
                            }
                        },
                        // del
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                progressHud.showTwoButton(getString(R.string.playlist_fragment_delete), getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        progressHud.dismiss();
                                    }
                                }, getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!PermissionUtils.hasPermission(PlayListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                            Toast.makeText(PlayListActivity.this, getText(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
                                        } else {
                                            List<PlayFolder> selFolders = new ArrayList<>();
                                            selFolders.add(folder);
                                            basePresenter.deleteFolders(selFolders);
                                            progressHud.dismiss();
                                        }
                                    }
                                });
                            }
                        },
                        x, y, width, height);
            }

            @Override
            public void onVideoClick(PlayFolder folder) {
                // Playback starts from the whole folder as a playlist. The extra key is spelled
                // extar_video as written, so the receiving screen must use the same spelling.
                PlayBean playBean = new PlayBean(PlayBean.TYPE_PLAYLIST, folder);
                Intent intent = new Intent(PlayerApplication.getAppContext(), PlayerMainActivity.class);
                intent.putExtra("extar_video", playBean);
                PlayListActivity.this.startActivity(intent);
            }

            @Override
            public void onVideoChecked(Boolean isTag) {

            }
        });

    }

    public List<String> findExternalSdCards() {
        List<String> paths = new ArrayList<>();
        try {
            // Runs mount and reads its output line by line. For each line containing extSdCard it
            // keeps the second space-separated field if that is a directory:
            // '/dev/block/vold/179:1 /storage/extSdCard vfat rw' yields /storage/extSdCard. Any
            // failure is logged and the paths found so far are returned, so the result may be
            // empty but is never null.
            Process process = Runtime.getRuntime().exec("mount");
            InputStream is = process.getInputStream();

            InputStreamReader is_reader = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(is_reader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("extSdCard")) {
                    String[] arr = line.split(" ");
                    String path = arr[1];
                    File file = new File(path);
                    if (file.isDirectory()) {
                        paths.add(path);
                    }
                }
            }
            is_reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    private void scanFile(String scanPath) {
        File file = new File(scanPath);
        // The scan targets the parent of the given path, so /storage/emulated/0 becomes
        // /storage/emulated.
        scanPath = file.getParent();
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= 19) {
            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(scanPath));
            intent.setData(uri);
            PlayerApplication.getAppContext().sendBroadcast(intent);
        } else {
            intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + scanPath));
            PlayerApplication.getAppContext().sendBroadcast(intent);
        }
    }

    @Override
    public void refreshList() {
        // Called from the update receiver. Without write permission the refresh is skipped
        // entirely.
        if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            scanStorage();
        }
    }

    @Override
    public void showAllFolders(List<PlayFolder> folders) {
        // The adapter takes the list even when it is null or empty. The empty view is shown in
        // both of those cases and hidden otherwise.
        folderAdapter.setFolders(folders);
        if (folders != null && folders.size() > 0) {
            llVideolistEmpty.setVisibility(View.GONE);
        } else {
            llVideolistEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void hideKeyboard(EditText et) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 17, from requestStoragePermission, is handled here. A grant counts only if
        // the first result says granted and a fresh permission check agrees; then the storage scan
        // runs.
        if (requestCode == 17) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                scanStorage();
            } else {
                // shouldShowRequestPermissionRationale returns false after a "don't ask again"
                // denial. That case offers a dialog leading to app settings, where the user must
                // grant the permission by hand; every other denial gets a plain toast.
                boolean b = this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (!b) {
                    progressHud.showTwoButton(getString(R.string.no_write_premission), getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            progressHud.dismiss();
                        }
                    }, getString(R.string.settings), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openAppSettings();
                            progressHud.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(this, getText(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // super still receives every result, including request 17.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void openAppSettings() {
        try {
            Intent intent = new Intent();
            // NEW_TASK starts the settings screen in its own task. If no screen handles the
            // intent, the exception is logged and nothing opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // API 9+ opens the app-details screen for this package through a package: URI. Older
            // versions address the settings component directly, with the package name as an extra.
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings",
                        "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The progress overlay gets each key first; only keys it does not consume reach the
        // default handling.
        Boolean consumedKey = progressHud.onKeyDown(keyCode, event);
        return consumedKey ? consumedKey : super.onKeyDown(keyCode, event);
    }

    private void showBottomBanner(){
        String banner_id = getString(R.string.exo_localvideo_banner);
        // Nothing is shown when the banner id string is empty or when an anim_back_view child sits
        // on the content frame.
        if (TextUtils.isEmpty(banner_id)){
            return;
        }
        if(!hasAnimBackView()) {
            // The same download banner string fills all three placeholders of the ad URL template.
            String urlLink = getString(R.string.ault_ad_url,
                    getString(R.string.exo_download_banner),
                    getString(R.string.exo_download_banner),
                    getString(R.string.exo_download_banner));
            BottmBanner bottmBanner = new BottmBanner(new ActivityBanner(this), urlLink);
            bottmBanner.show(new BottmBanner.OnBannerListener() {
                @Override
                public void onStart() {
                    bannerContainer.setVisibility(View.GONE);
                }

                @Override
                public void onFinsh() {
                    bannerContainer.setVisibility(View.GONE);
                }

                @Override
                public void onClose() {
                    // Closing this banner hands over to the StartApp banner cycle, scheduled for
                    // 10 s later.
                    delayHandler.removeMessages(PLAY_FOLDER_MSG);
                    delayHandler.sendEmptyMessageDelayed(PLAY_FOLDER_MSG,10*1000);
                }
            });
            // A separate ad load is fired with the site id and platform; its result is not acted
            // on here.
            AdLoader exoAdLoader = new ExoAdLoader();
            Map<String, String> map = new HashMap<String, String>();
            map.put("siteId", getString(R.string.exo_localvideo_banner));
            map.put("adPlatform", "exo");
            exoAdLoader.load(map, new HttpSubscriber() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccessed(Object o) {
                }

                @Override
                public void onFailed(Throwable ex) {
                }

                @Override
                public void onFinshed() {

                }
            });

        }
    }

    private void showStartAppBanner() {
        // Here the flag defaults to false, so a missing setting means no ad and no further
        // reloads.
        boolean canShowAd = PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad",false);
        if (!canShowAd){
            return;
        }
        // The layout stays hidden until onReceiveAd. Any child with id startapp_banner_id is
        // removed first, so a banner left under that id is replaced rather than kept beside the
        // new one.
        startAppLayout.setVisibility(View.GONE);
        View oldBanner = startAppLayout.findViewById(R.id.startapp_banner_id);
        if (oldBanner != null) {
            startAppLayout.removeView(oldBanner);
        }
        final Banner startAppBanner = new Banner(getApplicationContext());
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The new banner is inserted at index 0, below the frame's other children in drawing
        // order.
        startAppLayout.addView(startAppBanner, 0, bannerParameters);
        startAppBanner.setBannerListener(new BannerListener() {
            @Override public void onReceiveAd(View view) {
                startAppLayout.setVisibility(View.VISIBLE);
                // A received ad also hides the other banner container, so only one ad is visible.
                bannerContainer.setVisibility(View.GONE);
                // Success and failure both schedule the next load in 10 s, making a repeating
                // cycle, which stops while the screen is paused.
                if (!paused) {
                    delayHandler.sendEmptyMessageDelayed(PLAY_FOLDER_MSG,10*1000);
                }
            }

            @Override public void onFailedToReceiveAd(View view) {
                startAppLayout.setVisibility(View.GONE);
                if (!paused) {
                    delayHandler.sendEmptyMessageDelayed(PLAY_FOLDER_MSG,10*1000);
                }
            }

            @Override public void onClick(View view) {
            }
        });
    }
    private boolean hasAnimBackView (){
        // Checks only the direct children of the window's content frame; a nested view with that
        // id is not found.
        FrameLayout frameLayout = (FrameLayout)getWindow().findViewById(android.R.id.content);
        int count = frameLayout.getChildCount();
        for (int i=0;i<count;i++){
            if (R.id.anim_back_view == frameLayout.getChildAt(i).getId()){
                return true;
            }
        }
        return false;
    }
}
