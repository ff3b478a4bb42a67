package com.evsatix.fileshare.core;

import com.evsatix.fileshare.protocol.MessageCallback;
import com.evsatix.fileshare.protocol.v2.ProtocolDecoder;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.fileshare.util.ByteUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The sender's message connection to the receiver's MessageServer (port 15000). Connecting and
 * writing run in order on one thread; replies are read on a ReaderPool thread and go to
 * ShareSenderManager. When the receiver closes the connection, ShareSenderManager hears
 * onSessionClosed; a close from this side is silent.
 */
public class ShareSession {
    private static final int CONNECT_TIMEOUT = 5000;
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private volatile Socket socket;
    private int generation;

    private ShareSession() {
    }

    public static ShareSession getInstance() {
        return Holder.INSTANCE;
    }

    public void connect(final String ip) {
        final int gen;
        synchronized (this) {
            close();
            gen = generation;
        }
        io.execute(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(ip, ShareConfig.MESSAGE_PORT), CONNECT_TIMEOUT);
                } catch (IOException e) {
                    ShareSenderManager.getInstance().onSessionClosed();
                    return;
                }
                synchronized (ShareSession.this) {
                    if (gen != generation) {
                        try {
                            s.close();
                        } catch (IOException ignored) {
                        }
                        return;
                    }
                    socket = s;
                }
                ReaderPool.getInstance().execute(new Reader(s));
            }
        });
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    /**
     * Writes after any connect still under way.
     */
    public void send(final byte[] bytes, final MessageCallback callback) {
        io.execute(new Runnable() {
            @Override
            public void run() {
                SocketWriter.writeNow(socket, bytes, callback);
            }
        });
    }

    public void close() {
        Socket s;
        synchronized (this) {
            generation++;
            s = socket;
            socket = null;
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private class Reader implements Runnable {
        private final Socket own;

        Reader(Socket own) {
            this.own = own;
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(own.getInputStream());
                byte[] length = new byte[4];
                while (true) {
                    in.readFully(length);
                    int payloadLength = ByteUtils.toInt(length, 0);
                    if (payloadLength < 0 || payloadLength > ShareConfig.MAX_MESSAGE_SIZE) {
                        break;
                    }
                    byte[] packet = new byte[4 + payloadLength];
                    System.arraycopy(length, 0, packet, 0, 4);
                    in.readFully(packet, 4, payloadLength);
                    ProtocolDecoder decoder = new ProtocolDecoder(packet);
                    if (decoder.getReceiveMessage() != null) {
                        ShareSenderManager.getInstance().onSessionMessage(decoder);
                    }
                }
            } catch (IOException ignored) {
            }
            if (socket == own) {
                close();
                ShareSenderManager.getInstance().onSessionClosed();
            }
        }
    }

    private static final class Holder {
        private static final ShareSession INSTANCE = new ShareSession();
    }
}
