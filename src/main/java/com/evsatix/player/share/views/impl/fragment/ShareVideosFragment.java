/*
 * Shows video folders for the share screen and keeps selection in step with a hosting
 * ShareFileActivityNew. checkPermissionAndLoad gates loading on WRITE_EXTERNAL_STORAGE: it loads
 * via presenter.loadFolders, asks the system once, or, after a recorded denial, shows a dialog
 * that can open the app's settings. Folders arrive through showFolders. Tapping an item may open a
 * video picker or a password screen, and a returned selection replaces the activity's selected
 * files in onActivityResult. Per-item changes, select-all and tab visibility keep allSelected and
 * the activity's select-all state aligned.
 */
package com.evsatix.player.share.views.impl.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseRecyclerAdapter;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.share.presenters.VideosPresenter;
import com.evsatix.player.share.presenters.FolderListPresenter;
import com.evsatix.player.share.views.VideosView;
import com.evsatix.player.share.views.adapter.ShareFolderPreviewAdapter;
import com.evsatix.player.share.views.impl.activity.ShareFileActivityNew;
import com.evsatix.player.share.views.impl.activity.SharePrivatePasswordAcitivty;
import com.evsatix.player.share.views.impl.activity.ShareSelectVideosActivity;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShareVideosFragment extends BaseSharePresenterFragment<VideosPresenter> implements VideosView {

    /**
     * Request codes for the two screens opened by item taps. onActivityResult does not compare
     * them, so both results are handled the same way.
     */
    public static final int REQUEST_SELECT_VIDEOS = 2002;
    public static final int REQUEST_PRIVATE_PASSWORD = 2003;

    /**
     * Must equal the case label in onRequestPermissionsResult; the music tab uses the same value.
     */
    private static final int permissionRequestCode = 18;

    @Inject
    FolderListPresenter presenter;

    @BindView(R.id.rl_apps)
    EmptyRecyclerView erApps;

    @BindView(R.id.search_empty)
    View emptyView;

    private MoProgressHUD progressHud;

    private ShareFolderPreviewAdapter videoAdapter;

    //权限是否已请求
    private boolean permissionRequested;

    //是否全部选中
    private boolean allSelected;

    public static ShareVideosFragment newInstance() {
        return new ShareVideosFragment();
    }

    @Override
    protected void injectDependencies() {
        component.injectShareVideosFragment(this);
        // Runs after the component has filled the field; without the copy the base class would not
        // use the injected presenter.
        super.presenter = presenter;
    }

    @Override
    protected void initView() {
        super.initView();
        progressHud = new MoProgressHUD(getContext());
        // The adapter starts with no data; showFolders replaces it with the loaded folders.
        videoAdapter = new ShareFolderPreviewAdapter(this.getContext(), null);
        erApps.setLayoutManager(new LinearLayoutManager(PlayerApplication.getAppContext()));
        erApps.setAdapter(videoAdapter);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        videoAdapter.setListener(new ShareFolderPreviewAdapter.SelectionChangeListener() {
            @Override
            public void onSelectionChanged(boolean isSelected, PlayFolder playFolder) {
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof ShareFileActivityNew) {
                    ShareFileActivityNew shareFileActivityNew = (ShareFileActivityNew) activity;
                    // Recomputed from the adapter on each change. For example, deselecting one
                    // folder of a fully selected list reports select-all as false to the activity.
                    allSelected = videoAdapter.isAllSelected();
                    shareFileActivityNew.updateFileSelection(allSelected, isSelected, playFolder);
                }
            }
        });

        videoAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Only type codes 1101 and 11003 lead to another screen; a tap on any other type
                // does nothing.
                PlayFolder playFolder = videoAdapter.getItem(position);
                if (playFolder.getType() == 1101) {//文件夹
                    Intent intent = new Intent(getActivity(), ShareSelectVideosActivity.class);
                    intent.putExtra("extra_videos", playFolder);
                    FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity != null && fragmentActivity instanceof ShareFileActivityNew) {
                        // Passes the tapped folder and the activity's current selection to the
                        // picker. The picker is started from the activity, so its result goes to
                        // the activity's onActivityResult, not directly to this fragment.
                        intent.putParcelableArrayListExtra("extra_select_files", ((ShareFileActivityNew) fragmentActivity).getSelectedFiles());
                        fragmentActivity.startActivityForResult(intent, REQUEST_SELECT_VIDEOS);
                    }
                } else if (playFolder.getType() == 11003) {//私密空间
                    FragmentActivity activity = getActivity();
                    if (activity != null && activity instanceof ShareFileActivityNew) {
                        ShareFileActivityNew shareFileActivityNew = (ShareFileActivityNew) activity;
                        Intent intent = new Intent(getActivity(), SharePrivatePasswordAcitivty.class);
                        intent.putParcelableArrayListExtra("extra_select_files", shareFileActivityNew.getSelectedFiles());
                        // Started from the fragment, so the result comes back through this
                        // fragment's onActivityResult. Both branches need a ShareFileActivityNew
                        // host and do nothing without one.
                        startActivityForResult(intent, REQUEST_PRIVATE_PASSWORD);
                    }
                }
            }
        });
    }

    @Override
    protected View createView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_share_videos, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        //判断是否有手机存储权限
        if (PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Loads only if permissionRequested is already true (set by an earlier
            // checkPermissionAndLoad) and the base class's loaded flag is false. A denial in
            // onRequestPermissionsResult clears permissionRequested and stops reloads here.
            if (permissionRequested && !loaded) {
                presenter.loadFolders();
            }
        }
    }

    @Override
    public void showFolders(List<PlayFolder> folders) {
        videoAdapter.replaceAll(folders);
        // The empty view is attached once folders arrive, or in checkPermissionAndLoad when access
        // is refused.
        erApps.setEmptyView(emptyView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked: any OK result with data replaces the activity's selection
        // with the list under result_select_video. A cancelled result, or one without data, leaves
        // the selection unchanged.
        if (data != null && resultCode == Activity.RESULT_OK) {
            ArrayList selectVideos = data.getParcelableArrayListExtra("result_select_video");
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null && fragmentActivity instanceof ShareFileActivityNew) {
                ShareFileActivityNew shareFileActivityNew = (ShareFileActivityNew) fragmentActivity;
                //刷新选中的文件
                shareFileActivityNew.setSelectedFiles(selectVideos);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case permissionRequestCode: {
                // Each entry that is not granted triggers a fresh check of storage access. If
                // access is still missing, the code toasts, clears permissionRequested, records
                // the denial for checkPermissionAndLoad and returns. Example: {PERMISSION_DENIED}
                // with no access returns here.
                if (null != grantResults && grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Toast.makeText(getActivity(), getString(R.string.no_share_send_premission), Toast.LENGTH_LONG).show();
                                permissionRequested = false;
                                PermissionConfig.setFirstWriteSdPermission(true);
                                return;
                            }
                        }
                    }
                }
                // Reached when all entries are granted, when the array is empty, or when storage
                // turns out to be held despite a denied entry.
                presenter.loadFolders();
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && fragmentActivity instanceof ShareFileActivityNew) {
            ShareFileActivityNew shareFileActivityNew = (ShareFileActivityNew) fragmentActivity;
            // A visible tab passes its allSelected to the activity; a hidden tab passes false. The
            // send layout is shown either way, and nothing happens before an activity is attached.
            shareFileActivityNew.setSelectAll(isVisibleToUser == true ? allSelected : false);
            shareFileActivityNew.setSendLayoutVisible(true);
        }
    }

    //请求获取SD卡权限
    @Override
    protected void checkPermissionAndLoad() {
        if (!PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Set only after a denial in onRequestPermissionsResult. From then on, the in-app
            // dialog is shown instead of the system prompt.
            if (PermissionConfig.getFirstWriteSdPermission()) {
                if (!progressHud.isShow()) {
                    // The isShow check prevents stacking a second dialog when this runs again
                    // while one is open.
                    progressHud.showTwoButton(getString(R.string.no_share_send_premission), getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(getContext(), getText(R.string.no_share_send_premission), Toast.LENGTH_LONG).show();
                                    progressHud.dismiss();
                                }
                            },
                            getString(R.string.request_write_setting), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openAppSettings();
                                    progressHud.dismiss();
                                }
                            });
                }
                // The branch returns early, so nothing loads and permissionRequested keeps its
                // value.
                erApps.setEmptyView(emptyView);
                return;
            } else {
                // The request does not block. Control continues to loadFolders below and sets
                // permissionRequested, and a later grant loads again from
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        }
        // Reached when the permission is already held, or just after a first request was sent.
        presenter.loadFolders();
        // Marks that this path has run; onResume loads only while it is true.
        permissionRequested = true;
    }

    /**
     * Opens this app's details screen in system settings. The two version checks together cover
     * every SDK_INT, so one branch always runs. Any exception, such as no matching activity, is
     * printed and ignored.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                // Older platforms reach the details screen by the settings app's class name, with
                // the package passed as an extra.
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getContext().getPackageName());
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSelectAll(boolean isOpen) {
        // Marks or clears every folder, hands the full folder list to the activity, and stores the
        // state for later visibility changes.
        videoAdapter.selectAll(isOpen);
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof ShareFileActivityNew) {
            ShareFileActivityNew shareFileActivityNew = (ShareFileActivityNew) activity;
            shareFileActivityNew.selectFileList(isOpen, videoAdapter.getFolders());
        }
        allSelected = isOpen;
    }

    @Override
    public void clearSelection() {
        // Clears only the adapter's marks; allSelected and the activity's selection stay as they
        // were.
        videoAdapter.selectAll(false);
    }

    @Override
    public void showLoading() {
        // Skips the call while the HUD is already showing, so an open permission dialog on the
        // same HUD is not replaced.
        if (!progressHud.isShow()) {
            progressHud.showLoading(getString(R.string.loading));
        }
    }

    @Override
    public void hideLoading() {
        // The same HUD carries the permission dialog, so this dismiss closes that dialog too if it
        // is open.
        progressHud.dismiss();
    }
}
