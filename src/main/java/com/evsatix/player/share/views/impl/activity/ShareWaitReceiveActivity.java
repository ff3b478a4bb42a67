/*
 * The receiving side of a device-to-device share: it lists the transfer tasks that come from one
 * linked neighbor and tears the share session down when the link ends. On creation it starts a
 * ReceiveServer and an ApController, registers itself on them and on the NeighborManager and
 * BreakLinkManager singletons, and then, on a pool thread, closes any access point that is open.
 * In initViews, a ReceiveAdapter is attached to the list and the presenter is asked to load the
 * neighbor's files. Presenter callbacks then fill and update the list and raise the accept dialog.
 * A lost link, a lost neighbor or the break button finishes every share screen, and onDestroy
 * unregisters the listeners and stops the server.
 */
package com.evsatix.player.share.views.impl.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.fileshare.connection.BreakLinkManager;
import com.evsatix.fileshare.core.LinkState;
import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.fileshare.manager.NeighborManager;
import com.evsatix.fileshare.core.ReceiveSessionController;
import com.evsatix.fileshare.core.ShareEventDispatcher;
import com.evsatix.fileshare.wifi.ApController;
import com.evsatix.fileshare.wifi.ConnectionHelper;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.fileshare.wifi.ReceiveServer;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.ReceiveTaskModel;
import com.evsatix.fileshare.protocol.model.Status;
import com.evsatix.fileshare.protocol.v2.ProtocolDecoder;
import com.evsatix.player.MainActivity;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.common.AppConstants;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.share.presenters.ReceiveContract;
import com.evsatix.player.share.presenters.FileReceivePresenter;
import com.evsatix.player.share.views.ReceiveView;
import com.evsatix.player.share.views.adapter.ReceiveAdapter;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The NeighborManager and BreakLinkManager registrations made in onActivityCreate are removed in
 * onDestroy. The server and access-point listeners are added in initReceiveServices.
 */
public class ShareWaitReceiveActivity extends BaseActivity<ReceiveContract> implements NeighborManager.NeighborListener, BreakLinkManager.LinkListener, ApController.ApListener, ReceiveServer.ReceiveServerListener, ReceiveView {
    /**
     * Null until injectDependencies runs. The rest of the class reaches it through basePresenter.
     */
    @Inject
    FileReceivePresenter presenter;
    public static final int ACTION_CODE_10 = 10;
    public static final int ACTION_CODE_11 = 11;
    public static final int ACTION_CODE_12 = 12;
    public static final int ACTION_CODE_13 = 13;
    /**
     * The view fields must not be private, because the ViewBinder in this package assigns them
     * directly.
     */
    @BindView(R.id.er_wait_send)
    EmptyRecyclerView waitSendList;
    @BindView(R.id.self_headimg)
    ImageView selfheader;
    @BindView(R.id.other_headimg)
    ImageView otherheader;
    @BindView(R.id.iv_break_line)
    ImageView breakLine;
    @BindView(R.id.rl_share_empty)
    LinearLayout emptyView;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.iv_link_status)
    ImageView linkStatus;
    /**
     * Created in initViews with no data and filled by onTaskListLoaded. onDestroy also unregisters
     * it from ShareEventDispatcher.
     */
    private ReceiveAdapter receiveAdapter;
    /**
     * receiveServer, taskController and linkMonitor are created together in initReceiveServices.
     * cancelReceive does nothing unless all three are set.
     */
    private ReceiveServer receiveServer;
    private MoProgressHUD progressHud;
    private ConnectionHelper taskController;
    private ApController linkMonitor;
    /**
     * Both request codes come back through onRequestPermissionsResult, which picks its handling by
     * code.
     */
    private static final int CONTACTS_PERMISSION_REQUEST = 17; // request code for  contact permissions
    private static final int STORAGE_PERMISSION_REQUEST = 18;


    @Override
    protected void injectDependencies() {
        // The presenter field is filled only by this inject call, so the assignment to
        // basePresenter must come after it.
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_wait_receive);
        // With penaltyLog as the only penalty, violations on this thread and in the VM are written
        // to the log and nothing is thrown.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // A missing neighbor only produces a toast. Server start-up and listener registration
        // still go ahead.
        Neighbor neighbor = BreakLinkManager.getInstance().getNeighbor();
        if (neighbor == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.share_berak_link_aglin), Toast.LENGTH_SHORT).show();

        }

        // The local services are started before this screen subscribes to the neighbor and link
        // singletons.
        initReceiveServices();
        NeighborManager.getInstance().addListener(this);
        BreakLinkManager.getInstance().addListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        progressHud = new MoProgressHUD(this);
        // The adapter gets a weak reference to this activity rather than a strong one.
        receiveAdapter = new ReceiveAdapter(null, new WeakReference<>(this));
        waitSendList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // With no item animator, adds and status updates redraw rows at once, without animation.
        waitSendList.setItemAnimator(null);
        waitSendList.setAdapter(receiveAdapter);
        final Neighbor neighbor = BreakLinkManager.getInstance().getNeighbor();
        Log.i("aaaaaaa", neighbor + "");
        // When no neighbor is linked, a null pid is passed and the presenter decides what to load.
        basePresenter.loadFiles(neighbor != null ? neighbor.getPid() : null);

        // The application's avatar index selects from AVATAR_IMAGE_RES_IDS. An index outside that
        // array throws ArrayIndexOutOfBoundsException, and the same holds for the neighbor's
        // header index below.
        selfheader.setImageResource(AppConstants.AVATAR_IMAGE_RES_IDS[((PlayerApplication) getApplication()).getNoLoginHeadImg()]);
        if (neighbor != null) {
            otherheader.setImageResource(AppConstants.AVATAR_IMAGE_RES_IDS[neighbor.getHeaderIndex()]);
        }
        LinkState.getInstance().refresh();
    }

    /**
     * The order matters: the server and the access-point controller are started and listened to
     * before loadReceiveData, which needs both to be non-null.
     */
    private void initReceiveServices() {
        receiveServer = new ReceiveServer(FileShareContext.getContext());
        receiveServer.start();

        taskController = new ConnectionHelper(getApplicationContext());

        linkMonitor = new ApController();
        linkMonitor.start();

        receiveServer.addListener(this);
        linkMonitor.addListener(this);

        loadReceiveData();
    }


    private void loadReceiveData() {
        if (receiveServer != null && linkMonitor != null) {
            // updateLinkState runs inside create on a ThreadPools thread, and bindToLifecycle ties
            // the subscription to this activity. Nothing is emitted, and any exception thrown
            // there reaches the empty onError and is dropped.
            rx.Observable.<Void>create(subscriber -> updateLinkState(subscriber)).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onNext(Void result) {
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }

    /**
     * Resets run only when the server reports it is not running. The access point is closed in
     * every case where it is on. For example, with the server stopped and the AP on, both resets
     * run and then closeAp is called.
     */
    void updateLinkState(Subscriber<? super Void> subscriber) {
        if (!receiveServer.isRunning()) {
            receiveServer.reset();
            linkMonitor.reset();
        }
        if (linkMonitor.isApEnabled()) {
            linkMonitor.closeAp();
        }
    }

    @Override
    public void showReceiveDialog(int count, String nickname, int fileCount, long fileSize) {

        // The label joins the count and the word with no space, so fileCount 3 gives "3files ("
        // followed by the formatted size and ")". Either button calls the presenter first and then
        // dismisses the dialog.
        progressHud.showShareReceive(count, nickname, fileCount + "files" + " (" + FileSizeFormatter.formatSize(fileSize) + ")", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basePresenter.acceptSumRequest();
                progressHud.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basePresenter.rejectSumRequest();
                progressHud.dismiss();
            }
        });
    }

    @Override
    public void onTaskUpdated(boolean selected, ReceiveTaskModel model) {
        // Every incoming task is given status 5 before it is added, whatever status it carried.
        model.setStatus((byte) 5);
        receiveAdapter.addTask(model);
        // The empty-state check runs after each add, so the empty view hides once the first task
        // arrives.
        waitSendList.checkIfEmpty();

        if (selected) {
            // The list scrolls only when the caller passes selected as true; otherwise the current
            // position is kept.
            waitSendList.getLayoutManager().scrollToPosition(receiveAdapter.lastIndex());
        }
    }

    @Override
    public void onTaskListLoaded(List<ReceiveTaskModel> datas) {
        // Logs the size, or a fixed text when the list is null. replaceAll still receives the list
        // as given.
        Log.i("modelsize", datas != null ? "" + datas.size() : " modelsize null");
        receiveAdapter.replaceAll(datas);
        // The empty view is attached only when a full list arrives, not in initViews.
        waitSendList.setEmptyView(emptyView);
        waitSendList.getLayoutManager().scrollToPosition(receiveAdapter.lastIndex());

    }

    @Override
    public void onExit() {
        clearShareActivities();
    }

    @Override
    public ReceiveTaskModel findReceiveTask(String s, String s1) {
        // TextUtils.isEmpty treats null as empty, so a null or empty value in either argument
        // returns null without asking the adapter.
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s1)) {
            return null;
        }
        return receiveAdapter.findModel(s, s1);
    }

    @Override
    public void onLinkChanged(boolean resultCode, Neighbor neighbor) {//断开连接
        clearShareActivities();
        BreakLinkManager.getInstance().breakLink();
    }

    @Override
    public void onStatusByte(String s, byte b) {
    }

    /**
     * The task is over and stored. Its row stays: the adapter already shows the end state
     * (received or failed) from the transfer callbacks.
     */
    @Override
    public void removeTask(String pid, String md5) {
    }

    @Override
    public void onStatusCode(int s) {

    }

    @Override
    public void requestStoragePermission() {
        checkStoragePermission();
    }

    @Override
    public void onNameChanged(String pid) {

    }

    @Override
    public void onPeerMessage(String s, String s1) {

    }

    @Override
    public void onDeviceStatus(String s, String s1) {

    }

    @Override
    public void onPeerNameChanged(String s, String s1) {

    }

    @Override
    public void onMessage(ProtocolDecoder decoder) {

    }

    @Override
    public void onLinkReset() {

    }

    @Override
    public void onNeighborLost(Neighbor neighbor) {
        clearShareActivities();
        cancelReceive();
    }

    @Override
    public void onTransferStateChanged(String pid, boolean susspend, String nickName) {
    }

    @Override
    public void onFileEvent(String pid, String nickName) {
        // Posts an empty runnable to the main thread, so no state changes on this event.
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onStatusUpdated(List<Status> list) {
        // Status updates go straight to the adapter, which matches them to its rows.
        receiveAdapter.updateStatuses(list);
    }


    /**
     * Finishes the share screens by simple class name through the base class, then finishes this
     * one. Its own name is also in the list.
     */
    private void clearShareActivities() {
        finishActivities(ShareFileActivityNew.class.getSimpleName(),
                ShareReceivedActivityNew.class.getSimpleName(), ShareWaitReceiveActivity.class.getSimpleName(),
                ShareWaitSendActivity.class.getSimpleName(), SharePrivatePasswordAcitivty.class.getSimpleName(),
                ShareSelectImagesActivity.class.getSimpleName(), ShareSelectVideosActivity.class.getSimpleName(),
                ShareSendActivityNew.class.getSimpleName());
        finish();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The break icon only opens a confirmation dialog. Cancel just dismisses it.
        breakLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressHud.showTwoButtonWrap(getString(R.string.break_des),
                        getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progressHud.dismiss();
                            }
                        },
                        getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On OK: break the link, queue the network restore, dismiss the
                                // dialog, clear the session controller, then finish.
                                BreakLinkManager.getInstance().breakLink();//断掉
                                cancelReceive();
                                progressHud.dismiss();
                                ReceiveSessionController.getInstance().clear();
                                finish();
                            }
                        });
            }
        });
        // While a neighbor is still linked, the return icon opens MainActivity with the
        // fragment-switch extras set to index 2, without finishing this screen or breaking the
        // link. With no neighbor it simply finishes.
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BreakLinkManager.getInstance().getNeighbor() != null) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("extra_swith_fragment", true);
                    intent.putExtra("extra_swith_fragment_index", 2);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Runs only when all three services exist. On a pool thread it finishes the screens and closes
     * the access point if it is on. It resets the helper and the controller only if the server has
     * stopped. Then it emits one null value and completes.
     */
    private void cancelReceive() {
        if (receiveServer != null && linkMonitor != null && taskController != null) {
            Observable<Void> observable = rx.Observable.create(new rx.Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    clearShareActivities();
                    if (linkMonitor.isApEnabled()) {
                        linkMonitor.closeAp();
                    }

                    if (!receiveServer.isRunning()) {
                        taskController.reset();
                        linkMonitor.reset();
                    }

                    // taskController.setEnabled(..., true) is called only when restoreNetwork
                    // returns false.
                    if (!receiveServer.restoreNetwork(getApplicationContext())) {
                        taskController.setEnabled(getApplicationContext(), true);
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            });

            observable.compose(bindToLifecycle())
                    .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onNext(Void result) {

                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isSuc;

        // progressHud sees the key first. If it handles the key, the condition fails and the key
        // still goes to super.onKeyDown. Back with a neighbor linked opens MainActivity just as
        // the return icon does, and returns true.
        if (!progressHud.onKeyDown(keyCode, event) && keyCode == KeyEvent.KEYCODE_BACK && BreakLinkManager.getInstance().getNeighbor() != null) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("extra_swith_fragment", true);
            intent.putExtra("extra_swith_fragment_index", 2);
            startActivity(intent);
            isSuc = true;
        } else {
            isSuc = super.onKeyDown(keyCode, event);
        }

        return isSuc;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For both codes, the first denied entry is checked against the real permission state. If
        // the permission is still missing, a toast is shown and the "first" flag is set, so the
        // next check shows the settings dialog instead of asking again. The inner break exits only
        // the for loop.
        switch (requestCode) {
            case CONTACTS_PERMISSION_REQUEST:
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            // For example, with grantResults equal to {DENIED}, WRITE_CONTACTS is
                            // still missing, so a toast is shown, the flag is set true and the
                            // loop stops.
                            if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_CONTACTS)) {
                                Toast.makeText(getApplicationContext(), getText(R.string.no_share_recieved_contacts_stroge_premission), Toast.LENGTH_LONG)
                                        .show();
                                PermissionConfig.setFirstContactsPermission(true);
                                break;
                            }
                        }
                    }
                }
                break;

            case STORAGE_PERMISSION_REQUEST:
                // Here a null array is tested as well as an empty one before the loop.
                if (grantResults != null && grantResults.length > 0) {
                    int size = grantResults.length;
                    for (int i = 0; i < size; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Toast.makeText(getApplicationContext(), getText(R.string.no_share_receive_premission), Toast.LENGTH_LONG)
                                        .show();
                                PermissionConfig.setFirstWriteSdPermission(true);
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, and then this screen's registrations and services are
        // released.
        super.onDestroy();
        NeighborManager.getInstance().removeListener(this);
        if (BreakLinkManager.getInstance().getNeighbor() == null) {//空的,清除数据
            // Session data is kept while a neighbor is still linked.
            ReceiveSessionController.getInstance().clear();
        }

        if (receiveServer != null) {
            // Stopping the server also releases the access-point controller.
            receiveServer.stop();
            linkMonitor.release();
        }

        if (linkMonitor != null) {
            linkMonitor.release();
        }
        BreakLinkManager.getInstance().removeListener(this);
        // The adapter registered itself; a closed screen's list must not save or import again.
        ShareEventDispatcher.getInstance().unregister(receiveAdapter);
    }

    /**
     * 通讯录权限
     */
    public boolean checkContactsPermission() {
        // Returns true only when WRITE_CONTACTS is already granted. Otherwise it returns false at
        // once. While the contacts flag is false, it asks the system for the permission. Once the
        // flag is true, after a denial, it offers a dialog that leads to app settings, unless a
        // dialog is already on screen. A grant made later does not change this return value.
        boolean hasPermission = true;          // start with a positive thought
        // if we do not have manifest permissions for WRITE_CONTACTS
        if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_CONTACTS)) {
            // assume we do not have permissions
            hasPermission = false;
            if (!PermissionConfig.getFirstContactsPermission()) {
                // request the needed permissions
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CONTACTS},
                        CONTACTS_PERMISSION_REQUEST);
            } else {
                if (!progressHud.isShow()) {
                    progressHud.showTwoButton(getString(R.string.no_share_recieved_contacts_stroge_premission), getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(getApplicationContext(), getText(R.string.no_share_recieved_contacts_stroge_premission), Toast.LENGTH_LONG)
                                            .show();
                                    progressHud.dismiss();
                                }
                            }, getString(R.string.request_write_setting),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openAppSettings();
                                    progressHud.dismiss();
                                }
                            }
                    );
                }
            }
        }
        return hasPermission;
    }

    /**
     * 存储空间权限
     */
    private boolean checkStoragePermission() {
        // Follows the same steps as checkContactsPermission, but for WRITE_EXTERNAL_STORAGE, using
        // its own flag and request code. The dialog and toast use the no_share_send_premission
        // text.
        boolean hasPermission = true;          // start with a positive thought
        // if we do not have manifest permissions for WRITE_EXTERNAL_STORAGE
        if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // assume we do not have permissions
            hasPermission = false;
            if (!PermissionConfig.getFirstWriteSdPermission()) {
                // request the needed permissions
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        STORAGE_PERMISSION_REQUEST);
            } else {
                if (!progressHud.isShow()) {
                    progressHud.showTwoButton(getString(R.string.no_share_send_premission),
                            getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(getApplicationContext(), getText(R.string.no_share_send_premission), Toast.LENGTH_LONG)
                                            .show();
                                    progressHud.dismiss();
                                }
                            }, getString(R.string.request_write_setting),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openAppSettings();
                                    progressHud.dismiss();
                                }
                            }
                    );
                }

            }
        }
        return hasPermission;
    }

    /**
     * On SDK 9 and above it opens the system app-details screen for this package. Otherwise it
     * targets the settings app's InstalledAppDetails class with the package name as an extra.
     * FLAG_ACTIVITY_NEW_TASK is set in both cases.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
}
