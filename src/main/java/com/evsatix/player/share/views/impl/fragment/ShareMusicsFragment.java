/*
 * Lists music for the share screen and reports selection changes to a hosting
 * ShareFileActivityNew. Scanning depends on WRITE_EXTERNAL_STORAGE. checkPermissionAndLoad either
 * scans at once, asks the system for the permission, or, after a denial recorded in
 * PermissionConfig, shows a dialog that can open the app's settings page.
 * onRequestPermissionsResult and onResume start later scans, and the results reach musicAdapter
 * through showMusics. Item toggles, select-all and tab visibility keep allSelected and the
 * activity's select-all state in step.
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
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.share.presenters.MusicPresenter;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareMusicItem;
import com.evsatix.player.share.presenters.ShareMusicPresenter;
import com.evsatix.player.share.views.MusicsView;
import com.evsatix.player.share.views.adapter.ShareMusicsAdapter;
import com.evsatix.player.share.views.impl.activity.ShareFileActivityNew;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

/**
 * Description:分享音乐
 */

public class ShareMusicsFragment extends BaseSharePresenterFragment<MusicPresenter> implements MusicsView {

    @BindView(R.id.rl_music)
    EmptyRecyclerView musics;
    @BindView(R.id.search_empty)
    View emptyView;
    private MoProgressHUD progressHud;

    /**
     * This code is passed to requestPermissions and matched in onRequestPermissionsResult, so the
     * two uses must stay equal.
     */
    private static final int permissionRequestCode = 18;
    /**
     * This field hides the base class's presenter field; injectDependencies copies the injected
     * instance across.
     */
    @Inject
    ShareMusicPresenter presenter;

    ShareMusicsAdapter musicAdapter;

    /**
     * Set only when checkPermissionAndLoad starts a scan with the permission already held, and
     * cleared when a request is denied. onResume scans only while this is false and loaded is
     * false.
     */
    private boolean permissionRequested;

    /**
     * Tracks whether every item in musicAdapter is selected. It is refreshed on each toggle and on
     * setSelectAll, and setUserVisibleHint hands it to the activity when this tab becomes visible.
     */
    private boolean allSelected;

    public static ShareMusicsFragment newInstance() {
        return new ShareMusicsFragment();
    }

    @Override
    protected void injectDependencies() {
        // Must run first: the component fills the presenter field that the next line hands to the
        // base class.
        component.injectShareMusicsFragment(this);
        // super.presenter names the hidden base class field; without this copy the base class
        // would not see the injected presenter.
        super.presenter = presenter;
    }

    @Override
    protected void initView() {
        super.initView();
        progressHud = new MoProgressHUD(getContext());
        // The adapter starts with no data; showMusics fills it after a scan.
        musicAdapter = new ShareMusicsAdapter(getActivity(), null);
        musics.setLayoutManager(new LinearLayoutManager(PlayerApplication.getAppContext()));
        musics.setAdapter(musicAdapter);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        musicAdapter.setListener(new ShareMusicsAdapter.MusicSelectionListener() {
            @Override
            public void onItemToggled(ShareMusicItem file, boolean isSelected) {
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof ShareFileActivityNew) {
                    ShareFileActivityNew shareFileActivityNew = (ShareFileActivityNew) activity;
                    // allSelected is recomputed from the adapter on every toggle. For example,
                    // unticking one item of a fully selected list turns the activity's select-all
                    // off.
                    allSelected = musicAdapter.isAllSelected();
                    shareFileActivityNew.updateFileSelection(allSelected, isSelected, file);
                }
            }
        });
    }

    @Override
    protected View createView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_share_musics, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断是否有手机存储权限
        if (PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // If checkPermissionAndLoad already scanned with the permission held,
            // permissionRequested is true and no second scan starts here. After a grant through
            // the system prompt the flag stays false, so the next resume scans again unless the
            // base class's loaded flag is set.
            if (!permissionRequested && !loaded) {
                ((MusicPresenter) presenter).scanMusic(new WeakReference<Activity>(getActivity()));
            }
        }
    }

    @Override
    public void setSelectAll(boolean isOpen) {
        // Marks or clears every item, then passes the whole list to the activity so its selection
        // matches; allSelected is stored last.
        musicAdapter.selectAll(isOpen);
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof ShareFileActivityNew) {
            ShareFileActivityNew shareFileActivityNew = (ShareFileActivityNew) activity;
            //选择所有文件
            shareFileActivityNew.selectFileList(isOpen, musicAdapter.getMusics());
        }
        allSelected = isOpen;
    }

    @Override
    public void clearSelection() {
        // Clears only the adapter's marks; allSelected and the activity's selection are left as
        // they are.
        musicAdapter.selectAll(false);
    }

    @Override
    public void showMusics(List<ShareMusicItem> data) {
        musicAdapter.replaceAll(data);
        // The empty view is attached only here and in checkPermissionAndLoad when the permission
        // is missing.
        musics.setEmptyView(emptyView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && fragmentActivity instanceof ShareFileActivityNew) {
            ShareFileActivityNew shareFileActivityNew = (ShareFileActivityNew) fragmentActivity;
            // When this tab becomes visible, the activity's select-all follows this tab's
            // allSelected; when it is hidden, select-all is set to false. The send layout is shown
            // in both cases. With no host activity, nothing happens.
            shareFileActivityNew.setSelectAll(isVisibleToUser == true ? allSelected : false);
            shareFileActivityNew.setSendLayoutVisible(true);
        }
    }


    //请求获取SD卡权限
    @Override
    protected void checkPermissionAndLoad() {
        if (!PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The PermissionConfig flag is set only after a denial in onRequestPermissionsResult.
            // Until then the system prompt is used; after that, the in-app dialog.
            if (!PermissionConfig.getFirstWriteSdPermission()) {
                //第一次请求权限
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            } else {
                //第二次拒绝权限
                if (!progressHud.isShow()) {
                    // The isShow check above stops repeated calls from stacking a second dialog on
                    // the shared HUD.
                    progressHud.showTwoButton(getString(R.string.no_share_music_premission),
                            getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancel only repeats the message as a toast and closes the
                                    // dialog; no scan starts.
                                    Toast.makeText(getContext(), getText(R.string.no_share_music_premission),
                                            Toast.LENGTH_LONG).show();
                                    progressHud.dismiss();
                                }
                            },
                            getString(R.string.request_write_setting), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Sends the user to this app's settings page, where the
                                    // permission can be granted by hand; a later resume then picks
                                    // it up.
                                    openAppSettings();
                                    progressHud.dismiss();
                                }
                            });
                }
            }
            // Runs on both branches where the permission is missing, so the empty view is in place
            // while nothing is loaded.
            musics.setEmptyView(emptyView);
        } else {
            ((MusicPresenter) presenter).scanMusic(new WeakReference<Activity>(getActivity()));
            // Set after the scan starts, so onResume skips its own scan.
            permissionRequested = true;
        }
    }

    /**
     * Builds an intent for this app's details screen in system settings. The two version checks
     * cover every SDK_INT value, so exactly one branch runs. Any exception, such as no activity
     * handling the intent, is printed and then ignored.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package",
                        getContext().getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                // On the oldest platforms the settings app's details screen is addressed by class
                // name, and the package is passed as an extra.
                intent.setClassName("com.android.settings",
                        "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName",
                        getContext().getPackageName());
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case permissionRequestCode:
                // Every entry that is not granted triggers a fresh check of the storage
                // permission. Only if it is still missing does the code toast, record the denial
                // for checkPermissionAndLoad, clear permissionRequested and return. For example,
                // {PERMISSION_DENIED} with no access returns here, while {PERMISSION_GRANTED} or
                // an empty array falls through to the scan.
                if (null != grantResults && grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Toast.makeText(getContext(), getText(R.string.no_share_music_premission),
                                        Toast.LENGTH_LONG).show();
                                PermissionConfig.setFirstWriteSdPermission(true);
                                permissionRequested = false;
                                return;
                            }
                        }
                    }
                }
                ((MusicPresenter) presenter).scanMusic(new WeakReference<Activity>(getActivity()));
                break;
        }
    }

    @Override
    public void showLoading() {
        progressHud.showLoading(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        // The loading indicator and the permission dialog share one progressHud, so this dismiss
        // also closes that dialog if it is open.
        progressHud.dismiss();
    }
}
