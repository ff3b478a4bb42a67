/*
 * Hosts the home screen: a drawer of menu entries, toolbar buttons that open other screens, and a
 * content frame showing either a hot-video fragment or a play-list fragment chosen by two stored
 * flags. Setup runs through base-class hooks. initLayout sets a no-login name and registers
 * network and battery receivers, onActivityCreate takes the fragment manager, initData builds the
 * progress HUD and picks the fragment, and loadData starts an update check whose answer arrives in
 * showNewVersion. Battery broadcasts may stop all downloads by stored thresholds, and Wi-Fi or
 * mobile reconnects schedule a refresh of signed URLs. Back presses go to fragments first, then
 * need a second press within two seconds to exit.
 */
package com.evsatix.player;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.appsflyer.AppsFlyerLib;
import com.extramoviespro.R;
import com.hwangjr.rxbus.RxBus;
import com.umeng.socialize.ShareContent;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.downloader.core.DownloadManager;
import com.evsatix.player.account.presenter.MainPresenter;
import com.evsatix.player.account.presenter.DownloadPresenter;
import com.evsatix.player.account.service.PlayerUploadService;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.EventBattey;
import com.evsatix.player.bean.NewVersionBean;
import com.evsatix.player.common.AppConstants;
import com.evsatix.player.listener.BackKeyFragment;
import com.evsatix.player.own.views.impl.activity.DownLoadMainActivity;
import com.evsatix.player.own.views.impl.activity.PrivateScopePasswordActivity;
import com.evsatix.player.own.views.impl.activity.SettingMainActivity;
import com.evsatix.player.player.links.ExternalLinks;
import com.evsatix.player.player.models.impl.ServerInfoModelData;
import com.evsatix.player.player.util.ShareManager;
import com.evsatix.player.player.views.VersionView;
import com.evsatix.player.player.views.impl.activity.AllVideoActivity;
import com.evsatix.player.player.views.impl.activity.PlayListActivity;
import com.evsatix.player.player.views.impl.activity.PlayerHistoryActivity;
import com.evsatix.player.player.views.impl.fragment.HotVideoFragment;
import com.evsatix.player.player.views.impl.fragment.PlayListFragment;
import com.evsatix.player.receiver.NetReceiver;
import com.evsatix.player.resource.views.impl.activity.SearchResultActivity;
import com.evsatix.player.share.views.impl.fragment.ShareMainFragment;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.utils.AppUtils;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import zed.accountlib.com.social.AccountManager;

public class MainActivity extends BaseActivity<MainPresenter> implements VersionView, NetReceiver.NetworkListener {
    @BindView(R.id.tv_app_detail)
    TextView tvAppDetail;
    @BindView(R.id.hsv)
    DrawerLayout hsv;

    @BindView(R.id.ib_more)
    ImageButton ibMore;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.fl_menu)
    FrameLayout flMenu;
    @BindView(R.id.ib_search)
    ImageButton ibSearch;
    @BindView(R.id.ib_videos)
    ImageButton ibVideos;
    @BindView(R.id.ib_download)
    ImageButton ibDownload;

    @BindView(R.id.ll_local)
    View llLocal;

    @BindView(R.id.ll_private)
    View llPrivate;

    @BindView(R.id.ll_history)
    View llPlayHistory;

    @BindView(R.id.ll_like)
    View llLike;

    @BindView(R.id.ll_share)
    View llShare;

    @BindView(R.id.ll_setting)
    View llSetting;

    @BindView(R.id.all_video_new)
    View allVideoNew;
    /**
     * Set only by hideAllVideoBadge and kept for the life of this activity instance; onResume
     * reads it to keep the badge hidden.
     */
    private boolean allVideoNewDismissed = false;
    /**
     * Read in initData; only the combination of this flag being true and an index of 2 has an
     * effect.
     */
    public static final String EXTRA_SWITCH_FRAGMENT = "extra_swith_fragment";
    public static final String EXTRA_SWITCH_FRAGMENT_INDEX = "extra_swith_fragment_index";
    private MoProgressHUD progressHud;
    private NewVersionBean newVersion;
    /**
     * Both hold 0 or 1 from the "config" preferences; dismissDialog needs both to be 1 to show the
     * hot-video screen.
     */
    private int wholeKey;
    private int showActivityKey;
    @Inject
    DownloadPresenter presenter;
    private ServerInfoModelData model = new ServerInfoModelData();
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;

    /**
     * Created lazily by dismissDialog the first time each is needed, then only hidden or shown
     * again, so each is added to the frame at most once.
     */
    private HotVideoFragment hotVideoFragment;
    private PlayListFragment playListFragment;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a badge hidden by tapping the videos button
        // stays hidden; it shows only with that button.
        allVideoNew.setVisibility(allVideoNewDismissed || ibVideos.getVisibility() != View.VISIBLE ? View.GONE : View.VISIBLE);
        // Each resume with a logged-in account tags AppsFlyer events with that account's user id.
        if (AccountManager.getInstance().isLoggedIn()) {
            AppsFlyerLib.getInstance().setCustomerUserId(AccountManager.getInstance().getUserId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ibMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the drawer on the menu frame instead of starting a new screen.
                hsv.openDrawer(flMenu);
            }
        });

        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SearchResultActivity.class));
            }
        });

        ibVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, AllVideoActivity.class));
                // Hiding the badge here also sets the flag, so onResume keeps it hidden after the
                // user comes back.
                hideAllVideoBadge();
            }
        });

        ibDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, DownLoadMainActivity.class));
            }
        });

        llLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, PlayListActivity.class));
            }
        });

        llPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, PrivateScopePasswordActivity.class));
            }
        });

        llPlayHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, PlayerHistoryActivity.class));
            }
        });

        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExternalLinks.openPageLink(MainActivity.this, AppConstants.FB_OFFICIAL_WEB_URL, AppConstants.FB_OFFICIAL_PAGE_ID);
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network the tap does nothing; no message is shown.
                if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
                    // The target URL comes from the stored config value and stays null if it was
                    // never saved.
                    String shareTargetUrl = PrefsUtils.getString(MainActivity.this, "config",
                            "shared_app_url", null);
                    ShareContent shareContent = new ShareContent();
                    shareContent.mTitle = MainActivity.this.getString(R.string.hot_user_more_shared);
                    shareContent.mText = "";
                    shareContent.mTargetUrl = shareTargetUrl;

                    ShareManager.getInstance().shareWithCallbacks(MainActivity.this, shareContent, new ShareManager.ShareCallbacks() {
                        @Override
                        public void onShow() {
                            // When the share panel appears, any loading HUD still up is dismissed;
                            // when it is hidden, a loading HUD is shown.
                            if (progressHud.isShow())
                                progressHud.dismiss();
                        }

                        @Override
                        public void onHide() {
                            progressHud.showLoading(getString(R.string.loading));
                        }
                    });
                }
            }
        });

        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SettingMainActivity.class));
            }
        });
    }

    private void hideAllVideoBadge() {
        allVideoNew.setVisibility(View.GONE);
        allVideoNewDismissed = true;
    }

    /**
     * Stores the level on the application so other screens can read it.
     */
    private void updateBatteryLevel(int level) {
        PlayerApplication.setState(level);
    }

    private static final int ONE_MINUTE_MILLIS = 60000; // 1分钟
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // A missing extra gives level 0 and status -1; status -1 counts as not charging.
                int level = intent.getIntExtra("level", 0);
                int currentStatus = intent.getIntExtra("status", -1);

                boolean isPower = false;
                if (currentStatus == BatteryManager.BATTERY_STATUS_CHARGING || currentStatus == BatteryManager.BATTERY_STATUS_FULL) {
                    isPower = true;
                }

                // The three stored settings default to: stop on low battery off, keep downloading
                // while charging on, and a threshold of 20 percent.
                boolean networkOff = PrefsUtils.getBoolean(MainActivity.this, "config", "stop_download_from_low_power_", false);
                boolean continueDownload = PrefsUtils.getBoolean(MainActivity.this, "config", "continue_download_by_char", true);
                int keyLevel = PrefsUtils.getInt(MainActivity.this, "config", "stop_num_char_download_", 20);

                // Downloads stop only when the low-battery stop is on and the level is at or below
                // the threshold, unless the device is charging and charging allows downloads.
                // Example: level 15, threshold 20, charging, continue on gives false, so downloads
                // go on; the same case unplugged stops them all.
                if (networkOff && level <= keyLevel && (!continueDownload || !isPower)) {
                    DownloadManager.getInstance().stopAll();
                }

                // Only the charging status sets this flag; a full battery counts as not charging
                // here.
                if (currentStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
                    PlayerApplication.getInstance().enabled = true;
                } else {
                    PlayerApplication.getInstance().enabled = false;
                }
                updateBatteryLevel(level);
                // Every battery-changed broadcast is passed on through RxBus under the tag
                // "btttey_chage" with the current level.
                RxBus.get().post("btttey_chage", new EventBattey(true, level));
            }
        }
    };

    @Override
    protected void initLayout() {
        // Runs before the layout is set, so the no-login name exists before any view or fragment
        // asks for it.
        ensureDeviceId();
        setContentView(R.layout.activity_main);
        NetReceiver.register(this);
        // Only ACTION_BATTERY_CHANGED is acted on by the receiver; the low and okay actions reach
        // it but fall through its check. Because the battery-changed broadcast is sticky,
        // registering also delivers the current state at once.
        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_BATTERY_CHANGED);
        intent.addAction(Intent.ACTION_BATTERY_LOW);
        intent.addAction(Intent.ACTION_BATTERY_OKAY);
        // Both receivers registered here are unregistered in onDestroy; the two calls must stay
        // paired.
        registerReceiver(batteryReceiver, intent);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        basePresenter.savePreference("config", "is_loggined", true);
        // Signed URLs are refreshed at start only on Wi-Fi and only when external storage can be
        // written.
        if (NetworkUtils.getNetworkType(this) == NetworkUtils.NetworkType.NET_WIFI
                && DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, MainActivity.this)) {
            this.presenter.refreshSignedUrlsAsync();
        }
        // dismissDialog uses this field, so the fragment manager must be assigned before that
        // method runs.
        fragmentManager = getSupportFragmentManager();

    }

    private static final int REQUEST_CODE = 1001;

    private void ensureDeviceId() {
        // Runs only while the application has no no-login name, so a name set once is kept.
        if (StringUtils.isEmpty((Object) ((PlayerApplication) getApplicationContext()).getNoLoginName())) {
            if (!PermissionUtils.hasPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                Random random = new Random();
                // Without phone-state permission the name is two zero-padded digits, 00 to 99; for
                // example nextInt gives 7, which gives "07".
                String noLoginName = String.format("%02d", random.nextInt(100));
                ((PlayerApplication) getApplicationContext()).setNoLoginName(noLoginName);
                ensureWifiSsid();
            } else {
                // With phone-state permission the device model is prefixed; a model "X1" and a
                // draw of 42 gives "X142".
                String noLoginName = Build.MODEL + String.format("%02d", (new Random()).nextInt(100));
                ((PlayerApplication) getApplicationContext()).setNoLoginName(noLoginName);
                ensureWifiSsid();

            }
        }
    }


    private void ensureWifiSsid() {
        String wifiSsid = PrefsUtils.getString(getApplicationContext(), "config",
                "wifi_ap_ssid_random");

        // The stored value is written once; later calls leave a non-empty value unchanged. It is a
        // decimal string from 0 to 998.
        if (TextUtils.isEmpty(wifiSsid)) {
            String id = String.valueOf(new Random().nextInt(999));
            PrefsUtils.putString(getApplicationContext(), "config",
                    "wifi_ap_ssid_random", id);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        progressHud = new MoProgressHUD(this);
        // The home fragment is chosen here, after progressHud exists, so it follows from the
        // stored flags on every creation.
        dismissDialog();
        // The share screens come back here with these extras to show the share home page.
        if (getIntent().getBooleanExtra(EXTRA_SWITCH_FRAGMENT, false) && getIntent().getIntExtra(EXTRA_SWITCH_FRAGMENT_INDEX, 0) == 2) {
            // The share page goes into the same content frame in its own transaction, committed
            // after the one from dismissDialog.
            fragmentManager.beginTransaction().add(flContent.getId(), ShareMainFragment.newInstance()).commit();
        }
        String appDec = getString(R.string.app_detail);
        // An empty app_detail string hides the text view instead of leaving a blank line.
        if (TextUtils.isEmpty(appDec)) {
            tvAppDetail.setVisibility(View.GONE);
        } else {
            tvAppDetail.setVisibility(View.VISIBLE);
            tvAppDetail.setText(appDec);
        }
    }


    private void initPushSdk() {
        com.pqbl.jokl299107.C.a(getString(R.string.ari_push_key));
        // The id resource must parse as an int; otherwise parseInt throws NumberFormatException,
        // and the calls after it do not run.
        com.pqbl.jokl299107.C.a(Integer.parseInt(getString(R.string.ari_push_id)));
        com.pqbl.jokl299107.C.c(false);
        com.pqbl.jokl299107.C.b(0);
    }


    @Override
    public void dismissDialog() {

        wholeKey = PrefsUtils.getInt(this, "config",
                "whole_key", 0); //0关闭1开启
        showActivityKey = PrefsUtils.getInt(this, "config",
                "show_activity_key", 0); //0关闭1开启


        // A new transaction is started on each call, so the method can run again to switch
        // fragments.
        fragmentTransaction = fragmentManager.beginTransaction();

        // Both are hidden first; the one the flags call for is then shown again, or created the
        // first time it is needed.
        if (hotVideoFragment != null) {
            fragmentTransaction.hide(hotVideoFragment);
        }
        if (playListFragment != null) {
            fragmentTransaction.hide(playListFragment);
        }

        // Both flags must be 1. For example, whole_key 1 with show_activity_key 0 goes to the else
        // branch, which hides search and videos and shows the play list.
        if (wholeKey == 1 && showActivityKey == 1) {
            ibSearch.setVisibility(View.VISIBLE);
            ibVideos.setVisibility(View.VISIBLE);
            // The badge is made visible here regardless of allVideoNewDismissed; onResume applies
            // the dismissed flag again.
            allVideoNew.setVisibility(View.VISIBLE);
            if (hotVideoFragment == null) {
                hotVideoFragment = HotVideoFragment.newInstance();
                fragmentTransaction.add(flContent.getId(), hotVideoFragment);
            } else {
                fragmentTransaction.show(hotVideoFragment);
            }
        } else {
            ibSearch.setVisibility(View.GONE);
            ibVideos.setVisibility(View.GONE);
            allVideoNew.setVisibility(View.GONE);
            if (playListFragment == null) {
                playListFragment = PlayListFragment.newInstance();
                fragmentTransaction.add(flContent.getId(), playListFragment);
            } else {
                fragmentTransaction.show(playListFragment);
            }
        }

        fragmentTransaction.commit();

    }

    @Override
    protected void loadData() {
        super.loadData();
        try {
            // The installed versionCode is sent to the presenter; if the package lookup fails, the
            // stack trace is printed and no update check is made.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            presenter.checkUpdate(pinfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void injectDependencies() {
        // Fills the injected presenter and hands it to the base class as basePresenter, so
        // base-class calls such as savePreference go to this same presenter.
        this.activityComponent.inject(this);
        super.basePresenter = this.presenter;
    }

    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        try {
            boolean f2 = false;
            // Top-level fragments and their direct children are asked in turn whether they
            // consumed the back press. Because of the short-circuit ||, once one returns true,
            // later fragments are not asked.
            List<Fragment> currentFrgList = getSupportFragmentManager().getFragments();
            if (currentFrgList != null) {
                for (Fragment fragment : currentFrgList) {
                    if (fragment instanceof BackKeyFragment) {
                        f2 = f2 || ((BackKeyFragment) fragment).onBackPressed();
                    }
                    if (fragment != null) {
                        List<Fragment> frgmList = fragment.getChildFragmentManager().getFragments();
                        if (frgmList != null) {
                            for (Fragment f : frgmList) {
                                if (f instanceof BackKeyFragment) {
                                    f2 = f2 || ((BackKeyFragment) f).onBackPressed();
                                }
                            }
                        }
                    }
                }
            }

            if (!f2) {
                // lastBackPressTime starts at 0, so the first press always shows the toast.
                // Example: a press at 10000 ms shows it; a second at 11500 ms (1500 ≤ 2000) exits;
                // a second at 12500 ms (2500 > 2000) shows the toast again and restarts the
                // window.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Toast.makeText(getApplicationContext(), getString(R.string.out_app), Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    // Download resources are released before finish() and System.exit(0) end the
                    // process.
                    DownloadUtils.getInstance().release();
                    MainActivity.this.finish();
                    System.exit(0);
                }
            }
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Every key goes to top-level BackKeyFragments only, not child fragments; their
            // handling does not stop the event, which always reaches super.
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList != null) {
                for (Fragment frg : fragmentList) {
                    if (frg instanceof BackKeyFragment) {
                        ((BackKeyFragment) frg).onKeyEvent(keyCode, event);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the two receivers from initLayout. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so this relies on initLayout having run.
        NetReceiver.unregister(this);
        unregisterReceiver(batteryReceiver);
        com.a.a.i proxy = PlayerApplication.getInstance().getVideoProxy();
        if (null != proxy) {
            proxy.a();
        }
    }

    @Override
    public void showMessage(String msg) {
        progressHud.showInfo(msg);
    }

    @Override
    public void showNewVersion(final NewVersionBean version) {
        try {
            boolean samePackageName = true, canUpdate = false;
            // There are three cases. If the offered package is this app, it can update here. If it
            // is another installed app, the user is offered to open that app. If it is another app
            // not yet installed, it can update with the other-package description.
            if (getPackageName().equals(version.getPackagename())) {
                canUpdate = true;
            } else if (AppUtils.isAppInstalled(getBaseContext(), version.getPackagename())) {
                samePackageName = false;
            } else {
                canUpdate = true;
                samePackageName = false;
            }

            if (canUpdate) {
                // The dialog is shown only when the application's stored new version differs from
                // its stored ignored version; the version passed in is not part of this test.
                if (getPlayerApplication().getNewVersion() != getPlayerApplication().getIgnoreVersion()) {
                    newVersion = version;
                    String desc = String.format(getString(R.string.setting_update_des), newVersion.getVersionCode());
                    if (!samePackageName) {
                        desc = getString(R.string.setting_update_same_paceagename_des);
                    }
                    progressHud.showUpdate(newVersion.getIsMust(), desc, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                progressHud.dismiss();
                                if (null != newVersion) {
                                    if (version.getSource() == NewVersionBean.SOURCE_GOOGEPLAY) {
                                        String url = "market://details?id=" + version.getPackagename();
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(url));
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(MainActivity.this, PlayerUploadService.class);
                                        intent.putExtra("is_need_noti", true);
                                        intent.putExtra("version", newVersion);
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
                            // The ignore button stores this versionId as the ignored version,
                            // which the check above compares against.
                            getPlayerApplication().setIgnoreVersion(Integer.parseInt(version.getVersionId()));
                        }
                    });
                }

            } else {
                showOpenOtherApp(version.getPackagename());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showOpenOtherApp(final String packageName) {
        progressHud.showTwoButton(getString(R.string.open_other_app),
                getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressHud.dismiss();
                    }
                }, getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressHud.dismiss();
                        // The HUD is dismissed before the other app is launched.
                        launchPackage(packageName);
                    }
                });
    }

    public void launchPackage(String packageName) {
        try {
            PackageManager packageManager = this.getPackageManager();
            Intent intent = null;
            intent = new Intent();
            // The plain Intent created above is replaced by the package's launch intent. If
            // anything on this path throws, the trace is printed and the process keeps running.
            intent = packageManager.getLaunchIntentForPackage(packageName);
            this.startActivity(intent);
            // After the launch, the back handling runs, and then the process is killed whatever
            // onBackPressed did.
            onBackPressed();
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public PlayerApplication getPlayerApplication() {
        return (PlayerApplication) getApplicationContext();
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two ranges, API 9 and up and API 8 and below, cover every level, so one branch
        // always sets the action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    private void refreshMediaStore() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // From KitKat on, a scan request is sent for the external storage root; older levels send
        // a media-mounted broadcast for the same path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(path));
            intent.setData(uri);
            PlayerApplication.getAppContext().sendBroadcast(intent);
        } else {
            PlayerApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + path)));
        }
    }

    @Override
    public void onNetworkChanged(NetworkUtils.NetworkType networkType, NetReceiver.NetState currentState) {
        handleNetworkChange(networkType, currentState);
    }

    private void handleNetworkChange(NetworkUtils.NetworkType networkType, NetReceiver.NetState currentState) {
        try {
            // On a Wi-Fi connection, signed URLs are refreshed after 1500 ms. Each call creates
            // its own Timer, and refreshSignedUrls runs on that timer's thread.
            if (networkType == NetworkUtils.NetworkType.NET_WIFI && currentState == NetReceiver.NetState.CONNECTED) {
                Log.i("Fragment", "NET_WIFI 下重新开始下载");
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        presenter.refreshSignedUrls();
                    }
                }, 1500);
            } else if (networkType == NetworkUtils.NetworkType.NET_MOBILE && currentState == NetReceiver.NetState.CONNECTED) {
                // Mobile connections trigger the refresh only when the Wi-Fi-only setting is
                // stored as false; its default of true skips it.
                boolean onlyBywifi = PrefsUtils.getBoolean((Context) this, "config", "only_download_by_wifi", true);
                if (!onlyBywifi) {
                    Log.i("Fragment", "NET_MOBILE 下重新开始下载");
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            presenter.refreshSignedUrls();
                        }
                    }, 1500);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackEvent(String evnetName, Map params) {
        // Forwards the event name and parameters to AppsFlyer with this activity as context.
        AppsFlyerLib.getInstance().trackEvent(this, evnetName, params);
    }

    public boolean isActionBarEnabled() {
        return true;
    }
}
