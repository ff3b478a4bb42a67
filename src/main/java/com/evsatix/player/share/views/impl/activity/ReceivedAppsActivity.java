/*
 * Lists received app packages and sends the tapped one to the system installer. Injection supplies
 * the presenter, initViews asks it for the files, and showFiles puts them into the AppAdapter.
 * Each tap first goes through hasStoragePermission. That method either lets the tap through,
 * starts the system permission request, or opens a settings dialog. When the user refuses the
 * request, onRequestPermissionsResult sets a flag in PermissionConfig, so later taps get the
 * dialog instead of the system prompt. An allowed entry is resolved to a file and opened through
 * openApk.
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
import android.support.v4.provider.DocumentFile;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseRecyclerAdapter;
import com.evsatix.fileshare.utils.DocumentFileHelper;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.evsatix.player.share.presenters.ReceivedAppsPresenter;
import com.evsatix.player.share.presenters.ShareFilesPresenter;
import com.evsatix.player.share.views.ReceivedAppsView;
import com.evsatix.player.share.views.adapter.AppAdapter;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.utils.ByteFormatUtils;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

/**
 * 接收App文件页面
 */

public class ReceivedAppsActivity extends BaseActivity<ReceivedAppsPresenter> implements ReceivedAppsView {


    /**
     * Filled by activityComponent.inject. injectDependencies then makes it the basePresenter that
     * initViews calls.
     */
    @Inject
    ShareFilesPresenter presenter;

    /**
     * Package-private, so the view binder in this package can assign it directly. The same holds
     * for emptyView.
     */
    @BindView(R.id.apps)
    EmptyRecyclerView rlAppS;

    @BindView(R.id.rl_empty)
    View emptyView;

    /**
     * Created in initViews and dereferenced in initListeners, so initViews must have run before
     * initListeners.
     */
    AppAdapter adapter;

    @OnClick(R.id.iv_return)
    void closed() {
        finish();
    }


    /**
     * Created in initViews. hasStoragePermission uses it as the two-button dialog and checks
     * isShow, so repeated taps don't stack dialogs.
     */
    private MoProgressHUD progressHud;


    @Override
    protected void injectDependencies() {
        // Injection must come before the assignment below, or basePresenter would be set to a null
        // presenter.
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_received_apps);
    }


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        super.initViews();

        // The adapter starts with no data. showFiles later replaces its contents.
        adapter = new AppAdapter(getApplicationContext(), null);
        rlAppS.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rlAppS.setAdapter(adapter);

        // Requests the received files. The list stays empty until showFiles supplies them.
        basePresenter.loadFiles();


        progressHud = new MoProgressHUD(this);

    }


    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted; otherwise it returns
     * false. In that case, while the PermissionConfig flag is still false, it shows the system
     * request. Once the flag is set, it shows a dialog: Cancel toasts and closes it, and the other
     * button opens this app's settings page. The tap that triggered the check is not retried, so
     * the user must tap again after granting.
     */
    private boolean hasStoragePermission() {

        if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            if (!PermissionConfig.getFirstWriteSdPermission()) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            } else {
                if (!progressHud.isShow()) {

                    progressHud.showTwoButton(getString(R.string.no_share_recieve_app_stroge_premission), getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(getApplicationContext(), getText(R.string.no_share_recieve_app_stroge_premission), Toast.LENGTH_LONG).show();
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
     * Opens this app's system settings page in a new task. API 9 and up use the
     * application-details action with a package: URI. API 8 and lower name the settings component
     * directly and pass the package name as an extra. Any exception is printed and swallowed, so
     * the caller's dismiss still runs.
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

                // Type 1 entries are opened as packages. Storage type 1 means a plain file path; any
                // other source is found through its parent document URI plus file name.
                if (hasStoragePermission()) {
                    // The adapter holds ShareFileEntity items supplied by showFiles, so this cast
                    // matches them.
                    ShareFileEntity file = (ShareFileEntity) adapter.getItem(pos);
                    if (file.getType() == 1) {
                        if (file.getStorageType() == 1) {
                            // A missing file is reported by toast rather than sent to the
                            // installer.
                            File apk = new File(file.getPath());
                            if (!apk.exists()) {
                                showToast(getString(R.string.file_not_exit));
                            } else
                                openApk(Uri.parse("file://" + file.getPath()));
                        } else {
                            // The parent document URI and the file name are both needed to locate
                            // the entry. If either is empty, the lookup is skipped.
                            if (TextUtils.isEmpty(file.getDocumentUri()) || TextUtils.isEmpty(file.getFileName())) {
                                showToast(getString(R.string.file_not_exit));
                            } else {
                                // Resolves the stored URI to a DocumentFile and then searches its
                                // children by name. A null at either step gets the same not-found
                                // toast.
                                DocumentFile documentFile = DocumentFileHelper.getDocumentFile(file.getDocumentUri());
                                if (documentFile == null) {
                                    showToast(getString(R.string.file_not_exit));
                                } else {
                                    DocumentFile doc = documentFile.findFile(file.getFileName());
                                    if (doc == null) {
                                        showToast(getString(R.string.file_not_exit));
                                    } else {
                                        // The document URI becomes a File through
                                        // ByteFormatUtils.toFile and then a file Uri again, so
                                        // both branches give openApk a file-scheme Uri.
                                        openApk(Uri.fromFile(ByteFormatUtils.toFile(doc.getUri())));
                                    }
                                }
                            }
                        }
                    } else if (file.getType() == 5) {
                        // Type 5 only shows a toast. Any type other than 1 or 5 is ignored.
                        showToast(getString(R.string.please_read_cocats));
                    }

                }
            }
        });
    }

    /**
     * Links the request made in hasStoragePermission to the matching case in
     * onRequestPermissionsResult. Results for other codes pass through untouched.
     */
    private static final int REQUEST_CODE = 0x11;

    /**
     * A null or empty grantResults, which Android sends when the request is interrupted, leaves
     * the flag unset, so the next tap prompts again. On the first denied entry the permission is
     * checked again. If it is still missing, a toast appears and the flag is set, which switches
     * later taps to the settings dialog. The inner break leaves only the loop.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case REQUEST_CODE: {
                if (grantResults != null && grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; ++i) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            // Uses the current grant state rather than the array alone before the
                            // flag is set.
                            if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                Toast.makeText(getApplicationContext(), getText(R.string.no_share_recieve_app_stroge_premission), Toast.LENGTH_LONG).show();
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


    /**
     * Replaces the list contents with the given files, then registers emptyView with the list
     * again.
     */
    @Override
    public void showFiles(List<ShareFileEntity> files) {
        adapter.replaceAll(files);
        rlAppS.setEmptyView(emptyView);
    }


    /**
     * Asks the system to view the Uri as an Android package archive, which routes it to the
     * package installer. NEW_TASK matches the flag used for the settings intent.
     */
    public void openApk(Uri mUri) {
        Intent installIntent;
        installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(mUri, "application/vnd.android.package-archive");
        startActivity(installIntent);
    }

}
