/*
 * Settings screen that lists setting rows, opens the matching screen for each row, signs the user
 * out and runs an update check. Setup is spread over overridden hooks. injectDependencies makes
 * the injected VersionPresenter the basePresenter, and initLayout reads the whole_key preference
 * before inflating. initViews creates the progress HUD and sets which rows show, initListeners
 * attaches the click handlers, and loadData fills in sign-out visibility, the version code and the
 * update red dot. Tapping the update row shows a loading HUD and asks the presenter to compare
 * currentVersionCode. Its answers come back through showNewVersion, dismissDialog or showToast,
 * and all three use progressHud.
 */
package com.evsatix.player.own.views.impl.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.account.service.PlayerUploadService;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.NewVersionBean;
import com.evsatix.player.own.presenter.SettingMainPresenter;
import com.evsatix.player.own.presenter.VersionPresenter;
import com.evsatix.player.own.views.NewVersionView;
import com.evsatix.player.player.views.impl.activity.PremissionSettingActivity;
import com.evsatix.player.utils.AppUtils;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import javax.inject.Inject;

import zed.accountlib.com.social.AccountManager;

public class SettingMainActivity extends BaseActivity<SettingMainPresenter> implements NewVersionView {
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.fl_download_setting)
    FrameLayout FlDownloadSetting;
    @BindView(R.id.fl_storage_loaction)
    FrameLayout flStorageLoaction;
    @BindView(R.id.fl_private_scope)
    FrameLayout flPrivateScope;
    @BindView(R.id.fl_transfer_setting)
    FrameLayout flTransferSetting;
    @BindView(R.id.fl_language_setting)
    FrameLayout flLanguageSetting;
    @BindView(R.id.fl_notifi_setting)
    FrameLayout flNotifiSetting;
    @BindView(R.id.fl_update)
    FrameLayout flUpdate;
    @BindView(R.id.fl_update_redpoint)
    View flUpdateRedpoint;
    @BindView(R.id.fl_about)
    FrameLayout flAbout;
    @BindView(R.id.fl_about_tv)
    TextView flAboutTv;
    @BindView(R.id.fl_signout)
    FrameLayout flSignout;
    /**
     * Created in initViews. showToast, dismissDialog, showNewVersion and onKeyDown all call it, so
     * they depend on initViews having run.
     */
    private MoProgressHUD progressHud;
    @BindView(R.id.fl_premission_setting)
    FrameLayout flPremissionSetting;
    @Inject
    VersionPresenter presenter;
    /**
     * Set from the installed package in loadData and sent to the presenter on each update check.
     * It stays 0 if the package lookup fails.
     */
    private int currentVersionCode;
    // 1 shows the download, storage and notification settings
    private int wholeKey = 0;

    /**
     * Injection must fill presenter before it is copied into basePresenter. Otherwise the
     * update-row click would call checkVersion on null.
     */
    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    @Override
    protected void initLayout() {
        // Read before the views exist; refreshSettingItems uses it in initViews. If the key was
        // never saved in the "config" preferences it defaults to 0, which hides the optional rows.
        wholeKey = PrefsUtils.getInt(this, "config", "whole_key", 0);
        setContentView(R.layout.activity_setting_main);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        progressHud = new MoProgressHUD(this);
        refreshSettingItems();
    }

    @Override
    protected void onResume() {
        com.umeng.a.C.a("设置页面");
        super.onResume();
    }

    @Override
    protected void onPause() {
        com.umeng.a.C.b("设置页面");
        super.onPause();
    }

    /**
     * Each row's handler only starts its settings screen. The return arrow finishes this activity.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        flPremissionSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingMainActivity.this,PremissionSettingActivity.class));
            }
        });
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingMainActivity.this.finish();
            }
        });
        FlDownloadSetting.setOnClickListener(this::openDownloadSetting);
        flStorageLoaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), StorageSettingActivity.class);
                startActivity(intent);
            }
        });
        flPrivateScope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PrivateScopeSettingActivity.class);
                startActivity(intent);
            }
        });
        flTransferSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingMainActivity.this, TransferSettingActivity.class);
                startActivity(intent);

            }
        });
        flLanguageSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LanguageSettingActivity.class);
                startActivity(intent);

            }
        });
        flAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingMainActivity.this, AboutUsActivity.class));
            }
        });
        flNotifiSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingMainActivity.this, NotifiSettingActivity.class);
                startActivity(intent);
            }
        });
        // The loading HUD stays up until a presenter callback dismisses it through showToast,
        // showNewVersion's dialogs or dismissDialog.
        flUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressHud.showCheckLoading(getString(R.string.setting_update_check));
                basePresenter.checkVersion(currentVersionCode);
            }
        });
        // Logs out first, then closes the screen. The sign-out row is shown only to logged-in
        // users, per loadData.
        flSignout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager.getInstance().logout();
                SettingMainActivity.this.finish();
            }
        });
    }

    void openDownloadSetting(View view) {
        startActivity(new Intent(getApplicationContext(), DownloadSettingActivity.class));
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Sign-out visibility follows the login state each time loadData runs.
        if (!AccountManager.getInstance().isLoggedIn()) {
            flSignout.setVisibility(View.GONE);
        } else {
            flSignout.setVisibility(View.VISIBLE);
        }
        try {
            PackageInfo mInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersionCode = mInfo.versionCode;
            // The red dot shows only when the application knows of a strictly newer version code.
            // For example, 42 against an installed 40 shows it, while 40 against 40 hides it.
            if (((PlayerApplication) getApplication()).getNewVersion() > mInfo.versionCode) {
                flUpdateRedpoint.setVisibility(View.VISIBLE);
            } else {
                flUpdateRedpoint.setVisibility(View.GONE);
            }
            // Appends to whatever the label holds at this point, such as the text from
            // refreshSettingItems. Each run of loadData adds another "(versionName)" suffix.
            flAboutTv.setText(flAboutTv.getText().toString() + "(" + mInfo.versionName + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {
        // Closes the check spinner before the message shows, so the HUD does not stay up.
        progressHud.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String msg) {

    }

    /**
     * The red dot is shown first, whatever branch follows. Example: if the offered package name
     * differs from this app's and that app is not installed, status is 2. The dialog then uses the
     * generic text instead of the versioned one.
     */
    @Override
    public void showNewVersion(final NewVersionBean bean) {
        try {
            flUpdateRedpoint.setVisibility(View.VISIBLE);
            // 0: other package already installed, 1: same package, 2: other package not installed
            int status;
            if (!getPackageName().equals(bean.getPackagename())) {
                if (AppUtils.isAppInstalled(getBaseContext(), bean.getPackagename())) {
                    status = 0;
                } else {
                    status = 2;
                }
            } else {
                status = 1;
            }
            // Status 1 keeps the text formatted with the offered version code. Status 2 replaces
            // it. Status 0 skips the update dialog and offers to open the other app.
            if (status != 0) {
                String des = String.format(getString(R.string.setting_update_des), bean.getVersionCode());
                if (status == 2) {
                    des = getString(R.string.setting_update_same_paceagename_des);
                }
                // The first listener performs the update. The second dismisses and records this
                // version as ignored.
                progressHud.showUpdate(bean.getIsMust(),
                        des, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    progressHud.dismiss();
                                    if (bean != null) {
                                        if (bean.getSource() == NewVersionBean.SOURCE_GOOGEPLAY) {
                                            String allurl = "market://details?id=" + bean.getPackagename();
                                            Intent it = new Intent(
                                                    Intent.ACTION_VIEW);
                                            it.setData(Uri.parse(allurl));
                                            startActivity(it);
                                        } else {
                                            Intent intent = new Intent(SettingMainActivity.this, PlayerUploadService.class);
                                            intent.putExtra("is_need_noti", true);
                                            intent.putExtra("version", bean);
                                            startService(intent);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                progressHud.dismiss();
                                // versionId is a string parsed as an int. The parse sits outside
                                // any try here.
                                getPlayerApplication().setIgnoreVersion(Integer.parseInt(bean.getVersionId()));
                            }
                        });
            } else {
                try {
                    promptOpenOtherApp(bean.getPackagename());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Two-button prompt: cancel only closes it. OK launches the other package and then closes
     * every activity and ends this process.
     */
    private void promptOpenOtherApp(final String packageName) {
        progressHud.showTwoButton(getString(R.string.open_other_app), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressHud.dismiss();
            }
        }, getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressHud.dismiss();
                try {
                    // If resolving or starting the launch intent throws, the catch logs it. The
                    // activities are then not finished and this process keeps running.
                    Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                    startActivity(intent);
                    BaseActivity.finishAllActivities();
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Exception activityNotFound) {
                    activityNotFound.printStackTrace();
                }
            }
        });
    }

    /**
     * INVISIBLE hides the red dot but keeps its layout space, unlike the GONE used in loadData.
     * The toast reports that the installed version is current.
     */
    @Override
    public void dismissDialog() {
        flUpdateRedpoint.setVisibility(View.INVISIBLE);
        progressHud.dismiss();
        Toast.makeText(this, getString(R.string.warn_version_new), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public PlayerApplication getPlayerApplication() {
        return (PlayerApplication) getApplication();
    }

    /**
     * The HUD sees key presses first. A true result, for example while a dialog consumes the back
     * key, stops the event there. Otherwise the activity's default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Boolean isKeyProcessed = progressHud.onKeyDown(keyCode, event);
        if (isKeyProcessed) {
            return isKeyProcessed;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The about label is rebuilt from the app name, and a formatting failure is only logged. With
     * wholeKey at 0 or any value other than 1, the download, storage and notification rows are
     * removed from the layout.
     */
    private void refreshSettingItems() {
        try {
            flAboutTv.setText(String.format(getString(R.string.settings_about), getString(R.string.app_name)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wholeKey == 1) {
            FlDownloadSetting.setVisibility(View.VISIBLE);
            flStorageLoaction.setVisibility(View.VISIBLE);
            flNotifiSetting.setVisibility(View.VISIBLE);
        } else {
            FlDownloadSetting.setVisibility(View.GONE);
            flStorageLoaction.setVisibility(View.GONE);
            flNotifiSetting.setVisibility(View.GONE);
        }

    }
}
