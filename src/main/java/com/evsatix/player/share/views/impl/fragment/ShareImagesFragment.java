/*
 * Lists the image folders found on storage and lets the user pick images from one folder at a
 * time, loading only once WRITE_EXTERNAL_STORAGE is held. Injection sets the presenter, initView
 * builds an empty folder adapter, and checkPermissionAndLoad either requests the permission, shows
 * a settings dialog, or asks the presenter to scan. The presenter answers through showFolders,
 * showLoading and hideLoading. Tapping a folder opens ShareSelectImagesActivity with that folder's
 * images and the host's current selection, and onActivityResult passes the returned selection back
 * to the host ShareFileActivityNew. The permissionRequested flag keeps onResume from starting a
 * second scan.
 */
package com.evsatix.player.share.views.impl.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.evsatix.player.share.presenters.ImagesPresenter;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareFolder;
import com.evsatix.player.share.presenters.ShareFilesScanPresenter;
import com.evsatix.player.share.views.ShareListView;
import com.evsatix.player.share.views.adapter.ShareImageDirectoryAdapter;
import com.evsatix.player.share.views.impl.activity.ShareFileActivityNew;
import com.evsatix.player.share.views.impl.activity.ShareSelectImagesActivity;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShareImagesFragment extends BaseSharePresenterFragment<ImagesPresenter> implements ShareListView {

    @BindView(R.id.rl_images)
    EmptyRecyclerView images;
    @BindView(R.id.search_empty)
    View emptyView;

    @Inject
    ShareFilesScanPresenter imagesPresenter;
    private MoProgressHUD progressHud;
    private ShareImageDirectoryAdapter imagesAdapter;
    /**
     * Set when checkPermissionAndLoad starts a scan so that onResume skips its own scan, and
     * cleared again when the permission is denied.
     */
    private boolean permissionRequested;
    /**
     * Request code for the image picker, checked in onActivityResult.
     */
    public static final int REQUEST_SELECT_IMAGES =0x7d1;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 0x12;

    public static ShareImagesFragment newInstance() {
        return new ShareImagesFragment();
    }

    @Override
    protected void injectDependencies() {
        // Injection fills imagesPresenter, which then becomes the base class's presenter; the
        // assignment has to follow the inject call, or it would store null.
        this.component.injectShareImagesFragment(this);
        this.presenter = imagesPresenter;
    }

    @Override
    protected void initView() {
        super.initView();
        progressHud = new MoProgressHUD(getContext());
        // The adapter starts with no folders; showFolders fills it after the scan.
        imagesAdapter = new ShareImageDirectoryAdapter(getActivity(),null);
        images.setLayoutManager(new LinearLayoutManager(PlayerApplication.getAppContext()));
        images.setAdapter(imagesAdapter);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        imagesAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                ShareFolder folder = imagesAdapter.getItem(pos);
                Intent intent = new Intent(getActivity(), ShareSelectImagesActivity.class);
                intent.putParcelableArrayListExtra("extra_images", folder.getItems());

                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof ShareFileActivityNew) {
                    ShareFileActivityNew sfan = (ShareFileActivityNew) activity;
                    intent.putParcelableArrayListExtra("extra_select_files", sfan.getSelectedFiles());
                }
                // The picker is started from the activity, not the fragment, under
                // REQUEST_SELECT_IMAGES.
                getActivity().startActivityForResult(intent, REQUEST_SELECT_IMAGES);
            }
        });
    }

    /**
     * Whichever way visibility changes, the host receives false for select-all and has its send
     * layout hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentActivity activity=getActivity();
        if (activity!=null&&activity instanceof ShareFileActivityNew){
            ShareFileActivityNew sfan= (ShareFileActivityNew )activity;
            sfan.setSelectAll(isVisibleToUser ? Boolean.FALSE : Boolean.FALSE);
            sfan.setSendLayoutVisible(Boolean.FALSE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a return with the storage permission already held, for example after granting it
        // in the settings screen. It scans only if checkPermissionAndLoad has not started a scan
        // and the base class's loaded flag is unset.
        if (PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)&&!permissionRequested&&!loaded){
            presenter.loadShareFiles(new WeakReference<Activity>(getActivity()));
        }
    }

    /**
     * Without WRITE_EXTERNAL_STORAGE, this either starts the system request or shows a two-button
     * dialog whose second button opens this app's settings page. With the permission, it scans
     * straight away and sets permissionRequested.
     */
    @Override
    protected void checkPermissionAndLoad() {
        if (!PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Ask for the permission while the denied flag is unset; afterwards offer the app settings instead
            if (!PermissionConfig.getFirstWriteSdPermission())
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            else if (!progressHud.isShow())
                progressHud.showTwoButton(getString(R.string.no_share_image_premission), getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(getContext(), getText(R.string.no_share_image_premission), Toast.LENGTH_LONG).show();
                                progressHud.dismiss();
                            }
                        }, getString(R.string.request_write_setting), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAppSettings();
                                progressHud.dismiss();
                            }
                        });
            // The placeholder is attached here as well, because no folders will arrive while the
            // permission is missing.
            images.setEmptyView(emptyView);

        } else {
            presenter.loadShareFiles(new WeakReference<Activity>(getActivity()));
            permissionRequested = true;
        }
    }

    /**
     * Only picker results that carry data are handled. The result code is not checked, so any
     * returned intent replaces the host's selection with its result_select_images list, which may
     * be null if the extra is absent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGES && data != null) {
            final ArrayList selectedImages = data.getParcelableArrayListExtra("result_select_images");
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof ShareFileActivityNew) {
                ((ShareFileActivityNew) activity).setSelectedFiles(selectedImages);
            }
        }
    }

    /**
     * Handles the answer to the storage request and either scans for folders or records the
     * denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                if (grantResults != null && grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        // Any result other than 0 (granted) counts as a possible denial, but the
                        // method only stops if WRITE_EXTERNAL_STORAGE itself is still missing. For
                        // example, grantResults {-1} with the permission absent shows the toast
                        // and returns without scanning.
                        if (grantResults[i] != 0) {
                            if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Toast.makeText(getContext(), getText(R.string.no_share_image_premission), Toast.LENGTH_LONG).show();
                                permissionRequested = false;
                                // Marks the one-time request as used, so the next
                                // checkPermissionAndLoad shows the settings dialog instead of
                                // asking again.
                                PermissionConfig.setFirstWriteSdPermission(true);
                                return;
                            }
                        }
                    }
                }
                // Reached when every result is granted, when the permission is held anyway, or
                // when grantResults is empty.
                presenter.loadShareFiles(new WeakReference<Activity>(getActivity()));
                break;
        }
    }


    /**
     * Opens this app's details screen in the system settings so the user can grant storage access
     * by hand.
     */
    private void openAppSettings() {
        try {
            Intent i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From SDK 9 the details action with a package URI is used; below that, the older
            // InstalledAppDetails component is named directly, with the package name in an extra.
            if (Build.VERSION.SDK_INT >= 9) {
                i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                i.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                i.setAction(Intent.ACTION_VIEW);
                i.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                i.putExtra("com.android.settings.ApplicationPkgName", getContext().getPackageName());
            }
            startActivity(i);
        } catch (Exception ex) {
            // A failure to start the screen is printed and swallowed, so the dialog's dismiss
            // still runs.
            ex.printStackTrace();
        }

    }

    @Override
    protected View createView(@Nullable Bundle savedInstanceState, LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_share_images, container, false);
        return view;
    }

    @Override
    public void setSelectAll(boolean selectAll) {

    }

    @Override
    public void clearSelection() {

    }

    @Override
    public void showFolders(List<ShareFolder> folders) {
        imagesAdapter.replaceAll(folders);
        images.setEmptyView(emptyView);
    }

    @Override
    public void showLoading() {
        if (!progressHud.isShow())
            progressHud.showLoading(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        progressHud.dismiss();
    }
}
