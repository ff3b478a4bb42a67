/*
 * Shows the user's video folders in a list, keeps that list current, and turns taps, long presses
 * and menu choices on entries into presenter calls or new screens. A scan goes through
 * scanStorage: it sends media-scanner broadcasts for primary storage and, when the mount table
 * lists enough extSdCard mount points, for one more, then asks the presenter to scan folders;
 * showAllFolders fills the adapter and toggles the empty view. Scans run on resume, from the scan
 * button, after a granted storage permission, and on either of two broadcasts received while
 * resumed. Creating and renaming share one dialog, told apart by the code it is shown with, and
 * menus, confirmations and the permission prompt share one progress HUD.
 */
package com.evsatix.player.player.views.impl.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.own.views.impl.activity.PrivateScopeSettingActivity;
import com.evsatix.player.player.presenter2.PlayListPresenter;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.presenter.PlayFolderPresenter;
import com.evsatix.player.player.views.FolderManageView;
import com.evsatix.player.player.views.adapter.PlayFolderAdapter2;
import com.evsatix.player.player.views.impl.activity.MoveActivity;
import com.evsatix.player.player.views.impl.activity.PlayListDetailActivity;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.dialog.PlayFolderDialog;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.io.FilenameUtils;

public class PlayListFragment extends BaseFragment<PlayListPresenter> implements FolderManageView {

    @BindView(R.id.ll_videolist_empty)
    LinearLayout llVideolistEmpty;
    @BindView(R.id.to_scan_btn)
    Button toSearchBtn;
    @BindView(R.id.create_folder_ll)
    LinearLayout createFolderLl;
    @BindView(R.id.play_list_rcv)
    RecyclerView playListRcy;
    /**
     * Holds the folder rows; created in setupRecyclerView and used by showAllFolders and
     * updateFolderAt, and by the rename path to look up a folder by row position.
     */
    private PlayFolderAdapter2 adapter;
    /**
     * One dialog reused for creating (shown with 1001) and renaming (shown with 1002 and the row
     * position); its listener routes on that code.
     */
    private PlayFolderDialog folderDialog;

    /**
     * Registered in onResume and unregistered in onPause, so it only reacts to broadcasts while
     * the fragment is resumed.
     */
    private BroadcastReceiver storageReceiver;
    /**
     * Shared HUD for the more-menus, delete confirmations and the permission-settings prompt;
     * onBackPressed also consults it.
     */
    private MoProgressHUD progressHud;

    @Inject
    PlayFolderPresenter injectedPresenter;

    public static PlayListFragment newInstance() {
        PlayListFragment fragment = new PlayListFragment();
        return fragment;
    }

    @Override
    protected View createView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_play_list, container, false);
    }

    @Override
    protected void injectDependencies() {
        component.injectPlayListFragment(this);
        // The base presenter is only assigned here, after component injection has filled
        // injectedPresenter; every presenter call in this class depends on this having run.
        presenter = injectedPresenter;
    }

    @Override
    protected void initData() {
        super.initData();
        // Any broadcast matching the filter set in onResume leads to refreshList, which rescans
        // only if write permission is held.
        storageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshList();
            }
        };
    }

    @Override
    public void onResume() {
        com.umeng.a.C.a("播放列表首页");
        super.onResume();

        // Without write permission the empty view is shown but nothing is requested here; the
        // request is made only from the scan button through checkPermissionAndScan.
        if (!PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            llVideolistEmpty.setVisibility(View.VISIBLE);
        } else {
            scanStorage();
        }

        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("HTTP_UPDATE_COMPLETED");
        filter.addAction("share_update_completed");
        // Paired with the unregister in onPause; relies on storageReceiver having been created in
        // initData.
        getActivity().registerReceiver(storageReceiver, filter);
    }


    @Override
    public void onPause() {
        com.umeng.a.C.b("播放列表首页");
        // After super.onPause the receiver registered in onResume is removed; unregistering a
        // receiver that is not registered throws IllegalArgumentException, so these two calls must
        // stay paired.
        super.onPause();
        // 反注册广播
        getActivity().unregisterReceiver(storageReceiver);
    }

    @Override
    protected void initView() {
        super.initView();
        progressHud = new MoProgressHUD(getContext());
        // The dialog must exist before setupListeners attaches its NewFolderListener to it.
        folderDialog = PlayFolderDialog.newInstance();

        setupRecyclerView();
    }


    private void setupRecyclerView() {
        adapter = new PlayFolderAdapter2();
        playListRcy.setLayoutManager(new LinearLayoutManager(getContext()));
        playListRcy.setAdapter(adapter);
    }

    private void checkPermissionAndScan() {
        if (!PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Request code 17 is the one onRequestPermissionsResult handles; the empty view stays
            // visible until a grant leads to a scan that fills the list.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
            llVideolistEmpty.setVisibility(View.VISIBLE);
            // The flag is set once, on the first request, and never reset here.
            if (!PermissionConfig.getFirstWriteSdPermission()) {
                PermissionConfig.setFirstWriteSdPermission(true);
            }
        } else {
            // 扫描视频
            scanStorage();
        }
    }

    private void scanStorage() {
        try {
            // The media-scanner broadcasts go out before the presenter scan and are wrapped so an
            // exception from the mount lookup or a broadcast is printed and the folder scan still
            // runs.
            notifyMediaScanner(Environment.getExternalStorageDirectory().getAbsolutePath());
            List<String> paths = findExternalSdCards();
            // Only when at least two extSdCard mount points are found is the first of them also
            // broadcast; with zero or one, only primary storage is.
            if (paths != null && paths.size() > 1) {
                notifyMediaScanner(paths.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        presenter.scanFolders(getContext());
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        /**
         * 创建文件夹
         */
        createFolderLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1001 marks creation and the position argument is ignored on that path; the
                // name is cleared so text from a previous rename does not prefill the field.
                folderDialog.show(1001, 0, getFragmentManager());
                folderDialog.setName("");
            }
        });

        toSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionAndScan();
            }
        });
        folderDialog.setNewFolderListener(new PlayFolderDialog.NewFolderListener() {
            @Override
            public void opeart(EditText editText, int type_edit, int position, String name) {
                // Blank or whitespace-only text only shows a toast, leaving the dialog and
                // keyboard as they are; the check reads the EditText while the branches below use
                // the name argument.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    Toast.makeText(getContext(), getText(R.string.playfolder_none), Toast.LENGTH_SHORT).show();
                } else {
                    // 1001 comes from the create button and goes to queryFolders with the new
                    // name; any other code, such as the 1002 used by the menus, is a rename of the
                    // folder at position.
                    if (type_edit == 1001) {
                        presenter.queryFolders(name);
                    } else {
                        PlayFolder folder = adapter.getFolder(position);
                        if (folder != null) {
                            // An unchanged name skips the presenter and just dismisses the dialog
                            // through showRename; a position with no folder does nothing.
                            if (name.equals(folder.getName())) {
                                showRename();
                            } else {
                                presenter.renameFolder(name, position, folder);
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

        setupAdapterListeners();
    }

    private void setupAdapterListeners() {
        adapter.setFolderListener(new PlayFolderAdapter2.FolderClickListener() {
            @Override
            public void onFolderUpdated(Boolean needRefresh) {

            }

            @Override
            public void onFolderLongClick(final PlayFolder folder, final int position) {
                // Long press opens the HUD menu with 1002 for folders of type 1101 and 1001
                // otherwise; only the rename and delete listeners are given here, the other
                // listener slots are null.
                progressHud.showLocalMore(folder.getType() == 1101 ? 1002 : 1001, true, null, null, null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressHud.dismiss();

                        folderDialog.show(1002, position, getFragmentManager());
                        // Type 1101 folders prefill their own name; others use the first video's
                        // file name without directory or extension, so clip.mp4 gives clip, which
                        // needs at least one video in the folder.
                        folderDialog.setName(folder.getType() == 1101
                                ? folder.getName()
                                : FilenameUtils.getBaseName(folder.getVideos().get(0).getName()));
                    }
                }
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Delete asks for confirmation first; confirming without write
                                // permission only toasts and keeps the HUD open, otherwise the
                                // folder is passed on as a one-item list and the HUD closes.
                                progressHud.showTwoButton(getString(R.string.playlist_fragment_delete),
                                        getString(R.string.cancel),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                progressHud.dismiss();
                                            }
                                        },
                                        getString(R.string.ok),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                                    Toast.makeText(getContext(), getText(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
                                                }else {
                                                    List<PlayFolder> playFolders = new ArrayList<>();
                                                    playFolders.add(folder);
                                                    // 删除指定文件夹
                                                    presenter.deleteFolders(playFolders);
                                                    progressHud.dismiss();
                                                }
                                            }
                                        }
                                );
                            }
                        });
            }

            @Override
            public void onFolderClick(PlayFolder folder) {
                Intent intent = new Intent(PlayerApplication.getAppContext(), PlayListDetailActivity.class);
                intent.putExtra("extra_play_folder", folder);
                startActivity(intent);
            }
        });

        adapter.setVideoListener(new PlayFolderAdapter2.VideoClickListener() {
            @Override
            public void onVideoUpdated(Boolean needRefresh) {

            }

            @Override
            public void onVideoMore(final PlayFolder folder, final int position, int x, int y, int height, int width) {
                // Same menu code rule as the long press; the boolean is whether the first video's
                // path contains the primary external storage path, and x, y, height and width from
                // the adapter are passed through to the HUD.
                progressHud.showLocalMore(
                        folder.getType() == 1101 ? 1002 : 1001,
                        folder.getVideos().get(0).getPath().contains(Environment.getExternalStorageDirectory().getAbsolutePath()),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progressHud.showVideoDetil(folder.getVideos().get(0).getPath());
                            }
                        }
                        , null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progressHud.dismiss();
                                Intent intent = new Intent(getContext(), MoveActivity.class);
                                ArrayList<PlayFolder> folders = new ArrayList<PlayFolder>();
                                folders.add(folder);
                                // MoveActivity receives the folder as a one-item parcelable list
                                // under extra_data.
                                intent.putParcelableArrayListExtra("extra_data", folders);
                                startActivity(intent);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // With an empty secret in the application the user is sent to
                                // PrivateScopeSettingActivity instead of saving; with a secret,
                                // saving still needs write permission, and without it the HUD
                                // stays open behind the toast.
                                if (StringUtils.isEmpty((Object) ((com.evsatix.player.PlayerApplication) (getActivity().getApplication())).getSecret())) {
                                    progressHud.dismiss();
                                    Intent intent = new Intent(getActivity(), PrivateScopeSettingActivity.class);
                                    getActivity().startActivity(intent);
                                } else {
                                    if (!PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                        Toast.makeText(getContext(), getText(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
                                    }else {
                                        progressHud.dismiss();
                                        List<PlayFolder> playFolders = new ArrayList<>();
                                        playFolders.add(folder);
                                        presenter.saveFolders(playFolders);
                                    }
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progressHud.dismiss();
                                folderDialog.show(1002, position, getFragmentManager());
                                folderDialog.setName(folder.getType() == 1101 ? folder.getName() : FilenameUtils.getBaseName(folder.getVideos().get(0).getName()));
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same confirm-then-delete flow as the long-press menu, with the
                                // same permission check.
                                progressHud.showTwoButton(getString(R.string.playlist_fragment_delete),
                                        getString(R.string.cancel),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                progressHud.dismiss();
                                            }
                                        },
                                        getString(R.string.ok),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                                    Toast.makeText(getContext(), getText(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
                                                }else {
                                                    List<PlayFolder> playFolders = new ArrayList<>();
                                                    playFolders.add(folder);
                                                    // 删除指定文件夹
                                                    presenter.deleteFolders(playFolders);
                                                    progressHud.dismiss();
                                                }
                                            }
                                        }
                                );
                            }
                        },
                        x, y, height, width);
            }

            @Override
            public void onVideoClick(PlayFolder folder) {
                Intent intent = new Intent(PlayerApplication.getAppContext(), PlayerMainActivity.class);
                // The whole folder, not a single video, goes to the player inside a PlayBean of
                // type TYPE_PLAYLIST under the key extar_video.
                intent.putExtra("extar_video", new PlayBean(PlayBean.TYPE_PLAYLIST, folder));
                startActivity(intent);
            }
        });

    }


    @Override
    protected void setupData() {
        super.setupData();
    }

    /**
     * Runs the mount command and keeps the second space-separated field of each line mentioning
     * extSdCard, if that is an existing directory; a line like "/dev/x /mnt/extSdCard vfat rw"
     * yields /mnt/extSdCard. The result is never null: on any exception the paths gathered so far
     * are returned.
     */
    public List<String> findExternalSdCards() {
        List<String> paths = new ArrayList<String>();
        try {
            String line;
            Process p = Runtime.getRuntime().exec("mount");
            InputStream is = p.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            while ((line = br.readLine()) != null) {
                if (line.contains("extSdCard")) {
                    // the second column of a mount line is the mount point
                    String[] parts = line.split(" ");

                    // A matching line without a space makes parts[1] throw
                    // ArrayIndexOutOfBoundsException, which the outer catch turns into ending the
                    // loop early.
                    String mPath = parts[1];
                    // check if mountpoint is directory
                    File root = new File(mPath);
                    if (root.isDirectory()) {
                        paths.add(mPath);
                    }

                }
            }
            isr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return paths;
    }


    private void notifyMediaScanner(String path) {
        File file = new File(path);
        path = file.getParent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(path)));
            PlayerApplication.getAppContext().sendBroadcast(intent);
        } else {
            PlayerApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + path)));
        }
    }

    @Override
    public void refreshList() {
        // Without write permission nothing happens and the list keeps its current contents.
        if (PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            scanStorage();
        }
    }

    @Override
    public void showAllFolders(List<PlayFolder> folders) {
        // The adapter gets the list even when it is null or empty; the empty view is hidden only
        // for a non-empty list.
        adapter.setData(folders);
        if (folders != null && folders.size() > 0) {
            llVideolistEmpty.setVisibility(View.GONE);
        } else {
            llVideolistEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSelectedFolders(List<PlayFolder> selectedFolders) {

    }

    @Override
    public void updateFolderAt(int position, PlayFolder folder) {
        // Replaces only the row at position in the adapter, leaving the others untouched.
        adapter.replaceFolder(position, folder);
    }

    @Override
    public void showFolderMenu(PlayFolder folder) {
        // Only hands the folder to the adapter's replaceVideo; no menu is shown here.
        adapter.replaceVideo(folder);
    }

    @Override
    public void hideMenu() {
    }

    @Override
    public void showRename() {
        // Besides its use as a view callback, the rename path calls this directly when the new
        // name equals the current one.
        if (folderDialog != null && folderDialog.isVisible()) {
            folderDialog.dismiss();
        }
    }

    @Override
    public void showRenameDone() {
    }

    @Override
    public void showDelete() {
    }

    @Override
    public void showDeleteDone() {

    }

    @Override
    public void showMove() {
        // Shows the playfolder_repeat message as a toast and leaves the dialog open.
        Toast.makeText(getContext(), getString(R.string.playfolder_repeat), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMoveDone() {


    }

    @Override
    public void showSelectAll() {
        // Same dismissal as showRename.
        if (folderDialog != null && folderDialog.isVisible()) {
            folderDialog.dismiss();
        }
    }

    @Override
    public boolean onBackPressed() {
        Boolean result = false;
        // Back is consumed only when the HUD is showing and allows going back, in which case
        // onPressBack decides; otherwise false leaves back handling to the caller.
        if (progressHud.isShowing() && progressHud.getCanBack()) {
            result = progressHud.onPressBack();
        }
        return result;
    }

    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the soft keyboard for the EditText's window without conditions.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 17 matches the request made in checkPermissionAndScan; results for other codes go
        // straight to super.
        if (requestCode == 17) {
            // A grant in the result array is not enough on its own: the permission is checked
            // again before scanning.
            if ((grantResults != null) && (grantResults.length > 0)
                    && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    && PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // 扫描视频
                scanStorage();
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // A denial with no rationale to show, which Android reports once the user has
                // chosen not to be asked again, gets a dialog offering the app settings; any other
                // denial only toasts.
                progressHud.showTwoButton(getString(R.string.no_write_premission),
                        getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progressHud.dismiss();
                            }
                        },
                        getString(R.string.settings),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAppSettings();
                                progressHud.dismiss();
                            }
                        }
                );

            }else{
                Toast.makeText(getContext(), getText(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
            }

        }
        // super receives every result, including code 17, after the handling above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    //权限
    private void openAppSettings() {
        // Opens this app's details page in system settings with FLAG_ACTIVITY_NEW_TASK, and any
        // failure to start it is printed and ignored. GINGERBREAD and later use
        // ACTION_APPLICATION_DETAILS_SETTINGS with a package URI; FROYO and earlier name the
        // InstalledAppDetails component with the package name extra.
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                intent.setData(uri);
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getContext().getPackageName());
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
