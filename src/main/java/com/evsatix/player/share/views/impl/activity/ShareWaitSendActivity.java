/*
 * Shows the queue of files waiting to go to the linked neighbor and tears the share link down when
 * the user breaks it or the peer goes away. On creation it starts a ReceiveServer and an
 * ApController and registers as a listener on them and on NeighborManager and ShareSenderManager;
 * the presenter filters files by the neighbor's pid and sends the file request. Presenter and
 * sender callbacks update a WaitSendAdapter shown in an EmptyRecyclerView. stopSharing closes the
 * access point and restores networking on a pool thread, and onDestroy unregisters from
 * NeighborManager, ShareSenderManager and SenderCallbackHub and stops the two managers.
 */
package com.evsatix.player.share.views.impl.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.fileshare.wifi.ApController;
import com.evsatix.fileshare.wifi.ConnectionHelper;
import com.evsatix.fileshare.utils.DocumentFileHelper;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.fileshare.wifi.ReceiveServer;
import com.evsatix.fileshare.data.SendHistoryStore;
import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.fileshare.manager.NeighborManager;
import com.evsatix.fileshare.transfer.SendStatusStore;
import com.evsatix.fileshare.transfer.SenderCallbackHub;
import com.evsatix.fileshare.core.LinkState;
import com.evsatix.fileshare.core.ShareTaskManager;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.SendTaskModel;
import com.evsatix.fileshare.protocol.model.Status;
import com.evsatix.fileshare.protocol.model.UDPSocketMessage;
import com.evsatix.fileshare.protocol.v2.ProtocolDecoder;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.common.AppConstants;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.share.presenters.ShareWaitSendContract;
import com.evsatix.player.share.presenters.SendFilePresenter;
import com.evsatix.player.share.views.WaitSendView;
import com.evsatix.player.share.views.adapter.WaitSendAdapter;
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

public class ShareWaitSendActivity extends BaseActivity<ShareWaitSendContract> implements
        NeighborManager.NeighborListener, ApController.ApListener, ReceiveServer.ReceiveServerListener, ShareSenderManager.SendCallback, WaitSendView {

    /**
     * These three are created in initManagers and stay null until onActivityCreate has run, which
     * stopSharing checks for before touching them.
     */
    private ReceiveServer transferManager;
    private ApController protocolManager;
    private ConnectionHelper sendFileManager;
    public static final int MESSAGE_CODE_10 = 10;
    public static final int MESSAGE_CODE_11 = 11;
    public static final int MESSAGE_CODE_12 = 12;
    public static final int MESSAGE_CODE_13 = 13;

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
     * Filled by activityComponent in injectDependencies and then also stored as basePresenter, so
     * the basePresenter calls in initData and onNewIntent reach this same object.
     */
    @Inject
    SendFilePresenter sharePresenter;
    /**
     * Created in initViews with no initial data; status updates that arrive before then are
     * dropped by the null check in onStatusUpdated.
     */
    private WaitSendAdapter sendTaskAdapter;

    /**
     * Dialog helper used for the break-link confirmation; onKeyDown offers it each key first.
     */
    private MoProgressHUD progressHud;

    @Override
    protected void injectDependencies() {
        // The assignment must follow inject, because before that sharePresenter is still null and
        // basePresenter would get null.
        activityComponent.inject(this);
        basePresenter = sharePresenter;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_wait_send);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);

        // A missing neighbor only raises a toast; the managers are still started and the listeners
        // still registered.
        if (ShareSenderManager.getInstance().getNeighbor() == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.share_berak_link_aglin), Toast.LENGTH_SHORT).show();
        }
        initManagers();
        NeighborManager.getInstance().addListener(this);
        ShareSenderManager.getInstance().addCallback(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Passes the neighbor's pid as the filter, or null when no neighbor is linked.
        sharePresenter.filterFiles(ShareSenderManager.getInstance().getNeighbor() != null ? ShareSenderManager.getInstance().getNeighbor().getPid() : null);

        progressHud = new MoProgressHUD(this);

        // The adapter holds this activity only through a WeakReference and starts with null data,
        // which showSendTasks later replaces.
        sendTaskAdapter = new WaitSendAdapter(null, new WeakReference<>(this));
        waitSendList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        waitSendList.setItemAnimator(null);
        waitSendList.setAdapter(sendTaskAdapter);

        // The stored index picks the local avatar from AVATAR_IMAGE_RES_IDS, and the peer's avatar
        // uses the neighbor's own header index; for example, index 3 selects the fourth resource
        // id in that array.
        int headerIndex = ((PlayerApplication) getApplication()).getNoLoginHeadImg();
        selfheader.setImageResource(AppConstants.AVATAR_IMAGE_RES_IDS[headerIndex]);
        Neighbor neighbor = ShareSenderManager.getInstance().getNeighbor();
        if (neighbor != null) {
            otherheader.setImageResource(AppConstants.AVATAR_IMAGE_RES_IDS[neighbor.getHeaderIndex()]);
        }
        LinkState.getInstance().refresh();
    }

    private void initManagers() {
        // The ReceiveServer is built on FileShareContext's context, while the ConnectionHelper
        // uses this activity's application context.
        transferManager = new ReceiveServer(FileShareContext.getContext());
        sendFileManager = new ConnectionHelper(getApplicationContext());
        protocolManager = new ApController();
        transferManager.start();
        protocolManager.start();
        transferManager.addListener(this);
        protocolManager.addListener((ApController.ApListener) this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        breakLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The confirm button breaks the link, schedules the background shutdown, clears
                // ShareTaskManager and finishes; cancel only dismisses the dialog.
                progressHud.showTwoButtonWrap(getString(R.string.break_des), getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                progressHud.dismiss();
                            }
                        },
                        getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ShareSenderManager.getInstance().breakLink();
                                // stopSharing only schedules its work on a pool thread, so the
                                // calls after it, finish included, run without waiting for the
                                // access point to close.
                                stopSharing();
                                progressHud.dismiss();
                                ShareTaskManager.getInstance().clear();
                                finish();
                            }
                        });
            }
        });
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a neighbor is still linked, return opens ShareFileActivityNew instead of
                // leaving; without one it just closes this screen. onKeyDown applies the same rule
                // to the back key.
                if (ShareSenderManager.getInstance().getNeighbor() != null) {
                    Intent toShare = new Intent(getApplicationContext(), ShareFileActivityNew.class);
                    startActivity(toShare);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The file list (type 2) of the files the receiver accepted goes out on first creation and
        // again in onNewIntent, when the activity is reused after another accepted offer.
        basePresenter.sendFileRequest();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        basePresenter.sendFileRequest();
    }

    private void stopSharing() {
        // Called before initManagers has run, this returns without doing anything.
        if (null == protocolManager || null == transferManager || null == sendFileManager) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Runs on the pool thread chosen by subscribeOn: the share screens are finished
                // first, then the access point is closed and networking is restored.
                navigateToShareHome();

                if (protocolManager.isApEnabled()) {
                    protocolManager.closeAp();
                }

                // The ConnectionHelper is reset and the ApController released only while the
                // ReceiveServer reports that it is running.
                if (transferManager.isRunning()) {
                    sendFileManager.reset();
                    protocolManager.release();
                }
                // Network settings are restored only when restoreNetwork reports false.
                if (!transferManager.restoreNetwork(getApplicationContext())){
                    sendFileManager.setEnabled(getApplicationContext(), true);
                }

                // Emits one null item and completes; the subscriber below has empty handlers for
                // all three signals, including onError.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).compose(this.bindToLifecycle())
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
                    }
                });
    }

    private void navigateToShareHome() {
        // Finishes each share-flow screen listed here by simple class name, then this one. onExit,
        // onNeighborLost, onDisconnect and stopSharing all route through this method.
        finishActivities(ShareFileActivityNew.class.getSimpleName(),
                ShareReceivedActivityNew.class.getSimpleName(),
                ShareWaitReceiveActivity.class.getSimpleName(),
                ShareWaitSendActivity.class.getSimpleName(),
                SharePrivatePasswordAcitivty.class.getSimpleName(),
                ShareSelectImagesActivity.class.getSimpleName(),
                ShareSelectVideosActivity.class.getSimpleName(),
                ShareSendActivityNew.class.getSimpleName());
        finish();
    }

    @Override
    public void showSendTasks(List<SendTaskModel> sendTasks) {
        // The adapter's whole list is replaced, the empty view is attached, and the list scrolls
        // to the adapter's lastIndex.
        sendTaskAdapter.replaceAll(sendTasks);
        waitSendList.setEmptyView(emptyView);
        waitSendList.getLayoutManager().scrollToPosition(sendTaskAdapter.lastIndex());
    }

    @Override
    public void onTaskFinished(boolean success, SendTaskModel model) {
        // Whatever status the model carried is overwritten with 5 before the adapter adds or
        // refreshes it; the list scrolls to lastIndex only when success is true.
        model.setStatus((byte) 5);
        sendTaskAdapter.addOrRefresh(model);
        waitSendList.checkIfEmpty();
        if (success) {
            waitSendList.getLayoutManager().scrollToPosition(sendTaskAdapter.lastIndex());
        }
    }

    @Override
    public void onExit() {
        navigateToShareHome();
    }

    @Override
    public void onTaskAdded(final SendTaskModel task) {
        sendTaskAdapter.refreshItem(task);
    }

    @Override
    public SendTaskModel findTask(String pid, String md5) {
        // A null or empty pid yields null without asking the adapter; md5 is passed on as given.
        if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(pid)) {
            return sendTaskAdapter.findModel(pid, md5);
        } else {
            return null;
        }
    }

    @Override
    public void onTaskRemoved(SendTaskModel model) {
        sendTaskAdapter.updateIfChanged(model);
    }

    @Override
    public void onStoragePermissionRequired() {
        checkStoragePermission();
    }

    @Override
    public void onNameChanged(String jsonMessage) {
    }

    @Override
    public void onTaskCancelled(final String pid, final String md5) {
        // The work is posted to the main thread because it touches the adapter. The task is looked
        // up in SendHistoryStore under the key built from pid and md5, set to status -6 and
        // removed from SendStatusStore, and then its row is redrawn.
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SendTaskModel history  = SendHistoryStore.getInstance().getTask(DocumentFileHelper.buildKey(pid, md5));
                history.setStatus((byte) -6);
                SendStatusStore.getInstance().remove(pid, md5);
                sendTaskAdapter.refreshItem(history);
            }
        });
    }

    @Override
    public void onPeerMessage(String tag, String text) {}

    @Override
    public void onDeviceStatus(String tag, String text) {}

    @Override
    public void onLinkReset() {}

    @Override
    public void onNeighborLost(Neighbor neighbor) {
        // A lost peer routes to the share home first, then the shutdown work is scheduled in the
        // background.
        navigateToShareHome();
        stopSharing();
    }

    @Override
    public void onTransferStateChanged(String ssid, boolean done, String gatewayIP) {

    }

    @Override
    public void onPeerNameChanged(String successIP, String failedIP) {}

    @Override
    public void onStatusUpdated(List<Status> statusList) {
        if(null != sendTaskAdapter){
            sendTaskAdapter.checkStatuses(statusList);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // progressHud sees the key first. Only when it does not consume the key and the key is
        // BACK does a linked neighbor turn the press into opening ShareFileActivityNew; in every
        // other case the default handling in super runs.
        if (!progressHud.onKeyDown(keyCode, event) && keyCode == KeyEvent.KEYCODE_BACK) {
            if (ShareSenderManager.getInstance().getNeighbor() != null) {
                Intent toShare = new Intent(getApplicationContext(), ShareFileActivityNew.class);
                startActivity(toShare);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    // ================== 动态申请权限，和权限回调 ================== //
    private static final int PERMISSION_REQUEST_CODE = 18; // 存储权限的请求码

    /**
     * 申请文件读写的权限 动态
     */
    public boolean checkStoragePermission() {
        boolean hasWriteSd = PermissionUtils.hasPermission(FileShareContext.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Returns true at once when WRITE_EXTERNAL_STORAGE is already held. Otherwise the system
        // prompt appears only while PermissionConfig's first-request flag is unset, and that flag
        // is then set; later calls show a toast instead. Both paths return false.
        if (!hasWriteSd) {
            boolean able = PermissionConfig.getFirstWriteSdPermission();
            if (!able) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                PermissionConfig.setFirstWriteSdPermission(true);
            } else {
                Toast.makeText(getApplicationContext(), getText(R.string.no_share_send_premission), Toast.LENGTH_LONG).show();
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Shows the no-permission toast at most once, when a result is denied and the
                // permission is still not held; null or empty results, as from an interrupted
                // request, show nothing.
                if (grantResults != null && grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                                && !PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(getApplicationContext(), getText(R.string.no_share_send_premission), Toast.LENGTH_LONG).show();
                            break;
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
        super.onDestroy();

        // Pairs with the registrations in onActivityCreate. The ReceiveServer is stopped and the
        // ApController released only if initManagers created them.
        NeighborManager.getInstance().removeListener(this);

        if (transferManager != null) {
            transferManager.stop();
        }

        if (protocolManager != null) {
            protocolManager.release();
        }
        ShareSenderManager.getInstance().removeCallback(this);
        // The adapter registered itself; a closed screen's list must not go on saving history.
        SenderCallbackHub.getInstance().unregister(sendTaskAdapter);
    }

    @Override
    public void onMessage(ProtocolDecoder decoder) {

    }

    @Override
    public void onUdpMessage(UDPSocketMessage message) {

    }


    @Override
    public void onDisconnect() {
        // A dropped connection closes the share screens first and then tells ShareSenderManager to
        // break the link.
        navigateToShareHome();
        ShareSenderManager.getInstance().breakLink();
    }

    @Override
    public void onStatusCode(int messageCode) {}
}
