/*
 * Queues writes to any socket on one shared thread, so two messages are never mixed on a socket
 * and callers return at once. writeNow holds the write logic, and ShareSession also calls it
 * directly from its own thread. The callback's onFinsh runs in a finally block after onSuccess or
 * onFail.
 */
package com.evsatix.fileshare.core;

import com.evsatix.fileshare.protocol.MessageCallback;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes messages to TCP sockets on one thread, so messages never interleave and callers never
 * block. The callback hears onSuccess or onFail, then onFinsh.
 */
public class SocketWriter {
    /**
     * One thread serves all sockets, so a write that blocks on a slow peer delays every later
     * write.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private SocketWriter() {
    }

    public static SocketWriter getInstance() {
        return Holder.INSTANCE;
    }

    public void write(final Socket socket, final byte[] bytes, final MessageCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                writeNow(socket, bytes, callback);
            }
        });
    }

    /**
     * Writes on the caller's thread; a null socket fails as not connected.
     */
    static void writeNow(Socket socket, byte[] bytes, MessageCallback callback) {
        try {
            if (socket == null) {
                // Thrown so that a missing socket takes the same onFail and onFinsh path as a
                // write error.
                throw new IOException("not connected");
            }
            OutputStream out = socket.getOutputStream();
            out.write(bytes);
            // Flushed before onSuccess. Success means the bytes were handed to the socket, not
            // that the peer has read them.
            out.flush();
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onFail(e);
            }
        } finally {
            if (callback != null) {
                // Being in finally, this also runs when a RuntimeException escapes the write; that
                // exception still propagates after onFinsh.
                callback.onFinsh();
            }
        }
    }

    private static final class Holder {
        private static final SocketWriter INSTANCE = new SocketWriter();
    }
}
