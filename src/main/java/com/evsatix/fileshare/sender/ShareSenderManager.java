/*
 * Keeps one process-wide link state: the linked receiver, a fresh session id per connect, the
 * files offered and the registered callbacks. unlink, reached from breakLink or a type 20 from the
 * receiver, clears the fields, the offered files, the hub's tasks and the connection, in that
 * order. Incoming messages go to every callback after the manager has acted on them. The manager
 * holds no lock across callbacks, so they may run concurrently with calls from the UI.
 */
package com.evsatix.fileshare.sender;

import android.text.TextUtils;

import com.evsatix.fileshare.core.ShareConfig;
import com.evsatix.fileshare.core.ShareSession;
import com.evsatix.fileshare.core.UdpSender;
import com.evsatix.fileshare.manager.NeighborManager;
import com.evsatix.fileshare.protocol.MessageCallback;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.SendTaskModel;
import com.evsatix.fileshare.protocol.model.UDPSocketMessage;
import com.evsatix.fileshare.protocol.v2.Header;
import com.evsatix.fileshare.protocol.v2.ProtocolDecoder;
import com.evsatix.fileshare.protocol.v2.ProtocolEncoder;
import com.evsatix.fileshare.protocol.v2.encode.BreakLinkPayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.SendMessage;
import com.evsatix.fileshare.transfer.SenderCallbackHub;
import com.evsatix.fileshare.util.FileHelper;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.fileshare.util.PayloadJson;
import com.evsatix.fileshare.utils.DocumentFileHelper;

import com.alibaba.fastjson.JSONObject;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sending side of a link: the receiver it is linked to (getNeighbor), the message
 * connection to it, and the files offered to it. Messages from the receiver reach the
 * SendCallbacks: TCP replies as onMessage, control datagrams of the sender's side (0x8005 link
 * answer, 0x8010 cancel, 19 go on, 20 break link) as onUdpMessage, and a lost connection as
 * onStop. Callbacks run on engine threads.
 */
public class ShareSenderManager {
    /**
     * volatile, because engine threads read it while the UI sets it; readers copy it to a local
     * first, as onUdpMessage does.
     */
    private volatile Neighbor neighbor;
    private volatile String sessionId;
    /**
     * Copy-on-write, so findFile and removeTask can iterate without the lock while sendFiles holds
     * it.
     */
    private final CopyOnWriteArrayList<AccepteFile> acceptedFiles = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<SendCallback> callbacks = new CopyOnWriteArrayList<>();

    private ShareSenderManager() {
    }

    /**
     * The holder class is loaded on the first call, which creates the single instance once and
     * without locking.
     */
    public static ShareSenderManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The receiver this device is linked to, or null.
     */
    public Neighbor getNeighbor() {
        return neighbor;
    }

    /**
     * The live connection to the receiver, or null when there is none.
     */
    public ShareSession getCurrentSender() {
        // Hands out the shared session only while it is connected; callers must handle null.
        return ShareSession.getInstance().isConnected() ? ShareSession.getInstance() : null;
    }

    /**
     * Names the current link; send tasks of another link are stale.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Links to a receiver that accepted the create-link request and opens the message connection.
     */
    public void connect(Neighbor target) {
        neighbor = target;
        // A new UUID on every connect, so tasks tagged with an earlier link's id no longer match
        // getSessionId.
        sessionId = UUID.randomUUID().toString();
        // neighbor and sessionId are set before the connection opens, so anything that arrives on
        // it already finds the link.
        ShareSession.getInstance().connect(target.getIp());
    }

    public void sendMessage(byte[] bytes, MessageCallback callback) {
        ShareSession.getInstance().send(bytes, callback);
    }

    /**
     * Keeps the files offered to the receiver, each named by its content md5, until it answers
     * the file list. getAcceptedFiles waits while they are hashed and queued.
     */
    public synchronized void sendFiles(List<AccepteFile> files) {
        for (AccepteFile file : files) {
            // Hashing reads the whole file and runs under the lock, which is why getAcceptedFiles
            // blocks meanwhile.
            if (file.getMd5() == null) {
                file.setMd5(FileHelper.getMd5(file.getFilePath()));
            }
            // No duplicate check: a file offered twice appears twice, and findFile returns the
            // first.
            acceptedFiles.add(file);
        }
    }

    public synchronized List<AccepteFile> getAcceptedFiles() {
        // Returns a copy, so the caller's list is unaffected by later offers or clears.
        return new ArrayList<>(acceptedFiles);
    }

    public AccepteFile findFile(String md5) {
        for (AccepteFile file : acceptedFiles) {
            // TextUtils.equals treats two nulls as equal, so a null md5 matches a file whose md5
            // is still null.
            if (TextUtils.equals(file.getMd5(), md5)) {
                return file;
            }
        }
        return null;
    }

    /**
     * Forgets the offered files once the receiver has answered for them.
     */
    public synchronized void clearFinished() {
        acceptedFiles.clear();
    }

    /**
     * Forgets the offered file of a send task.
     */
    public void removeTask(String id) {
        for (AccepteFile file : acceptedFiles) {
            // Rebuilds the key the same way a task id is made from pid and md5, and removes every
            // match.
            if (TextUtils.equals(DocumentFileHelper.buildKey(file.getPid(), file.getMd5()), id)) {
                acceptedFiles.remove(file);
            }
        }
    }

    /**
     * Stops serving files and forgets those offered or queued.
     */
    public void stopSending() {
        acceptedFiles.clear();
        // Also clears the hub, so tasks already queued stop along with the offers.
        SenderCallbackHub.getInstance().clear();
    }

    /**
     * Ends the link from this side: the receiver gets type 20, the connection closes.
     */
    public void breakLink() {
        // Captured first, because unlink sets the field to null.
        Neighbor target = neighbor;
        unlink();
        // Sends nothing when there was no link or its address is unknown; the datagram goes by
        // UDP, so closing the connection first does not stop it.
        if (target != null && target.getInetAddress() != null) {
            Header header = new Header.HeaderBuilder().pid(FileShareContext.getPid()).msgType(20).build();
            byte[] bytes = new ProtocolEncoder().protoclMessage(new SendMessage.SenderMessageBuilder()
                    .header(header).body(new BreakLinkPayloadEncode()).build()).build();
            UdpSender.getInstance().send(new DatagramPacket(bytes, bytes.length, target.getInetAddress(), ShareConfig.UDP_PORT));
        }
    }

    private void unlink() {
        neighbor = null;
        sessionId = null;
        stopSending();
        ShareSession.getInstance().close();
    }

    public void addCallback(SendCallback callback) {
        if (callback != null) {
            // addIfAbsent, so registering one callback twice does not deliver each message twice.
            callbacks.addIfAbsent(callback);
        }
    }

    public void removeCallback(SendCallback callback) {
        callbacks.remove(callback);
    }

    public void onSessionMessage(ProtocolDecoder decoder) {
        for (SendCallback callback : callbacks) {
            callback.onMessage(decoder);
        }
    }

    public void onSessionClosed() {
        for (SendCallback callback : callbacks) {
            callback.onDisconnect();
        }
    }

    /**
     * Datagrams of the sender's side, from ShareService.
     */
    public void onUdpMessage(UDPSocketMessage message) {
        // Expects a decoded message; the packet must have been a whole one.
        Header header = message.getProtocolDecoder().getReceiveMessage().getHeader();
        String body = message.getProtocolDecoder().getReceiveMessage().getBody();
        int type = header.getMsgType();
        // Other types return here, before any callback is told.
        if (type != 0x8005 && type != 0x8010 && type != 19 && type != 20) {
            return;
        }
        Neighbor linked = neighbor;
        boolean fromLinked = linked != null && TextUtils.equals(linked.getPid(), header.getPid());
        // Cancels are honored only from the linked receiver; a body that will not parse passes a
        // null md5.
        if (type == 0x8010 && fromLinked) {
            JSONObject cancel = PayloadJson.parse(body, JSONObject.class);
            SenderCallbackHub.getInstance().onReceiverCancel(header.getPid(), cancel != null ? cancel.getString("md5") : null);
        } else if (type == 19 && fromLinked) {
            for (SendTaskModel task : SenderCallbackHub.getInstance().getTasks()) {
                // Only paused (-2) and peer-ended (-5) tasks are started again, and each gets
                // RECEIVER_RESTART with its full length.
                if (task.getStatus() == -2 || task.getStatus() == -5) {
                    SenderCallbackHub.getInstance().sendFile(task.getImei(), task.getPath(), task.getFileName(), task.getType());
                    SenderCallbackHub.getInstance().fire(task, SenderCallbackHub.Event.RECEIVER_RESTART, task.getLength(), null);
                }
            }
        } else if (type == 20) {
            // A break-link from any other device is ignored, and the callbacks never see it.
            if (!fromLinked) {
                return;
            }
            unlink();
            NeighborManager.getInstance().onNeighborLost(linked);
        }
        // Callbacks receive 0x8005, 0x8010 and 19 whatever their sender, and 20 only from the
        // linked receiver.
        for (SendCallback callback : callbacks) {
            callback.onUdpMessage(message);
        }
    }

    public interface SendCallback {
        /**
         * A message from the receiver over the connection.
         */
        void onMessage(ProtocolDecoder decoder);

        /**
         * Called after the manager has already acted on the datagram.
         */
        void onUdpMessage(UDPSocketMessage message);

        /**
         * The receiver closed the connection.
         */
        void onDisconnect();
    }

    private static final class Holder {
        private static final ShareSenderManager INSTANCE = new ShareSenderManager();
    }
}
