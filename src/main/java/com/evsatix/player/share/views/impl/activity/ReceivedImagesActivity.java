/*
 * Shows received images in a grid and opens a zoom view for the tapped one. Injection supplies the
 * presenter, which initViews asks for entities. showFiles then installs the grid layout, spacing
 * and data. A tap passes hasStoragePermission first; that method may start the system request or a
 * settings dialog instead. When the user refuses, onRequestPermissionsResult sets a
 * PermissionConfig flag so later taps get the dialog. An allowed tap adds a ZoomTouchWindow
 * fragment built from the image path and the cell's screen position.
 */
package com.evsatix.player.share.views.impl.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseRecyclerAdapter;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.evsatix.player.share.presenters.ReceivedImagesPresenter;
import com.evsatix.player.share.presenters.ShareEntityPresenter;
import com.evsatix.player.share.views.ReceivedImagesView;
import com.evsatix.player.share.views.adapter.ImageAdapter;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.ReceivedImageSpanSizeLookup;
import com.evsatix.player.widget.itemdecoration.ReceivedImageItemDecoration;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import com.evsatix.player.widget.zoomtouchwindow.ZoomTouchWindow;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 接收图片文件页面
 */

public class ReceivedImagesActivity extends BaseActivity<ReceivedImagesPresenter> implements ReceivedImagesView {

    /**
     * Created in initViews after loadEntities is called, and dereferenced by initListeners and
     * showFiles.
     */
    private ImageAdapter adapter;

    /**
     * Links the request in hasStoragePermission to its case in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 0x11;

    /**
     * Package-private so the view binder in this package can assign it. The same holds for
     * emptyView and titleTv.
     */
    @BindView(R.id.imagelist)
    EmptyRecyclerView rlImages;

    @BindView(R.id.rl_empty)
    View emptyView;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @OnClick(R.id.iv_return)
    void closed() {
        finish();
    }

    /**
     * Filled by activityComponent.inject. injectDependencies then makes it the basePresenter.
     */
    @Inject
    ShareEntityPresenter presenter;


    private MoProgressHUD progressHud;


    @Override
    protected void injectDependencies() {
        // Injection must come before this assignment, or basePresenter would be set to null.
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_received_images);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        super.initViews();
        titleTv.setText(getString(R.string.pictures_received));

        basePresenter.loadEntities();

        progressHud = new MoProgressHUD(this);
        // The adapter starts with no data. showFiles fills it.
        adapter = new ImageAdapter(null);

        // No layout manager is set here. showFiles installs the grid once the files arrive.
        rlImages.setAdapter(adapter);


    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted. Before the PermissionConfig flag
     * is set, a false result comes with a system request. After the flag is set, it comes with a
     * dialog offering Cancel (toast and close) or the app settings page, unless that dialog is
     * already showing.
     */
    private boolean hasStoragePermission() {

        if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            if (!PermissionConfig.getFirstWriteSdPermission()) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            } else {
                if (!progressHud.isShow()) {
                    progressHud.showTwoButton(getString(R.string.no_share_recieve_image_stroge_premission), getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(getApplicationContext(), getText(R.string.no_share_recieve_image_stroge_premission), Toast.LENGTH_LONG).show();
                            progressHud.dismiss();
                        }
                    }, getString(R.string.request_write_setting), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAppSettings();
                            progressHud.dismiss();

                        }
                    });
                }
            }

            return false;

        } else {
            return true;
        }
    }

    /**
     * Opens this app's settings page in a new task. It uses the application-details action on API
     * 9 and up, and an explicit settings component with the package name as an extra on API 8 and
     * lower. Exceptions are printed and swallowed.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                intent.setData(uri);
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
            }

            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Permission is needed even to zoom. A failed check drops the tap, and the user
                // taps again after granting.
                if (hasStoragePermission()) {
                    ShareFileEntity entity = (ShareFileEntity) adapter.getItem(pos);

                    // R.id.container is the view the zoom fragment is added into.
                    showZoomWindow(entity.getPath(), ReceivedImagesActivity.this.getSupportFragmentManager(), view, R.id.container);
                }


            }
        });


    }

    /**
     * Adds a ZoomTouchWindow into container, passing a one-element path list plus the clicked
     * view's screen position, width and height. If the path is empty, the bundle stays empty but
     * the fragment is still added. The back-stack entry, named by the activity's simple class
     * name, lets Back remove it.
     */
    protected void showZoomWindow(String path, FragmentManager fragmentManager, View view, int container) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentManager != null && view != null) {
            Bundle args = new Bundle();
            if (!TextUtils.isEmpty(path)) {
                List<String> imageList = new ArrayList<>();
                imageList.add(path);

                // Index 0 receives x and index 1 receives y. For example, a cell 40 px from the
                // left and 620 px from the top gives {40, 620}.
                int[] screenLocation = new int[2];
                view.getLocationOnScreen(screenLocation);

                // The cast holds because the list was created as an ArrayList.
                args.putStringArrayList("PATHS", (ArrayList<String>) imageList);
                args.putIntArray("SCREEN_LOCATION", screenLocation);
                args.putInt("THUMBNAIL_WIDTH", view.getWidth());
                args.putInt("THUMBNAIL_HEIGHT", view.getHeight());
            }
            transaction.add(container, ZoomTouchWindow.newInstance(args)).addToBackStack(ReceivedImagesActivity.this.getClass().getSimpleName());
            transaction.commit();
        }

    }

    @Override
    public void showFiles(List<ShareFileEntity> files) {

        // Three columns. ReceivedImageSpanSizeLookup gets the same file list to decide each item's
        // span.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        manager.setSpanSizeLookup(new ReceivedImageSpanSizeLookup(files));

        rlImages.setLayoutManager(manager);
        // DensityUtils.dp2px turns 14 dp into pixels, and that value goes to
        // ReceivedImageItemDecoration together with the file list.
        rlImages.addItemDecoration(new ReceivedImageItemDecoration(DensityUtils.dp2px(14.0F), files));

        adapter.replaceAll(files);
        rlImages.setEmptyView(emptyView);
    }


    /**
     * A null or empty grantResults leaves the flag unset, so the next tap prompts again. On the
     * first denied entry the permission is checked again. If it is still missing, a toast appears
     * and the flag is set, and the break leaves the loop.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case REQUEST_CODE: {
                if (grantResults != null && grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; ++i) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Toast.makeText(getApplicationContext(), getText(R.string.no_share_recieve_image_stroge_premission), Toast.LENGTH_LONG).show();
                                PermissionConfig.setFirstWriteSdPermission(true);
                                break;
                            }
                        }
                    }
                }
                break;
            }
        }
    }


}
