/*
 * Lets the user pick private-folder videos to share, one folder level per screen. The intent
 * supplies the parent id and the selection carried from the calling screen. The adapter edits that
 * selection, and the count label and select-all box follow it through the adapter's listener.
 * Items of type 1101 open another instance of this screen for result, and that instance hands its
 * selection back through RESULT_SELECT_VIDEO when it is left, so the selection travels down and
 * back up the chain. Storage write permission gates folder loading, opening a folder and sending,
 * and onResume retries loading once the permission is held.
 */
package com.evsatix.player.share.views.impl.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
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
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.share.presenters.PrivateVideoPresenterBase;
import com.evsatix.player.share.presenters.PrivateVideoPresenter;
import com.evsatix.player.share.views.PrivateVideoView;
import com.evsatix.player.share.views.adapter.SharePrivateVideosAdapter;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SharePrivateVideoActivity extends BaseActivity<PrivateVideoPresenterBase> implements PrivateVideoView {
    public static final String EXTRA_PARENT_ID = "extra_parent_id";
    public static final int REQUEST_SELECT_VIDEO = 1103;
    public static final String RESULT_SELECT_VIDEO = "result_select_video";
    public static final String EXTRA_SELECT_PLAYFOLDERS = "extar_select_playfolders";
    /**
     * Request code matched in onRequestPermissionsResult. Results for other codes are ignored
     * there.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 0x0000011;
    @Inject
    PrivateVideoPresenter presenter;
    @BindView(R.id.er_share_private_scope_list)
    EmptyRecyclerView videos;
    @BindView(R.id.rl_empty)
    LinearLayout emptyView;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.iv_return)
    ImageView back;
    @BindView(R.id.ll_all_select)
    LinearLayout llAllSelect;
    @BindView(R.id.cb_select_all)
    CheckBox selelctAll;
    private String parentId;
    private SharePrivateVideosAdapter adapter;
    private ArrayList<IShareFile> selectedFolders;
    private MoProgressHUD progressHud;
    /**
     * Set only by initViews when it could load. A denied permission result resets it, so onResume
     * tries again.
     */
    private boolean hasLoaded;//是否已加载过文件夹列表


    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        // The code below calls the presenter through basePresenter, so it must be assigned right
        // after injection.
        basePresenter = presenter;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_share_private_video);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // Only warns when no neighbor is linked. The screen still opens and loads.
        if (ShareSenderManager.getInstance().getNeighbor() == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.share_berak_link_aglin), Toast.LENGTH_SHORT).show();
        }

        parentId = getIntent().getStringExtra(EXTRA_PARENT_ID);
        // Selection carried in from the calling screen. A missing extra becomes an empty list, so
        // the adapter and the count never see null.
        selectedFolders = getIntent().getParcelableArrayListExtra(EXTRA_SELECT_PLAYFOLDERS);
        if (selectedFolders == null) {
            selectedFolders = new ArrayList<>();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The adapter starts with no folders (null) and shares the selectedFolders list.
        // showFolders fills it once loading finishes.
        adapter = new SharePrivateVideosAdapter(this, null, selectedFolders);
        videos.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        videos.setAdapter(adapter);
        // The label is the ok string followed by the count in parentheses, for example (3) when
        // three items were carried in.
        send.setText(getString(R.string.ok) + "(" + selectedFolders.size() + ")");
        progressHud = new MoProgressHUD(this);
        // Without the permission, the check starts a request or shows a dialog and returns false.
        // hasLoaded stays false, so onResume can load later.
        if (checkStoragePermission()) {
            basePresenter.loadFolders(parentId, true);
            hasLoaded = true;
        }
    }

    /**
     * 检查请求文件共享私有文件夹目录的权限
     */
    private boolean checkStoragePermission() {
        // Returns true only if WRITE_EXTERNAL_STORAGE is already granted. The first time it is
        // missing, the method asks the system. Once a denial has set the PermissionConfig flag, it
        // shows a two-button dialog instead: cancel with a toast, or open app settings. Both of
        // those branches return false, so callers simply skip their action.
        boolean hasStoragePermission = true;
        if (!PermissionUtils.hasPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//如果没有手机存储写入权限即提示无法分享
            if (!PermissionConfig.getFirstWriteSdPermission()) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            } else {
                // Prevents a second dialog from stacking on repeated taps.
                if (!progressHud.isShow()) {
                    progressHud.showTwoButton(getString(R.string.no_share_private_premission),
                            getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(getApplicationContext(), getText(R.string.no_share_private_premission), Toast.LENGTH_LONG).show();
                                    progressHud.dismiss();
                                }
                            },
                            getString(R.string.request_write_setting),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openAppSettings();
                                    progressHud.dismiss();
                                }
                            });
                }
            }
            hasStoragePermission = false;
        }
        return hasStoragePermission;
    }

    private void openAppSettings() {
        // On API 9 and up this opens the app's details page through a package: URI. The else
        // branch targets older releases by naming the settings component directly. Any failure to
        // start the settings screen is caught and only printed.
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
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

    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        llAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row toggles the box itself, then applies the new state to every item
                // in the adapter.
                selelctAll.setChecked(!selelctAll.isChecked());
                adapter.selectAll(selelctAll.isChecked());
            }
        });
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Opening a folder also needs the permission. Without it nothing opens.
                if (checkStoragePermission()) {
                    PlayFolder playFolder = adapter.getItem(pos);
                    ArrayList<IShareFile> selectedFiles = adapter.getSelectedFiles();
                    // Only items whose type is 1101 open a child screen. Other items do nothing on
                    // click here.
                    if (playFolder.getType() == 1101) {
                        Intent intent = new Intent(getApplicationContext(), SharePrivateVideoActivity.class);
                        intent.putExtra(EXTRA_PARENT_ID, playFolder.getId());
                        // The current selection goes down so the child starts with it.
                        // REQUEST_SELECT_VIDEO lets onActivityResult take back the child's edited
                        // list.
                        intent.putParcelableArrayListExtra(EXTRA_SELECT_PLAYFOLDERS, selectedFiles);
                        startActivityForResult(intent, REQUEST_SELECT_VIDEO);
                    }
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Leaving always reports RESULT_OK with the current selection, so the parent
                // screen keeps the changes made here.
                intent.putParcelableArrayListExtra(RESULT_SELECT_VIDEO, adapter.getSelectedFiles());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStoragePermission()) {
                    List<IShareFile> shareFiles = adapter.getSelectedFiles();
                    // An empty selection only shows a toast. The presenter receives sendFiles only
                    // when at least one file is picked.
                    if (!shareFiles.isEmpty()) {
                        basePresenter.sendFiles(shareFiles);
                    } else {
                        showToast(getString(R.string.shared_select_file));
                    }
                }
            }
        });
        adapter.setListener(new SharePrivateVideosAdapter.FolderSelectionListener() {
            @Override
            public void onSelectionCountChanged(int selectedFolders) {
                // The parameter is the new count and shadows the field of the same name. The box
                // is rechecked on every change, so unticking one item clears select-all.
                send.setText(getString(R.string.ok) + "(" + selectedFolders + ")");
                if (adapter.isAllSelectedFolders()) {
                    selelctAll.setChecked(true);
                } else {
                    selelctAll.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_VIDEO:
                // The child's list replaces this screen's selection as a whole. A null extra
                // leaves the selection unchanged.
                ArrayList<IShareFile> shareFiles = data.getParcelableArrayListExtra(RESULT_SELECT_VIDEO);
                if (shareFiles != null) {
                    selectedFolders = shareFiles;
                    adapter.setSelectedFiles(selectedFolders);
                    send.setText(getString(R.string.ok) + "(" + shareFiles.size() + ")");
                }
                break;
        }

    }

    /**
     * The receiver accepted the offer: nothing stays picked, as on the other picker screens.
     */
    @Override
    public void clearSelection() {
        // Clears the shared list first, then resets the adapter's ticks and hands it the now-empty
        // list, so the label reads (0).
        selectedFolders.clear();
        adapter.selectAll(false);
        adapter.setSelectedFiles(selectedFolders);
        send.setText(getString(R.string.ok) + "(" + selectedFolders.size() + ")");
    }

    @Override
    public void startWaitSend() {
        startActivity(new Intent(getApplicationContext(), ShareWaitSendActivity.class));
    }

    @Override
    public void showRejectToast() {
        // The toast goes to MainThreadPoster as a Runnable instead of being shown inline.
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                showToast(getString(R.string.other_reject));
            }
        });
    }

    @Override
    public void showFolders(List<PlayFolder> playFolders) {
        // The new list replaces the old one, and the select-all box is then recomputed against the
        // carried-in selection.
        adapter.replaceAll(playFolders);
        // The empty view is attached only once data has arrived, not in initViews.
        videos.setEmptyView(emptyView);
        if (adapter.isAllSelectedFolders()) {
            selelctAll.setChecked(true);
        } else {
            selelctAll.setChecked(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the same result as the back icon. super is not called, so finish() is the only way
        // out here.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(RESULT_SELECT_VIDEO, adapter.getSelectedFiles());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads when the permission is now held but initViews could not load, for example after
        // the user grants it in app settings and returns.
        if (PermissionUtils.hasPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && !hasLoaded) {
            basePresenter.loadFolders(parentId, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                // The first denied entry, while the permission is still missing, shows a toast and
                // sets the PermissionConfig flag. Later checks then show the settings dialog
                // instead of asking again. It also clears hasLoaded, and the break stops the loop
                // there.
                if (grantResults != null && grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !PermissionUtils.hasPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(getApplicationContext(), getText(R.string.no_share_recieve_video_stroge_premission), Toast.LENGTH_LONG).show();
                            PermissionConfig.setFirstWriteSdPermission(true);
                            hasLoaded = false;
                            break;
                        }
                    }
                }
                break;
        }
    }
}
