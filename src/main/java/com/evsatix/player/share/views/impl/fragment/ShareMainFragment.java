/*
 * Drives the share home screen, which shows received-file counts per type, a summary of sent
 * files, and a banner that switches between "transferring" and idle. initView asks the injected
 * presenter for data, and the results come back through showFileCounts, showSendSummary and
 * showNewFileMarks. initView also registers this fragment with NeighborManager, ShareSenderManager
 * and BreakLinkManager, whose callbacks reset the banner to idle. The banner is active while
 * ShareSenderManager or BreakLinkManager holds a neighbor. A ShareTransferMonitor listener added
 * in setupListeners shows and hides the speed row while a file moves, and onDestroyView detaches
 * the listeners that were added.
 */
package com.evsatix.player.share.views.impl.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.extramoviespro.R;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.fileshare.manager.NeighborManager;
import com.evsatix.fileshare.transfer.SenderCallbackHub;
import com.evsatix.fileshare.core.ShareEventDispatcher;
import com.evsatix.fileshare.transfer.ShareTransferMonitor;
import com.evsatix.fileshare.transfer.TransferFile;
import com.evsatix.fileshare.connection.BreakLinkManager;
import com.evsatix.fileshare.connection.ReceiveManager;
import com.evsatix.fileshare.wifi.ApController;
import com.evsatix.fileshare.wifi.ReceiveServer;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.Status;
import com.evsatix.fileshare.protocol.model.UDPSocketMessage;
import com.evsatix.fileshare.protocol.v2.ProtocolDecoder;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.fileshare.sender.SpeedMonitor;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.bean.EventSend;
import com.evsatix.player.bean.ReceivedSumBean;
import com.evsatix.player.common.AppConstants;
import com.evsatix.player.share.presenters.MainPresenter;
import com.evsatix.player.share.presenters.ReceivedSumPresenter;
import com.evsatix.player.share.views.ReceivedSumView;
import com.evsatix.player.share.views.impl.activity.ReceivedAppsActivity;
import com.evsatix.player.share.views.impl.activity.ReceivedImagesActivity;
import com.evsatix.player.share.views.impl.activity.ReceivedMusicsActivity;
import com.evsatix.player.share.views.impl.activity.ReceivedVideosActivity;
import com.evsatix.player.share.views.impl.activity.ShareHelpActivity;
import com.evsatix.player.share.views.impl.activity.ShareHistoryActivity;
import com.evsatix.player.share.views.impl.activity.ShareReceivedActivityNew;
import com.evsatix.player.share.views.impl.activity.ShareSendActivityNew;
import com.evsatix.player.share.views.impl.activity.ShareWaitReceiveActivity;
import com.evsatix.player.share.views.impl.activity.ShareWaitSendActivity;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.widget.ShareBotomWidget;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ShareMainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShareMainFragment extends BaseFragment<MainPresenter> implements ReceivedSumView, NeighborManager.NeighborListener, BreakLinkManager.LinkListener, ApController.ApListener, ReceiveServer.ReceiveServerListener, ShareSenderManager.SendCallback {
    /**
     * Status codes for the share flow. Of these, onStatusCode reacts only to SHARE_CODE_ELEVEN,
     * handled together with the literal code 1.
     */
    public static final int SHARE_CODE_TEN = 10;
    public static final int SHARE_CODE_ELEVEN = 11;
    public static final int SHARE_CODE_TWELVE = 12;
    public static final int SHARE_CODE_THIRTEEN = 13;
    private static final int SHARE_CODE_SEVENTEEN = 17;
    @BindView(R.id.receive_video)
    ShareBotomWidget receviedVideo;
    @BindView(R.id.receive_image)
    ShareBotomWidget recevieImage;
    @BindView(R.id.receive_musc)
    ShareBotomWidget receviedMusic;
    @BindView(R.id.receive_doc)
    ShareBotomWidget receviedDoc;
    @BindView(R.id.tv_files_count)
    TextView filesCount;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_received)
    TextView tvReceived;
    @BindView(R.id.history_tv)
    TextView historyTv;
    @BindView(R.id.help_tv)
    TextView helpTv;
    @BindView(R.id.ll_sended_layout)
    LinearLayout sendedLayout;
    @BindView(R.id.ll_no_send_layout_layout)
    LinearLayout noSendedLayout;
    @BindView(R.id.tv_no_send_des)
    TextView noSendDes;
    @BindView(R.id.ll_receve_des)
    LinearLayout recevieLayout;


    @BindView(R.id.ll_share_tranfering)
    LinearLayout llShareTranfering;
    @BindView(R.id.ll_share_no_tranfer)
    LinearLayout llShareNoTranfer;
    @BindView(R.id.tv_self_header)
    TextView tranferSelfHeader;
    @BindView(R.id.tv_other_header)
    TextView tranferOtherHeader;
    @BindView(R.id.tv_share_detail)
    TextView shareDetail;
    @BindView(R.id.tv_share_speed)
    TextView shareSpeed;
    @BindView(R.id.ll_share_speed)
    LinearLayout llShareSpeed;
    /**
     * Shared monitor instance. initView registers it with SenderCallbackHub and
     * ShareEventDispatcher so it receives transfer updates, and setupListeners attaches
     * transferListener to it to drive the speed row.
     */
    private ShareTransferMonitor transferManager = ShareTransferMonitor.getInstance();
    /**
     * Filled in by injectDependencies, which also hands the same object to the base class
     * presenter field.
     */
    @Inject
    ReceivedSumPresenter presenter;


    public static ShareMainFragment newInstance() {
        return new ShareMainFragment();
    }

    @Override
    protected void setupOthers() {
        super.setupOthers();
    }

    @Override
    protected void initView() {
        super.initView();
        // Each of the three loads reports back through the ReceivedSumView callbacks below, not
        // through a return value.
        presenter.loadReceivedCounts();
        presenter.loadReceivedSum();
        presenter.loadDefaultSum();
        // While a receive link holds a neighbor, Send is disabled, and while a send holds one,
        // Receive is disabled. This way only one direction can be started from this screen at a
        // time.
        if (BreakLinkManager.getInstance().getNeighbor() != null) {
            tvSend.setEnabled(false);
        }
        if (ShareSenderManager.getInstance().getNeighbor() != null) {
            tvReceived.setEnabled(false);
        }
        // Listeners are added each time views are set up, and removed in onDestroyView.
        SenderCallbackHub.getInstance().register(transferManager);
        ShareEventDispatcher.getInstance().register(transferManager);
        NeighborManager.getInstance().addListener(this);
        ShareSenderManager.getInstance().addCallback(this);
        BreakLinkManager.getInstance().addListener(this);
    }

    /**
     * The transfer banner is recomputed only when the page becomes visible, not when it is hidden.
     * Before the fragment is resumed its views may not exist yet; onResume recomputes it then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            refreshTransferState();
        }
    }

    /**
     * Recomputes the banner from the two managers. If neither holds a neighbor, the idle layout is
     * shown. Otherwise the self avatar comes from the application and the other avatar from the
     * neighbor's header index. When both neighbors exist, the link neighbor's avatar is applied
     * last and so is the one shown.
     */
    private void refreshTransferState() {
        Neighbor currentNeighbor = ShareSenderManager.getInstance().getNeighbor();
        Neighbor linkNieghbor = BreakLinkManager.getInstance().getNeighbor();
        if (currentNeighbor == null && linkNieghbor == null) {
            llShareTranfering.setVisibility(View.GONE);
            llShareNoTranfer.setVisibility(View.VISIBLE);
        } else {
            // getNoLoginHeadImg() is used as an index into AVATAR_IMAGE_RES_IDS, so it must be within
            // that array's bounds.
            tranferSelfHeader.setBackgroundResource(AppConstants.AVATAR_IMAGE_RES_IDS[((PlayerApplication) (getContext().getApplicationContext())).getNoLoginHeadImg()]);
            if (currentNeighbor != null) {
                // A zero speed only hides the speed row here. This method never shows it;
                // transferListener.progress does that once a file reports progress.
                if (SpeedMonitor.getInstance().getSpeed() == 0) {
                    llShareSpeed.setVisibility(View.GONE);
                }
                tranferOtherHeader.setBackgroundResource(AppConstants.AVATAR_IMAGE_RES_IDS[currentNeighbor.getHeaderIndex()]);
            }
            if (linkNieghbor != null) {
                if (ReceiveManager.getInstance().getSpeed() == 0) {
                    llShareSpeed.setVisibility(View.GONE);
                }
                tranferOtherHeader.setBackgroundResource(AppConstants.AVATAR_IMAGE_RES_IDS[linkNieghbor.getHeaderIndex()]);
            }
            llShareTranfering.setVisibility(View.VISIBLE);
            llShareNoTranfer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, because the managers may have gained or lost a neighbor while the
        // page was in the background.
        refreshTransferState();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        // Each button either opens a history, help or received-list screen, or, for Send and
        // Receive, picks between starting a new session and returning to the one in progress.
        historyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShareHistoryActivity.class);
                startActivity(intent);
            }
        });
        helpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShareHelpActivity.class);
                startActivity(intent);
            }
        });

        receviedVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type code 2 is the same key that showFileCounts and showNewFileMarks read for
                // the video widget. Images use 4 and music uses 3 in the same way.
                Intent intent = new Intent(getActivity(), ReceivedVideosActivity.class);
                ((MainPresenter) presenter).loadByType(2);
                startActivity(intent);
            }
        });

        recevieImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReceivedImagesActivity.class);
                ((MainPresenter) presenter).loadByType(4);
                startActivity(intent);
            }
        });

        receviedMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReceivedMusicsActivity.class);
                ((MainPresenter) presenter).loadByType(3);
                startActivity(intent);
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a send already holds a neighbor, this opens the waiting screen for that send
                // instead of starting a new pairing.
                if (ShareSenderManager.getInstance() != null && ShareSenderManager.getInstance().getNeighbor() != null) {
                    Intent intent = new Intent(getActivity(), ShareWaitSendActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ShareSendActivityNew.class);
                    startActivity(intent);
                }
            }
        });

        tvReceived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same choice for receiving, based on the link manager's neighbor.
                if (BreakLinkManager.getInstance() != null && BreakLinkManager.getInstance().getNeighbor() != null) {
                    Intent intent = new Intent(getActivity(), ShareWaitReceiveActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ShareReceivedActivityNew.class);
                    startActivity(intent);
                }
            }
        });

        receviedDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The documents entry opens the received-apps list and loads the presenter's
                // default selection instead of a single type code.
                Intent intent = new Intent(getActivity(), ReceivedAppsActivity.class);
                ((MainPresenter) presenter).loadDefaultSelection();
                startActivity(intent);
            }
        });
        shareDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two checks are independent. When both a sender and a link neighbor exist,
                // both waiting screens are started, the receive one last.
                if (ShareSenderManager.getInstance().getNeighbor() != null) {
                    Intent intent = new Intent(getContext(), ShareWaitSendActivity.class);
                    startActivity(intent);
                }
                if (BreakLinkManager.getInstance().getNeighbor() != null) {
                    Intent intent = new Intent(getContext(), ShareWaitReceiveActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Added once per setupListeners call and removed in onDestroyView, so each view carries
        // exactly one attachment.
        transferManager.addListener(transferListener);
    }

    /**
     * progress shows the speed row and writes the current file's speed. finsh hides the row, which
     * refreshTransferState also does whenever the relevant speed reads 0.
     */
    private final ShareTransferMonitor.ShareMonitorListener transferListener = new ShareTransferMonitor.ShareMonitorListener() {
        @Override
        public void progress(TransferFile currentFile, int percentProgress) {
            if (currentFile != null) {
                llShareSpeed.setVisibility(View.VISIBLE);
                // The speed is multiplied by 1024 before formatting. For example, getSpeed() of
                // 300 passes 307200 to formatSize, and "/s" is appended to the result.
                shareSpeed.setText(FileSizeFormatter.formatSize(currentFile.getSpeed() * 1024) + "/s");
            }
        }

        @Override
        public void finsh() {
            llShareSpeed.setVisibility(View.GONE);
        }
    };

    /**
     * Undoes what initView and setupListeners added; they add it again with the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NeighborManager.getInstance().removeListener(this);
        ShareSenderManager.getInstance().removeCallback(this);
        BreakLinkManager.getInstance().removeListener(this);
        // Detached here because transferManager is a shared instance that would otherwise keep
        // calling into a fragment whose views are gone.
        transferManager.removeListener(transferListener);
    }

    /**
     * Builds an intent for the system's details page for this package. On SDK 9 and above it uses
     * the application-details settings action with a "package:" URI. On SDK 8 and below it targets
     * the settings component directly and passes the package name as an extra.
     * FLAG_ACTIVITY_NEW_TASK is set so the intent can start outside the current task.
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", this.getContext().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", this.getContext().getPackageName());
        }
        startActivity(intent);
    }

    @Override
    protected void injectDependencies() {
        // The component fills the local presenter field first. That field is then copied into the
        // base class so that BaseFragment and this class work with the same instance.
        component.injectShareMainFragment(this);
        super.presenter = presenter;
    }

    @Override
    protected View createView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_share_main, container, false);
    }

    @Override
    public void showFileCounts(Map<String, Long> counts) {
        String videosCount = "0";
        String imagesCount = "0";
        String musicCount = "0";
        String docsCount = "0";


        // Keys are type codes written as strings, and a missing key counts as 0. Codes 1, 5 and 6
        // are summed into the "others" count.
        Long videoL = counts.get(String.valueOf(2));
        Long imagesL = counts.get(String.valueOf(4));
        Long musicL = counts.get(String.valueOf(3));
        Long docsL = counts.get(String.valueOf(1));
        Long docsL2 = counts.get(String.valueOf(5));
        Long docsL3 = counts.get(String.valueOf(6));
        if (docsL == null) {
            docsL = 0L;
        }
        if (docsL2 == null) {
            docsL2 = 0L;
        }
        if (docsL3 == null) {
            docsL3 = 0L;
        }
        videoL = videoL == null ? 0 : videoL;
        imagesL = imagesL == null ? 0 : imagesL;
        musicL = musicL == null ? 0 : musicL;
        // For example, counts {"1":3, "5":2} with no "6" give 3 + 2 + 0 = 5 others, while video,
        // images and music all show 0.
        docsL += docsL2;
        docsL += docsL3;
        // Each resource string takes the count as its format argument, so a string without a
        // matching placeholder would drop or reject the number.
        videosCount = String.format(getString(R.string.count_videos), videoL);
        imagesCount = String.format(getString(R.string.count_pictures), imagesL);
        musicCount = String.format(getString(R.string.count_music), musicL);
        docsCount = String.format(getString(R.string.count_others), docsL);
        receviedVideo.setShareText(videosCount);
        recevieImage.setShareText(imagesCount);
        receviedMusic.setShareText(musicCount);
        receviedDoc.setShareText(docsCount);

    }

    @Override
    public void showSendSummary(ReceivedSumBean bean) {
        // A null bean counts as a sum of 0 and leads to the empty state. The later null checks
        // only guard the branch where bean is non-null.
        if ((bean != null ? bean.getSum() : 0) > 0) {
            sendedLayout.setVisibility(View.VISIBLE);
            noSendedLayout.setVisibility(View.GONE);
            recevieLayout.setVisibility(View.VISIBLE);
            String num = String.valueOf(bean != null ? bean.getNum() : 0);
            String shareSize = bean != null ? FileSizeFormatter.formatSize(bean.getSize()) : "0";
            String desc = String.format(getString(R.string.share_main_fragment_files_count), num, shareSize);
            // The formatted size is located inside the final text so that only it is coloured. For
            // example, with desc "3 files, 1.2 MB" and shareSize "1.2 MB", the span covers 9 to
            // 15. indexOf takes the first match.
            int index = desc.indexOf(shareSize);
            int index2 = index + shareSize.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(desc);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color_2)), index, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            filesCount.setText(builder);
        } else {
            sendedLayout.setVisibility(View.GONE);
            recevieLayout.setVisibility(View.GONE);
            noSendedLayout.setVisibility(View.VISIBLE);
            noSendDes.setText(getString(R.string.face_to_face_file_transfer_does_not_consume_data));
            filesCount.setText(getString(R.string.face_to_face_file_transfer_conserves_time_and_data));
        }

    }

    // Types 1, 5 and 6 all share the "others" entry
    @Override
    public void showNewFileMarks(Map<String, Boolean> marks) {
        // A missing mark counts as false. The others badge shows if any one of codes 1, 5 or 6 is
        // true.
        Boolean videoB = marks.get(String.valueOf(2));
        Boolean imagesB = marks.get(String.valueOf(4));
        Boolean musicB = marks.get(String.valueOf(3));
        Boolean docsB = marks.get(String.valueOf(1));
        Boolean docsB2 = marks.get(String.valueOf(5));
        Boolean docsB3 = marks.get(String.valueOf(6));
        if (docsB == null) {
            docsB = false;
        }
        if (docsB2 == null) {
            docsB2 = false;
        }
        if (docsB3 == null) {
            docsB3 = false;
        }
        receviedVideo.setShowRed(videoB != null && videoB);
        recevieImage.setShowRed(imagesB != null && imagesB);
        receviedMusic.setShowRed(musicB != null && musicB);
        receviedDoc.setShowRed(docsB3 || docsB || docsB2);
    }

    /**
     * Runs on the main thread for the "share_send_success" tag. The sent summary is reloaded only
     * when the event asks for a refresh.
     */
    @Subscribe(tags = {@Tag("share_send_success")}, thread = EventThread.MAIN_THREAD)
    public void sendSuccess(EventSend eventSend) {
        if (eventSend.isRefresh()) {
            presenter.loadReceivedSum();
        }

    }

    @Override
    public void onNameChanged(String deviceName) {

    }

    @Override
    public void onPeerMessage(String name, String key) {

    }

    @Override
    public void onDeviceStatus(String name, String key) {

    }

    @Override
    public void onLinkReset() {

    }

    @Override
    public void onNeighborLost(Neighbor neighbor) {
        // A lost neighbor always drops the banner back to idle. The view change is posted through
        // MainThreadPoster rather than done directly in the callback.
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                llShareTranfering.setVisibility(View.GONE);
                llShareNoTranfer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onTransferStateChanged(String name, boolean flag, String key) {

    }

    @Override
    public void onPeerNameChanged(String name, String key) {

    }

    @Override
    public void onFileEvent(String name, String key) {

    }

    @Override
    public void onStatusUpdated(List<Status> statuses) {

    }

    /**
     * The banner goes to idle whatever the value of linkStatue. Both a link coming up and a link
     * going down end with the idle layout until refreshTransferState runs again.
     */
    @Override
    public void onLinkChanged(boolean linkStatue, Neighbor neighbor) {
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                llShareTranfering.setVisibility(View.GONE);
                llShareNoTranfer.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onMessage(ProtocolDecoder pd) {

    }

    @Override
    public void onUdpMessage(UDPSocketMessage message) {

    }

    @Override
    public void onDisconnect() {
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                llShareTranfering.setVisibility(View.GONE);
                llShareNoTranfer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onStatusCode(int code) {
        // For codes 1 and 11 the banner is reset to idle, but only while at least one manager
        // still holds a neighbor. All other codes are ignored.
        switch (code) {
            case 1:
            case SHARE_CODE_ELEVEN:
                Neighbor currentNeighbor = ShareSenderManager.getInstance().getNeighbor();
                Neighbor linkNieghbor = BreakLinkManager.getInstance().getNeighbor();
                if (!(currentNeighbor == null && linkNieghbor == null)) {
                    MainThreadPoster.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            llShareTranfering.setVisibility(View.GONE);
                            llShareNoTranfer.setVisibility(View.VISIBLE);
                        }
                    });
                }

                break;
            default:
                break;
        }
    }
}
