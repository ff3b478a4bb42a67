/*
 * Runs the send side of a nearby file-share session. The user picks files on tabbed pages,
 * confirms a send through the presenter, and can watch or open transfer progress through a
 * draggable count bubble. Pages report choices through updateFileSelection, toggleFileSelection
 * and selectFileList, which all edit the shared selectedFiles list and refresh the confirm label.
 * On creation it starts a ReceiveServer and an ApController and registers with the neighbor,
 * sender and transfer singletons. Losing the peer or confirming the break-link dialog closes the
 * share screens and resets the link on a background thread. The bubble's dragging and tap handling
 * share the dragState field between onTouch and animateTo.
 */
package com.evsatix.player.share.views.impl.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.extramoviespro.R;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.common.widget.CircleImageView;
import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.fileshare.manager.NeighborManager;
import com.evsatix.fileshare.core.ShareTaskManager;
import com.evsatix.fileshare.transfer.ShareTransferMonitor;
import com.evsatix.fileshare.transfer.SenderCallbackHub;
import com.evsatix.fileshare.transfer.TransferFile;
import com.evsatix.fileshare.connection.BreakLinkManager;
import com.evsatix.fileshare.connection.ReceiveManager;
import com.evsatix.fileshare.wifi.ApController;
import com.evsatix.fileshare.wifi.ConnectionHelper;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.fileshare.wifi.ReceiveServer;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.Status;
import com.evsatix.fileshare.protocol.model.UDPSocketMessage;
import com.evsatix.fileshare.protocol.v2.ProtocolDecoder;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.fileshare.sender.SpeedMonitor;
import com.evsatix.player.MainActivity;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.IShareFile;
import com.evsatix.player.common.AppConstants;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.share.presenters.SendFileContract;
import com.evsatix.player.share.presenters.SendFilePresenter2;
import com.evsatix.player.share.views.SendFileView;
import com.evsatix.player.share.views.adapter.SharePagerAdapter;
import com.evsatix.player.share.views.impl.BaseShareView;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import com.evsatix.player.widget.smarttablayout.SmartTabLayout;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareFileActivityNew extends BaseActivity<SendFileContract> implements View.OnTouchListener, NeighborManager.NeighborListener,
        ApController.ApListener,
        ReceiveServer.ReceiveServerListener, ShareSenderManager.SendCallback, SendFileView {


    /**
     * Public request codes, not read in this class; any result that reaches onActivityResult is
     * forwarded to the page on the visible tab.
     */
    public static final int REQUEST_SELECT_FILE = 10;
    public static final int REQUEST_SELECT_VIDEO = 11;
    public static final int REQUEST_SELECT_IMAGE = 12;
    public static final int REQUEST_SEND_FILE = 13;

    /**
     * Matched in onRequestPermissionsResult for the storage prompt raised by checkWritePermission.
     */
    private static final int REQUEST_WRITE_STORAGE = 17;

    /**
     * Shared by the pager, the tab strip, findCurrentFragment and clearSelection.
     */
    private SharePagerAdapter fragmentAdapter;

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.viewpagertab)
    SmartTabLayout tabStrip;
    /**
     * Files chosen across every page. Additions through updateFileSelection and
     * toggleFileSelection are skipped when an equal item or one with the same path is already
     * present.
     */
    private ArrayList<IShareFile> selectedFiles = new ArrayList<>();
    @BindView(R.id.select)
    TextView select;
    @BindView(R.id.cb_select_all)
    CheckBox selelctAll;
    @BindView(R.id.self_headimg)
    CircleImageView selfHeadimg;
    @BindView(R.id.other_headimg)
    CircleImageView otherHeadimg;
    /**
     * Filled in injectDependencies and also stored as basePresenter, which the send button calls.
     */
    @Inject
    SendFilePresenter2 presenter;
    @BindView(R.id.ll_send_layout)
    LinearLayout sendLayout;
    @BindView(R.id.ll_all_select)
    LinearLayout llAllSelect;
    @BindView(R.id.iv_break_line)
    ImageView breakLine;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_curent_send)
    TextView quickNum;
    @BindView(R.id.iv_link_status)
    ImageView linkStatus;//未使用
    /**
     * Dialog helper; its key handling gets the first say in onKeyDown.
     */
    private MoProgressHUD progressHud;
    /**
     * Created in initShareManagers and null before that, which disconnectAndReset and onDestroy
     * check.
     */
    private ReceiveServer sessionManager;
    private ConnectionHelper connectionHelper;
    private ApController discoveryManager;

    /**
     * Creates and starts the share server and the hotspot controller, then subscribes this
     * activity to both. It runs once from onActivityCreate; onDestroy stops the server and
     * releases the controller.
     */
    private void initShareManagers(){
        sessionManager = new ReceiveServer(FileShareContext.getContext());
        connectionHelper = new ConnectionHelper(getApplicationContext());
        discoveryManager = new ApController();
        sessionManager.start();
        discoveryManager.start();
        sessionManager.addListener(this);
        discoveryManager.addListener(this);
    }

    /**
     * Raw screen position of the finger at ACTION_DOWN, compared at ACTION_UP with the last move
     * position to tell a tap from a drag.
     */
    private float downRawX, downRawY;
    /**
     * While the state is IDLE, moves and drops animate the bubble. A tap turns IDLE into SNAP_OUT
     * and ANIMATING into SNAP_IN, and onAnimationEnd then turns those into ANIMATING and IDLE.
     */
    private static final int STATE_IDLE = 0, STATE_ANIMATING = 1, STATE_SNAP_IN = 2, STATE_SNAP_OUT = 3;
    private float screenWidth;
    private float screenHeight;
    /**
     * Pixel gap, from 55dp through DensityUtils.dp2px, kept between the dropped bubble and the top
     * and bottom screen edges. For example, if it comes to 165px on a 1920px screen, the bubble's
     * top lands between 165 and 1755 minus the bubble's height.
     */
    private static final float EDGE_MARGIN = DensityUtils.dp2px(55.0F);
    private int dragState = 0;
    private float lastRawX, lastRawY;//最后的点击拖拽的坐标

    /**
     * Singleton transfer monitor. It is registered with SenderCallbackHub in initViews and drives
     * the bubble through transferListener.
     */
    private ShareTransferMonitor transferTask = ShareTransferMonitor.getInstance();

    @Override
    protected void injectDependencies() {
        // Injection must fill presenter before it is copied into basePresenter; in the other
        // order, null would be stored.
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    @Override
    protected void initLayout() {

        setContentView(R.layout.activity_select_file_new);
        // Keeps the display awake while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }



    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        super.onActivityCreate(savedInstance);

        initShareManagers();
        // Subscribes to NeighborManager for onNeighborLost and to ShareSenderManager for send
        // callbacks; both are removed in onDestroy.
        NeighborManager.getInstance().addListener(this);
        ShareSenderManager.getInstance().addCallback(this);

    }

    @Override
    protected void initViews() {
        super.initViews();
        //发送端如果获取不到当前连接者，给触发提醒，界面空白状态
        if (ShareSenderManager.getInstance().getNeighbor() == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.share_berak_link_aglin), Toast.LENGTH_SHORT).show();
        }
        progressHud = new MoProgressHUD(this);
        fragmentAdapter = new SharePagerAdapter(getSupportFragmentManager(), getApplicationContext());
        initQuickNumPosition();
        pager.setAdapter(fragmentAdapter);
        // Keeps up to four pages on each side of the current one alive, so their fragments are not
        // destroyed when switching among nearby tabs.
        pager.setOffscreenPageLimit(4);
        tabStrip.setViewPager(pager);
        // Shows the pending count of whichever peer is present.
        refreshQuickNum();
        SenderCallbackHub.getInstance().register(transferTask);
    }

    /**
     * Reads the screen size for the drag code, then after the first layout pass moves the bubble
     * once to the bottom-right corner above the send bar.
     */
    private void initQuickNumPosition() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        quickNum.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs 200 ms later as a zero-length move. For example, screenWidth 1080, a 20dp
                // gap of 60px and a bubble 120px wide give x = 900. A 1920px screen height, a
                // 120px bubble, a 15px gap and a 150px send bar give y = 1635.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateTo(quickNum, 0, 0, screenWidth - DensityUtils.dp2px(20.0F) - quickNum.getMeasuredWidth(),
                                DensityUtils.getScreenHeight() - quickNum.getMeasuredHeight() - DensityUtils.dp2px(5.0F)
                                        - sendLayout.getMeasuredHeight(), 0);
                    }
                }, 200);
                // The listener removes itself, so later layout passes do not send the bubble back
                // to the corner.
                quickNum.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //界面初始化，初始化状态
                dragState = STATE_IDLE;
            }
        });
    }

    /**
     * Both branches can run; when a send peer and a receive peer are both set, the receive count,
     * written second, is what shows. A count of zero hides the bubble.
     */
    private void refreshQuickNum() {
        Neighbor sendNeighbor = ShareSenderManager.getInstance().getNeighbor();
        Neighbor linkNeighbor = BreakLinkManager.getInstance().getNeighbor();
        if (sendNeighbor != null) {
            quickNum.setText(String.valueOf(SpeedMonitor.getInstance().getCount()));
            quickNum.setVisibility(SpeedMonitor.getInstance().getCount() > 0 ? View.VISIBLE : View.GONE);
        }
        if (linkNeighbor != null) {
            quickNum.setText(String.valueOf(ReceiveManager.getInstance().getCount()));
            quickNum.setVisibility(ReceiveManager.getInstance().getCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns true only when write storage is already granted. The first time, it asks the system;
     * once onRequestPermissionsResult has set the first-write flag after a refusal, it shows a
     * two-button dialog offering the app settings instead, unless a dialog is already up. Either
     * way the caller must stop, and the user taps send again after granting.
     */
    private boolean checkWritePermission() {
        //发送文件时，检查写授权
        if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (!PermissionConfig.getFirstWriteSdPermission()) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_STORAGE);
            } else {

                if (!progressHud.isShow()) {
                    progressHud.showTwoButton(getString(R.string.no_share_send_premission),
                            getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(getApplicationContext(), getText(R.string
                                                    .no_share_send_premission),
                                            Toast.LENGTH_LONG).show();
                                    progressHud.dismiss();
                                }
                            },
                            getString(R.string.request_write_setting), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openAppSettings();
                                    progressHud.dismiss();
                                }
                            });
                }
            }

            return false;


        }
        return true;
    }

    /**
     * Opens this app's settings page so storage access can be granted by hand. API 9 and up use
     * the application-details action with a package URI; older releases use the legacy settings
     * class. Any failure to start it is only printed.
     */
    private void openAppSettings() {
        //调出权限
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings" +
                        ".InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops here when permission is missing; the prompt or dialog has already been
                // raised.
                if (!checkWritePermission()) {
                    return;
                }
                if (selectedFiles == null || selectedFiles.isEmpty()) {
                    showToast(getString(R.string.shared_select_file));
                } else {
                    // Hands the current list to the presenter; startWaitSend clears it later.
                    basePresenter.sendFiles(selectedFiles);
                }
            }
        });

        llAllSelect.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // Flips the checkbox first, then passes its new
                                               // state to the fragment on the visible tab, which is
                                               // found by reflection.
                                               selelctAll.setChecked(!selelctAll.isChecked());
                                               BaseShareView baseShareView = (BaseShareView) findCurrentFragment(pager, fragmentAdapter);
                                               baseShareView.setSelectAll(selelctAll.isChecked());
                                           }
                                       }
        );


        breakLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirming stops the sender and starts the asynchronous link reset, then resets
                // the task manager and finishes. The reset runs on a pool thread, so finish does
                // not wait for it.
                progressHud.showTwoButtonWrap(getString(R.string.break_des), getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressHud.dismiss();
                    }
                }, getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //停止发送线程
                        ShareSenderManager.getInstance().stopSending();
                        //退出当前连接
                        disconnectAndReset();
                        progressHud.dismiss();
                        ShareTaskManager.getInstance().reset();
                        finish();
                    }
                });

            }
        });

        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a send peer is set, this opens the main screen with fragment index 2
                // instead of finishing; onKeyDown applies the same rule to the back key.
                if (ShareSenderManager.getInstance().getNeighbor() != null) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("extra_swith_fragment", true);
                    intent.putExtra("extra_swith_fragment_index", 2);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });

        quickNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWaitingActivity();
            }
        });

        // The touch handler itself opens the waiting screen on a tap, next to the click listener
        // above.
        quickNum.setOnTouchListener(this);


        // Paired with removeListener in onDestroy.
        transferTask.addListener(transferListener);

    }

    /**
     * Progress events show the bubble with the progress value as its text, replacing the count set
     * by refreshQuickNum; the finish event hides it.
     */
    private final ShareTransferMonitor.ShareMonitorListener transferListener = new ShareTransferMonitor.ShareMonitorListener() {
        @Override
        public void finsh() {
            quickNum.setVisibility(View.GONE);
        }

        @Override
        public void progress(TransferFile file, int progress) {
            quickNum.setVisibility(View.VISIBLE);
            quickNum.setText(String.valueOf(progress));
        }
    };

    private void finishShareActivities(){
        // Passes the simple names of every share-flow screen to the base class's finishActivities,
        // then finishes this one as well.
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

    private void openWaitingActivity() {
        // Opens the waiting screen for the active direction. If both a send peer and a receive
        // peer exist, both screens are started, the receive one last; with neither set, nothing
        // opens.
        Neighbor sendNeighbor = ShareSenderManager.getInstance().getNeighbor();
        Neighbor linkNeighbor = BreakLinkManager.getInstance().getNeighbor();
        if (sendNeighbor != null) {
            startActivity(new Intent(getApplicationContext(), ShareWaitSendActivity.class));
        }
        if (linkNeighbor != null) {
            startActivity(new Intent(getApplicationContext(), ShareWaitReceiveActivity.class));
        }

    }

    /**
     * 当断开链接的时候，退出所有Activity，并且监听是断开的链接，开启wifi热点.设置
     **/

    private void disconnectAndReset() {
        // Skips everything when the managers were never created.
        if (discoveryManager == null || connectionHelper == null || sessionManager == null) {
            return;
        }
        // The work runs on the ThreadPools executor, and its single null item comes back on the
        // main thread, where onResetDone does nothing. Errors are dropped.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Share screens are closed before the link is torn down.
                finishShareActivities();
                if (discoveryManager.isApEnabled()) {
                    discoveryManager.closeAp();
                }
                //if not running ,close connection
                if (!sessionManager.isRunning()) {
                    connectionHelper.closeConnection();
                    discoveryManager.release();
                }

                // When the device is not acting as a hotspot, the connection helper is enabled
                // again.
                if (!sessionManager.isWifiApEnabled(getApplicationContext())) {
                    connectionHelper.setEnabled(getApplicationContext(),true);
                }

                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.from(ThreadPools.getExecutor())).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onResetDone((Void) o);
                    }

                    public void onResetDone(Void result) {

                    }
                });

    }


    @Override
    protected void loadData() {
        super.loadData();
        int headImgResId = ((PlayerApplication) getApplicationContext()).getNoLoginHeadImg();
        // A stored index of -1 means no avatar has been chosen yet. A random index from 0 to 11 is
        // picked and kept on the application object, so later visits reuse the same avatar.
        if (headImgResId == -1) {
            headImgResId = new Random().nextInt(12);
            ((PlayerApplication) getApplicationContext()).setNoLoginHeadImg(headImgResId);
        }
        Glide.with(getApplicationContext()).load(AppConstants.AVATAR_IMAGE_RES_IDS[headImgResId]).into(selfHeadimg);
        // The peer's avatar comes from the send neighbor's headerIndex; with no send peer, the
        // view is left unchanged.
        if (ShareSenderManager.getInstance().getNeighbor() != null) {
            otherHeadimg.setImageResource(AppConstants.AVATAR_IMAGE_RES_IDS[ShareSenderManager.getInstance().getNeighbor().headerIndex]);
        }
    }

    public void setSelectAll(boolean selectall) {
        // Only sets the checkbox; selectedFiles is not touched.
        selelctAll.setChecked(selectall);
    }

    public ArrayList<IShareFile> getSelectedFiles() {
        // Returns the live list, not a copy, so changes by a caller change this screen's
        // selection.
        return selectedFiles;
    }

    /**
     * 利用反射机制，找到当前显示的fragment{@link BaseShareView}
     */
    public static Fragment findCurrentFragment(ViewPager container, FragmentPagerAdapter pagerAdapter) {
        try {
            // Rebuilds the tag FragmentPagerAdapter gives its pages by calling its private static
            // makeFragmentName and reading its private mFragmentManager. This relies on the
            // adapter's direct superclass being FragmentPagerAdapter and on item ids equal to
            // positions. Any reflection failure is printed and returns null, as does a page not
            // yet added.
            Method m = pagerAdapter.getClass().getSuperclass().getDeclaredMethod("makeFragmentName", int.class, long.class);
            Field f = pagerAdapter.getClass().getSuperclass().getDeclaredField("mFragmentManager");
            f.setAccessible(true);
            FragmentManager mFragmentManager = (FragmentManager) f.get(pagerAdapter);
            m.setAccessible(true);
            // Invoked with a null receiver because the method is static. For example, the pager id
            // and current item 2 yield the tag under which page 2 was added.
            String tag = (String) m.invoke(null, container.getId(), (long) container.getCurrentItem());
            return mFragmentManager.findFragmentByTag(tag);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;

    }


    public void updateFileSelection(boolean checkAll, boolean checked, IShareFile file) {
        if (checked) {
            // Adds only when neither an equal item nor one with the same path is present.
            if (!selectedFiles.contains(file) && !containsFile(selectedFiles,file)){
                selectedFiles.add(file);
            }
        } else {
            // Removal first drops an equal item, then the first remaining item that is the same
            // object or shares a non-null path. For example, removing B with path /x when A holds
            // /x leaves remove(B) without effect, and the loop drops A. The break is needed
            // because continuing a for-each after remove would throw
            // ConcurrentModificationException.
            if (selectedFiles.contains(file)||containsFile(selectedFiles,file)) {
                selectedFiles.remove(file);
                for (IShareFile shareFile : selectedFiles) {
                    if ((shareFile == file) || ((shareFile.getPath() != null) && (file.getPath() != null) && (shareFile.getPath().equals(file.getPath())))) {
                        selectedFiles.remove(shareFile);
                        break;
                    }
                }
            }
        }
        // Unlike toggleFileSelection, this also forces the select-all box to the caller's
        // checkAll.
        selelctAll.setChecked(checkAll);
        select.setText(getString(R.string.ok) + "(" + selectedFiles.size() + ")");
    }


    /**
     * Same add and remove rules as updateFileSelection, but the select-all box is left alone;
     * selectFileList calls it once per item.
     */
    public void toggleFileSelection(boolean checked, IShareFile file) {
        if (checked) {
            if (!selectedFiles.contains(file) && !containsFile(selectedFiles,file)){
                selectedFiles.add(file);
            }
        } else {
            if (selectedFiles.contains(file)||containsFile(selectedFiles,file)) {
                selectedFiles.remove(file);
                for (IShareFile shareFile : selectedFiles) {
                    if ((shareFile == file) || ((shareFile.getPath() != null) && (file.getPath() != null) && (shareFile.getPath().equals(file.getPath())))) {
                        selectedFiles.remove(shareFile);
                        break;
                    }
                }
            }
        }
        select.setText(getString(R.string.ok) + "(" + selectedFiles.size() + ")");

    }

    /**
     * Applies one checked state to every IShareFile in data and ignores other objects. PlayFolder
     * items whose getType is 1101 or 11003 are neither added nor removed. The select-all box takes
     * waffSelect even when data is null.
     */
    public void selectFileList(boolean waffSelect, List data) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                Object item = data.get(i);
                if (item instanceof IShareFile) {
                    if (item instanceof PlayFolder) {
                        if (((PlayFolder) item).getType() != 1101 && ((PlayFolder) item).getType() != 11003) {
                            toggleFileSelection(waffSelect, (IShareFile) item);
                        }
                    } else {
                        toggleFileSelection(waffSelect, (IShareFile) item);
                    }
                }
            }
            select.setText(getString(R.string.ok) + "(" + selectedFiles.size() + ")");
        }
        selelctAll.setChecked(waffSelect);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees each result first. It is then passed to the page on the visible tab;
        // if that page cannot be found, nothing more happens.
        super.onActivityResult(requestCode, resultCode, data);
        Fragment baseShareView = findCurrentFragment(pager, fragmentAdapter);
        if (baseShareView != null) {
            baseShareView.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setSelectedFiles(ArrayList<IShareFile> selected) {
        // Keeps the given list itself, not a copy, and turns null into a new empty list, so
        // selectedFiles is never set to null here.
        selectedFiles = (selected == null) ? new ArrayList<IShareFile>() : selected;
        select.setText(getString(R.string.ok) + "(" + selectedFiles.size() + ")");
    }

    /**
     * 取消当前所有的选择
     **/
    @Override
    public void clearSelection() {
        // Empties the shared list first, then asks each BaseShareView page held by the adapter to
        // clear its own marks.
        selectedFiles.clear();
        List<Fragment> fragments = fragmentAdapter.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseShareView) {
                ((BaseShareView) fragment).clearSelection();
            }
        }
        select.setText(getString(R.string.ok) + "(" + selectedFiles.size() + ")");
    }

    @Override
    public void startWaitSend() {

        Intent intent = new Intent(getApplicationContext(),ShareWaitSendActivity.class);
        startActivity(intent);
        // Drops the picked files after the wait screen has been launched.
        selectedFiles.clear();
    }

    @Override
    public void showRejectToast() {

        // The toast is built inside a Runnable handed to MainThreadPoster rather than on the
        // calling thread.
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                showToast(getString(R.string.other_reject));
            }
        });
    }

    public void setSendLayoutVisible(boolean visible) {
        sendLayout.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * Matches by path only. It returns false when the list, the file or the file's path is null;
     * otherwise it returns true at the first entry with an equal path. Callers unbox the result
     * inside their conditions.
     */
    public Boolean containsFile(ArrayList<IShareFile> files,IShareFile file){
        Boolean isInclude=false;
        if (files==null||file==null||file.getPath()==null){
            return isInclude;
        }
        for (IShareFile f:files) {
            if (f.getPath()!=null&&f.getPath().equals(file.getPath())){
                isInclude=true;
                break;
            }
        }
        return  isInclude;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The progress dialog sees each key first. Only an unconsumed back press while a send peer
        // is set becomes a jump to the main screen with fragment index 2; every other key goes to
        // the base class.
        if (!progressHud.onKeyDown(keyCode, event) && keyCode == KeyEvent.KEYCODE_BACK
                && ShareSenderManager.getInstance().getNeighbor() != null) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("extra_swith_fragment", true);
            intent.putExtra("extra_swith_fragment_index", 2);
            startActivity(intent);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;

    }

    @Override
    public void onNameChanged(String deviceName) {

    }

    @Override
    public void onPeerMessage(String deviceId, String message) {

    }

    @Override
    public void onDeviceStatus(String deviceId, String message) {

    }

    @Override
    public void onPeerNameChanged(String deviceId, String deviceName) {

    }



    @Override
    public void onLinkReset() {

    }

    @Override
    public void onNeighborLost(Neighbor neighbor) {
        // Closes the share screens directly, and disconnectAndReset closes them again on its
        // worker thread.
        finishShareActivities();
        disconnectAndReset();
    }

    @Override
    public void onTransferStateChanged(String filename, boolean isReceiving, String statusText) {

    }

    @Override
    public void onFileEvent(String state, String filename) {

    }

    @Override
    public void onStatusUpdated(List<Status> statusList) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from NeighborManager and the transfer monitor, stops the server, releases
        // the controller and drops the sender callback. The null checks cover managers that were
        // never created.
        NeighborManager.getInstance().removeListener(this);
        transferTask.removeListener(transferListener);

        if (sessionManager != null) {
            sessionManager.stop();
        }
        if (discoveryManager != null) {
            discoveryManager.release();
        }

        ShareSenderManager.getInstance().removeCallback(this);


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Starts from the view's getX and getY, which include its current translation.
        float x = v.getX();
        float y = v.getY();
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = rawX;
                lastRawY = rawY;
                downRawX = rawX;
                downRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the finger's raw movement since the last event; for example, a bubble at
                // 300 dragged 40px right goes to 340. The move is a zero-length animation, applied
                // only while dragState is IDLE.
                x += rawX - lastRawX;
                y += rawY - lastRawY;
                if (dragState == STATE_IDLE) {
                    animateTo(quickNum, v.getX(), v.getY(), x, y, 0);
                }
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                float endX = 0;
                float endY = 0;
                //drop dorection.
                if (v.getWidth() / 2 + v.getX() < screenWidth / 2.0f) {
                    endX = 0;
                } else {
                    endX = screenWidth - v.getWidth();
                }
                //uplimit
                if (v.getY() < EDGE_MARGIN) {
                    endY = EDGE_MARGIN;
                }
                //downlimit
                else if (v.getY() + v.getHeight() > screenHeight - EDGE_MARGIN) {
                    endY = screenHeight - EDGE_MARGIN - v.getHeight();
                } else {
                    endY = v.getY();
                }
                if (dragState == STATE_IDLE) {
                    animateTo(quickNum, v.getX(), v.getY(), endX, endY, 0);
                }
                // Less than one pixel of movement on both axes counts as a tap. It steps
                // dragState, opens the waiting screen and returns false; drags return true.
                if (Math.abs(lastRawX - downRawX) < 1 && Math.abs(lastRawY - downRawY) < 1) {
                    if (dragState == STATE_IDLE) {
                        dragState = STATE_SNAP_OUT;
                    }
                    if (dragState == STATE_ANIMATING) {
                        dragState = STATE_SNAP_IN;
                        animateTo(quickNum, v.getX(), v.getY(), endX, endY, 0);
                    }
                    openWaitingActivity();

                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void animateTo(final Object object, float startX, float startY, float endX, float endY, long delay) {
        // Moves translationX and translationY together from the start to the end values. The last
        // argument is the duration, which every caller here passes as 0.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(object, "translationX", new float[]{startX, endX});
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(object, "translationY", new float[]{startY, endY});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);

        animatorSet.setDuration(delay);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On end, SNAP_IN becomes IDLE and SNAP_OUT becomes ANIMATING; other states are
                // left as they are.
                switch (dragState) {
                    case STATE_SNAP_IN:
                        dragState = STATE_IDLE;
                        break;
                    case STATE_SNAP_OUT:
                        dragState = STATE_ANIMATING;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                // An empty result array, as from a cancelled prompt, changes nothing.
                if (grantResults != null && grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        // On the first refused entry, if the permission is still missing, shows a
                        // long toast and sets the first-write flag, so the next
                        // checkWritePermission opens the settings dialog instead of asking again.
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Toast.makeText(getApplicationContext(), getText(R.string.no_share_send_premission), Toast.LENGTH_LONG).show();
                                PermissionConfig.setFirstWriteSdPermission(true);
                            }
                            return;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessage(ProtocolDecoder decoder) {

    }

    @Override
    public void onUdpMessage(UDPSocketMessage message) {

    }

    @Override
    public void onDisconnect() {
        // Closes the share screens and stops the sender, without the link reset done in
        // disconnectAndReset.
        finishShareActivities();
        ShareSenderManager.getInstance().stopSending();
    }

    @Override
    public void onStatusCode(int errorCode) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        // Repeats the missing-peer warning from initViews when state is restored through this
        // overload.
        if (ShareSenderManager.getInstance().getNeighbor() == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.share_berak_link_aglin), Toast.LENGTH_SHORT).show();
        }

    }
}
