/*
 * Shows the videos and subfolders of one PlayFolder so the user can tick files to send to the
 * connected share neighbor. The selection arrives in an intent extra and is handed to the adapter.
 * Opening a subfolder starts another instance of this screen for a result, passing the current
 * selection, and back returns the selection. This lets one list travel down and back up the stack.
 * Folder contents load on a worker pool and reach the adapter on the main thread. Send checks
 * write-storage permission and then hands the selection to the presenter, which calls back
 * startWaitSend, showRejectToast or clearSelection.
 */
package com.evsatix.player.share.views.impl.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseRecyclerAdapter;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.IShareFile;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.player.models.data.FolderListModel;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.share.presenters.SelectVideosPresenter;
import com.evsatix.player.share.presenters.SelectVideosComponent;
import com.evsatix.player.share.views.ShareImageView;
import com.evsatix.player.share.views.adapter.ShareFolderAdapter;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import com.evsatix.player.widget.zoomtouchwindow.ZoomTouchWindow;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareSelectVideosActivity extends BaseActivity<SelectVideosPresenter> implements ShareImageView {

    /**
     * Key for the PlayFolder whose contents this screen lists.
     */
    public static final String EXTRA_VIDEOS = "extra_videos";
    /**
     * Key for the selection passed into a new instance, whether from outside or from a parent
     * folder screen.
     */
    public static final String EXTRA_SELECT_FILES = "extra_select_files";
    public final static String EXTRA_P2P_NEIGHBOR = "extra_p2p_p2pneighbor";
    /**
     * Key under which the selection is handed back to the caller when this screen closes.
     */
    public static final String RESULT_SELECT_VIDEO = "result_select_video";
    /**
     * Request code for nested folder screens. Only this code is handled in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_VIDEO = 10010;
    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_WRITE_STORAGE = 17;
    @BindView(R.id.rl_videos) EmptyRecyclerView rlVideos;
    @BindView(R.id.search_empty) View emptyView;
    @BindView(R.id.send) TextView send;
    @BindView(R.id.cb_select_all) CheckBox selectAll;
    @BindView(R.id.iv_return) ImageView back;
    @BindView(R.id.ll_all_select) LinearLayout llAllSelect;
    /**
     * Injected in injectDependencies and then stored as basePresenter. The send handler calls it
     * through basePresenter.
     */
    @Inject SelectVideosComponent presenter;
    private MoProgressHUD progressHud;
    private FolderListModel videoModel = new FolderListModel();
    ///显示获得的视频数据
    private ShareFolderAdapter adapter;
    private PlayFolder folder;
    /**
     * Selection list given to the adapter at construction. It is replaced in onActivityResult and
     * emptied in clearSelection.
     */
    private ArrayList<IShareFile> selectedFiles;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_share_select_video);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // A missing neighbor only shows a toast, and the screen still opens.
        if (ShareSenderManager.getInstance().getNeighbor() == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.share_berak_link_aglin), Toast.LENGTH_SHORT).show();
        }
        folder = getIntent().getParcelableExtra(EXTRA_VIDEOS);
        selectedFiles = getIntent().getParcelableArrayListExtra(EXTRA_SELECT_FILES);
        // Falls back to an empty list so the adapter and the count label in initViews always get a
        // list.
        if (selectedFiles == null) {
            selectedFiles = new ArrayList<>();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Loads the folder's children by id on the shared executor and delivers them on the main
        // thread, because the adapter and checkbox are touched there. Completion and errors do
        // nothing, so a failed load leaves the list as it was.
        videoModel.loadFolders(folder.getId()).subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PlayFolder>>() {

            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onNext(List<PlayFolder> folders) {
                updateSelectionState(folders);
            }

            // Adds the loaded entries, then syncs the select-all box with the adapter. If every
            // item was already in the incoming selection, the box starts checked.
            private void updateSelectionState(List<PlayFolder> folders) {
                adapter.addAll(folders);
                if (adapter.isAllSelected()) {
                    selectAll.setChecked(true);
                } else {
                    selectAll.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The adapter must exist before initListeners and loadData run, since both use it without
        // a null check.
        adapter = new ShareFolderAdapter(this, null, selectedFiles);
        rlVideos.setLayoutManager(new LinearLayoutManager(PlayerApplication.getAppContext()));
        rlVideos.setAdapter(adapter);
        rlVideos.setEmptyView(emptyView);
        // The label is the ok string followed by the count in brackets. For example, 3 incoming
        // files give "…(3)".
        send.setText(getString(R.string.ok) + "(" + selectedFiles.size() + ")");
        progressHud = new MoProgressHUD(this);
    }

    /**
     * Returns true only when write-storage permission is already held. The first time, it asks the
     * system. After a denial has set the PermissionConfig flag, it shows a two-button dialog:
     * cancel or open app settings. The isShow check keeps repeated taps from stacking dialogs. It
     * returns false in both cases, so the current tap sends nothing.
     */
    private boolean checkStoragePermission() {
        //请求写入存储空间权限
        if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (!PermissionConfig.getFirstWriteSdPermission()) {
                ActivityCompat.requestPermissions(this, new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, REQUEST_CODE_WRITE_STORAGE);
            } else {
                if (!progressHud.isShow()) {
                    progressHud.showTwoButton(getString(R.string.no_share_send_premission), getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    Toast.makeText(ShareSelectVideosActivity.this.getApplicationContext(),
                                            getText(R.string.no_share_send_premission), Toast.LENGTH_LONG).show();
                                    progressHud.dismiss();
                                }
                            }, getString(R.string.request_write_setting), new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    openAppSettings();
                                    progressHud.dismiss();
                                }
                            });
                }
            }
            return false;
        }
        return true;
    }

    private void openAppSettings() {
        // Any failure to start the settings screen is only printed, so the tap does not crash the
        // app.
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Newer releases open the app-details page for this package. Release 8 and below use
            // the older settings activity with the package name as an extra.
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        llAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The whole row works as the toggle. The box flips first, and its new state is
                // then applied to every item in the adapter.
                selectAll.setChecked(!selectAll.isChecked());
                adapter.selectAll(selectAll.isChecked());
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (checkStoragePermission()) {
                    // Reads the selection from the adapter rather than the field, so ticks made
                    // since the screen opened are included.
                    List<IShareFile> selectedFiles = adapter.getSelectedFiles();
                    if (!selectedFiles.isEmpty()) {
                        basePresenter.sendFiles(selectedFiles);
                    } else {
                        showToast(getString(R.string.shared_select_file));
                    }
                }
            }
        });
        // Runs on each selection change to keep the count label and select-all box in step. For
        // example, ticking the last unticked item makes isAllSelected true and checks the box.
        adapter.setCountListener(new ShareFolderAdapter.SelectCountListener() {

            @Override public void onSelectCountChanged(int count) {
                send.setText(getString(R.string.ok) + "(" + count + ")");
                if (adapter.isAllSelected()) {
                    selectAll.setChecked(true);
                } else {
                    selectAll.setChecked(false);
                }
            }
        });
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override public void onItemClick(View view, int pos) {
                // Tapping an item opens a zoom preview of its path in R.id.container, animated
                // from the tapped view.
                PlayFolder folder = adapter.getItem(pos);
                showZoomWindow(folder.getPath(), getSupportFragmentManager(), view, R.id.container);
            }
        });

        adapter.setFolderListener(new ShareFolderAdapter.FolderClickListener() {

            @Override public void onFolderClicked(PlayFolder folder) {
                Intent intent = new Intent(ShareSelectVideosActivity.this, ShareSelectVideosActivity.class);
                intent.putExtra(EXTRA_VIDEOS, folder);
                // The child screen starts from the current adapter selection and returns it under
                // RESULT_SELECT_VIDEO, which onActivityResult merges back.
                intent.putParcelableArrayListExtra(ShareSelectVideosActivity.EXTRA_SELECT_FILES, adapter.getSelectedFiles());
                ShareSelectVideosActivity.this.startActivityForResult(intent, ShareSelectVideosActivity.REQUEST_CODE_SELECT_VIDEO);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent data = new Intent();
                // The back icon behaves like onBackPressed. It always returns RESULT_OK with the
                // selection so the parent screen picks up any changes.
                data.putParcelableArrayListExtra(RESULT_SELECT_VIDEO, adapter.getSelectedFiles());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Adds a ZoomTouchWindow fragment built from the path, the thumbnail's on-screen position and
     * its size. The back-stack entry means back removes the preview before this screen finishes.
     */
    protected void showZoomWindow(String path, FragmentManager fragmentManager, View thumnailView, int containerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragmentManager != null && thumnailView != null) {
            Bundle args = new Bundle();
            // With an empty path the bundle stays empty, and the fragment is still added.
            if (!TextUtils.isEmpty(path)) {
                List<String> paths = new ArrayList<>();
                paths.add(path);
                // 获取图片缩略图 locationonscreen问题
                int[] screenLocation = new int[2];
                // The position is taken in screen coordinates so the preview can grow from where
                // the thumbnail sits.
                thumnailView.getLocationOnScreen(screenLocation);
                args.putStringArrayList("PATHS", (ArrayList<String>) paths);
                args.putIntArray("SCREEN_LOCATION", screenLocation);
                args.putInt("THUMBNAIL_WIDTH", thumnailView.getWidth());
                args.putInt("THUMBNAIL_HEIGHT", thumnailView.getHeight());
            }
            ft.add(containerId, ZoomTouchWindow.newInstance(args)).addToBackStack(getClass().getSimpleName());
            ft.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ShareSelectVideosActivity.REQUEST_CODE_SELECT_VIDEO:
                // The child's list replaces the local selection wholesale. A null list leaves the
                // current one in place, and the result code is not checked.
                ArrayList<IShareFile> folders = data.getParcelableArrayListExtra(ShareSelectVideosActivity.RESULT_SELECT_VIDEO);
                if (folders != null) {
                    selectedFiles = folders;
                    adapter.setSelectedFiles(selectedFiles);
                    // The label, box and adapter are refreshed the same way as in the count
                    // listener, since setSelectedFiles is called directly here.
                    send.setText(getString(R.string.ok) + "(" + selectedFiles.size() + ")");
                    if (adapter.isAllSelected()) {
                        selectAll.setChecked(true);
                    } else {
                        selectAll.setChecked(false);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hands the selection back in the same way as the back icon, so both exits return the same
        // result.
        Intent data = new Intent();
        data.putParcelableArrayListExtra(RESULT_SELECT_VIDEO, adapter.getSelectedFiles());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void startWaitSend() {
        Intent intent = new Intent(getApplicationContext(), ShareWaitSendActivity.class);
        startActivity(intent);
    }

    @Override
    public void showRejectToast() {
        // Posted through MainThreadPoster so the toast is shown from the main thread, whichever
        // thread the presenter calls from.
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                showToast(getString(R.string.other_reject));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_WRITE_STORAGE: {
                //用户取消了授权，再次提示
                if (grantResults != null && grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Toast.makeText(getApplicationContext(), getText(R.string.no_share_send_premission),
                                        Toast.LENGTH_LONG).show();
                                PermissionConfig.setFirstWriteSdPermission(true);
                                return;
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void clearSelection() {
        // Empties the shared list, deselects every item, hands the empty list back to the adapter
        // and resets the label to a count of 0.
        selectedFiles.clear();
        adapter.selectAll(false);
        adapter.setSelectedFiles(selectedFiles);
        send.setText(getString(R.string.ok) + "(" + selectedFiles.size() + ")");
    }

    /**
     * Returns true when any selected entry's share-file key equals the item's key, stopping at the
     * first match. Both arguments are cast to PlayFolder, and entries with no share file are
     * skipped. A null list or item gives false.
     */
    public Boolean isSameFolder(ArrayList<IShareFile> selectedFiles, IShareFile item) {
        Boolean flag = false;
        if (selectedFiles != null && item != null) {
            for (IShareFile shareFile : selectedFiles) {
                if (((PlayFolder) shareFile).getShareFile() != null && ((PlayFolder) shareFile).getShareFile().getKey()
                        .equals(((PlayFolder) item).getShareFile().getKey())) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }
}
