/*
 * Coordinates the wait-send screen. It filters the file list through the model on the shared pool
 * and sends a send-file request for the files held by ShareSenderManager. It reacts to protocol
 * messages by starting accepted transfers or closing finished ones. While a view is attached, it
 * listens to TaskNotifier and ShareSenderManager, and task status changes and removals are posted
 * to the view on the main thread. Task state that outlives the screen goes through
 * SendHistoryStore, SendPartStore and ShareStore.
 */
package com.evsatix.player.share.presenters;

import android.Manifest;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.fileshare.manager.NeighborManager;
import com.evsatix.fileshare.transfer.SenderCallbackHub;
import com.evsatix.fileshare.core.ShareStore;
import com.evsatix.fileshare.core.TaskNotifier;
import com.evsatix.fileshare.protocol.MessageCallback;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.SendPartThreadModel;
import com.evsatix.fileshare.protocol.model.SendTaskModel;
import com.evsatix.fileshare.protocol.model.Status;
import com.evsatix.fileshare.protocol.model.UDPSocketMessage;
import com.evsatix.fileshare.protocol.v2.Header;
import com.evsatix.fileshare.protocol.v2.ProtocolDecoder;
import com.evsatix.fileshare.protocol.v2.ProtocolEncoder;
import com.evsatix.fileshare.protocol.v2.decode.AckFileRequestPayloadDecode;
import com.evsatix.fileshare.protocol.v2.decode.SendOverPayloadDecode;
import com.evsatix.fileshare.protocol.v2.encode.SendFileRequestPayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.SendMessage;
import com.evsatix.fileshare.sender.AccepteFile;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.fileshare.data.SendHistoryStore;
import com.evsatix.fileshare.store.SendPartStore;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.share.models.SendFileModel;
import com.evsatix.player.share.models.impl.SendFileModelProvider;
import com.evsatix.player.share.presenters.ShareWaitSendContract;
import com.evsatix.player.share.views.WaitSendView;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.utils.json.JsonUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendFilePresenter extends BasePresenter<WaitSendView,SendFileModel> implements ShareWaitSendContract
,TaskNotifier.TaskListener,NeighborManager.NeighborListener,ShareSenderManager.SendCallback{

    @Override
    public void attachView(@NonNull BaseView view) {
        super.attachView(view);
        // Both registrations are removed in detachView, so attach and detach calls must come in
        // pairs.
        TaskNotifier.getInstance().addListener(this);
        ShareSenderManager.getInstance().addCallback(this);

    }

    @Override
    public void detachView() {
        super.detachView();
        TaskNotifier.getInstance().removeListener(this);
        ShareSenderManager.getInstance().removeCallback(this);
    }

    @Inject
    public SendFilePresenter(SendFileModelProvider model) {
        super(model);
    }

    @Override
    public void filterFiles(String key) {
        // Filtering runs on the shared pool. FileListAction delivers the list to showFiles on the
        // main thread, and ErrorCallbackAction sends any error to logError.
        model.filter(key).subscribeOn(Schedulers.from(ThreadPools.getExecutor())).observeOn(AndroidSchedulers.mainThread()).
                subscribe(FileListAction.create(this), ErrorCallbackAction.get());
    }

    /**
     * Package-private so that FileListAction can reach it; the observeOn in filterFiles makes it
     * run on the main thread.
     */
    void showFiles(List files){
        view.showSendTasks(files);
    }

    /**
     * Static so that the singleton ErrorCallbackAction can call it without a presenter reference.
     */
    static void logError(Throwable error){

    }

    @Override
    public void sendFileRequest() {
        // The request is built and sent on the shared pool. Without write-storage permission only
        // the view is told, and with no accepted files nothing is sent.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                   sendRequest(subscriber);
            }

            public void sendRequest(Subscriber<? super Void> subscriber){


                boolean isOk = PermissionUtils.hasPermission(FileShareContext.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if(!isOk){
                    // Called from the pool thread, not the main thread.
                    view.onStoragePermissionRequired();
                }else {
                    List<AccepteFile> acceptedFiles = ShareSenderManager.getInstance().getAcceptedFiles();
                    if(acceptedFiles!=null&&!acceptedFiles.isEmpty()){
                        // message type 2: send-file request
                        final Header header = new Header.HeaderBuilder().pid(FileShareContext.getPid()).msgType(2).build();
                        SendFileRequestPayloadEncode payloadEncode = new SendFileRequestPayloadEncode(acceptedFiles);
                        SendMessage sendMessage = new SendMessage.SenderMessageBuilder().header(header).body(payloadEncode).build();
                        byte[] data = new ProtocolEncoder().protoclMessage(sendMessage).build();


                        // Only failure is overridden. The toast is posted to the main thread
                        // because Toast needs a thread with a Looper.
                        ShareSenderManager.getInstance().sendMessage(data, new MessageCallback(){
                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                MainThreadPoster.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(FileShareContext.getContext(),"发送文件请求失败",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    }

                }
            }

        }).subscribeOn(Schedulers.from(ThreadPools.getExecutor())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((Void) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            public void handleResult(Void avoid){

            }

        });

    }

    @Override
    public void onMessage(ProtocolDecoder protocolDecoder){
        Header header= protocolDecoder.getReceiveMessage().getHeader();
        String body = protocolDecoder.getReceiveMessage().getBody();
        // Dispatches on the header's message type; types other than 32770 and 6 are ignored.
        int type = header.getMsgType();

        // 32770: answer to a send-file request, 6: a file transfer is over
        if(type==32770){
            AckFileRequestPayloadDecode decode = JsonUtils.fromJson(body,AckFileRequestPayloadDecode.class);
            final String pid = header.getPid();
            final List<String> ackFiles = decode.getAckMd5s();
            boolean isAck = decode.isAck();
            // Transfers start only for an acknowledged request, but finished entries are cleared
            // in the sender manager either way.
            if(isAck){
                acceptAckFiles(pid,ackFiles);
            }
            ShareSenderManager.getInstance().clearFinished();

        }else if(type==6){
             // A body that decodes to null is ignored.
             SendOverPayloadDecode decode = JsonUtils.fromJson(body,SendOverPayloadDecode.class);
             String pid = header.getPid();
             String md5 = decode!=null ? decode.getMd5() : null;
             if(decode!=null){
                  int result = decode.getTotalFinish();
                  // The task is looked up in the view by sender pid and file md5; if the view has
                  // none, nothing changes.
                  final SendTaskModel task = view.findTask(pid,md5);
                  if(task!=null){
                      // A positive total-finish count marks the whole length as done and saves the
                      // task to send history; zero or less resets it. Example: a length of 1048576
                      // with a result of 1 gives finished 1048576.
                      if(result>0){
                           task.setFinished(task.getLength());
                           task.setStatus((byte) -7);
                           SendHistoryStore.getInstance().save(task);
                      }else {
                          task.setStatus((byte) -1);
                          resetTask(task);
                      }
                      // In both branches the view drops the task on the main thread.
                      MainThreadPoster.getInstance().post(new Runnable() {
                          @Override
                          public void run() {
                              view.onTaskRemoved(task);
                          }
                      });
                  }
             }
        }
    }

    @Override
    public void onUdpMessage(UDPSocketMessage message) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onNeighborLost(Neighbor neighbor) {
         // Runs on the thread that reports the loss; it is not posted to the main thread.
         view.onExit();
    }

    @Override
    public void onSendStarted(String localPid) {

    }

    @Override
    public void onSendProgress(String localPid, String md5) {

    }

    @Override
    public void onSendPaused(String localPid, String md5) {

    }

    @Override
    public void onSendCancelled(String localPid, String md5) {

    }

    @Override
    public void onSendResult(String localPid, boolean ok, String message) {

    }

    @Override
    public void onSendFinished() {

    }

    @Override
    public void onStatusList(List<Status> statuses) {

    }

    @Override
    public void onSendRemoved(String pid,String md5) {
        // The store entry is keyed by the peer pid and the file md5.
        ShareStore.getInstance().remove(pid,md5);
    }
    /**
     * Clears the saved progress for a task: finished goes to zero and every stored part for the
     * task id is deleted. A null task is ignored.
     */
    private void resetTask(SendTaskModel sendTaskModel){
        if(sendTaskModel!=null){
            final SendTaskModel task = sendTaskModel;
            task.setFinished(0L);
            task.setStatus((byte) -1);
            List<SendPartThreadModel> parts = SendPartStore.getInstance().findParts(task.getId());
            if(parts!=null&&!parts.isEmpty()){
                for(SendPartThreadModel part:parts){
                    SendPartStore.getInstance().delete(part);
                }
            }

        }


    }
    @Override
    public void onTaskStatusChanged(final boolean ok,final SendTaskModel task) {
          // The sender manager drops the task on the calling thread first; the view hears of it
          // afterwards on the main thread.
          ShareSenderManager.getInstance().removeTask(task.getId());
          MainThreadPoster.getInstance().post(new Runnable() {
              @Override
              public void run() {
                 view.onTaskFinished(ok,task);
              }
          });
    }
    /**
     * Calls sendFile toward pid once per acknowledged md5, duplicates included, using the path,
     * name and type of the matching accepted file. A null or empty list sends nothing.
     */
    private  void acceptAckFiles(String pid,List<String> md5Files){
        if(md5Files!=null&&!md5Files.isEmpty()){
            for(String md5:md5Files){
                AccepteFile accepteFile =  ShareSenderManager.getInstance().findFile(md5);
                SenderCallbackHub.getInstance().sendFile(pid,accepteFile.getFilePath(),accepteFile.getFileName(),accepteFile.getType());
            }
        }
    }

}
