/*
 * Shows a three-column grid of images handed in through the intent and lets the user pick some to
 * share. The selection list comes from the caller, is shared with the adapter, and goes back
 * through RESULT_SELECT_IMAGES when the screen is left. The count label and select-all box follow
 * the adapter's count listener. Tapping an image opens a zoom preview fragment over
 * R.id.container. Sending first checks storage write permission and then hands the selection to
 * the presenter, and the window is kept on while this screen shows.
 */
package com.evsatix.player.share.views.impl.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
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
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.IShareFile;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.share.presenters.SelectVideosPresenter;
import com.evsatix.player.share.presenters.SelectVideosComponent;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareImageItem;
import com.evsatix.player.share.views.ShareImageView;
import com.evsatix.player.share.views.adapter.ShareImageAdapter;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.itemdecoration.ImageItemDecoration;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import com.evsatix.player.widget.zoomtouchwindow.ZoomTouchWindow;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShareSelectImagesActivity extends BaseActivity<SelectVideosPresenter> implements ShareImageView {
    public static final String EXTRA_SELECT_FILES = "extra_select_files";
    public static final String EXTRA_IMAGES = "extra_images";
    public static final String RESULT_SELECT_IMAGES = "result_select_images";
    /**
     * Matched only in this activity's onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 0x0000011;
    @Inject
    SelectVideosComponent presenter;
    @BindView(R.id.rl_images)
    EmptyRecyclerView rlImages;
    @BindView(R.id.search_empty)
    View emptyView;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.cb_select_all)
    CheckBox selectAll;
    @BindView(R.id.iv_return)
    ImageView back;
    private ShareImageAdapter adapter;
    /**
     * Shared with the adapter and filled from the intent. It is never null after onActivityCreate.
     */
    private ArrayList<IShareFile> selectedFiles;
    /**
     * The items shown in the grid, taken from the intent with no fallback when the extra is
     * missing.
     */
    private ArrayList<ShareImageItem> imageItems;
    /**
     * 申请文件共享图片分享权限的弹框
     */
    private MoProgressHUD progressHud;

    @BindView(R.id.ll_all_select)
    LinearLayout llAllSelect;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_share_select_image);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        // The send call below goes through basePresenter, so it is assigned right after injection.
        basePresenter = presenter;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        if (ShareSenderManager.getInstance().getNeighbor() == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.share_berak_link_aglin), Toast.LENGTH_SHORT).show();
        }
        // Images are not scanned here. Only the list passed in by the caller is shown.
        imageItems = getIntent().getParcelableArrayListExtra(EXTRA_IMAGES);
        selectedFiles = getIntent().getParcelableArrayListExtra(EXTRA_SELECT_FILES);
        if (selectedFiles == null) {
            selectedFiles = new ArrayList<>();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The adapter shares selectedFiles, and its edits are what send and back read through
        // getSelectedFiles.
        adapter = new ShareImageAdapter(imageItems, selectedFiles);
        rlImages.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        // 14dp of spacing, converted to pixels for the current screen density.
        rlImages.addItemDecoration(new ImageItemDecoration(DensityUtils.dp2px(14.0F)));
        rlImages.setAdapter(adapter);
        // The empty view is set up front here, because the items are already known when the screen
        // is created.
        rlImages.setEmptyView(emptyView);
        send.setText(getString(R.string.ok) + "(" + selectedFiles.size() + ")");
        progressHud = new MoProgressHUD(this);
    }

    @Override
    public void clearSelection() {
        // Empties the shared list, unticks every item, then hands the adapter the emptied list, so
        // the label shows (0).
        selectedFiles.clear();
        adapter.selectAll(false);
        adapter.setSelectedFiles(selectedFiles);
        send.setText(getString(R.string.ok) + "(" + selectedFiles.size() + ")");
    }

    @Override
    protected void initData() {
        super.initData();
        // Syncs the select-all box with the carried-in selection, for example checked when every
        // item was already picked. It needs the adapter built in initViews.
        if(adapter.isAllSelected()){
            selectAll.setChecked(true);
        }else  {
            selectAll.setChecked(false);
        }

    }

    /**
     * 检查直接请求互传文件的权限
     */
    private boolean checkStoragePermission() {
        // Returns true only with write permission. Otherwise it asks the system the first time,
        // and after a recorded denial shows the settings dialog unless one is already visible.
        // Callers get false in both of those cases.
        boolean hasStoragePermission = true;
        if (!PermissionUtils.hasPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//如果没有手机存储写入权限即提示无法发送文件
            if (!PermissionConfig.getFirstWriteSdPermission()) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            } else {
                // Prevents a second dialog from stacking on repeated taps.
                if (!progressHud.isShow()) {
                    progressHud.showTwoButton(getString(R.string.no_share_send_premission),
                            getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(getApplicationContext(), getText(R.string.no_share_send_premission), Toast.LENGTH_LONG).show();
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
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // On API 9 and up this opens the app details page by package URI. Older releases get
            // the settings component by name. Any failure is caught and only printed.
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

    @Override
    protected void initListeners() {
        super.initListeners();
        llAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row toggles the box, and the new state is applied to every image.
                selectAll.setChecked(!selectAll.isChecked());
                adapter.selectAll(selectAll.isChecked());
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked only for sending. Browsing and previewing do not need it
                // on this screen.
                if (checkStoragePermission()) {
                    List<IShareFile> selectedFiles = adapter.getSelectedFiles();
                    // An empty selection only shows a toast, so the presenter never receives an
                    // empty list.
                    if (!selectedFiles.isEmpty()) {
                        basePresenter.sendFiles(selectedFiles);
                    } else {
                        showToast(getString(R.string.shared_select_file));
                    }
                }
            }
        });
        adapter.setSelectListener(new ShareImageAdapter.SelectCountListener() {
            @Override
            public void onSelectCountChanged(int selectedFolders) {
                // The parameter holds the new count. The box is recomputed on every change, so
                // unticking one image clears select-all.
                send.setText(getString(R.string.ok) + "(" + selectedFolders + ")");
                if(adapter.isAllSelected()){
                    selectAll.setChecked(true);
                }else {
                    selectAll.setChecked(false);
                }
            }
        });
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // A click opens a preview instead of toggling the selection. The clicked view's
                // position and size go along to the preview.
                ShareImageItem shareImageItem = adapter.getItem(pos);
                showZoomPreview(shareImageItem.getPath(), getSupportFragmentManager(), itemView, R.id.container);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Back reports RESULT_OK with the current picks, so the caller keeps them.
                intent.putParcelableArrayListExtra(RESULT_SELECT_IMAGES, adapter.getSelectedFiles());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same result as the back icon. super is not called, so finish() ends the screen directly.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(RESULT_SELECT_IMAGES, adapter.getSelectedFiles());
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void showZoomPreview(String imagePath, FragmentManager fragmentManager, View itemView, int contentId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // With no item view, nothing is shown. An empty path still adds the window, but with an
        // empty bundle.
        if (fragmentManager != null && itemView != null) {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(imagePath)) {
                List<String> strings = new ArrayList<String>();
                strings.add(imagePath);
                // The thumbnail's screen coordinates [x, y], plus its width and height, let the
                // preview start from the tapped cell.
                int[] locations = new int[2];
                itemView.getLocationOnScreen(locations);
                bundle.putStringArrayList("PATHS", (ArrayList<String>) strings);
                bundle.putIntArray("SCREEN_LOCATION", locations);
                bundle.putInt("THUMBNAIL_WIDTH", itemView.getWidth());
                bundle.putInt("THUMBNAIL_HEIGHT", itemView.getHeight());
            }
            // Added over contentId rather than replacing it, and pushed on the back stack under
            // this class's simple name.
            transaction.add(contentId, ZoomTouchWindow.newInstance(bundle))
                    .addToBackStack(getClass().getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public void startWaitSend() {
        startActivity(new Intent(getApplicationContext(), ShareWaitSendActivity.class));
    }

    @Override
    public void showRejectToast() {
        // The toast is posted as a Runnable through MainThreadPoster instead of being shown
        // inline.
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
            case REQUEST_STORAGE_PERMISSION:
                if (grantResults != null && grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        // The first denial, while the permission is still missing, records it in
                        // PermissionConfig, so checkStoragePermission shows the settings dialog
                        // next time. The loop stops at that entry.
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !PermissionUtils.hasPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(getApplicationContext(), getText(R.string.no_share_send_premission), Toast.LENGTH_LONG).show();
                            PermissionConfig.setFirstWriteSdPermission(true);
                            break;
                        }
                    }
                }
                break;
        }
    }
}
