/*
 * Shows the contents of one play folder, which the launching intent passes in, and lets the user
 * act on each child folder in the list. Setup runs through the base activity's hooks: dependency
 * injection, layout, reading the folder, building the list and dialogs, and wiring the listeners.
 * Each resume, and each bus event after a move, calls unlockFolder with this folder's id. The
 * FolderEditView methods feed lists and single folders into the adapter. Per-item actions open a
 * menu in the progress HUD, and its handlers either call the presenter with this folder's id as
 * parent or start other screens.
 */
package com.evsatix.player.player.views.impl.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.EventDetailListMoveOutSuccess;
import com.evsatix.player.bean.FolderMove;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.own.views.impl.activity.PrivateScopeSettingActivity;
import com.evsatix.player.player.presenter2.FolderManageContract;
import com.evsatix.player.player.presenter.FolderManagePresenter;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.views.FolderEditView;
import com.evsatix.player.player.views.adapter.PlayListVideoAdapter;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.dialog.PlayFolderDialog;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PlayListDetailActivity extends BaseActivity<FolderManageContract>
        implements FolderEditView {

    public static final int REQUEST_CODE = 10111;

    public static final String RESULT_SELECT_FILES = "result_select_files";
    public static final String RESULT_OPERATE_FINISH = "result_opeart_finsh";
    /**
     * Key under which the launching intent carries the parcelable PlayFolder shown here. It is
     * read in onActivityCreate.
     */
    public static final String EXTRA_PLAY_FOLDER = "extra_play_folder";
    public static final String EXTRA_SELECT_FILES = "extra_select_files";
    public static final String EXTRA_SHOW_SELECT = "extra_show_select";
    /**
     * The generated ViewBinder fills these fields from the layout ids and sets them back to null
     * on unbind.
     */
    @BindView(R.id.iv_return)
    ImageView returnIv;
    @BindView(R.id.rv_videolist)
    RecyclerView videolistRV;
    @BindView(R.id.ll_videolist_empty)
    ViewGroup videolistEmptyVG;
    @BindView(R.id.folder_name_tv)
    TextView folderNameTv;
    /**
     * Supplied by activityComponent and also stored as basePresenter. Every presenter call in this
     * class goes through one of the two references.
     */
    @Inject
    FolderManagePresenter presenter;
    private PlayListVideoAdapter adapter;
    /**
     * The folder this screen shows. Item callbacks receive the tapped child folder under a
     * parameter with the same name, which is why they reach this field as
     * PlayListDetailActivity.this.folder.
     */
    private PlayFolder folder;
    private PlayFolderDialog folderDialog;
    private MoProgressHUD progressHud;

    @Override
    protected void injectDependencies() {
        // Injection must come before the assignment, otherwise basePresenter would be set to null.
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_play_list_detail);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // This is null when the intent lacks the extra, and the title is then left as the layout
        // sets it.
        folder = getIntent().getParcelableExtra(EXTRA_PLAY_FOLDER);
        if (folder != null)
            folderNameTv.setText(folder.getName());
    }

    @Override
    protected void initViews() {
        super.initViews();
        // One HUD per activity hosts the item menu, the video detail view and the delete
        // confirmation.
        progressHud = new MoProgressHUD(this);
        folderDialog = PlayFolderDialog.newInstance();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // setItemCallbacks dereferences adapter, so this must have run before initListeners.
        adapter = new PlayListVideoAdapter();
        videolistRV.setAdapter(adapter);
        videolistRV.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        // Paired with the call in onPause, which uses the same label.
        com.umeng.a.C.a("视频文件夹页");
        super.onResume();
        // Without write permission, the empty-state group is shown and no load is requested, so
        // the list keeps whatever it already held.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            videolistEmptyVG.setVisibility(View.VISIBLE);
        } else {
            // Requesting on every resume makes the list reflect changes made while another screen
            // was in front.
            basePresenter.unlockFolder(folder.getId());
        }

    }

    @Override
    protected void onPause() {
        com.umeng.a.C.b("视频文件夹页");
        super.onPause();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setItemCallbacks();
        folderDialog.setNewFolderListener(new PlayFolderDialog.NewFolderListener() {
            @Override
            public void opeart(EditText editText, int operateType, int newFolderType, String oldName) {
                // Empty or whitespace-only input only shows a toast, and the keyboard stays up.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    Toast.makeText(PlayListDetailActivity.this, getString(R.string.playfolder_none), Toast.LENGTH_SHORT).show();
                } else {
                    // Only operate type 1001 reaches the presenter. For any other type, the
                    // keyboard is hidden and nothing else happens. moveFolder receives this
                    // screen's folder and the dialog's oldName.
                    if (operateType == 1001) {
                        basePresenter.moveFolder(folder, oldName);
                    }
                    hideKeyboard(editText);
                }
            }

            @Override
            public void onCancel(EditText editText) {
                hideKeyboard(editText);
            }
        });

    }

    private void setItemCallbacks() {
        adapter.setItemListener(new PlayListVideoAdapter.FolderActionListener() {
            @Override
            public void onEmptyStateChanged(Boolean isEmpty) {
                // isEmpty is a boxed Boolean, so a null value would throw when it is unboxed here.
                if (isEmpty) {
                    videolistEmptyVG.setVisibility(View.VISIBLE);
                } else {
                    videolistEmptyVG.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFolderClick(PlayFolder folder) {
                // The tapped child folder is wrapped in a playlist-type PlayBean with the
                // play-folder source and sent to PlayerMainActivity under the "extar_video" key.
                Intent intent = new Intent(PlayerApplication.getAppContext(), PlayerMainActivity.class);
                PlayBean bean = new PlayBean(PlayBean.TYPE_PLAYLIST, PlayBean.SOURCE_PLAYLIST_PLAY_FOLDER, folder);
                intent.putExtra("extar_video", bean);
                startActivity(intent);
            }

            @Override
            public void onFolderMore(PlayFolder folder, int listFrom, int imgWidth, int imgHeight, int left, int top) {
                // The first argument is 1004 when the child's type is 1102 and 1003 otherwise. The
                // second is true when the first video's path contains the external storage root
                // path. getVideos() must be non-empty, because get(0) throws otherwise. The
                // handlers that follow are, in order: video detail, unlock, move to another
                // folder, the secret-gated move, a null slot, and delete. The image size and
                // position are passed through unchanged.
                progressHud.showLocalMore(folder.getType() == 1102 ?
                        1004 : 1003, folder.getVideos().get(0).getPath()
                        .contains(Environment.getExternalStorageDirectory().getAbsolutePath()), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shows detail for the first video only, not for the folder as a whole.
                        progressHud.showVideoDetil(folder.getVideos().get(0).getPath());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The HUD is dismissed first. Then the tapped folder goes to unlockFolders
                        // as a one-element list, with this screen's id as the parent.
                        progressHud.dismiss();
                        List<PlayFolder> list = new ArrayList<>();
                        list.add(folder);
                        basePresenter.unlockFolders(PlayListDetailActivity.this.folder.getId(), list);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        progressHud.dismiss();
                        // MoveActivity receives the tapped folder as a one-element list, folder
                        // type 1004, this screen's folder id as parent, and the presenter's
                        // hashCode as a tag.
                        Intent intent = new Intent(PlayListDetailActivity.this, MoveActivity.class);
                        List<PlayFolder> list = new ArrayList<PlayFolder>();
                        list.add(folder);
                        intent.putParcelableArrayListExtra("extra_data", (ArrayList<PlayFolder>) list);
                        intent.putExtra("extra_folder_type", 1004);
                        intent.putExtra("extra_parent_id", PlayListDetailActivity.this.folder.getId());
                        intent.putExtra("extra_folder_tag", presenter.hashCode());
                        startActivity(intent);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no secret set on the application, the user is sent to
                        // PrivateScopeSettingActivity. moveFolders runs only once a secret exists
                        // and write permission is granted. Without permission, the HUD stays open
                        // behind the toast.
                        if (StringUtils.isEmpty((Object) ((PlayerApplication) getApplication()).getSecret())) {
                            progressHud.dismiss();
                            Intent intent = new Intent(PlayListDetailActivity.this, PrivateScopeSettingActivity.class);
                            startActivity(intent);
                        } else {
                            if (!PermissionUtils.hasPermission(PlayListDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Toast.makeText(PlayListDetailActivity.this, getText(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
                            } else {
                                progressHud.dismiss();
                                List<PlayFolder> list = new ArrayList<>();
                                list.add(folder);
                                basePresenter.moveFolders(PlayListDetailActivity.this.folder.getId(), list);
                            }
                        }
                    }
                }, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deleting asks for confirmation first: cancel only dismisses the HUD, and
                        // ok proceeds.
                        progressHud.showTwoButton(getString(R.string.playlist_fragment_delete), getString(R.string.cancel),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        progressHud.dismiss();
                                    }
                                }, getString(R.string.ok), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        // Without write permission, the confirmation stays open
                                        // after the toast, and nothing is deleted.
                                        if (!PermissionUtils.hasPermission(PlayListDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                            Toast.makeText(PlayListDetailActivity.this, getText(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
                                        } else {
                                            List<PlayFolder> list = new ArrayList<>();
                                            list.add(folder);
                                            // The delete request is sent before the HUD is
                                            // dismissed, the reverse of the order the other
                                            // actions use.
                                            basePresenter.deleteFolders(PlayListDetailActivity.this.folder.getId(), list);
                                            progressHud.dismiss();
                                        }
                                    }
                                });
                    }
                }, imgWidth, imgHeight, left, top);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void hideKeyboard(EditText editText) {
        // The edit text's window token identifies the window whose soft keyboard is closed. Flag 0
        // requests no special hiding condition.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void showFolderList(List<PlayFolder> folderList) {
        // Replaces the whole adapter contents. The adapter then reports emptiness through
        // onEmptyStateChanged.
        adapter.setFolders(folderList);
    }

    @Override
    public void showFolderDetail(PlayFolder folder) {
        // Passes a single folder to the adapter to update in place, leaving the rest of the list
        // as it is.
        adapter.updateFolder(folder);
    }

    @Override
    public void showRecentFolders(List<PlayFolder> recentFolders) {

    }

    @Override
    public void showHiddenFolders(List<PlayFolder> hiddenFolders) {
        // Hidden folders go into the same adapter and replace whatever list it held.
        adapter.setFolders(hiddenFolders);
    }

    @Override
    public void clearSelection() {

    }

    @Override
    public PlayFolder getSelectedFolder() {
        // Returns this screen's folder, not a folder picked in the list.
        return folder;
    }

    @Override
    public void showProgress() {
        // Shows the playfolder_repeat text as a short toast. No progress indicator is involved.
        Toast.makeText(this, getString(R.string.playfolder_repeat), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideProgress() {
        // Same body as closeNewFolderDialog. The isVisible check skips the dismiss when the dialog
        // is not showing.
        if (folderDialog != null && folderDialog.isVisible())
            folderDialog.dismiss();
    }

    public void closeNewFolderDialog() {
        if (folderDialog != null && folderDialog.isVisible())
            folderDialog.dismiss();
    }

    /**
     * Both bus subscribers run on the main thread and repeat the onResume request for this folder.
     * They ignore their event payloads.
     */
    @Subscribe(tags = @Tag("folder_move_success"), thread = EventThread.MAIN_THREAD)
    public void moveSuccess(FolderMove folderMove) {
        basePresenter.unlockFolder(folder.getId());
    }

    @Subscribe(tags = @Tag("detail_listmove_out_success"), thread = EventThread.MAIN_THREAD)
    public void moveOutSuccess(EventDetailListMoveOutSuccess event) {
        basePresenter.unlockFolder(folder.getId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the HUD returns true, the key stops there. Otherwise the superclass handles it as
        // usual.
        Boolean backPress = progressHud.onKeyDown(keyCode, event);
        return backPress ? backPress : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
