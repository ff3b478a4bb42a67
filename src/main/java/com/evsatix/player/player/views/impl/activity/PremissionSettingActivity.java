/*
 * Shows one row per permission, marks each as granted or not, and sends the user to the system
 * settings to change it. initViews decides once which optional rows appear, using flags in
 * PermissionConfig. onResume rechecks every permission each time the screen comes back to the
 * foreground, so a change made in system settings shows up on return. The row click handlers open
 * either the app details page or, for the system-settings row, the write-settings page; the
 * camera, contacts, location and system handlers also set the PermissionConfig flag that initViews
 * reads to show their row.
 */
package com.evsatix.player.player.views.impl.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.extramoviespro.R;
import com.umeng.analytics.MobclickAgent;
import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.utils.PermissionUtils;

public class PremissionSettingActivity extends BaseActivity<BasePresenter> implements BaseView {

    /**
     * Every field below is filled by the generated view binder after the layout is set and is
     * cleared to null on unbind, so the fields are usable only between those points.
     */
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.fl_write)
    FrameLayout flWrite;
    @BindView(R.id.fl_write_open)
    TextView flWriteOpen;
    @BindView(R.id.fl_write_togo)
    ImageView flWriteTogo;
    @BindView(R.id.fl_camera)
    FrameLayout flCamera;
    @BindView(R.id.fl_camera_open)
    TextView flCameraOpen;
    @BindView(R.id.fl_camera_togo)
    ImageView flCameraTogo;
    @BindView(R.id.fl_phone)
    FrameLayout flPhone;
    @BindView(R.id.fl_phone_open)
    TextView flPhoneOpen;
    @BindView(R.id.fl_phone_togo)
    ImageView flPhoneTogo;
    @BindView(R.id.fl_phonecard)
    FrameLayout flPhoneCard;
    @BindView(R.id.fl_phonecard_open)
    TextView flPhoneCardOpen;
    @BindView(R.id.fl_phonecard_togo)
    ImageView flPhoneCardTogo;
    @BindView(R.id.fl_location)
    FrameLayout flLocation;
    @BindView(R.id.fl_location_open)
    TextView flLocationOpen;
    @BindView(R.id.fl_location_togo)
    ImageView flLocationTogo;
    @BindView(R.id.fl_system)
    FrameLayout flSystem;
    @BindView(R.id.fl_system_open)
    TextView flSystemOpen;
    @BindView(R.id.fl_system_togo)
    ImageView flSystemTogo;

    @Override
    protected void injectDependencies() {
        // Hands this activity to the dependency component held by the base class.
        activityComponent.inject(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_premission_setting);

    }

    @Override
    protected void initViews() {
        super.initViews();
        // The write-storage and phone-state rows are never hidden here; the other four appear only
        // while their PermissionConfig flag is true. Visibility is decided only in this method, so
        // a flag changed by a click takes effect the next time the screen is created, not on
        // resume.
        if (PermissionConfig.getFirstCameraPermission()) {
            flCamera.setVisibility(View.VISIBLE);
        } else {
            flCamera.setVisibility(View.GONE);
        }
        if (PermissionConfig.getFirstContactsPermission()) {
            flPhoneCard.setVisibility(View.VISIBLE);
        } else {
            flPhoneCard.setVisibility(View.GONE);
        }
        if (PermissionConfig.getFirstLocationPermission()) {
            flLocation.setVisibility(View.VISIBLE);
        } else {
            flLocation.setVisibility(View.GONE);
        }
        if (PermissionConfig.getFirstWifiSettingPermission()) {
            flSystem.setVisibility(View.VISIBLE);
        } else {
            flSystem.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts analytics timing for this page under a fixed name. onPause ends it with the same
        // name, so the two calls pair up.
        MobclickAgent.onPageStart("权限设置页");

        // For each permission, exactly one of the two indicators is visible: the TextView when the
        // permission is granted, the ImageView when it is missing. This runs on every resume, so
        // coming back from the settings page refreshes the indicators. Rows hidden in initViews
        // are still updated here, just not seen.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            flWriteOpen.setVisibility(View.GONE);
            flWriteTogo.setVisibility(View.VISIBLE);
        } else {
            flWriteOpen.setVisibility(View.VISIBLE);
            flWriteTogo.setVisibility(View.GONE);
        }
        if (!PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            flCameraOpen.setVisibility(View.GONE);
            flCameraTogo.setVisibility(View.VISIBLE);
        } else {
            flCameraOpen.setVisibility(View.VISIBLE);
            flCameraTogo.setVisibility(View.GONE);
        }
        if (!PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            flPhoneOpen.setVisibility(View.GONE);
            flPhoneTogo.setVisibility(View.VISIBLE);
        } else {
            flPhoneOpen.setVisibility(View.VISIBLE);
            flPhoneTogo.setVisibility(View.GONE);
        }
        if (!PermissionUtils.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            flPhoneCardOpen.setVisibility(View.GONE);
            flPhoneCardTogo.setVisibility(View.VISIBLE);
        } else {
            flPhoneCardOpen.setVisibility(View.VISIBLE);
            flPhoneCardTogo.setVisibility(View.GONE);
        }
        if (!PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            flLocationOpen.setVisibility(View.GONE);
            flLocationTogo.setVisibility(View.VISIBLE);
        } else {
            flLocationOpen.setVisibility(View.VISIBLE);
            flLocationTogo.setVisibility(View.GONE);
        }
        // The system row uses the write-settings check instead of a runtime permission check,
        // because that access is granted on its own settings page.
        if (!canWriteSettings()) {
            flSystemOpen.setVisibility(View.GONE);
            flSystemTogo.setVisibility(View.VISIBLE);
        } else {
            flSystemOpen.setVisibility(View.VISIBLE);
            flSystemTogo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("权限设置页");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        flWrite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A click does nothing when the permission is already granted. Otherwise it opens
                // the app details page, where the user grants the permission by hand, and onResume
                // shows the result when the user returns.
                if (!PermissionUtils.hasPermission(PremissionSettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppDetails();
                    PermissionConfig.setFirstWriteSdPermission(true);

                }

            }
        });

        flCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!PermissionUtils.hasPermission(PremissionSettingActivity.this, Manifest.permission.CAMERA)) {
                    openAppDetails();
                    PermissionConfig.setFirstCameraPermission(true);

                }

            }
        });

        flPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This row sets no PermissionConfig flag, which matches initViews never hiding it.
                if (!PermissionUtils.hasPermission(PremissionSettingActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                    openAppDetails();
                }


            }
        });

        flPhoneCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!PermissionUtils.hasPermission(PremissionSettingActivity.this, Manifest.permission.READ_CONTACTS)) {
                    openAppDetails();
                    PermissionConfig.setFirstContactsPermission(true);

                }

            }
        });


        flLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!PermissionUtils.hasPermission(PremissionSettingActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    openAppDetails();
                    PermissionConfig.setFirstLocationPermission(true);

                }

            }
        });

        flSystem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!canWriteSettings()) {
                    // This branch runs only when canWriteSettings is false, which happens only on
                    // API 23 and above, where this action exists. The "package:" URI built from
                    // getPackageName() selects this app's entry on that page.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    PermissionConfig.setFirstWifiSettingPermission(true);

                }

            }
        });
    }

    // Opens this app's details page in the system settings.
    private void openAppDetails() {
        // Any failure to start the settings screen, such as no activity handling the intent, is
        // caught and printed, so the click then has no visible effect.
        try {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK starts the settings page in its own task rather than on top
            // of this activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // API 9 and later use the public application-details action with a package URI. Older
            // versions address the settings app's InstalledAppDetails screen directly and pass the
            // package name as an extra. The two conditions cover every SDK level, so the intent
            // always has an action before startActivity.
            if (android.os.Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            } else if (android.os.Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Below API 23 write-settings access is not a separate user-granted setting, so this returns
     * true; from 23 on it asks Settings.System.canWrite for this app.
     */
    private boolean canWriteSettings() {
        if (Build.VERSION.SDK_INT >=23){
            return  Settings.System.canWrite(this);
        }
        return true;
    }

}
