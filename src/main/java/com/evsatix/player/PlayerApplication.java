/*
 * Starts the player app and holds its app-wide state. On devices below API 21, attachBaseContext
 * installs MultiDex, and outside the mini process it may first block behind LoadResActivity while
 * the stored classes2.dex digest matches the APK's. onCreate records the singleton, works out
 * which process it runs in, and runs the core setup (downloader, account client, API common
 * params, area lookup, server config, ads, network) only in the main process; language, push and
 * ad callbacks are set up in every process. Area code, area IP, version flags, guest avatar and
 * secret are persisted in SharedPreferences and mirrored into fields or ApiClient common params.
 * setAppArea and setServerList both rewrite the ApiConstants base URLs from the server entry whose
 * area code matches, so the switch completes when the second of the two values arrives.
 */
package com.evsatix.player;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.v4.provider.DocumentFile;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.a.a.i;
import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerLib;
import com.extramoviespro.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.hwangjr.rxbus.RxBus;
import com.karumi.dexter.Dexter;
import com.umeng.message.k;
import com.umeng.message.l;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.downloader.core.DownloadConfig;
import com.evsatix.downloader.core.DownloadManager;
import com.evsatix.downloader.util.DownloaderSettings;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.player.player.models.db.dao.PlayerDbHelper;
import com.evsatix.player.advertisement.bean.InmobiBean;
import com.evsatix.player.advertisement.data.remote.AdConfigLoader;
import com.evsatix.player.advertisement.utils.AdLifecycleManager;
import com.evsatix.player.advertisement.utils.InterstitialAdManager;
import com.evsatix.player.account.callback.AbstractLoginCallback;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.ClientInfo;
import com.evsatix.player.bean.EventChangeOpen;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.ServerInfoBean;
import com.evsatix.player.model.ClientInfoReporter;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.common.Session;
import com.evsatix.player.player.links.ExternalLinks;
import com.evsatix.player.player.models.IpInfoCallback;
import com.evsatix.player.player.models.data.AnalyticsModel;
import com.evsatix.player.player.models.data.IpInfoModel;
import com.evsatix.player.player.models.impl.ServerInfoModelData;
import com.evsatix.player.player.util.ReportDialog;
import com.evsatix.player.player.util.VideoFileNamer;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.utils.StorageUtils;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.basemvp.ApiClient;
import zed.accountlib.com.bean.LoginResponseBean;
import zed.accountlib.com.social.AccountManager;
import zed.accountlib.com.util.PhoneUtil;

public class PlayerApplication extends Application {

    /**
     * Preference key for the saved classes2.dex SHA1 digest. It lives in a prefs file named after
     * the current versionName, so a new app version starts with nothing stored and
     * isDexDigestMatch returns false.
     */
    public static final String DEX_DIGEST_KEY = "dex2-SHA1-Digest";
    /**
     * Upper bounds in milliseconds for the polling loop in showLoadingAndWait. LONG_WAIT_MS
     * replaces DEFAULT_WAIT_MS below API 12.
     */
    public static final int DEFAULT_WAIT_MS = 10000;
    public static final int LONG_WAIT_MS = 20000;

    /**
     * A process whose ActivityManager name contains this suffix counts as the mini process, for
     * example "<package>:Mini". It skips the MultiDex wait and never counts as the main process.
     */
    private static final String MINI_PROCESS_SUFFIX = ":Mini";
    /**
     * Both flags are only ever set to true by detectProcess. Both stay false when the
     * running-process list is empty or no entry matches this pid.
     */
    private boolean isMiniProcess = false;
    private boolean isMainProcess = false;
    private static final String LOG_TAG = "PlayerApplication";
    private static Context appContext;

    private static Session session;

    private static String deviceId;//手机imei，仅在有READ_PHONE_STATE权限时获取

    private static int state;

    private static PlayerApplication instance;
    /**
     * Built lazily by videoProxyFor. getVideoProxy returns null until that has run once.
     */
    private i videoProxy;
    /**
     * newVersion and ignoreVersion are loaded from the "player_sha_version" prefs in initAccount,
     * and their setters write back to the same file.
     */
    private int newVersion;

    private int ignoreVersion;



    /**
     * -1 means not loaded yet. getNoLoginHeadImg replaces it with a stored or random index from 0
     * to 11.
     */
    private int noLoginHeadImg = -1;

    private String appArea;
    private String appAreaIp;
    /**
     * Held in memory only. It is separate from the persisted "app_time_key" value that readAppTime
     * returns.
     */
    private long cachedAppTime;
    /**
     * Assigned only by setServerList with a non-empty list. setAppArea scans it to switch base
     * URLs.
     */
    private List<ServerInfoBean> serverList;
    /**
     * Stays null until loadLanguage or setLanguageIndex meets an index from 0 to 7. Any other
     * index leaves the previous value.
     */
    private Locale locale;
    private Tracker tracker;

    private static final String ENABLED_FLAG = "1";
    /**
     * Registered in onCreate in every process and unregistered in onTerminate. registerAdCallbacks
     * sets its callback.
     */
    private AdLifecycleManager adLifecycleManager = new AdLifecycleManager();
    /**
     * Plaintext cache of the secret. Only the value encrypted by PhoneUtil is written to prefs.
     */
    private String secret;

    public boolean ready = false;

    /**
     * Synchronized so that two first calls at the same time still create a single Tracker from
     * R.xml.global_tracker.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    /**
     * MultiDex must be installed here, before any class from a secondary dex is loaded. On API 21
     * and above the runtime loads every dex itself, so the block is skipped.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        enableAppTracing();
        // isMiniProcess runs detectProcess here, before onCreate, so the process flags are already
        // set on these devices.
        if (!isMiniProcess() && (Build.VERSION.SDK_INT < 21)) {
            // When the digest saved for this versionName equals the APK's classes2.dex digest, the
            // loading screen is shown and this thread blocks until the match ends or the time
            // limit passes.
            if (isDexDigestMatch(base)) {
                showLoadingAndWait(base);
            }
            MultiDex.install(this);
        }
    }

    /**
     * Calls the hidden android.os.Trace.setAppTracingAllowed(true) through reflection. A missing
     * class or method, or a failed invoke, is printed and otherwise ignored.
     */
    private void enableAppTracing(){
        Class traceClazz = null;
        try {
            traceClazz = Class.forName("android.os.Trace");
           Method method =  traceClazz.getDeclaredMethod("setAppTracingAllowed", new Class[]{boolean.class});
            method.invoke(null, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public i getVideoProxy() {
        return videoProxy;
    }

    /**
     * Casts the application context, so the context must come from this app. The proxy is created
     * on the first call and reused after that.
     */
    public static i videoProxyFor(Context context) {
        PlayerApplication playerApplication = (PlayerApplication) context.getApplicationContext();
        if (null == playerApplication.videoProxy) {
            playerApplication.videoProxy = playerApplication.createVideoProxy();
        }
        return playerApplication.videoProxy;
    }

    private i createVideoProxy() {
        // Builds with VideoFileNamer and the value 1024L * 1024 * 1024 = 1,073,741,824.
        return new i.A(this).a(new VideoFileNamer()).a(1024L * 1024 * 1024).a();
    }


    /**
     * Throws until onCreate has assigned instance, for example when called from attachBaseContext.
     */
    public static PlayerApplication getInstance() {
        if (instance == null) {
            throw new IllegalStateException("app not init...");
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in every process, before detectProcess, so foreground callbacks fire in secondary
        // processes too.
        adLifecycleManager.register(this);
        // instance is set before detectProcess and initCore so that code running during setup can
        // use getInstance.
        instance = this;
        detectProcess();

        // Core services start only in the main process. In other processes getAppContext(),
        // getSession() and getImei() stay null, and screenBrightness keeps its -0.5 initial
        // value.
        if (isMainProcess) {
            initCore();
        }
        // Runs in every process, so getLocale has a value even where initCore is skipped.
        loadLanguage();
        initUmengPush();
        try {
            // Persistable tree-URI grants exist from API 19. Taking the grant again on each start
            // keeps access to the storage tree saved by StorageUtils. A SecurityException for a
            // grant that is no longer offered is caught below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Uri uri = StorageUtils.getTreeUri(this);
                if (uri != null) {
                    DocumentFile documentFile = DocumentFile.fromTreeUri(this, uri);
                    if (documentFile != null) {
                        PlayerApplication.this.getContentResolver().takePersistableUriPermission(uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        );
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        registerAdCallbacks();
    }

    private void registerAdCallbacks() {
        // Every return to the foreground shows the interstitial for the unit id in
        // R.string.fb_interstitial. Going to the background does nothing.
        adLifecycleManager.setCallback(new AdLifecycleManager.Callback() {
            @Override
            public void onBackground(Activity activity) {

            }

            @Override
            public void onForeground(Activity activity) {
                InterstitialAdManager.getInstance().show(getString(R.string.fb_interstitial));
            }
        });
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        adLifecycleManager.unregister(this);
    }

    /**
     * Sends sysType "a", the OS release, the value of com.umeng.a.A.b for "channel", the package
     * name and the versionCode to ApiClient as common params, and sets source "2". appVersion is
     * left out if the package lookup fails.
     */
    private void reportClientInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("sysType", "a");
        params.put("sysVersion", android.os.Build.VERSION.RELEASE);
        params.put("channel", com.umeng.a.A.b(this));
        params.put("packagename", getPackageName());
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            params.put("appVersion", String.valueOf(versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().addCommonParams(params);
        ApiClient.getInstance().setSource("2");
    }

    private void initPushService() {
        // Integer.parseInt in the next line throws NumberFormatException if R.string.ari_push_id
        // is not numeric.
        com.pqbl.jokl299107.C.a(getString(R.string.ari_push_key));
        com.pqbl.jokl299107.C.a(Integer.parseInt(getString(R.string.ari_push_id)));
        com.pqbl.jokl299107.C.c(false);
        com.pqbl.jokl299107.C.b(0);
    }


    /**
     * May be null if no stored or chosen language index has matched yet.
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * Index mapping: 0 device default, 1 zh_CN, 2 en_US, 3 th_TH, 4 hi_IN, 5 in_ID (Java's legacy
     * code for Indonesian), 6 vi_VN, 7 ms_MY. The index is saved even when it is out of range, and
     * in that case locale is left unchanged. The prefs write goes through getAppContext(), which
     * initCore sets.
     */
    public void setLanguageIndex(int index) {
        switch (index) {
            case 0:
                locale = Locale.getDefault();
                break;
            case 1:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                locale = Locale.US;
                break;
            case 3:
                locale = new Locale("th", "TH");
                break;
            case 4:
                locale = new Locale("hi", "IN");
                break;
            case 5:
                locale = new Locale("in", "ID");
                break;
            case 6:
                locale = new Locale("vi", "VN");
                break;
            case 7:
                locale = new Locale("ms", "MY");
                break;
            default:
                break;
        }
        PrefsUtils.putInt(PlayerApplication.getAppContext(),"config","app_language_",index);
    }

    /**
     * Uses the same index-to-Locale table as setLanguageIndex, so the two switches must stay in
     * step. It only sets the field. Resources change only through applyLocale.
     */
    public void loadLanguage(){
        switch (PrefsUtils.getInt(this, "config", "app_language_")) {
            case 0:
                locale = Locale.getDefault();
                break;
            case 1:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                locale = Locale.US;
                break;
            case 3:
                locale = new Locale("th","TH");
                break;
            case 4:
                locale = new Locale("hi","IN");
                break;
            case 5:
                locale = new Locale("in","ID");
                break;
            case 6:
                locale = new Locale("vi","VN");
                break;
            case 7:
                locale = new Locale("ms","MY");
                break;
            default:
                break;
        }
    }

    /**
     * The order of steps matters. appContext is set first because getAppContext() is used further
     * down in this method. initAccount sets the account base URL before restoreAreaInfo, whose
     * setAppArea may later replace it. Screen brightness is read last, defaulting to 0.75.
     */
    private void initCore() {
        appContext = getApplicationContext();
        if (PermissionUtils.hasPermission(PlayerApplication.this, "android.permission.READ_PHONE_STATE")) {
            TelephonyManager phoneMgr = (TelephonyManager) PlayerApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE, deviceId stays null and getImei returns null.
            deviceId = phoneMgr.getDeviceId();
        }
        AutoLayoutConifg.getInstance().useDeviceSize();
        initDownloader();
        session = new Session();
        DownloaderSettings.enabled = true;
        reportClientInfo();
        initAccount();
        restoreAreaInfo();
        initStartupModel();
        checkAuditStatus();
        initAppsFlyer();
        getNoLoginHeadImg();
        Dexter.initialize(appContext);
        FileShareContext.setContext(getAppContext());
        PlayerDbHelper.init(getAppContext());
        // FileShareContext gets the IMEI when it is permitted and non-null, and otherwise
        // ANDROID_ID (see getDeviceIdFor).
        FileShareContext.setDeviceId(getDeviceIdFor(getAppContext()));
        ReportDialog.loadReports();

        noopInit();
        initAds();
        com.umeng.a.C.d(false);
        initNetwork();
        registerLocaleReceiver();
        SharedPreferences prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Overwrites the -0.5 start value with the saved brightness, or 0.75 when nothing was
        // saved.
        screenBrightness = prefs.getFloat("player_screen_brightness", 0.75F);
    }

    /**
     * On a system locale change, BaseActivity.recreateAll runs only when the user picked an
     * explicit language (stored index not 0). With "device default" nothing is done. Exceptions
     * from the prefs read or the recreate are printed.
     */
    private void registerLocaleReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);//监听语言切换广播
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if(PrefsUtils.getInt(PlayerApplication.this, "config", "app_language_") != 0 )
                    BaseActivity.recreateAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        registerReceiver(receiver, filter);
    }

    //AppsFlyer SDK集成
    private void initAppsFlyer() {
        // Both branches start tracking with the same dev key and send ANDROID_ID. The IMEI is also
        // sent only when READ_PHONE_STATE is granted.
        AppsFlyerLib.getInstance().setGCMProjectNumber(this, getString(R.string.google_gcm_send));
        if (!PermissionUtils.hasPermission(getAppContext(), "android.permission.READ_PHONE_STATE")) {
            AppsFlyerLib.getInstance().setAndroidIdData(android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
            AppsFlyerLib.getInstance().startTracking(this, getString(R.string.apps_flyer_dev_key));
        } else {
            AppsFlyerLib.getInstance().setImeiData(((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
            AppsFlyerLib.getInstance().setAndroidIdData(android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
            AppsFlyerLib.getInstance().startTracking(this, getString(R.string.apps_flyer_dev_key));
        }
    }

    public void initUmengPush() {
        // pushAgent is final so that the registration thread at the end of this method can use it.
        final com.umeng.message.h pushAgent = com.umeng.message.h.a(this);
        pushAgent.b(getPackageName());
        pushAgent.a(false);
        pushAgent.a(new k() {
            // Logs the message and returns whatever the superclass's k builds. The loop over the
            // extras map keeps the last value and has no other effect.
            @Override
            public Notification k(Context context, com.umeng.message.b.C uMessage) {
                if (null != uMessage) {
                    Log.d(LOG_TAG, "getNotification() uMessage" + uMessage.a().toString());

                    String value = "";
                    for (Map.Entry<String, String> entry : uMessage.E.entrySet()) {
                        String key = entry.getKey();
                        value = entry.getValue();
                        if (null != key && key.equals("fileId") && value != null) {
                        }
                    }
                }
                return super.k(context, uMessage);
            }
        });
        pushAgent.b(new l() {
            // After the superclass handling, the extra "type" selects the action. "movie" opens
            // the video named by extra "fileId", "activity" opens extra "url", and any other type
            // or a null extras map does nothing more.
            @Override
            public void g(Context context, com.umeng.message.b.C uMessage) {
                super.g(context, uMessage);
                if (null != uMessage) {
                    Log.d(LOG_TAG, "dealWithCustomAction() uMessage" + uMessage.a().toString());
                    if (uMessage.E != null) {
                        if ("movie".equals(uMessage.E.get("type"))) {
                            String fileId = uMessage.E.get("fileId");
                            PlayerApplication appContext = PlayerApplication.this;
                            ExternalLinks.openHotVideoFlagged(appContext, fileId);
                        } else if ("activity".equals(uMessage.E.get("type"))) {
                            String jumpUrl = uMessage.E.get("url");
                            PlayerApplication appContext = PlayerApplication.this;
                            ExternalLinks.openLinkStrict(appContext, jumpUrl);
                        }
                    }
                }
            }
        });
        // The list is logged comma-joined with a trailing comma, for example ["a", "b"] becomes
        // "a,b,". A null list logs nothing.
        pushAgent.c().a(new com.umeng.message.e.B.B_2() {
            @Override
            public void a(boolean b, List<String> list) {
                if (list != null) {
                    StringBuilder innerClass = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        innerClass.append(list.get(i)).append(",");
                    }
                    Log.d(LOG_TAG, "mPushAgent.getTagManager().list b=" + b + ",list.size()=" + list.size() + ",value = " + innerClass.toString());
                }
            }
        });

        // Called with Build.MODEL and Build.MANUFACTURER as the trailing arguments. The callback
        // only logs the success flag and result.d.
        pushAgent.c().a(new com.umeng.message.e.B.A() {
            @Override
            public void a(boolean b, com.umeng.message.a.b.A.A_2 result) {
                if (result != null) {
                    Log.d(LOG_TAG, "mPushAgent.getTagManager().add isSuccess=" + b + ",result=" + result.d);
                }
            }
        }, android.os.Build.MODEL, Build.MANUFACTURER);
        // Registration runs on a new thread and only when READ_PHONE_STATE is granted. Success
        // logs the device token, and the two-string callback is empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PermissionUtils.hasPermission(PlayerApplication.this.getApplicationContext(), "android.permission.READ_PHONE_STATE")) {
                    pushAgent.a(new com.umeng.message.D() {
                        @Override
                        public void a(String deviceToken) {
                            Log.d(LOG_TAG, "register onSuccess(),deviceToken=" + deviceToken);
                        }
                        @Override
                        public void a(String s, String s1) {

                        }

                    });
                }
            }
        }).start();
    }

    private void initStartupModel() {
        ServerInfoModelData serverInfoModel = new ServerInfoModelData();
        // Called with true and a null callback, so any result is handled inside
        // ServerInfoModelData.
        serverInfoModel.loadServerInfo(true, null);
    }

    private void noopInit() {
    }

    /**
     * The permission is checked for this app, while TelephonyManager and ANDROID_ID come from the
     * given context. A null IMEI with the permission granted also falls back to ANDROID_ID.
     */
    public String getDeviceIdFor(Context context) {
        String returnStr;
        if (PermissionUtils.hasPermission(PlayerApplication.this, "android.permission.READ_PHONE_STATE")) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
            if (tm.getDeviceId() != null) {
                returnStr = tm.getDeviceId();
            } else {
                returnStr = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } else {
            returnStr = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return returnStr;
    }

    private void initAccount() {
        // Registers the account library with this app's context, the value 2, prefs name "config"
        // and tag "player".
        AccountManager.getInstance()
                .init(getApplicationContext(), 2, "config", "player");

        AccountManager.getInstance().setBaseUrl(ApiConstants.SECONDARY_BASE_URL)
                .setLoginListener(new AbstractLoginCallback() {
                    @Override
                    protected void onLoggedIn() {
                    }

                    @Override
                    public void onLoginSuccess(LoginResponseBean result) {
                        super.onLoginSuccess(result);
                        Intent firtIntent = new Intent();
                        firtIntent.setAction("account_action");
                        firtIntent.putExtra("islogin", true);
                        sendBroadcast(firtIntent);
                    }
                })
                .setLogoutListener(new AbstractLoginCallback() {
                    @Override
                    protected void onLoggedIn() {
                    }

                    @Override
                    public void onLogout() {
                        super.onLogout();
                        Intent intent = new Intent();
                        intent.setAction("account_action");
                        intent.putExtra("islogin", false);
                        sendBroadcast(intent);
                    }
                });

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("player_sha_version", Context.MODE_PRIVATE);
        newVersion = preferences.getInt("new_version", 0);
        ignoreVersion = preferences.getInt("ignore_version", 0);

        // Loads or creates the guest avatar index. The later call in initCore then returns the
        // cached value.
        getNoLoginHeadImg();
        String clientId = PrefsUtils.getString(this, "config", "clientId");
        if (StringUtils.isEmpty((Object) clientId)) {
            // A UUID string is 36 characters with 4 hyphens, so removing them leaves exactly 32
            // hex digits and substring(0, 32) keeps all of them. The id is stored once and reused
            // on later starts.
            clientId = UUID.randomUUID().toString().replace("-", "").substring(0, 32);
            PrefsUtils.putString(this, "config", "clientId", clientId);
        }
        ApiClient.getInstance().setClientId(clientId);
        // Client info is collected and submitted only after ApiClient has the client id.
        ClientInfo clientInfo = ClientInfoReporter.collectClientInfo(this);
        new ClientInfoReporter().submitClientInfo(clientInfo);
    }

    /**
     * Returns early and leaves both flags false when getRunningAppProcesses gives null or an empty
     * list. The /proc name is read before that check either way.
     */
    private void detectProcess() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // Main-process detection compares the /proc cmdline name, or failing that the
        // ActivityManager process name for this pid, with the package name. The ":Mini" check
        // uses the ActivityManager process name.
        String mainProcess = readProcessName();
        if (list == null || list.isEmpty()) {
            return;
        }
        int mypid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appInfo : list) {
            if (appInfo.pid == mypid) {
                String name = appInfo.processName;
                // The mini check comes first, so a ":Mini" process is never marked main, even if
                // another name test would match.
                if (name.contains(MINI_PROCESS_SUFFIX)) {
                    isMiniProcess = true;
                    return;
                } else if (getPackageName().equals(mainProcess) || getPackageName().equals(name)) {
                    isMainProcess = true;
                    return;
                }
            }
        }
    }

    /**
     * Runs detection again on every call instead of using a cached result, because it is also
     * called from attachBaseContext before onCreate.
     */
    public boolean isMiniProcess() {
        detectProcess();
        return isMiniProcess;
    }

    /**
     * 判断第二个dex文件的摘要与本地保存的是否一致
     */
    private boolean isDexDigestMatch(Context context) {
        String currentDexSHA = readDexDigest(context);
        String oldDexSHA = PrefsUtils.getString(context, getPackageInfo(context).versionName, DEX_DIGEST_KEY);
        return currentDexSHA != null && currentDexSHA.equalsIgnoreCase(oldDexSHA);
    }

    /**
     * 获取本应用的PackageInfo，获取失败时返回空的PackageInfo
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            pi = new PackageInfo();
        }
        return pi;
    }

    /**
     * 读取apk包里，第二个dex文件的摘要
     */
    private String readDexDigest(Context context) {
        String dex = "classes2.dex";
        String apkPath = context.getApplicationInfo().sourceDir;
        String currentDexDigest = null;
        JarFile jarFile;
        try {
            jarFile = new JarFile(apkPath);
            Manifest manifest = jarFile.getManifest();
            Map<String, Attributes> map = manifest.getEntries();
            Attributes a = map.get(dex);
            currentDexDigest = a.getValue("SHA1-Digest");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentDexDigest;
    }

    /**
     * Saves the APK's current classes2.dex digest for this versionName. isDexDigestMatch then
     * returns true for as long as the APK is unchanged.
     */
    public void saveDexDigest(Context context) {
        String dexDigest = readDexDigest(context);
        PrefsUtils.putString(context, getPackageInfo(context).versionName, DEX_DIGEST_KEY, dexDigest);
    }

    /**
     * 启动加载界面，摘要一致时等待，最多等待一段时间
     */
    public void showLoadingAndWait(Context context) {
        // 1. 启动loading界面
        Intent intent = new Intent();
        ComponentName cn = new ComponentName(getPackageInfo(context).packageName,
                LoadResActivity.class.getName());
        intent.setComponent(cn);
        // FLAG_ACTIVITY_NEW_TASK 这个flag一般用于从非activity的context启动activity时
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // 2. wait for no more than x seconds
        long begin = System.currentTimeMillis();
        long maxWaitTime = DEFAULT_WAIT_MS;
        if (Build.VERSION.SDK_INT < 12) {
            maxWaitTime = LONG_WAIT_MS;
        }
        while (isDexDigestMatch(context) && System.currentTimeMillis() - begin < maxWaitTime) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    private void initDownloader() {
        // Core download count comes from prefs "candownload_core_num", default 3. The manager is
        // given its config in init before start is called.
        int num = PrefsUtils.getInt(getApplicationContext(), "config", "candownload_core_num", 3);
        DownloadConfig downloadConfig = new DownloadConfig.Builder()
                .setCoreNum(num)
                .build();
        DownloadManager downloadManager = DownloadManager.getInstance();

        downloadManager.init(getApplicationContext(), downloadConfig);
        downloadManager.start();
    }


    /**
     * /proc/<pid>/cmdline holds NUL-separated arguments, and trim() removes the trailing NUL
     * characters because they are at or below U+0020. Any failure, including an empty file,
     * returns null.
     */
    public static String readProcessName() {
        String name = null;
        try {
            BufferedReader reader = null;
            File mCmdlineFile = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            reader = new BufferedReader(new FileReader(mCmdlineFile));
            name = reader.readLine().trim();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Session getSession() {
        return session;
    }

    public static String getImei() {
        return deviceId;
    }

    /**
     * Static, so the value is shared by all callers and starts at 0 until setState is called.
     */
    public static int getState() {
        return state;
    }

    public static void setState(int state) {
        PlayerApplication.state = state;
    }

    public int getNewVersion() {
        return newVersion;
    }

    /**
     * Writes the field and the "player_sha_version" prefs, which initAccount reads back on the
     * next start.
     */
    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
        PrefsUtils.putInt(getApplicationContext(), "player_sha_version", "new_version", newVersion);
    }

    public int getIgnoreVersion() {
        return ignoreVersion;
    }

    public void setIgnoreVersion(int ignoreVersion) {
        this.ignoreVersion = ignoreVersion;
        PrefsUtils.putInt(getApplicationContext(), "player_sha_version", "ignore_version", ignoreVersion);
    }

    /**
     * Returns "" when no guest name has been saved.
     */
    public String getNoLoginName() {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("player_sha_nologin", Context.MODE_PRIVATE);
        return preferences.getString("nologin_name", "");
    }

    public void setNoLoginName(String noLoginName) {
        PrefsUtils.putString(getApplicationContext(), "player_sha_nologin", "nologin_name", noLoginName);
    }

    /**
     * The first call ever picks Random.nextInt(12), a value from 0 to 11, and saves it, so the
     * same avatar index is returned on later launches. For example, 7 is drawn once, saved, and
     * read back as 7 after that.
     */
    public int getNoLoginHeadImg() {
        if (noLoginHeadImg == -1) {
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("player_sha_nologin", Context.MODE_PRIVATE);
            noLoginHeadImg = preferences.getInt("nologin_headimg", -1);
            if (noLoginHeadImg == -1) {
                Random random = new Random();
                noLoginHeadImg = random.nextInt(12);
                setNoLoginHeadImg(noLoginHeadImg);
            }
        }
        return noLoginHeadImg;
    }

    public void setNoLoginHeadImg(int i) {
        noLoginHeadImg = i;
        PrefsUtils.putInt(getApplicationContext(), "player_sha_nologin", "nologin_headimg", noLoginHeadImg);
    }

    /**
     * Returns true until setFirstOpenPrivate stores a value.
     */
    public Boolean getFirstOpenPrivate() {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("first_open", Context.MODE_PRIVATE);
        return preferences.getBoolean("first_open_private", true);
    }

    public void setFirstOpenPrivate(Boolean firstOpenPrivate) {
        PrefsUtils.putBoolean(getApplicationContext(), "first_open", "first_open_private", firstOpenPrivate.booleanValue());
    }

    /**
     * Decrypted lazily and cached. When prefs hold "" the field stays empty, so each call reads
     * prefs again and returns "".
     */
    public String getSecret() {
        if (StringUtils.isEmpty((Object) secret)) {
            secret = PrefsUtils.getString(PlayerApplication.this, "config", "secret", "");
            if (StringUtils.isNotEmpty((Object) secret)) {
                secret = PhoneUtil.decrypt(secret);
            }
        }
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
        // 需要加密
        PrefsUtils.putString(PlayerApplication.this, "config", "secret", PhoneUtil.encrypt(secret));
    }

    public String getAppArea() {
        return appArea;
    }

    public void setAppArea(String appArea) {
        if (appArea == null) {
            appArea = "";
        }
        this.appArea = appArea;
        PrefsUtils.putString(this, "config", "app_area", appArea);
        Map<String, String> params = new HashMap<>();
        params.put("clientareacode", appArea);
        ApiClient.getInstance().addCommonParams(params);

        if (serverList != null && serverList.size() > 0 && StringUtils.isNotEmpty((Object) appArea)) {
            for (ServerInfoBean serverInfoBean : serverList) {
                if (serverInfoBean.getAreaCode().equals(appArea)
                        && StringUtils.isNotEmpty((Object) serverInfoBean.getServerAddress())) {
                    String server = serverInfoBean.getServerAddress();
                    if (!server.startsWith("http://") && !server.startsWith("https://")) {
                        server = "http://" + server;
                    }
                    if (!server.endsWith("/")) {
                        server = server + "/";
                    }
                    if (ApiConstants.ENABLED_FLAG){
                        ApiConstants.MAIN_BASE_URL = server;
                        ApiConstants.SECONDARY_BASE_URL = ApiConstants.MAIN_BASE_URL;
                        AccountManager.getInstance().setBaseUrl(ApiConstants.SECONDARY_BASE_URL);
                        ApiConstants.BACKUP_BASE_URL = ApiConstants.MAIN_BASE_URL;
                        ApiConstants.TERTIARY_BASE_URL = ApiConstants.MAIN_BASE_URL;
                    }
                    break;
                }
            }
        }
    }

    public String getAppAreaIp() {
        return appAreaIp;
    }

    /**
     * A null IP is stored and sent as "" under the common param "clientip".
     */
    public void setAppAreaIp(String appAreaIp) {
        this.appAreaIp = appAreaIp == null ? "" : appAreaIp;
        PrefsUtils.putString(this, "config", "app_area_ip", this.appAreaIp);
        Map<String, String> params = new HashMap<>();
        params.put("clientip", this.appAreaIp);
        ApiClient.getInstance().addCommonParams(params);
    }

    /**
     * Returns 0 when "app_time_key" has never been stored.
     */
    public long readAppTime() {
        return PrefsUtils.getLong(PlayerApplication.this, "config", "app_time_key", 0L);
    }


    /**
     * 获取地区信息记录
     */
    public void restoreAreaInfo() {
        // The lookup is started first, and the saved area and IP are then sent as common params
        // right away, so requests made before the lookup returns carry the last known values. On
        // success the setters replace them and also pass the IP to InmobiBean. On failure the
        // saved values stay.
        IpInfoModel ipInfoModel = new IpInfoModel();
        ipInfoModel.requestIpInfo(new IpInfoCallback() {
            @Override
            public void onSuccess(String value, String ip) {
                setAppArea(value);
                setAppAreaIp(ip);
                InmobiBean inmobi = InmobiBean.getInstance();
                inmobi.setIp(ip);
            }

            @Override
            public void onFailure(String ip) {
            }
        });
        appAreaIp = PrefsUtils.getString(this, "config", "app_area_ip", "");
        appArea = PrefsUtils.getString(this, "config", "app_area", "");
        if (appArea == null) {
            appArea = "";
        }
        if (appAreaIp == null) {
            appAreaIp = "";
        }
        Map<String, String> params = new HashMap<>();
        params.put("clientareacode", appArea);
        params.put("clientip", appAreaIp);
        ApiClient.getInstance().addCommonParams(params);
    }

    private void initAds() {
        AdConfigLoader manager = new AdConfigLoader();
        manager.load();
    }

    /**
     * A null or empty list is ignored and the previous list kept. Otherwise the same base-URL
     * switch as setAppArea runs for the current area, which may be empty, in which case nothing is
     * switched.
     */
    public void setServerList(List<ServerInfoBean> serverList) {
        if (serverList != null && serverList.size() > 0) {
            this.serverList = serverList;
            if (StringUtils.isNotEmpty((Object) getAppArea())) {
                for (ServerInfoBean serverInfoBean : this.serverList) {
                    if (serverInfoBean.getAreaCode().equals(getAppArea())
                            && StringUtils.isNotEmpty((Object) serverInfoBean.getServerAddress())) {
                        String server = serverInfoBean.getServerAddress();
                        if (!server.startsWith("http://") && !server.startsWith("https://")) {
                            server = "http://" + server;
                        }
                        if (!server.endsWith("/")) {
                            server = server + "/";
                        }
                        if (ApiConstants.ENABLED_FLAG){
                            ApiConstants.MAIN_BASE_URL = server;
                            ApiConstants.SECONDARY_BASE_URL = ApiConstants.MAIN_BASE_URL;
                            AccountManager.getInstance().setBaseUrl(ApiConstants.SECONDARY_BASE_URL);
                            ApiConstants.BACKUP_BASE_URL = ApiConstants.MAIN_BASE_URL;
                            ApiConstants.TERTIARY_BASE_URL = ApiConstants.MAIN_BASE_URL;
                        }
                        break;
                    }
                }
            }
        }
    }


    //检查审核状态
    private void checkAuditStatus() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionCode = packageInfo.versionCode;

            AnalyticsModel analyticsModel = new AnalyticsModel();
            // The request runs on the io scheduler and delivers on the main thread. onNext handles
            // only responses with code "1000", and errors are only printed.
            analyticsModel.fetchAnalytics(versionCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object o) {
                            Result result = (Result) o;
                            if (result.getCode().equals(String.valueOf(1000))) {
                                JSONObject jbo = JSONObject.parseObject(result.getData());

                                // whole_key is 1 only when auditFlag equals "open" ignoring case,
                                // and 0 when it is missing or any other value.
                                String auditFlag = jbo.getString("auditFlag");
                                int whole_key = 0;
                                if (null != auditFlag && auditFlag.toLowerCase().equals("open")) {
                                    whole_key = 1;
                                } else {
                                    whole_key = 0;
                                }

                                // show_activity_key is 1 only when openMode equals "recommend"
                                // ignoring case.
                                String openMode = jbo.getString("openMode");
                                int show_activity_key = 0;
                                if (null != openMode && openMode.length() > 0) {
                                    if (null != openMode && openMode.toLowerCase().equals("recommend")) {
                                        show_activity_key = 1;
                                    }
                                }
                                // fastjson's getIntValue gives 0 for a missing key. When the count
                                // differs from the stored one (default 1), for example stored 1
                                // and server 3, the count becomes 3, ad_show_times resets to 0 and
                                // last_ad_show_time is set to now.
                                int adCount = jbo.getIntValue("adCount");
                                if (adCount >= 0) {
                                    int oldAdCount = PrefsUtils.getInt(PlayerApplication.this, "config", "ad_show_count", 1);
                                    if (oldAdCount != adCount) {
                                        PrefsUtils.putInt(PlayerApplication.this, "config", "ad_show_count", adCount);
                                        PrefsUtils.putInt(PlayerApplication.this, "config", "ad_show_times", 0);
                                        PrefsUtils.putLong(PlayerApplication.this, "config", "last_ad_show_time", System.currentTimeMillis());
                                    }
                                }
                                int whole_key_old = PrefsUtils.getInt(PlayerApplication.this, "config", "whole_key", 0);
                                int show_activity_old = PrefsUtils.getInt(PlayerApplication.this, "config", "show_activity_key", 0);

                                // "open_change" is posted when either key differs from its stored
                                // value. The new values are stored afterwards either way.
                                if (whole_key_old != whole_key || show_activity_old != show_activity_key) {
                                    RxBus.get().post("open_change",new EventChangeOpen(true));


                                }
                                PrefsUtils.putInt(PlayerApplication.this, "config", "whole_key", whole_key);
                                PrefsUtils.putInt(PlayerApplication.this, "config", "show_activity_key", show_activity_key);
                                // Share URLs are saved only when non-empty, so a missing field
                                // keeps the previously stored URL.
                                String videoShareUrl = jbo.getString("videoShareUrl");
                                if (StringUtils.isNotEmpty((Object) videoShareUrl)) {
                                    PrefsUtils.putString(PlayerApplication.this, "config", "shared_video_url", videoShareUrl);
                                }


                                String appShareUrl = jbo.getString("appShareUrl");
                                if (StringUtils.isNotEmpty((Object) appShareUrl)) {
                                    PrefsUtils.putString(PlayerApplication.this.getApplicationContext(), "config", "shared_app_url", appShareUrl);
                                }
                                String adOpenFlag = jbo.getString("adOpenFlag");
                                // can_show_ad becomes true only when adOpenFlag equals "1"
                                // ignoring case. A missing or empty flag stores false.
                                PrefsUtils.putBoolean(PlayerApplication.this.getApplicationContext(), "config", "can_show_ad", (TextUtils.isEmpty(adOpenFlag) || !"1".equalsIgnoreCase(adOpenFlag)) ? false : true);

                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查包是不是存在
     */
    public static synchronized boolean isPackageInstalled(Context context, String packageName) {
        // Returns true when PackageManager finds the package, and false on NameNotFoundException.
        // Synchronized on the class.
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return false;
    }

    public float screenBrightness =  -0.5f;

    /**
     * Whether the battery is charging, kept by MainActivity's battery receiver for the players'
     * battery icon (the level is kept by setState).
     */
    public boolean enabled;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getResources().getConfiguration().locale != getLocale())
            applyLocale(getLocale());

    }

    private static boolean urlFactorySet;

    private void initNetwork() {
        // The JVM accepts only one URLStreamHandlerFactory and a second call throws an Error, so
        // it is set once per JVM, even when another Application instance starts in it (as in
        // tests). From here on java.net.URL connections go through OkHttp.
        if (urlFactorySet) {
            return;
        }
        urlFactorySet = true;
        OkHttpClient picassoClient = new OkHttpClient();
        URL.setURLStreamHandlerFactory(new OkUrlFactory(picassoClient));
    }

    /**
     * Changes the shared Resources configuration in place, and only when the given object is not
     * the one already set.
     */
    public void applyLocale(Locale locale) {
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        if (locale != config.locale) {
            config.locale = locale;
            res.updateConfiguration(config, dm);
        }
    }

    /**
     * Returns 0 until setCachedAppTime has been called. It is not persisted.
     */
    public long getCachedAppTime() {
        return cachedAppTime;
    }

    public void setCachedAppTime(long cachedAppTime) {
        this.cachedAppTime = cachedAppTime;
    }
}
