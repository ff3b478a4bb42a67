/*
 * Runs the receiver side of a Wi-Fi file share. On creation it starts the share service, cache,
 * receive server and receive session, then listens to hotspot, neighbor and link managers.
 * Hotspots found by discovery appear as bubbles in `randomLayout`, and tapping one switches the
 * device off its own access point and joins that hotspot. Device work runs as Rx streams on the
 * `ThreadPools` executor, and results are delivered to the main thread to update the status label
 * and bubbles. `onDestroy` stops the server and releases the AP controller before nulling them,
 * and the background streams null-check these fields first.
 */
package com.evsatix.player.share.views.impl.activity;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.fileshare.connection.BreakLinkManager;
import com.evsatix.fileshare.core.CacheManager;
import com.evsatix.fileshare.core.HotspotManager;
import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.fileshare.core.NeighborListener;
import com.evsatix.fileshare.manager.NeighborManager;
import com.evsatix.fileshare.core.ReceiveSessionController;
import com.evsatix.fileshare.core.ShareConfig;
import com.evsatix.fileshare.core.ShareService;
import com.evsatix.fileshare.core.ShareTaskManager;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.ShapHot;
import com.evsatix.fileshare.protocol.model.SharePoint;
import com.evsatix.fileshare.protocol.model.Status;
import com.evsatix.fileshare.protocol.v2.ProtocolDecoder;
import com.evsatix.fileshare.wifi.ApController;
import com.evsatix.fileshare.wifi.ConnectionHelper;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.fileshare.wifi.ReceiveServer;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.ShapHotResultBean;
import com.evsatix.player.common.AppConstants;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.share.presenters.ShareBasePresenter;
import com.evsatix.player.share.presenters.ShareReceivedPresenter;
import com.evsatix.player.share.views.ShareView2;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import com.evsatix.player.widget.randar.RandomLayoutNew;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareReceivedActivityNew extends BaseActivity<ShareBasePresenter> implements NeighborListener, NeighborManager.NeighborListener, BreakLinkManager.LinkListener, ApController.ApListener, ReceiveServer.ReceiveServerListener, ShareView2 {
    public static final int CODE_11 = 11;
    public static final int CODE_10 = 10;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    /**
     * Receive server created in `initManagers`. It is read for Wi-Fi state and SSID, and set to
     * null in `onDestroy`.
     */
    private ReceiveServer wifiConnector;
    /**
     * Used only to call `reconnect()` when Wi-Fi is not connected; null after `onDestroy`.
     */
    private ConnectionHelper hotspotRouter;
    /**
     * Two-button permission dialog. It is created at the end of `onActivityCreate`, and the
     * permission checks call `isShow()` on it.
     */
    private MoProgressHUD progressHud;
    private boolean wifiStarted;
    /**
     * Controls the device's own access point: it checks, closes and reports the AP SSID. It is
     * released and nulled in `onDestroy`.
     */
    private ApController apController;

    @BindView(R.id.to_network)
    ImageView toNetWork;
    @BindView(R.id.random_layout)
    RandomLayoutNew randomLayout;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.wifi_status)
    TextView wifiApStatus;
    @BindView(R.id.iv_re_do)
    ImageView reDo;
    @BindView(R.id.share_header)
    ImageView header;
    @BindView(R.id.share_nick)
    TextView userName;
    @Inject
    ShareReceivedPresenter presenter;
    /**
     * Request codes that let `onRequestPermissionsResult` tell the location request from the
     * storage request.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 0x11;
    private static final int REQUEST_STORAGE_PERMISSION = 0x12;
    /**
     * Loop flag read by `ConnectionKeeperThread`; the loop runs while it is false.
     */
    private boolean stopRequested;

    @OnClick(value = R.id.iv_return)
    void closed() {
        finish();
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_share_received_new);
        // Keeps the screen on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Startup order matters here. `initManagers` builds `wifiConnector` and `apController`
        // before any stream that reads them, and the listeners are registered after the services
        // start.
        super.onActivityCreate(savedInstanceState);
        setTitle(getString(R.string.create_wifi_ap));
        initManagers();
        startServerThread();
        HotspotManager.getInstance().addListener(this);
        startHotspotDiscovery();
        showCurrentUserName();
        NeighborManager.getInstance().addListener(this);
        BreakLinkManager.getInstance().addListener(this);
        // The dialog is created last, so any permission check that calls `progressHud.isShow()`
        // must run after this line.
        progressHud = new MoProgressHUD(this);

    }


    /**
     * `prepareShareSession` runs first so the share service and cache are up before the receive
     * server starts. The server is started before its listener is added.
     */
    private void initManagers() {
        prepareShareSession();
        wifiConnector = new ReceiveServer(FileShareContext.getContext());
        hotspotRouter = new ConnectionHelper(this.getApplicationContext());
        apController = new ApController();
        wifiConnector.start();
        apController.start();
        wifiConnector.addListener(this);
        // Starts a single background pass that closes the AP and reconnects Wi-Fi.
        scheduleWifiCheck();
    }

    private void scheduleWifiCheck() {
        // `maintainConnection` runs once on the pool thread when subscribed, and the empty
        // subscriber only triggers that run.
        Observable.<Void>create(this::maintainConnection)
                .compose(this.<Void>bindToLifecycle())
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }

    // Turns the access point off and Wi-Fi back on so that hotspots can be joined.
    void maintainConnection(Subscriber<? super Void> subscriber) {
        if (apController.isApEnabled()) {
            apController.closeAp();
            apController.refreshState();
        }
        if (!wifiConnector.isWifiConnected()) {
            hotspotRouter.reconnect();
            apController.refreshState();
        }
    }

    /**
     * Returns true only when coarse location is already granted. On the first denial it asks
     * through the system dialog and records that it has asked. On later calls it shows a dialog
     * offering the app's settings page instead, unless that dialog is already visible. Both of
     * those paths return false.
     */
    private boolean checkCoarseLocationPermission() {
        boolean allowed = true;
        if (!PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (!PermissionConfig.getFirstLocationPermission()) {
                ActivityCompat.requestPermissions(ShareReceivedActivityNew.this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
                PermissionConfig.setFirstLocationPermission(true);
            } else {
                if (!progressHud.isShow()) {
                    // Cancel shows a long toast and closes the dialog; the second button opens app
                    // settings and closes it.
                    progressHud.showTwoButton(getString(R.string.no_location_premission), getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(getApplicationContext(), getText(R.string.no_location_premission), Toast.LENGTH_LONG).show();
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
            allowed = false;
        }
        return allowed;
    }

    private void showCurrentUserName() {
        String userName = ((PlayerApplication) this.getApplicationContext()).getNoLoginName();
        this.userName.setText(userName);
    }

    private void configureShareServer() {
        // Configures the share service with 3 retries and 3 worker threads, started against the
        // application context.
        ShareConfig config = new ShareConfig.ShareConfigBuilder().setRetryTimes(3).setThreadCount(3).build();
        ShareService.getInstance().start(config, PlayerApplication.getAppContext());
    }

    private void prepareShareSession() {
        configureShareServer();
        CacheManager cacheManager = CacheManager.getInstance();
        // The cache is initialized before `startup()` is called on it.
        cacheManager.initialize();
        cacheManager.startup();
    }

    private void startHotspotDiscovery() {
        HotspotManager.getInstance().startDiscovery();
    }

    private void startServerThread() {
        // Runs on a plain thread so the main thread does not wait while the receive session
        // starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String user = ((PlayerApplication) getApplication()).getNoLoginName();
                int avatarIndex = ((PlayerApplication) getApplication()).getNoLoginHeadImg();
                // Pending share tasks are cleared before the session starts, so tasks from an
                // earlier session are not carried over.
                ShareTaskManager.getInstance().clear();
                // The session is announced with the user's avatar index and guest name, the same
                // values shown in `header` and `userName`.
                ReceiveSessionController.getInstance().start(avatarIndex, user);
            }
        }).start();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void onPermissionsDenied(List<PermissionDeniedResponse> deniedPermissions) {
        super.onPermissionsDenied(deniedPermissions);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The avatar index is used directly as an array index, so it must lie within
        // `AVATAR_IMAGE_RES_IDS`.
        header.setImageResource(AppConstants.AVATAR_IMAGE_RES_IDS[((PlayerApplication) this.getApplication()).getNoLoginHeadImg()]);
        // Makes `layout` square once its width is known: after the first layout pass its height is
        // set to its width, then the listener removes itself so it runs only once.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // `removeOnGlobalLayoutListener` exists only from API 16.
            @TargetApi(16)
            @Override
            public void onGlobalLayout() {
                int height = layout.getWidth();
                // The cast needs `layout`'s parent to be a `LinearLayout`; any other parent throws
                // `ClassCastException`.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
                params.height = height;
                layout.setLayoutParams(params);
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        updateWifiStatus();
        checkLocationPermission();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Opens the system Wi-Fi settings screen.
        toNetWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(i);
            }
        });
        randomLayout.setOnRandomSelectListener(new RandomLayoutNew.OnRandomSelectListener() {
            @Override
            public void onSelect(SharePoint tag) {
                // Bubbles in `randomLayout` carry `SharePoint` tags; this cast assumes every one
                // is a `ShapHot` and throws otherwise.
                ShapHot hot = (ShapHot) tag;
                this.selectHot(hot);
            }

            public void selectHot(ShapHot hot) {
                connectToHotspot(hot);
            }
        });
    }

    /**
     * Does nothing once `onDestroy` has nulled the controllers. Otherwise it runs `syncWifiState`
     * and then `tryConnect` on the pool thread, and shows a success or failure toast on the main
     * thread.
     */
    private void connectToHotspot(ShapHot hot) {
        if (apController == null || hotspotRouter == null || wifiConnector == null) {
            return;
        }
        Observable.<Boolean>create(this::syncWifiState)
                .flatMap(success -> tryConnect(hot, success))
                .compose(this.<Boolean>bindToLifecycle())
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                showLinkResult(aBoolean);
            }

            public void showLinkResult(Boolean success) {
                if (success) {
                    showToast(getString(R.string.link_success));
                } else {
                    showToast(getString(R.string.link_fail));
                }
            }
        });

    }

    /**
     * Prepares Wi-Fi for joining a hotspot. It tries up to 3 times to close the AP, pausing 200 ms
     * after each try and stopping early once the AP is off. It then tries up to 3 times to
     * reconnect Wi-Fi, also 200 ms apart. At worst this takes about 1.2 s of sleeps. It always
     * emits true, so the `flatMap` in `connectToHotspot` goes on to `tryConnect` whatever the
     * outcome.
     */
    void syncWifiState(Subscriber<? super Boolean> subscriber) {
        for (int i = 1; i <= 3; i++) {
            if (apController.isApEnabled()) {
                apController.closeAp();
                SystemClock.sleep(200);
            } else {
                break;
            }
        }

        for (int i = 1; i <= 3; i++) {
            if (!wifiConnector.isWifiConnected()) {
                hotspotRouter.reconnect();
                apController.refreshState();
                SystemClock.sleep(200);
            } else {
                break;
            }
        }
        subscriber.onNext(true);
        subscriber.onCompleted();
    }

    // Joins the hotspot three times and reports whether the current network is the selected known hotspot.
    Observable<Boolean> tryConnect(final ShapHot hot, final Boolean success) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean sucess = false;
                // All 3 attempts run even after a match, each followed by a 300 ms sleep, so this
                // takes at least 0.9 s. The result is true if any attempt matched.
                for (int i = 0; i < 3; i++) {
                    wifiConnector.connectWifi(hot.getSSID(), hot.getBSSID());
                    SystemClock.sleep(300);
                    String current = wifiConnector.getWifiInfo().getSSID();
                    if (!TextUtils.isEmpty(current)) {
                        // Android wraps SSIDs in quotes, so a reported `"abc"` becomes `abc`
                        // before comparing.
                        current = current.replace("\"", "");
                        List<ShapHot> hots = HotspotManager.getInstance().getHotspots();
                        boolean find = false;
                        for (ShapHot hotspot : hots) {
                            // A match needs the current SSID to equal both the tapped hotspot's
                            // SSID and the SSID of a hotspot in the discovered list.
                            if (TextUtils.equals(hotspot.getSSID(), current) && TextUtils.equals(hot.getSSID(), current)) {
                                find = true;
                                break;
                            }
                        }
                        if (find) {
                            sucess = true;
                        }
                    }
                }
                subscriber.onNext(sucess);
                subscriber.onCompleted();
            }
        });
    }


    /**
     * Syncs the bubbles with the discovered hotspots and hides the network the device is on. The
     * current SSID is read on the pool thread, and the layout is updated on the main thread.
     */
    private void refreshHotspotList() {
        Observable.create(new Observable.OnSubscribe<ShapHotResultBean>() {
            @Override
            public void call(Subscriber<? super ShapHotResultBean> subscriber) {
                String ssid = getCurrentSsid();
                if (!TextUtils.isEmpty(ssid)) {
                    ssid = ssid.replaceAll("\"", "");
                }
                // An empty SSID or the `<unknown ssid>` placeholder emits null, and
                // `updateRandomViews` then leaves the layout as it is.
                if (TextUtils.isEmpty(ssid) || ssid.equalsIgnoreCase("<unknown ssid>")) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } else {
                    // Looks up the current SSID among the discovered hotspots. The result may be
                    // null, which sends `updateRandomViews` to its second branch.
                    ShapHot shapHot = HotspotManager.getInstance().findHotspot(ssid);
                    subscriber.onNext(new ShapHotResultBean(shapHot, ssid));
                    subscriber.onCompleted();
                }
            }
        }).compose(this.<ShapHotResultBean>bindToLifecycle()).subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ShapHotResultBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ShapHotResultBean result) {
                updateRandomViews(result);
            }

            public void updateRandomViews(ShapHotResultBean shapHotResultBean) {

                if (shapHotResultBean != null) {
                    ShapHot hot = shapHotResultBean.getShapHot();
                    String ssid = shapHotResultBean.getSsid();
                    if (hot != null) {
                        List<ShapHot> hotspots = HotspotManager.getInstance().getHotspots();
                        List<ShapHot> hotTags = randomLayout.getHotTags();
                        // A null tag list means no bubbles exist yet, so every discovered hotspot
                        // is added. Otherwise only hotspots not already shown are added, which
                        // avoids duplicate bubbles.
                        if (hotTags == null) {
                            for (ShapHot hotspot : hotspots) {
                                randomLayout.addRandomView(hotspot);
                            }
                        } else {
                            for (ShapHot hotspot : hotspots) {
                                if (!hotTags.contains(hotspot)) {
                                    randomLayout.addRandomView(hotspot);
                                }
                            }
                        }

                    } else {
                        List<ShapHot> hotspots = HotspotManager.getInstance().getHotspots();
                        List<ShapHot> hotTags = randomLayout.getHotTags();
                        for (ShapHot hotspot : hotspots) {
                            // When the current network is not a discovered hotspot, its SSID is
                            // skipped as well as hotspots already shown.
                            if (!hotTags.contains(hotspot) && !TextUtils.equals(hotspot.getSSID(), ssid)) {
                                randomLayout.addRandomView(hotspot);
                            }
                        }
                    }
                    // In both branches the bubble for the network the device is already on is
                    // removed, so it is not offered as a target.
                    if (!TextUtils.isEmpty(ssid)) {
                        randomLayout.removeRandomView(ssid);
                    }
                }

            }
        });
    }

    /**
     * Returns the raw SSID, still quoted, or null when the connector has been released or has no
     * Wi-Fi info.
     */
    private String getCurrentSsid() {
        String ssid = null;
        if (wifiConnector != null) {
            WifiInfo info = wifiConnector.getWifiInfo();
            if (info != null) {
                ssid = info.getSSID();
            }
        }
        return ssid;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the server and releases the AP controller before the fields are nulled below.
        if (wifiConnector != null) {
            wifiConnector.removeListener((ReceiveServer.ReceiveServerListener) this);
            wifiConnector.stop();
        }
        if (apController != null) {
            apController.release();
        }

        HotspotManager.getInstance().removeListener(this);
        // The receive session and hotspot discovery stop only when no neighbor is linked. A live
        // link, such as one handed to the wait-receive screen, keeps running after this activity
        // goes away.
        if (BreakLinkManager.getInstance().getNeighbor() == null) {
            ReceiveSessionController.getInstance().stop();
            HotspotManager.getInstance().stopDiscovery();
        }
        NeighborManager.getInstance().removeListener(this);
        BreakLinkManager.getInstance().removeListener(this);
        // Nulling these makes the null checks in `connectToHotspot`, `getCurrentSsid`,
        // `onStatusCode` and `updateWifiStatus` skip their work after destruction.
        apController = null;
        wifiConnector = null;
        hotspotRouter = null;
    }



    @Override
    protected void injectDependencies() {
        // The injected presenter is also stored as `basePresenter`, so the base activity works
        // with the same instance.
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    @Override
    public void onStatusCode(final int code) {
        // Chooses which SSID to show for a status code. Code 13 shows the AP's SSID, codes 1 and
        // 11 emit null, which shows the generic label, and code 3 shows the current Wi-Fi SSID.
        // Any other code, or a missing controller or Wi-Fi info, emits nothing and leaves the
        // label unchanged.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                switch (code) {
                    case CODE_13:
                        if (apController != null) {
                            String ssid = apController.getApSsid();
                            subscriber.onNext(ssid);
                            subscriber.onCompleted();
                        }
                        break;
                    case 1:
                    case CODE_11:
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                        break;
                    case 3:
                        if (wifiConnector != null) {
                            WifiInfo info = wifiConnector.getWifiInfo();
                            if (info != null) {
                                subscriber.onNext(info.getSSID());
                                subscriber.onCompleted();
                            }
                        }
                        break;

                }
            }
        }).compose(this.<String>bindToLifecycle()).subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String ssid) {
                showWifiStatus(ssid);
            }

            public void showWifiStatus(String ssid) {
                // A null, empty or placeholder SSID shows the generic `vail_network` text; any
                // other SSID is formatted into `send_connect_to`.
                if (TextUtils.isEmpty(ssid) || isInvalidSsid(ssid)) {
                    wifiApStatus.setText(getString(R.string.vail_network));
                } else {
                    wifiApStatus.setText(String.format(getString(R.string.send_connect_to), ssid));
                }
            }
        });
    }


    @Override
    public void navigateToWaitReceive() {
        // Moves on to the wait-receive screen and closes this one.
        startActivity(new Intent(this, ShareWaitReceiveActivity.class));
        finish();
    }

    @Override
    public void onShareFinished() {
        finishShareActivities();
    }

    private void finishShareActivities() {
        // Closes every screen in the share flow, matched by simple class name.
        finishActivities(ShareFileActivityNew.class.getSimpleName(), ShareReceivedActivityNew.class.getSimpleName(),
                ShareWaitReceiveActivity.class.getSimpleName(), ShareWaitSendActivity.class.getSimpleName(), ShareSendActivityNew.class.getSimpleName());
    }

    @Override
    public void onNeighborsChanged(List<Neighbor> neighbors) {

    }

    @Override
    public void onNeighborAdded(Neighbor neighbor) {

    }

    @Override
    public void onHotChanged(ShapHot hot) {
        // Adds a bubble for each hotspot the hotspot manager reports.
        randomLayout.addRandomView(hot);
    }

    @Override
    public void onHotRemoved(ShapHot hot) {
        randomLayout.removeRandomView(hot);
    }

    @Override
    public void onRefresh() {
        // Refreshes the status label first, then the bubble list.
        updateWifiStatus();
        refreshHotspotList();
    }

    /**
     * Shows the AP SSID while the AP is on, and otherwise the quote-stripped Wi-Fi SSID. An empty
     * SSID, or a null controller or connector, emits nothing, so the label keeps its previous
     * text.
     */
    private void updateWifiStatus() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (apController != null && wifiConnector != null) {
                    boolean isEnabled = apController.isApEnabled();
                    if (isEnabled) {
                        subscriber.onNext(apController.getApSsid());
                    } else {
                        String ssid = wifiConnector.getWifiInfo().getSSID();
                        if (!TextUtils.isEmpty(ssid)) {
                            ssid = ssid.replace("\"", "");
                            subscriber.onNext(ssid);
                            subscriber.onCompleted();
                        }
                    }
                }
            }
        }).compose(this.<String>bindToLifecycle())
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String ssid) {
                        showWifiStatus(ssid);
                    }

                    public void showWifiStatus(String ssid) {
                        if (TextUtils.isEmpty(ssid) || isInvalidSsid(ssid)) {
                            wifiApStatus.setText(getString(R.string.vail_network));
                        } else {
                            wifiApStatus.setText(String.format(getString(R.string.send_connect_to), ssid));
                        }
                    }
                });
    }

    private boolean isInvalidSsid(String ssid) {
        // Treats placeholder-like values as invalid. For example, `<unknown ssid>` contains
        // `unknown ssid` and returns true, as does any SSID containing `0x` or `0X`.
        return TextUtils.isEmpty(ssid) || ssid.contains("0x") || ssid.contains("unknown ssid") || ssid.contains("UNKNOWN SSID") || ssid.contains("0X");
    }

    @Override
    public void onMessage(ProtocolDecoder decoder) {

    }

    @Override
    public void onLinkChanged(boolean changed, final Neighbor neighbor) {
        // When a link to a neighbor changes, the neighbor's network is forgotten. If the status
        // label shows exactly that SSID, it is reset to the generic text.
        if (changed && neighbor != null) {
            String hotNet = neighbor.getSsid();
            wifiConnector.forgetNetwork(hotNet);
            if (!TextUtils.isEmpty(hotNet)) {
                String current = wifiApStatus.getText().toString();
                if (!TextUtils.isEmpty(current) && TextUtils.equals(hotNet, current)) {
                    // Posted through `MainThreadPoster` so the `TextView` is changed on the main
                    // thread.
                    MainThreadPoster.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            wifiApStatus.setText(getString(R.string.vail_network));
                        }
                    });
                }

            }
        }
    }

    @Override
    public void onStatusUpdated(List<Status> status) {

    }

    @Override
    public void onDeviceStatus(String originMac, String status) {

    }

    @Override
    public void onPeerMessage(String peerId, String message) {

    }

    @Override
    public void onNameChanged(String name) {

    }

    @Override
    public void onPeerNameChanged(String peerId, String status) {

    }

    @Override
    public void onLinkReset() {

    }

    @Override
    public void onNeighborLost(Neighbor neighbor) {

    }

    @Override
    public void onTransferStateChanged(String name, boolean alive, String profile) {

    }

    @Override
    public void onFileEvent(String peerId, String message) {

    }

    /**
     * Location is the permission checked from `initViews`; its result is not used there.
     */
    private boolean checkLocationPermission() {
        return checkCoarseLocationPermission();
    }

    /**
     * Same flow as the location check, but for writing to external storage. It returns true only
     * if the permission is already granted, and otherwise requests it or shows the settings
     * dialog.
     */
    private boolean checkStoragePermission() {
        boolean allowed = true;
        if (!PermissionUtils.hasPermission(ShareReceivedActivityNew.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (!PermissionConfig.getFirstWriteSdPermission()) {
                ActivityCompat.requestPermissions(ShareReceivedActivityNew.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            } else {
                if (!progressHud.isShow()) {
                    progressHud.showTwoButton(getString(R.string.no_share_send_premission), getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(getApplicationContext(), getText(R.string.request_write_setting), Toast.LENGTH_LONG).show();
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
            allowed = false;
        }
        return allowed;
    }


    private void openAppSettings() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From API 9 this opens the app's details page through a `package:` URI. Older
            // versions fall back to the legacy installed-app-details activity with the package
            // name as an extra.
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", this.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
            }
            this.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start the settings screen is printed rather than thrown, so the
            // dialog still closes.
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION: {
                // Scans the results until the first denied entry while the permission is still
                // missing. It shows a toast only if the first-time flag is not yet set, then sets
                // the flag so later checks show the settings dialog instead of asking again.
                if (grantResults != null && grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                                && !PermissionUtils.hasPermission(ShareReceivedActivityNew.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            if (!PermissionConfig.getFirstLocationPermission()) {
                                Toast.makeText(getApplicationContext(), getText(R.string.no_location_premission), Toast.LENGTH_LONG).show();
                            }
                            PermissionConfig.setFirstLocationPermission(true);
                            break;
                        }

                    }
                }
                break;
            }
            case REQUEST_STORAGE_PERMISSION: {
                if (grantResults != null && grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                                && !PermissionUtils.hasPermission(ShareReceivedActivityNew.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (!PermissionConfig.getFirstWriteSdPermission()) {
                                Toast.makeText(getApplicationContext(), getText(R.string.no_share_send_premission), Toast.LENGTH_LONG).show();
                            }
                            PermissionConfig.setFirstWriteSdPermission(true);
                            break;
                        }

                    }
                }
                break;
            }
        }
    }

    /**
     * Repeats the AP-close and Wi-Fi reconnect steps of `maintainConnection` every 200 ms until
     * `stopRequested` becomes true. It does nothing if any controller is already null when it
     * starts.
     */
    public class ConnectionKeeperThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                if (apController != null && wifiConnector != null && hotspotRouter != null) {
                    while (!stopRequested) {
                        if (apController.isApEnabled()) {
                            apController.closeAp();
                            apController.refreshState();
                        }

                        if (!wifiConnector.isWifiConnected()) {
                            hotspotRouter.reconnect();
                            apController.refreshState();
                        }
                        sleep(200);
                    }
                }
            } catch (InterruptedException e) {

                e.printStackTrace();
                // An interrupt ends the loop and resets `stopRequested` to false.
                stopRequested = false;

            }
        }
    }


}
