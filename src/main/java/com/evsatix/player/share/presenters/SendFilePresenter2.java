/*
 * Offers a set of chosen files to the connected neighbour device and starts the transfer once the
 * offer is answered. sendFiles registers the presenter as a ShareSenderManager callback, turns
 * each IShareFile into an AccepteFile addressed to the neighbour's pid while summing sizes, and
 * sendSumRequest sends a summary message carrying the file count and total bytes. Once that
 * message is sent, the list is handed to ShareSenderManager. The peer's answer arrives in
 * onMessage: acceptance clears the view's selection, shows the waiting state and drops the
 * callback, while refusal clears the queued files and shows a toast.
 */
package com.evsatix.player.share.presenters;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.evsatix.fileshare.protocol.MessageCallback;
import com.evsatix.fileshare.protocol.model.UDPSocketMessage;
import com.evsatix.fileshare.protocol.v2.Header;
import com.evsatix.fileshare.protocol.v2.ProtocolDecoder;
import com.evsatix.fileshare.protocol.v2.ProtocolEncoder;
import com.evsatix.fileshare.protocol.v2.decode.AckSendSumFileReqPayloadDecode;
import com.evsatix.fileshare.protocol.v2.encode.SendMessage;
import com.evsatix.fileshare.protocol.v2.encode.SendSumFileReqPayloadEncode;
import com.evsatix.fileshare.sender.AccepteFile;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.player.base.model.db.entity.MediaItem;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.IShareFile;
import com.evsatix.player.common.Constants;
import com.evsatix.player.own.models.db.entity.PrivateScopeEntity;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;
import com.evsatix.player.share.models.SendFileModel;
import com.evsatix.player.share.models.impl.SendFileModelProvider;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareContactItem;
import com.evsatix.player.share.presenters.SendFileContract;
import com.evsatix.player.share.views.SendFileView;
import com.evsatix.player.utils.json.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class SendFilePresenter2 extends BasePresenter<SendFileView, SendFileModel> implements ShareSenderManager.SendCallback, SendFileContract {

    @Override
    public void attachView(@NonNull BaseView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        // An offer that was refused or never answered leaves the callback registered.
        ShareSenderManager.getInstance().removeCallback(this);
    }

    @Inject
    public SendFilePresenter2(SendFileModelProvider modelProvider) {
        super(modelProvider);
    }

    @Override
    public void sendFiles(List<IShareFile> shareFiles) {
        // Registration happens before the summary goes out so that the peer's answer cannot arrive
        // before the presenter is listening for it.
        ShareSenderManager.getInstance().addCallback(this);

        List<AccepteFile> accepteFiles = new ArrayList<>();
        long totalSize = 0L;
        // With no neighbour the method returns without building or sending anything.
        if (ShareSenderManager.getInstance().getNeighbor() != null) {
            String targetPid = ShareSenderManager.getInstance().getNeighbor().getPid();
            // Example: a folder holding cache videos of 100 and 250 bytes plus one plain file of
            // 50 bytes gives three AccepteFiles and a totalSize of 400, so the summary reports 3
            // files and 400 bytes.
            for (IShareFile sharefile : shareFiles) {
                if (sharefile instanceof PlayFolder) {
                    List<MediaItem> items = ((PlayFolder) sharefile).getVideos();
                    // Folders with a null or empty video list add nothing; within a folder, items
                    // that are neither CacheVideoEntity nor PrivateScopeEntity are passed over.
                    if (items == null || items.isEmpty()) {
                        continue;
                    }

                    for (MediaItem mediaItem : items) {
                        if (mediaItem instanceof CacheVideoEntity) {
                            CacheVideoEntity cacheVideo = (CacheVideoEntity) mediaItem;
                            AccepteFile accepteFile = new AccepteFile();
                            String fileName = FilenameUtils.getName(cacheVideo.getPath());
                            accepteFile.setFileName(fileName);
                            accepteFile.setPid(targetPid);
                            accepteFile.setFilePath(cacheVideo.getPath());
                            // The length comes from the entity's recorded size, not from the file
                            // on disk, and the same value is added to the total so the two agree.
                            accepteFile.setFileLength(cacheVideo.getSize());
                            accepteFile.setType(2);
                            totalSize+=cacheVideo.getSize();
                            accepteFiles.add(accepteFile);
                        } else if (mediaItem instanceof PrivateScopeEntity) {
                            PrivateScopeEntity privateScopeEntity = (PrivateScopeEntity) mediaItem;
                            AccepteFile accepteFile = new AccepteFile();
                            // The name sent for a private item is rebuilt from its name and suffix
                            // rather than taken from its path.
                            accepteFile.setFileName(privateScopeEntity.getName() + "." + privateScopeEntity.getSuffix());
                            accepteFile.setPid(targetPid);
                            accepteFile.setFilePath(privateScopeEntity.getPath());
                            accepteFile.setFileLength(privateScopeEntity.getFileSize());
                            accepteFile.setType(2);
                            totalSize+=privateScopeEntity.getFileSize();
                            accepteFiles.add(accepteFile);
                        }
                    }
                } else if (sharefile instanceof ShareContactItem) {
                    ShareContactItem shareContactItem = (ShareContactItem) sharefile;
                    // Contacts have no file of their own, so one is written first; a null path
                    // means writing failed and the contact is left out of the offer.
                    String contactFilePath = writeContactFile(shareContactItem);
                    if (contactFilePath == null) {
                        continue;
                    }
                    AccepteFile accepteFile = new AccepteFile();
                    String fileName = FilenameUtils.getName(contactFilePath);
                    accepteFile.setFileName(fileName);
                    accepteFile.setPid(targetPid);
                    accepteFile.setFilePath(contactFilePath);
                    // Measured after writing, so the offered length matches the JSON actually on
                    // disk.
                    accepteFile.setFileLength(new File(contactFilePath).length());
                    accepteFile.setType(shareContactItem.getSendType());
                    totalSize += accepteFile.getFileLength();
                    accepteFiles.add(accepteFile);
                } else {
                    AccepteFile accepteFile = new AccepteFile();
                    String path = sharefile.getPath();
                    // File.length returns 0 for a path that does not exist, so such a file is
                    // offered with length 0 and adds nothing to the total.
                    long len = new File(path).length();
                    accepteFile.setFileName(sharefile.getFileName());
                    accepteFile.setFilePath(path);
                    accepteFile.setPid(targetPid);
                    accepteFile.setType(sharefile.getSendType());
                    totalSize += len;
                    accepteFile.setFileLength(len);
                    accepteFiles.add(accepteFile);
                }
            }
            // Reached even when every item was passed over, in which case the summary reports 0
            // files and 0 bytes.
            sendSumRequest(accepteFiles, totalSize);
        }
    }

    private void sendSumRequest(final List<AccepteFile> accepteFiles, long totleSize) {
        ShareSenderManager.getInstance().getNeighbor();
        // The payload is built from only the file count and total size; the list itself goes to
        // ShareSenderManager.sendFiles only after this message has been sent.
        SendSumFileReqPayloadEncode sumFileReqPayloadEncode = new SendSumFileReqPayloadEncode(accepteFiles.size(), totleSize);
        // The header carries this device's own pid and message type 0x0011; onMessage looks for
        // the answer under type 0x8011.
        Header header = new Header.HeaderBuilder()
                .pid(FileShareContext.getPid())
                .msgType(0x0011)
                .build();
        SendMessage sendMessage = new SendMessage.SenderMessageBuilder()
                .header(header)
                .body(sumFileReqPayloadEncode)
                .build();

        byte[] msgBytes = new ProtocolEncoder()
                .protoclMessage(sendMessage)
                .build();

        // Failure only posts a toast through MainThreadPoster and queues nothing; success queues
        // the whole list before the peer's answer is known, which is why a refusal has to clear
        // it.
        ShareSenderManager.getInstance().sendMessage(msgBytes, new MessageCallback() {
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

            @Override
            public void onSuccess() {
                super.onSuccess();
                ShareSenderManager.getInstance().sendFiles(accepteFiles);
            }
        });
    }

    /**
     * Reached on the main thread through the post in onMessage; the pid argument is not read.
     * Removing the callback stops this presenter from seeing further answers.
     */
    private void finishSending(String pid) {
        view.startWaitSend();
        ShareSenderManager.getInstance().removeCallback(this);
    }

    @Override
    public void onMessage(ProtocolDecoder decoder) {
        Header header = decoder.getReceiveMessage().getHeader();
        String content = decoder.getReceiveMessage().getBody();
        // Every message type other than 0x8011 passes through with no effect.
        final int msgType = header.getMsgType();
        //发送文件请求回应
        if (msgType == 0x8011) {
            // The JSON body is decoded into the ack payload, whose accepted flag picks the branch
            // below.
            AckSendSumFileReqPayloadDecode ackSendSumFileReqPayloadDecode = JsonUtils.fromJson(content, AckSendSumFileReqPayloadDecode.class);
            // The pid comes from the replying device's header and is handed on to finishSending.
            final String pid = header.getPid();
            boolean status = ackSendSumFileReqPayloadDecode.isAccepted();
            synchronized (this) {
                if (status) {
                    // Acceptance is handled through MainThreadPoster, so clearSelection,
                    // startWaitSend and the callback removal run on the main thread in that order.
                    MainThreadPoster.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            view.clearSelection();
                            finishSending(pid);
                        }
                    });
                } else {
                    // The refused files were queued when the offer went out; the next offer
                    // must not carry them.
                    ShareSenderManager.getInstance().clearFinished();
                    view.showRejectToast();
                }
            }
        }
    }

    @Override
    public void onUdpMessage(UDPSocketMessage otherHeader) {

    }

    /**
     * Writes the contact as JSON to a file named after the contact with a .contact suffix under
     * SHARE_DIR, replacing any earlier file of that name. Returns the absolute path, or null when
     * an IOException occurs, which sendFiles treats as a reason to leave the contact out.
     */
    private String writeContactFile(ShareContactItem shareContactItem) {
        String filePath = null;
        try {
            String baseDir = Constants.SHARE_DIR;
            File contactFile = new File(baseDir, shareContactItem.getName() + ".contact");
            if (contactFile.exists()) {
                contactFile.delete();
            }
            // mkdirs creates SHARE_DIR on first use; if the directory cannot be made,
            // createNewFile or the write throws and the method returns null.
            contactFile.getParentFile().mkdirs();
            contactFile.createNewFile();
            FileUtils.writeStringToFile(contactFile, JsonUtils.toJson(shareContactItem));
            filePath = contactFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePath;
    }

    @Override
    public void onDisconnect() {
    }
}
