/*
 * Runs a daemon thread that keeps announcing this device to the hotspot owner until stop. It
 * dispatches the control datagrams ShareService hands it. Except for create-link, a control
 * message is acted on only when its pid is the linked sender's. Create-link records the sender in
 * BreakLinkManager and HotspotManager when accepted, and always answers. Pause, resume and cancel
 * find the receive task through CacheManager by the payload's md5.
 */
package com.evsatix.fileshare.core;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.evsatix.fileshare.connection.BreakLinkManager;
import com.evsatix.fileshare.connection.PendingTask;
import com.evsatix.fileshare.manager.NeighborManager;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.UDPSocketMessage;
import com.evsatix.fileshare.protocol.v2.Header;
import com.evsatix.fileshare.protocol.v2.ProtocolEncoder;
import com.evsatix.fileshare.protocol.v2.encode.AckCreateLinkPayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.CreateLinkPayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.SendMessage;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.fileshare.util.PayloadJson;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The receiving side of a share. While started it announces this device (type 1, every second)
 * to the hotspot owner at ShareConfig.gatewayIp and takes the sender's control datagrams: a
 * create-link request (5) is accepted unless another sender is linked, and answered with 0x8005;
 * pause (21), resume (18) and cancel (16) act on the received file with that md5; break link
 * (20) ends the link.
 */
public class ReceiveSessionController {
    /**
     * Milliseconds between announcements.
     */
    private static final long ANNOUNCE_INTERVAL = 1000;
    /**
     * Volatile run flag of the announcing thread: the loop runs while this field holds that
     * thread.
     */
    private volatile Thread announcer;

    private ReceiveSessionController() {
    }

    public static ReceiveSessionController getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Starts announcing this device with its avatar index and user name; the message server
     * (BreakLinkManager's) is up from here on.
     */
    public synchronized void start(final int avatarIndex, final String userName) {
        // A restart replaces a running announcer without sending the goodbye (type 4), since the
        // return of stopAnnouncing is ignored here.
        stopAnnouncing();
        BreakLinkManager.getInstance();
        announcer = new Thread("fileshare-announce") {
            @Override
            public void run() {
                // The announcement is encoded once and the same bytes are resent on each pass, so
                // a changed name or avatar needs a new start.
                byte[] online = encode(NeighborRegistry.TYPE_ONLINE, new CreateLinkPayloadEncode(avatarIndex, userName));
                while (announcer == this) {
                    sendToGateway(online);
                    try {
                        sleep(ANNOUNCE_INTERVAL);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        announcer.setDaemon(true);
        announcer.start();
    }

    /**
     * Stops announcing and tells the hotspot owner this device is gone (type 4).
     */
    public synchronized void stop() {
        // The goodbye goes out only when an announcer was actually running, so a second stop sends
        // nothing.
        if (stopAnnouncing()) {
            sendToGateway(encode(NeighborRegistry.TYPE_OFFLINE, null));
        }
    }

    /**
     * Forgets the link's files and senders.
     */
    public void clear() {
        CacheManager.getInstance().clear();
        ShareStore.getInstance().clear();
        HotspotManager.getInstance().clearNeighbors();
    }

    /**
     * Returns whether an announcer was running. The field is cleared before the interrupt so the
     * loop exits even if the interrupt misses sleep.
     */
    private boolean stopAnnouncing() {
        Thread running = announcer;
        announcer = null;
        if (running != null) {
            running.interrupt();
        }
        return running != null;
    }

    /**
     * Every message carries this device's pid in its header.
     */
    private static byte[] encode(int type, Object body) {
        Header header = new Header.HeaderBuilder().pid(FileShareContext.getPid()).msgType(type).build();
        return new ProtocolEncoder().protoclMessage(new SendMessage.SenderMessageBuilder().header(header).body(body).build()).build();
    }

    private static void sendToGateway(byte[] bytes) {
        try {
            // The gateway is resolved on each send, so a change to ShareConfig.gatewayIp takes
            // effect from the next announcement. A name that does not resolve drops the datagram
            // silently.
            InetAddress gateway = InetAddress.getByName(ShareConfig.gatewayIp);
            UdpSender.getInstance().send(new DatagramPacket(bytes, bytes.length, gateway, ShareConfig.UDP_PORT));
        } catch (UnknownHostException ignored) {
        }
    }

    /**
     * Datagrams of the receiver's side, from ShareService.
     */
    void onUdpMessage(UDPSocketMessage message) {
        Header header = message.getProtocolDecoder().getReceiveMessage().getHeader();
        String body = message.getProtocolDecoder().getReceiveMessage().getBody();
        // Null when the body is missing or unparsable; every case that reads md5 checks for that.
        JSONObject payload = PayloadJson.parse(body, JSONObject.class);
        BreakLinkManager link = BreakLinkManager.getInstance();
        Neighbor linked = link.getNeighbor();
        // False while no sender is linked, so the control types other than create-link are ignored
        // until a link exists.
        boolean fromLinked = linked != null && TextUtils.equals(linked.getPid(), header.getPid());
        switch (header.getMsgType()) {
            // Create-link is not gated by fromLinked, since it is the message that establishes the
            // link.
            case 5:
                onCreateLink(message, header, payload);
                break;
            case 21:
                if (fromLinked) {
                    stopTask(payload, (byte) -2);
                }
                break;
            case 16:
                if (fromLinked && payload != null) {
                    ShareStore.getInstance().cancel(header.getPid(), payload.getString("md5"));
                    stopTask(payload, (byte) -6);
                }
                break;
            case 18:
                if (fromLinked && payload != null) {
                    PendingTask task = CacheManager.getInstance().findByMd5(payload.getString("md5"));
                    // Only a task whose restart returns true goes back into the queue, so resuming
                    // a task that cannot restart does nothing.
                    if (task != null && task.restart()) {
                        CacheManager.getInstance().enqueue(task);
                    }
                }
                break;
            case 20:
                if (fromLinked) {
                    // BreakLinkManager is told first, then the link's tasks are stopped as
                    // interrupted, and then NeighborManager hears the sender is lost.
                    link.notifyLinkBroken();
                    CacheManager.getInstance().clear();
                    NeighborManager.getInstance().onNeighborLost(linked);
                }
                break;
            default:
                break;
        }
    }

    private void onCreateLink(UDPSocketMessage message, Header header, JSONObject payload) {
        BreakLinkManager link = BreakLinkManager.getInstance();
        InetAddress from = message.getDatagramPacket().getAddress();
        // isLinkedTo alone decides acceptance; the sender is recorded only when it returns true.
        boolean accepted = link.isLinkedTo(header.getPid());
        if (accepted) {
            Neighbor sender = new Neighbor(header.getPid(), from.getHostAddress(),
                    payload != null ? payload.getString("name") : null,
                    payload != null ? payload.getIntValue("icon") : 0, currentSsid());
            link.setNeighbor(sender);
            HotspotManager.getInstance().addNeighbor(sender);
        }
        byte[] answer = encode(0x8005, new AckCreateLinkPayloadEncode(accepted));
        // The answer goes to the datagram's source address but to UDP_PORT, not the source port,
        // and it is sent whether or not the link was accepted.
        UdpSender.getInstance().send(new DatagramPacket(answer, answer.length, from, ShareConfig.UDP_PORT));
    }

    private void stopTask(JSONObject payload, byte reason) {
        PendingTask task = payload != null ? CacheManager.getInstance().findByMd5(payload.getString("md5")) : null;
        if (task != null) {
            task.stop(reason);
        }
    }

    private static String currentSsid() {
        WifiManager wifiManager = (WifiManager) FileShareContext.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // Surrounding quotes are stripped to match the unquoted SSIDs that HotspotManager keeps.
        return info != null && info.getSSID() != null ? info.getSSID().replace("\"", "") : null;
    }

    private static final class Holder {
        private static final ReceiveSessionController INSTANCE = new ReceiveSessionController();
    }
}
