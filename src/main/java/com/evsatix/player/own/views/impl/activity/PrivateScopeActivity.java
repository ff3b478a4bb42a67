/*
 * Shows the private locker, either at its root when no parent folder was passed or inside one
 * folder when one was. Loading is driven by onResume, the permission callback and two RxBus
 * events. Each of them calls the presenter's setLocked with the parent folder's id (null at the
 * root) and false. The presenter answers through PlayFolderView callbacks such as showFolders and
 * updateFolder, which feed the adapter. Long-presses and "more" taps on items open progressHud
 * menus whose choices rename, delete, unlock or move an entry, or start the player. The create and
 * rename paths share folderDialog and are told apart by request code.
 */
package com.evsatix.player.own.views.impl.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.evsatix.player.base.model.db.entity.MediaItem;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.EventPirvateScope;
import com.evsatix.player.bean.EventUnLock;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.own.presenter.PrivateFolderContract;
import com.evsatix.player.own.presenter.PrivateFolderPresenter;
import com.evsatix.player.own.views.PlayFolderView;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.views.adapter.PrivateFolderAdapter;
import com.evsatix.player.player.views.impl.activity.MoveActivity;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.dialog.PlayFolderDialog;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.io.FilenameUtils;

public class PrivateScopeActivity extends BaseActivity<PrivateFolderContract> implements PlayFolderView {

    @BindView(R.id.folder_name_tv)
    TextView folderNameTv;
    @BindView(R.id.play_list_rcv)
    RecyclerView playListRcv;
    @BindView(R.id.iv_return)
    ImageView returnIv;
    @BindView(R.id.create_folder_ll)
    LinearLayout createFolderLL;
    @BindView(R.id.ll_videolist_empty)
    LinearLayout llVideoListEmpty;

    public static final int REQUEST_CODE = 10113;
    /**
     * Intent extra holding the PlayFolder to open; when it is absent, the screen shows the locker
     * root.
     */
    public static final String EXTRA_PARENT_FOLDER = "extra_parent_folder";
    public static final String EXTRA_SHOW_SELECT = "extra_show_select";
    public static final String RESULT_SELECT_FILES = "result_select_files";
    public static final String EXTRA_SELECT_FILES = "extra_select_files";
    public static final String RESULT_OPERATE_FINISH = "result_opeart_finsh";

    @Inject
    PrivateFolderPresenter presenter;

    private PlayFolderDialog folderDialog;
    /**
     * Null at the root, otherwise the folder being browsed. It decides the title, whether the
     * create row shows, the menu type codes, the play source and the id sent to the presenter.
     */
    private PlayFolder parentFolder;
    private PrivateFolderAdapter adapter;
    private MoProgressHUD progressHud;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_private_scope);
    }

    @Override
    protected void onActivityCreate(Bundle args) {
        super.onActivityCreate(args);
        // Read from the launching intent. folderNameTv must already be bound at this point because
        // it is set right below.
        parentFolder = getIntent().getParcelableExtra(EXTRA_PARENT_FOLDER);
        if (parentFolder != null) {
            folderNameTv.setText(parentFolder.getName());
        } else {
            folderNameTv.setText(getString(R.string.private_locker));
        }
    }

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        // All presenter calls in this class go through basePresenter, so it must be set right after
        // injection.
        basePresenter = presenter;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        progressHud = new MoProgressHUD(this);
        folderDialog = PlayFolderDialog.newInstance();
        adapter = new PrivateFolderAdapter();
        playListRcv.setLayoutManager(new LinearLayoutManager(this));
        playListRcv.setAdapter(adapter);

        // The create row is shown only at the root. Inside a folder it is hidden, so this screen
        // can create folders only at the top level.
        if (parentFolder == null) {
            createFolderLL.setVisibility(View.VISIBLE);
        } else {
            createFolderLL.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivateScopeActivity.this.finish();
            }
        });

        createFolderLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001 marks a create, so the position 0 is not used. The shared
                // dialog's name is cleared after show so text from an earlier rename does not
                // carry over.
                folderDialog.show(1001, 0, getSupportFragmentManager());
                folderDialog.setName("");
            }
        });

        setupVideoItemListener();
        setupFolderItemListener();

        folderDialog.setNewFolderListener(new PlayFolderDialog.NewFolderListener() {
            @Override
            public void opeart(EditText editText, int requestCode, int position, String name) {
                // A blank or whitespace-only entry such as "   " only shows a toast. Nothing is
                // sent to the presenter and the keyboard is not hidden.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    Toast.makeText(PrivateScopeActivity.this, getText(R.string.playfolder_none), Toast.LENGTH_SHORT).show();
                }
                else {
                    // 1001: create a new folder, otherwise rename the folder at position
                    if (requestCode == 1001) {
                        // A create passes the current parent (null at the root) and the entered
                        // name to the presenter's tryUnlock.
                        basePresenter.tryUnlock(parentFolder == null ? null : parentFolder, name);
                    } else {
                        // A rename looks up the folder by the adapter position the dialog was
                        // opened with. A position with no folder does nothing.
                        PlayFolder folder = adapter.getFolder(position);
                        if (folder != null) {
                            // An unchanged name skips the presenter: renaming "Trips" to "Trips"
                            // only calls showLoading, which here just dismisses the dialog.
                            if (name.equals(folder.getName())) {
                                showLoading();
                            } else {
                                basePresenter.renameFolder(name, position, folder);
                            }
                        }
                    }
                    // Reached for every non-blank submission, whether create or rename.
                    hideKeyboard(editText);
                }
            }

            @Override
            public void onCancel(EditText editText) {
                hideKeyboard(editText);
            }
        });

    }

    private void setupFolderItemListener() {
        adapter.setFolderListener(new PrivateFolderAdapter.FolderClickListener() {
            @Override
            public void onFolderLongClick(final PlayFolder folder, final int position) {

                // The menu type depends on the screen level and the folder type. At the root, type
                // 1102 gives 1005 and any other type gives 1006. Inside a folder, 1102 gives 1008
                // and any other type gives 1007. onVideoMore uses the same mapping.
                int type = 0;
                if (parentFolder == null) {
                    type = (folder.getType() == 1102) ? 1005 : 1006;
                } else {
                    type = (folder.getType() == 1102) ? 1008 : 1007;
                }

                // Only the last two listeners are supplied here: the first opens the rename
                // dialog, and the second asks for delete confirmation.
                progressHud.showLocalMore(type, true, null, null, null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressHud.dismiss();
                        // 1002 is not the create code, so opeart treats the submission as a rename
                        // of the folder at this position.
                        folderDialog.show(1002, position, getSupportFragmentManager());
                        // Type 1101 folders are prefilled with their own name. Any other type uses
                        // the base name of its first video's path, so "/sdcard/Movies/clip.mp4"
                        // gives "clip".
                        folderDialog.setName((folder.getType() == 1101) ? folder.getName() : FilenameUtils.getBaseName(folder.getVideos().get(0).getPath()));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressHud.showTwoButton(getString(R.string.playlist_fragment_delete), getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        progressHud.dismiss();
                                    }
                                }, getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Deleting needs write access to external storage. Without
                                        // it, only a toast is shown and progressHud is not
                                        // dismissed.
                                        if(!PermissionUtils.hasPermission(PrivateScopeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                            Toast.makeText(PrivateScopeActivity.this, getText(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
                                        }else {
                                            List<PlayFolder> folders = new ArrayList<>();
                                            folders.add(folder);
                                            // The presenter takes a list, so the single folder is
                                            // wrapped in one. The parent id is null at the root.
                                            basePresenter.deleteFolders(parentFolder != null? parentFolder.getId() : null, folders);
                                            progressHud.dismiss();
                                        }
                                    }
                                }

                        );

                    }
                });
            }

            @Override
            public void onFolderUpdated(Boolean result) {
            }

            @Override
            public void onFolderClick(PlayFolder folder) {

                // Opening a folder starts a new instance of this screen with that folder as
                // parent, so each nesting level is its own activity on the back stack.
                Intent intent = new Intent(PlayerApplication.getAppContext(), PrivateScopeActivity.class);
                intent.putExtra(PrivateScopeActivity.EXTRA_PARENT_FOLDER, folder);
                startActivity(intent);
            }
        });
    }

    private void setupVideoItemListener() {
        adapter.setVideoListener(new PrivateFolderAdapter.VideoClickListener() {
            @Override
            public void onVideoMore(final PlayFolder folder, final int position, final int x, final int y, final int height, final int width) {
                int type = 0;
                if (parentFolder == null) {
                    type = (folder.getType() == 1102) ? 1005 : 1006;
                } else {
                    type = (folder.getType() == 1102) ? 1008 : 1007;
                }
                // The listeners fill the details, unlock, move and delete slots in that order,
                // with two slots left null. The row's x, y, height and width are forwarded last.
                progressHud.showLocalMore(type, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Details show only the entry's first video.
                        progressHud.showVideoDetil(folder.getVideos().get(0).getPath());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlocking needs the same write permission as delete. Here the HUD is
                        // dismissed before the presenter call, whereas delete dismisses it
                        // afterwards.
                        if (!PermissionUtils.hasPermission(PrivateScopeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(PrivateScopeActivity.this, getText(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
                        } else {
                            progressHud.dismiss();
                            List<PlayFolder> folders = new ArrayList<>();
                            folders.add(folder);
                            basePresenter.unlockFolders(parentFolder != null ? parentFolder.getId() : null, folders);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressHud.dismiss();
                        // The move screen receives the single entry as a list under "extra_data",
                        // with 1004 as the folder type and 1002 as the show type.
                        Intent moveIntent = new Intent(PrivateScopeActivity.this, MoveActivity.class);
                        ArrayList<PlayFolder> folders = new ArrayList<PlayFolder>();
                        folders.add(folder);
                        moveIntent.putParcelableArrayListExtra("extra_data", folders);
                        moveIntent.putExtra("extra_folder_type", 1004);
                        moveIntent.putExtra("extra_show_type", 1002);
                        startActivity(moveIntent);
                    }
                }, null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressHud.showTwoButton(getString(R.string.playlist_fragment_delete), getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        progressHud.dismiss();
                                    }
                                }, getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(!PermissionUtils.hasPermission(PrivateScopeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                            Toast.makeText(PrivateScopeActivity.this, getText(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
                                        }else {
                                            List<PlayFolder> folders = new ArrayList<>();
                                            folders.add(folder);
                                            basePresenter.deleteFolders(parentFolder != null ? parentFolder.getId() : null, folders);
                                            progressHud.dismiss();
                                        }
                                    }
                                }

                        );
                    }
                }, x, y, height, width);
            }

            @Override
            public void onVideoUpdated(Boolean result) {
            }

            @Override
            public void onVideoClick(PlayFolder folder) {
                Intent intent = new Intent(PlayerApplication.getAppContext(), PlayerMainActivity.class);
                // The player receives a PlayBean for private playback under the key "extar_video",
                // exactly as spelled. Its source is SOURCE_PLAYLIST at the root and
                // SOURCE_PLAYLIST_PLAY_FOLDER inside a folder.
                intent.putExtra("extar_video",
                        new PlayBean(PlayBean.TYPE_PRIVATE,
                                parentFolder == null ? PlayBean.SOURCE_PLAYLIST : PlayBean.SOURCE_PLAYLIST_PLAY_FOLDER,
                                folder));


                startActivity(intent);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread when "move_scope_success" is posted. It reloads the list only when
     * the event asks for a refresh, using the same setLocked call as onResume.
     */
    @Subscribe(tags = {
            @Tag("move_scope_success")
    }, thread = EventThread.MAIN_THREAD)
    public void moveToSuccess(EventPirvateScope moveSuccess) {
        if (moveSuccess.isRefresh()) {
            basePresenter.setLocked(parentFolder != null ? parentFolder.getId() : null, false);
        }
    }

    /**
     * The same conditional reload, triggered by the "un_private_success" event.
     */
    @Subscribe(tags = {
            @Tag("un_private_success")
    }, thread = EventThread.MAIN_THREAD)
    public void unPrivateSuccess(EventUnLock moveSuccess) {
        if (moveSuccess.isRefresh()) {
            basePresenter.setLocked(parentFolder != null ? parentFolder.getId() : null, false);
        }
    }

    private void hideKeyboard(EditText editText) {
        // Hides the soft keyboard for the window the given EditText belongs to.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        com.umeng.a.C.a("私人空间页");
        super.onResume();
        // Without write permission, the empty view is shown and nothing is loaded. Otherwise the
        // list reloads on every resume, which refreshes it after returning from a subfolder, the
        // move screen or the player.
        if(!PermissionUtils.hasPermission(PrivateScopeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            llVideoListEmpty.setVisibility(View.VISIBLE);
        }else {
            basePresenter.setLocked(parentFolder != null ? parentFolder.getId() : null, false);
        }

    }

    @Override
    protected void onPause() {
        com.umeng.a.C.b("私人空间页");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 17:
                // For request code 17, the list loads only if the first result is granted and the
                // permission check passes again. Any other code goes straight to super.
                if(grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && PermissionUtils.hasPermission(PrivateScopeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    basePresenter.setLocked(parentFolder != null ? parentFolder.getId() : null, false);
                }else {
                    Toast.makeText(this, getText(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The HUD sees each key first. If it reports the key as handled, true is returned and the
        // activity's own key handling is skipped.
        Boolean result = progressHud.onKeyDown(keyCode, event);
        if (result) {
            return result;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void showFolders(List<PlayFolder> folders) {
        // A null list and an empty list both show the empty view. The list is still handed to the
        // adapter, even when it is null.
        if (folders != null && folders.size() > 0) {
            llVideoListEmpty.setVisibility(View.GONE);
        } else {
            llVideoListEmpty.setVisibility(View.VISIBLE);
        }
        adapter.setData(folders);
    }

    @Override
    public void addFolder(PlayFolder playFolder) {
        // A folder the presenter reports as added goes through the adapter's replaceVideo.
        adapter.replaceVideo(playFolder);
    }

    @Override
    public void showRecentFolders(List<PlayFolder> folders) {
        if (folders != null && folders.size() > 0) {
            llVideoListEmpty.setVisibility(View.GONE);
        } else {
            llVideoListEmpty.setVisibility(View.VISIBLE);
        }
        adapter.setData(folders);
    }

    @Override
    public void appendFolders(List<PlayFolder> folders) {

    }

    @Override
    public void updateFolder(int position, PlayFolder folder) {
        // Replaces the row at the given position with the folder the presenter supplies.
        adapter.replaceFolder(position, folder);
    }

    @Override
    public void showLoading() {
        // Only closes the folder dialog if it is open. The rename path calls this for unchanged
        // names.
        if (folderDialog != null && folderDialog.isShowing()) {
            folderDialog.dismiss();
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public String getFolderName() {
        // Returns the parent folder's id, not its name, and null at the root.
        return parentFolder != null ? parentFolder.getId() : null;
    }

    @Override
    public void refreshList() {
        // Only shows the playfolder_repeat message; no reload happens here.
        Toast.makeText(this, getString(R.string.playfolder_repeat), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideEmptyView() {
        // Also only dismisses the folder dialog when it is showing.
        if (folderDialog != null && folderDialog.isShowing()) {
            folderDialog.dismiss();
        }
    }


    private void openAppSettings() {
        try {
            final Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
            }
            startActivity(intent);
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
    }


}
