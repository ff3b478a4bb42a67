/*
 * Runs the sending side of a local file share. It starts the share service and send record store,
 * brings up a Wi-Fi hotspot whose SSID carries the user name and avatar index, shows found
 * neighbors on a radar layout, and opens ShareFileActivityNew once one connects. onActivityCreate
 * wires ApController and ReceiveServer to this activity as listener before starting them. Hotspot
 * creation, status lookups, polling and teardown run on the ThreadPools executor through
 * lifecycle-bound Rx observables, and views are updated on the main thread. Creating the hotspot
 * needs the write-settings permission, so startApFlow runs from the create button after the check,
 * or from onActivityResult once the user grants it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.fileshare.transfer.SendRecordStore;
import com.evsatix.fileshare.core.ShareConfig;
import com.evsatix.fileshare.core.ShareService;
import com.evsatix.fileshare.core.ShareSession;
import com.evsatix.fileshare.core.ShareTaskManager;
import com.evsatix.fileshare.wifi.ApController;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.fileshare.wifi.ReceiveServer;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.APWatchBean;
import com.evsatix.player.bean.ReceivedBean;
import com.evsatix.player.common.AppConstants;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.share.presenters.LinkPresenterContract;
import com.evsatix.player.share.presenters.LinkPresenter;
import com.evsatix.player.share.views.ShareSendView;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import com.evsatix.player.widget.randar.RandomLayoutNew;
import com.evsatix.player.widget.randar.RippleSpreadView;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShareSendActivityNew
        extends BaseActivity<LinkPresenterContract> implements ApController.ApListener, ReceiveServer.ReceiveServerListener, ShareSendView {

    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.to_network)
    ImageView toNetWork;
    @BindView(R.id.wareview)
    RippleSpreadView waveView;
    @BindView(R.id.random_layout)
    RandomLayoutNew randomLayout;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.wifi_status)
    TextView wifiApStatus;
    @BindView(R.id.ll_re_do)
    LinearLayout reDo;
    @BindView(R.id.share_header)
    ImageView header;
    @BindView(R.id.share_nick)
    TextView userName;
    @BindView(R.id.tv_create_ap)
    TextView createAp;
    @Inject
    LinkPresenter presenter;
    private ApController apController;
    /**
     * Supplies Wi-Fi state and neighbor events. Background steps null-check it because onDestroy
     * clears it while work may still be queued.
     */
    private ReceiveServer mapController;
    /**
     * Built once in onActivityCreate by generateApSsid and passed to createAp on every attempt.
     */
    private String apSsid;
    /**
     * Of these, emitStatus matches only STEP_DONE and STEP_SENDER_SSID (next to the raw codes 1
     * and 3); the other two fall to its default branch and change nothing.
     */
    public static final int STEP_IDLE=10;
    public static final int STEP_DONE=11;
    public static final int STEP_RESERVED=12;
    public static final int STEP_SENDER_SSID=13;
    /**
     * Starts true, is cleared in onPause and is returned by isVisible.
     */
    private boolean visible=true;
    /**
     * Guards onNeighborAdded so that the presence check and the add happen as one step.
     */
    private Object lock= new Object();
    private static final int REQUEST_CODE_RESERVED=17;
    /**
     * Matched in onActivityResult to resume after the system write-settings page.
     */
    private static final int REQUEST_WRITE_SETTINGS=10011;
    private static final int REQUEST_STORAGE_PERMISSION=18;
    /**
     * createAccessPoint calls createAp at most this many times before reporting failure.
     */
    private static final int MAX_AP_RETRIES=5;
    private MoProgressHUD progressHud;
    /**
     * createHotspot fails through onError if no result arrives within this many seconds.
     */
    private static final int DEFAULT_TIMEOUT_SECONDS=20;
    /**
     * Marks hotspots started by this screen. createAccessPoint, resumeOrInitAp and tearDownHotspot
     * treat an AP as their own only when its SSID starts with this prefix.
     */
    private static final String SSID_PREFIX="ZED_SHARE_";

    /**
     * Handle of the startApWatch polling. showWatchStatus unsubscribes it once a valid SSID
     * appears, and onDestroy unsubscribes it if it is still live.
     */
    private Subscription watchSubscription;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_share_send_new);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        progressHud= new MoProgressHUD(this);
        initShareComponents();
        // The SSID is only built here; no hotspot is created until startApFlow runs.
        generateApSsid();
        basePresenter.startReceiving();

    }
    private void initShareComponents(){
        initServices();
        apController= new ApController();
        mapController= new ReceiveServer(FileShareContext.getContext());
        // Listeners are attached before start() is called on either controller, so callbacks
        // raised while starting already reach this activity.
        mapController.addListener((ReceiveServer.ReceiveServerListener) this);
        apController.addListener((ApController.ApListener)this);
        apController.start();
        mapController.start();
        // Runs resumeOrInitAp on the executor to keep a prefixed hotspot already running, or
        // otherwise to close any AP and switch Wi-Fi on.
        warmUpSender();
    }

    private void initTransferConfig(){
        // Limits concurrent sends and receives to 3 each, then starts the ShareService singleton
        // with the application context.
        ShareConfig config=new ShareConfig.ShareConfigBuilder()
                .setSendLimit(3)
                .setReceiveLimit(3)
                .build();
        ShareService.getInstance().start(config, PlayerApplication.getAppContext());
    }

    private void initServices(){
        initTransferConfig();
        SendRecordStore recordStore=SendRecordStore.getInstance();
        // The store is opened and then reset every time this screen is created.
        recordStore.open();
        recordStore.reset();
    }

    /**
     * Returns true below API 23, or when the app may already write system settings. Otherwise it
     * returns false. If the first-refusal flag is unset, it opens the system page directly. After
     * an earlier refusal it shows a toast and, unless a dialog is already up, a two-button dialog
     * whose second button reopens the page.
     */
    private boolean checkWriteSettingsPermission(){
        boolean result=true;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            result= Settings.System.canWrite(this);
            if (!result){
                if (!PermissionConfig.getFirstWifiSettingPermission()){
                    openWriteSettings();

                }else {
                    Toast.makeText(getApplicationContext(), getText(R.string.no_wifi_settting_premission), Toast.LENGTH_LONG).show();
                    if (!progressHud.isShow()){
                        progressHud.showTwoButton(getString(R.string.no_wifi_settting_premission),
                                getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Toast.makeText(getApplicationContext(),getText(R.string.no_share_send_premission),Toast.LENGTH_LONG).show();
                                        progressHud.dismiss();

                                    }
                                }, getString(R.string.request_write_setting), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openWriteSettings();
                                        progressHud.dismiss();

                                    }
                                });
                    }
                }
            }
        }
        return result;
    }

    private void openWriteSettings() {
        Intent intent= new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:"+ getPackageName()));
        // The user's choice returns through onActivityResult under REQUEST_WRITE_SETTINGS.
        startActivityForResult(intent, REQUEST_WRITE_SETTINGS);
    }

    @Override
    @TargetApi(23)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_WRITE_SETTINGS:
                // A grant continues straight into startApFlow, the same path the create button
                // takes.
                if (Settings.System.canWrite(this)){
                    startApFlow();
                }else {
                    // A refusal shows the toast only the first time. Setting the flag makes the
                    // next check show the dialog instead of reopening the page.
                    if (!PermissionConfig.getFirstWifiSettingPermission()){
                        Toast.makeText(getApplicationContext(),getText(R.string.no_wifi_settting_premission),
                                Toast.LENGTH_LONG).show();
                    }
                    PermissionConfig.setFirstWifiSettingPermission(true);
                }
                break;
        }
    }

    /**
     * Builds the SSID as prefix + name + "_" + avatar index + "_" + suffix. For example, name
     * "a_b", avatar 3 and stored suffix "42" give ZED_SHARE_a-b_3_42. With no stored suffix, a
     * value from 0 to 998 is drawn on each call, and nothing here saves it.
     */
    public void generateApSsid() {
        String noLoginName=((PlayerApplication) PlayerApplication.getAppContext()).getNoLoginName();
        int noLoginHeadImg=((PlayerApplication) PlayerApplication.getAppContext()).getNoLoginHeadImg();
        if (!TextUtils.isEmpty(noLoginName)){
            // Underscores in the name become hyphens so that underscores in the SSID only separate
            // its fields.
            noLoginName=noLoginName.replaceAll("_", "-");
        }
        String randomStr = PrefsUtils.getString(PlayerApplication.getAppContext(), "config", "wifi_ap_ssid_random");
        apSsid=SSID_PREFIX+noLoginName+"_"+noLoginHeadImg+"_"+(TextUtils.isEmpty(randomStr)?String.valueOf(new Random().nextInt(999)):randomStr);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPermissionsDenied(List<PermissionDeniedResponse> deniedPermissions) {
        super.onPermissionsDenied(deniedPermissions);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The avatar index is used directly as an array index, so it must lie within
        // AVATAR_IMAGE_RES_IDS.
        header.setImageResource(AppConstants.AVATAR_IMAGE_RES_IDS[((PlayerApplication)getApplication()).getNoLoginHeadImg()]);
        // make the radar area square once its width is known
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(16)
            @Override
            public void onGlobalLayout() {
                int width= layout.getWidth();
                RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) layout.getLayoutParams();
                // Setting the height equal to the width makes the radar area square.
                params.height= width;
                layout.setLayoutParams(params);
                // Removing the listener after the first pass resizes the layout once, instead of
                // again on every layout triggered by the new params; this removal method is the
                // one requiring API 16.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
        showUserName();
        // Fills the status line with the current hotspot or Wi-Fi SSID as soon as the views exist.
        refreshApSsid();
    }

    /**
     * Returns false whenever storage permission is missing. On the first refusal it asks the
     * system, and the answer arrives in onRequestPermissionsResult. After that it shows a dialog
     * whose second button opens the app's details page.
     */
    private boolean checkStoragePermission(){
        boolean result=true;
        if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            if (!PermissionConfig.getFirstWriteSdPermission()){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            }else {
                if (!progressHud.isShow()){
                    progressHud.showTwoButton(getString(R.string.no_share_send_premission),
                            getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(getApplicationContext(),getText(R.string.no_share_send_premission),Toast.LENGTH_LONG).show();
                                    progressHud.dismiss();

                                }
                            }, getString(R.string.request_write_setting), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openAppSettings();
                                    progressHud.dismiss();

                                }
                            });
                }
            }
            result=false;
        }
        return result;
    }

    private void showUserName(){
        userName.setText(((PlayerApplication)getApplicationContext()).getNoLoginName());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        toNetWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Wi-Fi settings so the user can change networks by hand.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        randomLayout.setOnRandomSelectListener(new RandomLayoutNew.OnRandomSelectListener<Neighbor>() {
            @Override
            public void onSelect(Neighbor data) {
                // Picking a neighbor on the radar asks the presenter to connect; success comes
                // back through onNeighborConnected.
                basePresenter.connectTo(data);

            }
        });
        reDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only restores the radar views hidden by a failed creation; it does not retry the
                // hotspot.
                setReDoVisibility(View.GONE);
                setHeaderVisibility(View.VISIBLE);
                setWaveVisible(true);
            }
        });
        createAp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns false while the permission is pending, in which case the flow resumes
                // from onActivityResult.
                if (checkWriteSettingsPermission()){
                    startApFlow();
                }
            }
        });
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The hotspot teardown runs on the executor after finish() has been called.
                tearDownHotspot();
            }
        });

    }

    private void startApFlow() {
        // Hotspot creation and the 3-second status polling start together; the poll stops on its
        // own once a valid SSID is seen.
        createHotspot();
        startApWatch();
    }

    private void tearDownHotspot() {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // The AP is closed and the earlier Wi-Fi state restored only when nothing is being
                // sent and the SSID carries this screen's prefix. A hotspot from elsewhere, or one
                // serving a transfer, is left running.
                if (apController != null) {
                    String ssid = apController.getApSsid();
                    if ((ShareSenderManager.getInstance().getCurrentSender() == null) && !TextUtils.isEmpty(ssid)
                            && ssid.startsWith(SSID_PREFIX)) {
                        apController.closeAp();
                        apController.restoreWifiState();
                    }
                }
            }
        }).compose(bindToLifecycle())
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    protected void injectDependencies() {
        // The presenter field is filled by injection, so it must run before basePresenter is
        // assigned from it.
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    @Override
    public void onStatusCode(int statusCode) {
        // The status lookup runs on the executor; the label is set on the main thread.
        Observable.<String>create(subscriber -> emitStatus(statusCode, subscriber))
                .compose(bindToLifecycle())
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
                        showSsidStatus(ssid);
                    }

                    private void showSsidStatus(String ssid) {
                        // An empty or invalid SSID shows the no-network text; any other SSID is
                        // formatted into the send_connect_to string.
                        if (TextUtils.isEmpty(ssid) || isInvalidSsid(ssid)) {
                            wifiApStatus.setText(getString(R.string.vail_network));
                        } else {
                            wifiApStatus.setText(String.format(getString(R.string.send_connect_to), ssid));
                        }
                    }
                });
    }

    /**
     * Codes 1 and STEP_DONE emit null, which shows the no-network text. Code 3 emits the SSID of
     * the current Wi-Fi connection, and STEP_SENDER_SSID emits the hotspot's SSID. Any other code,
     * or a missing controller or WifiInfo, emits nothing and leaves the label as it was. Unlike
     * refreshApSsid, this path does not strip quotes from the Wi-Fi SSID.
     */
    void emitStatus(int statusCode, Subscriber<? super String> subscriber) {
        switch (statusCode) {
            case 1:
            case STEP_DONE:
                subscriber.onNext(null);
                subscriber.onCompleted();
                break;
            case 3:
                if (mapController != null) {
                    WifiInfo wifiInfo = mapController.getWifiInfo();
                    if (wifiInfo != null) {
                        subscriber.onNext(wifiInfo.getSSID());
                        subscriber.onCompleted();
                    }
                }
                break;
            case STEP_SENDER_SSID:
                if (apController != null) {
                    subscriber.onNext(apController.getApSsid());
                    subscriber.onCompleted();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onApRefresh() {
        refreshApSsid();
    }

    /**
     * Prefers the hotspot's SSID while the AP is on. Otherwise it uses the connected Wi-Fi SSID
     * with quotes removed, so "\"Home\"" becomes Home. It emits nothing when either controller is
     * null.
     */
    private void refreshApSsid() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                fetchSsid(subscriber);
            }

            private void fetchSsid(Subscriber<? super String> subscriber) {
                if (apController == null || mapController == null) {
                    return;
                }
                if (apController.isApEnabled()) {
                    subscriber.onNext(apController.getApSsid());
                } else {
                    WifiInfo wifiInfo = mapController.getWifiInfo();
                    String ssid = wifiInfo.getSSID();
                    if (!TextUtils.isEmpty(ssid)) {
                        subscriber.onNext(ssid.replace("\"", ""));
                        subscriber.onCompleted();
                    }
                }
            }
        }).compose(bindToLifecycle())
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
                        showSsidStatus(ssid);
                    }

                    private void showSsidStatus(String ssid) {
                        if (TextUtils.isEmpty(ssid) || isInvalidSsid(ssid)) {
                            wifiApStatus.setText(getString(R.string.vail_network));
                        } else {
                            wifiApStatus.setText(String.format(getString(R.string.send_connect_to), ssid));
                        }
                    }
                });
    }

    /**
     * Counts as no network: an empty name, a name containing 0x or 0X, and "unknown ssid" in all
     * lower or all upper case, so the common "<unknown ssid>" is caught.
     */
    private boolean isInvalidSsid(String ssid) {
        return TextUtils.isEmpty(ssid)
                || ssid.contains("0x")
                || ssid.contains("unknown ssid")
                || ssid.contains("UNKNOWN SSID")
                || ssid.contains("0X");
    }

    private void setReDoVisibility(int visibility) {
        reDo.setVisibility(visibility);
    }

    private void setHeaderVisibility(int visibility) {
        header.setVisibility(visibility);
    }

    private void setWaveVisible(boolean visible) {
        waveView.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    public void onNeighborAdded(Neighbor neighbor) {
        // Keeps concurrent callbacks for the same neighbor from both passing isHas and adding it
        // twice.
        synchronized (lock){
            if (!randomLayout.isHas(neighbor)){
                randomLayout.addRandomView(neighbor);
            }
        }
    }

    /**
     * On API 9 and later this opens the app's details page; older versions use the settings class
     * directly. Any exception, such as no activity to handle the intent, is printed and swallowed.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package",this.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
            }
            this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNeighborRemoved(Neighbor neighbor) {
        randomLayout.removeRandomView(neighbor);
    }

    @Override
    public void onNeighborConnected(Neighbor neighbor) {
        // Finishing triggers onDestroy, which leaves tasks and the session running whenever
        // ShareSenderManager reports a neighbor.
        startActivity(new Intent(this,ShareFileActivityNew.class));
        finish();
    }

    @Override
    public void onOtherBusiness() {
        showToast(getString(R.string.other_bussiz));
    }

    @Override
    public List<Neighbor> getNeighbors() {
        // Returns the neighbors currently placed on the radar.
        return randomLayout.getHotTags();
    }

    private void createHotspot() {
        // onStart shows the loading dialog before any work runs. Success restores the radar and
        // dismisses it. An error, including the 20-second timeout, shows the retry row, hides
        // header and radar, and toasts. showApCreated ignores both flags in ReceivedBean.
        Observable.<ReceivedBean>create(subscriber -> createAccessPoint(subscriber))
                .compose(bindToLifecycle())
                .timeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReceivedBean>() {

                    @Override
                    public void onNext(ReceivedBean receivedBean) {
                        showApCreated(receivedBean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        progressHud.showLoading(getString(R.string.createing_tranfer_network));
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        setReDoVisibility(View.VISIBLE);
                        setHeaderVisibility(View.GONE);
                        setWaveVisible(false);
                        progressHud.dismiss();
                        showToast(getString(R.string.create_network_fail));
                    }

                    private void showApCreated(ReceivedBean receivedBean) {
                        setReDoVisibility(View.GONE);
                        setHeaderVisibility(View.VISIBLE);
                        setWaveVisible(true);
                        progressHud.dismiss();
                    }
                });
    }

    /**
     * If a prefixed AP is already on, it emits (true, true) at once. Otherwise each pass turns
     * Wi-Fi off, saves the AP config only when the SSID read before the loop is not ours, closes
     * the AP, waits 200 ms and calls createAp. If a controller is missing or an exception is
     * caught, nothing is emitted and only the timeout ends the subscription.
     */
    void createAccessPoint(Subscriber<? super ReceivedBean> subscriber) {
        if (apController == null || mapController == null) {
            return;
        }
        try{
            String expectedSsid = apController.getApSsid();
            if (apController.isApEnabled() && !TextUtils.isEmpty(expectedSsid)
                    && expectedSsid.startsWith(SSID_PREFIX)) {
                subscriber.onNext(new ReceivedBean(true, true));
                subscriber.onCompleted();
                return;
            }

            // retry creating the hotspot a limited number of times
            int attempts = 1;
            do {
                if (mapController.isWifiEnabled()) {
                    mapController.disableWifi();
                }
                if (TextUtils.isEmpty(expectedSsid)
                        || !expectedSsid.startsWith(SSID_PREFIX)) {
                    apController.saveApConfig();
                }
                apController.closeAp();
                attempts++;
                SystemClock.sleep(200);
            } while (!apController.createAp(apSsid) && attempts <= MAX_AP_RETRIES);

            if (attempts > MAX_AP_RETRIES && !apController.isApEnabled()) {
                subscriber.onError(new IllegalArgumentException("crreate ap fail"));
                subscriber.onCompleted();
                return;
            }
            subscriber.onNext(new ReceivedBean(true,false));
            subscriber.onCompleted();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void warmUpSender(){
        Observable.<Void>create(subscriber -> resumeOrInitAp(subscriber))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void aVoid) {
                        onWarmUpDone(aVoid);
                    }
                });
    }

    private void onWarmUpDone(Void senders) {
    }
    /**
     * Keeps a running AP if its SSID is valid and prefixed. Otherwise it closes any AP and, if
     * Wi-Fi is off, switches it on and starts a scan. It never emits, so onWarmUpDone is not
     * reached.
     */
    void resumeOrInitAp(Subscriber<? super Void> subscriber) {
        if (apController==null | mapController==null)return;
        if (apController.isApEnabled()){
            String ssid=apController.getApSsid();
            if (!(TextUtils.isEmpty(ssid) || isInvalidSsid(ssid)) && ssid.startsWith(SSID_PREFIX)){
                return;
            }
        }
        if (apController.isApEnabled()){
            apController.closeAp();

        }
        if (!mapController.isWifiEnabled()){
            mapController.enableWifi();
            mapController.startScan();
        }


    }

    @Override
    protected void onPause() {
        visible=false;
        super.onPause();

    }

    @Override
    public boolean isVisible() {
        return visible;
    }
    /**
     * Snapshot for each poll tick. It returns null without apController. The SSID is set only
     * while the AP is on, and the Wi-Fi flag comes from ReceiveServer.
     */
    private APWatchBean build(Long step){
        APWatchBean bean= new APWatchBean();
        if (apController==null)return null;
        if (apController.isApEnabled()){
           bean.setSsid(apController.getApSsid());

        }
        bean.setWifiEnable(mapController.isWifiEnabled());
        return bean;
    }
    /**
     * The first valid SSID shows the connect text and stops polling. With no SSID and Wi-Fi off,
     * it shows the no-network text; with Wi-Fi on, the label is left unchanged.
     */
    private void showWatchStatus(APWatchBean watchBean) {
        if (watchBean != null) {
            String ssid = watchBean.getSsid();
            boolean wifiEnable = watchBean.isWifiEnable();
            if (!(TextUtils.isEmpty(ssid) || isInvalidSsid(ssid))) {
                wifiApStatus.setText(String.format(getString(R.string.send_connect_to), ssid));
                watchSubscription.unsubscribe();
                return;
            }
            if (!wifiEnable) {
                wifiApStatus.setText(getString(R.string.vail_network));
            }
        }

    }
    public void startApWatch(){
        // The first tick comes after 3 seconds. interval emits on RxJava's computation scheduler,
        // so build runs there and not on the executor passed to subscribeOn.
        watchSubscription = Observable.interval(3, TimeUnit.SECONDS)
                .map(new Func1<Long, APWatchBean>() {
                    @Override
                    public APWatchBean call(Long step) {
                        return build(step);
                    }
                })
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<APWatchBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(APWatchBean receivedBean) {
                        showWatchStatus(receivedBean);
                    }
                });
    }


    /**
     * Polling stops and listeners are detached. Running tasks are stopped and the session closed
     * only when no receiver is linked, so a transfer in progress, or a link still connecting,
     * keeps going.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapController != null) {
            mapController.removeListener((ReceiveServer.ReceiveServerListener) this);
        }
        if (watchSubscription != null && !watchSubscription.isUnsubscribed()) {
            watchSubscription.unsubscribe();
        }
        if (mapController != null) {
            mapController.removeListener((ReceiveServer.ReceiveServerListener) this);
            mapController.stop();
        }
        if (apController != null) {
            apController.removeListener((ApController.ApListener) this);
            apController.release();
        }
        // Background steps still queued then find mapController null and return early.
        mapController = null;
        mapController = null;
        if (ShareSenderManager.getInstance().getNeighbor() == null) {
            ShareTaskManager.getInstance().stopAll();
            ShareSession.getInstance().close();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case REQUEST_STORAGE_PERMISSION:
                // An empty result array, as from a cancelled request, is ignored. At the first
                // denied entry while the permission is still missing, the toast is shown only if
                // the flag is unset. The flag is then set so that the next checkStoragePermission
                // shows the dialog, and the loop ends.
                if (grantResults!=null && grantResults.length>0){
                    for (int i=0;i<grantResults.length;i++ ){
                        if (grantResults[i]!=PackageManager.PERMISSION_GRANTED && !PermissionUtils.hasPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            if (!PermissionConfig.getFirstWriteSdPermission()){
                                Toast.makeText(getApplicationContext(),getText(R.string.no_share_send_premission),Toast.LENGTH_LONG).show();

                            }
                            PermissionConfig.setFirstWriteSdPermission(true);
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The progress HUD gets the back press first; only when it does not handle it does the
        // screen close and the hotspot get torn down.
        if(!progressHud.onPressBack()) {
            super.onBackPressed();
            tearDownHotspot();
        }

    }


}
