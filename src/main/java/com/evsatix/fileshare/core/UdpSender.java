/*
 * Queues outgoing datagrams on one thread and sends them through one DatagramSocket, which is
 * created on first use and bound to an ephemeral port. Each packet carries its own destination.
 * The callback hears onSuccess or onFail, and then always onFinsh.
 */
package com.evsatix.fileshare.core;

import com.evsatix.fileshare.protocol.MessageCallback;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends control datagrams (to port 20000 of the peer) from one thread, in the order given.
 */
public class UdpSender {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Created lazily and touched only on the executor thread, so no lock guards it.
     */
    private DatagramSocket socket;

    private UdpSender() {
    }

    public static UdpSender getInstance() {
        return Holder.INSTANCE;
    }

    public void send(DatagramPacket packet) {
        send(packet, null);
    }

    public void send(final DatagramPacket packet, final MessageCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (socket == null) {
                        // If creation fails, this packet is reported as failed and socket stays
                        // null, so the next send tries again.
                        socket = new DatagramSocket();
                    }
                    socket.send(packet);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (IOException | RuntimeException e) {
                    if (callback != null) {
                        callback.onFail(e);
                    }
                } finally {
                    if (callback != null) {
                        callback.onFinsh();
                    }
                }
            }
        });
    }

    private static final class Holder {
        private static final UdpSender INSTANCE = new UdpSender();
    }
}
