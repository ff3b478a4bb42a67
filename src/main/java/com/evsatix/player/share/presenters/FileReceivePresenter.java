/*
 * Handles the receiving side of a file transfer with a neighbour. onMessage decodes incoming
 * messages: a type 17 request carrying a file count and total size asks the user, through the
 * view, whether to accept; a type 2 request listing files is acknowledged, and each listed file is
 * then started through ShareEventDispatcher. acceptSumRequest and rejectSumRequest send the user's
 * answer back over BreakLinkManager. Task callbacks update TaskStore and the view. loadFiles reads
 * the stored receive tasks for the current neighbour. The presenter registers with
 * BreakLinkManager and TaskEventDispatcher in attachView and removes itself in detachView.
 */
package com.evsatix.player.share.presenters;

import android.Manifest;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.fileshare.connection.BreakLinkManager;
import com.evsatix.fileshare.core.HotspotManager;
import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.fileshare.manager.NeighborManager;
import com.evsatix.fileshare.core.ShareEventDispatcher;
import com.evsatix.fileshare.core.ShareStore;
import com.evsatix.fileshare.manager.TaskEventDispatcher;
import com.evsatix.fileshare.protocol.MessageCallback;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.ReceiveTaskModel;
import com.evsatix.fileshare.protocol.model.Status;
import com.evsatix.fileshare.protocol.v2.Header;
import com.evsatix.fileshare.protocol.v2.ProtocolDecoder;
import com.evsatix.fileshare.protocol.v2.ProtocolEncoder;
import com.evsatix.fileshare.protocol.v2.decode.SendFileRequestPayloadDecode;
import com.evsatix.fileshare.protocol.v2.decode.SendSumFileReqPayloadDecode;
import com.evsatix.fileshare.protocol.v2.encode.AckCSendSumFileReqEncode;
import com.evsatix.fileshare.protocol.v2.encode.AckFileRequestPayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.SendMessage;
import com.evsatix.fileshare.sender.AccepteFile;
import com.evsatix.fileshare.store.TaskStore;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.share.models.ReceiveModel;
import com.evsatix.player.share.models.impl.ReceiveRepository;
import com.evsatix.player.share.presenters.ReceiveContract;
import com.evsatix.player.share.views.ReceiveView;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.utils.StorageUtils;
import com.evsatix.player.utils.json.JsonUtils;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileReceivePresenter
        extends BasePresenter<ReceiveView, ReceiveModel>
        implements NeighborManager.NeighborListener, TaskEventDispatcher.TaskListener, BreakLinkManager.LinkListener, ReceiveContract {

    /**
     * Pairs with detachView, which removes the same two registrations; attaching twice without
     * detaching calls addListener twice.
     */
    @Override
    public void attachView(@NonNull BaseView view) {
        super.attachView(view);
        BreakLinkManager.getInstance().addListener(this);
        TaskEventDispatcher.getInstance().addListener(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        BreakLinkManager.getInstance().removeListener(this);
        TaskEventDispatcher.getInstance().removeListener(this);
    }

    @Inject
    public FileReceivePresenter(ReceiveRepository receiveRepository) {
        super(receiveRepository);
    }

    /**
     * Receives a decoded message whose header gives the type and sender pid and whose body is
     * JSON; types other than 17 and 2 fall through with no action.
     */
    @Override
    public void onMessage(ProtocolDecoder decoder) {
        //处理发送端发送过来的消息
        Header header = decoder.getReceiveMessage().getHeader();
        String body = decoder.getReceiveMessage().getBody();
        int msgType = header.getMsgType();
        if (msgType == 17) {
            //读取大小
            SendSumFileReqPayloadDecode payload = JsonUtils.fromJson(body, SendSumFileReqPayloadDecode.class);
            payload.getFileNum();
            payload.getTotalSize();
            //查询发送端的名称
            String pid = header.getPid();
            // If the pid matches no known neighbour, the dialog gets header index 0 and a null
            // alias.
            Neighbor neighbor = HotspotManager.getInstance().findNeighbor(pid);
            final int index = neighbor != null ? neighbor.getHeaderIndex() : 0;
            final String userAlias = neighbor != null ? neighbor.getAlias() : null;
            // Posted to the main thread because it checks a permission and opens UI. Without
            // write-storage permission, the view requests it instead of showing the dialog, and no
            // reply goes to the sender from here.
            MainThreadPoster.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (!PermissionUtils.hasPermission(FileShareContext.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        view.requestStoragePermission();
                    } else {
                        view.showReceiveDialog(index, userAlias, payload.getFileNum(), payload.getTotalSize());
                    }
                }
            });
        } else if (msgType == 2) {
            //发送端请求发送文件列表，回复确认后开始接收
            SendFileRequestPayloadDecode payload = JsonUtils.fromJson(body, SendFileRequestPayloadDecode.class);
            String pid = header.getPid();
            final List<AccepteFile> files = payload.getFiles();
            // A null or empty list gets no acknowledgement, so the sender receives no reply to
            // this request.
            if (files != null && !files.isEmpty()) {
                // The acknowledgement carries this device's pid and echoes the same file list with
                // the accept flag set to true.
                Header ackHeader = new Header.HeaderBuilder()
                        .msgType(32770)
                        .pid(FileShareContext.getPid())
                        .build();
                AckFileRequestPayloadEncode payload1 = new AckFileRequestPayloadEncode(true, files);
                SendMessage message = new SendMessage.SenderMessageBuilder()
                        .header(ackHeader)
                        .body(payload1)
                        .build();
                byte[] sendBytes = new ProtocolEncoder()
                        .protoclMessage(message)
                        .build()
                        ;
                // Receiving starts only inside onSuccess, so a file is started only after the
                // acknowledgement was sent. Files start in list order, each tagged with the pid
                // from the request header.
                BreakLinkManager.getInstance()
                        .sendBytes(sendBytes, new MessageCallback() {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                for (AccepteFile f : files) {
                                    long fileLength = f.getFileLength();
                                    String fileName = f.getFileName();
                                    int type = f.getType();
                                    String md5 = f.getMd5();
                                    startFileReceive(pid, fileLength, fileName, type, md5);
                                }
                            }
                        });
            }
        }
    }

    /**
     * The link, neighbour, transfer-state and progress callbacks in this class are left empty; it
     * reacts only to task updates, completion and failure.
     */
    @Override
    public void onLinkReset() {
    }

    @Override
    public void onNeighborLost(Neighbor neighbor) {
    }

    @Override
    public void onLinkChanged(boolean connected, Neighbor neighbor) {

    }

    @Override
    public void onTransferStateChanged(String pid, boolean connected, String cause) {

    }

    @Override
    public void onTransferProgress(String pid, String fileId) {

    }

    @Override
    public void onStatusUpdated(List<Status> statuses) {

    }

    /**
     * The lock covers only posting the runnable; the status change and the view update run later
     * on the main thread, outside it. Every update overwrites the task's status with 5 before the
     * view sees it.
     */
    @Override
    public synchronized void onTaskUpdated(final boolean isReceiver, final ReceiveTaskModel task) {
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                task.setStatus((byte) 5);
                view.onTaskUpdated(isReceiver, task);
            }
        });
    }

    @Override
    public void onTransferStarted(String pid, final String fileId) {

    }

    /**
     * Finds the task by sender pid and path and records it as completed in TaskStore if found; the
     * view entry is removed whether or not a task was found.
     */
    @Override
    public void onTransferCompleted(final String pid, final String filePath) {
        ReceiveTaskModel task = view.findReceiveTask(pid, filePath);
        if (task != null) {
            TaskStore.getInstance().onTaskCompleted(task);
        }
        view.removeTask(pid, filePath);
    }

    /**
     * Same lookup as completion, but records a failure; the view entry is again removed either
     * way.
     */
    @Override
    public void onTransferFailed(final String pid, final String filePath) {
        ReceiveTaskModel task = view.findReceiveTask(pid, filePath);
        if (task != null) {
            TaskStore.getInstance().onTaskFailed(task);
        }
        view.removeTask(pid, filePath);
    }

    @Override
    public void onTransferCancelled(String pid) {

    }

    /**
     * Names that could leave the storage folder are dropped silently, with no event and no md5
     * record.
     */
    private void startFileReceive(String pid, long fileLength, String fileName, int type, String md5) {
        if (!staysInStorageFolder(fileName)) {
            return;
        }
        // The flag is 1 when an SD card is available or the platform is below API 19, otherwise 2;
        // for example, API 21 with no card gives 2, and API 18 gives 1 either way.
        int sdcard = (StorageUtils.isSdCardAvailable(FileShareContext.getContext()) || Build.VERSION.SDK_INT < 19) ? 1 : 2;
        String path = StorageUtils.getStorageDir(FileShareContext.getContext());
        //记录接收端文件md5
        ShareStore.getInstance().recordReceive(pid, md5);
        //分发文件接收开始的消息
        ShareEventDispatcher.getInstance().onReceiveStart(pid, fileName, sdcard, path, type, fileLength, md5);
    }

    /**
     * Replies with type 32785 and the accept flag true over the current link. Success needs no
     * action; a send failure shows a short toast, posted to the main thread because Toast needs
     * it.
     */
    @Override
    public void acceptSumRequest() {
        Header h = new Header.HeaderBuilder()
                .msgType(32785)
                .pid(FileShareContext.getPid())
                .build();

        AckCSendSumFileReqEncode body = new AckCSendSumFileReqEncode(true);
        SendMessage message = new SendMessage.SenderMessageBuilder()
                .header(h)
                .body(body)
                .build();
        byte[] sendBytes = new ProtocolEncoder()
                .protoclMessage(message)
                .build();

        BreakLinkManager.getInstance()
                .sendBytes(sendBytes, new MessageCallback() {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        MainThreadPoster.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PlayerApplication.getAppContext(), "回复文件请求错误", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

    }

    /**
     * Sends the same reply type as acceptSumRequest but with the flag false; again, only a send
     * failure is reported, as a toast.
     */
    @Override
    public void rejectSumRequest() {
        Header h = new Header.HeaderBuilder()
                .msgType(32785)
                .pid(FileShareContext.getPid())
                .build();

        AckCSendSumFileReqEncode body = new AckCSendSumFileReqEncode(false);
        SendMessage message = new SendMessage.SenderMessageBuilder()
                .header(h)
                .body(body)
                .build();
        byte[] sendBytes = new ProtocolEncoder()
                .protoclMessage(message)
                .build();

        BreakLinkManager.getInstance()
                .sendBytes(sendBytes, new MessageCallback() {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        MainThreadPoster.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PlayerApplication.getAppContext(), "取消文件请求指令发送错误", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    @Override
    public void loadFiles(String allPath) {
        // Uses the pid of the current link's neighbour, or null when no neighbour is set, and
        // passes it to the model query as is.
        String pid = BreakLinkManager.getInstance().getNeighbor() != null ? BreakLinkManager.getInstance().getNeighbor().getPid() : null;
        // The query runs on the shared pool and results arrive on the main thread; a failure goes
        // to ignoreError, so the view is not told.
        model.queryFiles(pid)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFiles, FileReceivePresenter::ignoreError)
        ;
    }

    private void showFiles(List<ReceiveTaskModel> models){
        view.onTaskListLoaded(models);
    }


    /**
     * The error sink for loadFiles; the throwable is dropped and the view keeps its current list.
     */
    private static void ignoreError(Throwable throwable) {

    }

    /**
     * Returns false for absolute names, for names starting with a slash or backslash, and for
     * names with a ".." segment when split on either slash. For example, "a/../b" gives false and
     * "music/song.mp3" gives true. A null name returns true.
     */
    private static boolean staysInStorageFolder(String fileName) {
        if (fileName == null) {
            return true;
        }
        if (new File(fileName).isAbsolute() || fileName.startsWith("/") || fileName.startsWith("\\")) {
            return false;
        }
        for (String part : fileName.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return false;
            }
        }
        return true;
    }


}
