/*
 * Binds one UDP socket and runs a daemon thread that reads datagrams and decodes each with
 * ProtocolDecoder. Every datagram that decodes is passed, with its sender's address, to three
 * handlers in a fixed order. start may be called again at any time: it always replaces the current
 * ShareConfig and sets the Android context only when none is stored yet. While the listener thread
 * is alive, no second socket is opened. Datagrams that do not decode are dropped without a log.
 */
package com.evsatix.fileshare.core;

import android.content.Context;

import com.evsatix.fileshare.protocol.model.UDPSocketMessage;
import com.evsatix.fileshare.protocol.v2.ProtocolDecoder;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.fileshare.util.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * Listens for control datagrams on port 20000 and hands each one to the parts that act on it:
 * the neighbor registry (receivers announcing themselves), the receive session (the receiver's
 * side) and the sender manager (the sender's side). Each ignores the types that are not its own.
 */
public class ShareService {
    /**
     * The listener works on its own final copy of this socket, so its loop ends only when that
     * socket is closed or a receive fails.
     */
    private DatagramSocket socket;
    private Thread listener;

    private ShareService() {
    }

    public static ShareService getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Takes the limits of config and starts listening, once; later calls only change the limits.
     */
    public synchronized void start(ShareConfig config, Context context) {
        ShareConfig.setCurrent(config);
        // A context that is already stored is kept; the argument is used only when none is set.
        if (FileShareContext.getContext() == null) {
            FileShareContext.setContext(context);
        }
        // The check is isAlive rather than null, so start binds again after the listener thread
        // has ended, for example after a receive error.
        if (listener != null && listener.isAlive()) {
            return;
        }
        try {
            // Created unbound so SO_REUSEADDR can be set before bind; set after binding it has no
            // defined effect.
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(ShareConfig.getBindAddress(), ShareConfig.UDP_PORT));
        } catch (IOException e) {
            Logger.error(ShareService.class, "cannot listen on %d: %s", ShareConfig.UDP_PORT, e);
            // On a bind failure, listener is left as it was, so a later start tries again.
            return;
        }
        final DatagramSocket listening = socket;
        listener = new Thread("fileshare-udp") {
            @Override
            public void run() {
                // 64 KiB holds the largest UDP payload, so no datagram is cut short. This one
                // buffer is reused for every receive.
                byte[] buf = new byte[64 * 1024];
                while (!listening.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    try {
                        listening.receive(packet);
                    } catch (IOException e) {
                        break;
                    }
                    // Copies only this datagram's bytes out of the shared buffer, because the next
                    // receive overwrites it while handlers may still hold the message.
                    byte[] data = Arrays.copyOfRange(packet.getData(), packet.getOffset(), packet.getOffset() + packet.getLength());
                    ProtocolDecoder decoder = new ProtocolDecoder(data);
                    if (decoder.getReceiveMessage() == null) {
                        continue;
                    }
                    // Rebuilt around the copy, so handlers see the sender's address and port with
                    // exactly this datagram's bytes.
                    DatagramPacket received = new DatagramPacket(data, data.length, packet.getAddress(), packet.getPort());
                    dispatch(new UDPSocketMessage(received, decoder));
                }
            }
        };
        listener.setDaemon(true);
        listener.start();
    }

    /**
     * Runs on the listener thread, so a slow handler delays every later datagram. If one handler
     * throws a RuntimeException, the handlers after it are skipped for this datagram only, and the
     * loop keeps running.
     */
    private void dispatch(UDPSocketMessage message) {
        try {
            NeighborRegistry.getInstance().onUdpMessage(message);
            ReceiveSessionController.getInstance().onUdpMessage(message);
            ShareSenderManager.getInstance().onUdpMessage(message);
        } catch (RuntimeException e) {
            Logger.error(ShareService.class, "datagram type %d failed: %s",
                    message.getProtocolDecoder().getReceiveMessage().getHeader().getMsgType(), e);
        }
    }

    private static final class Holder {
        private static final ShareService INSTANCE = new ShareService();
    }
}
