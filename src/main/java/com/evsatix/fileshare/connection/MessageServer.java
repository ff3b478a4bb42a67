/*
 * Runs a TCP message server on a configured port. One background acceptor thread takes each
 * incoming connection and hands it to a pooled ClientReader. The reader keeps bytes in a
 * per-connection buffer as ISO-8859-1 text, which maps each byte to one char and back unchanged.
 * dispatchPacket splits the buffer into packets made of a 4-byte length prefix plus payload, and
 * passes each packet to the registered listeners as a ProtocolDecoder. The stopped flag is shared
 * by the server and all readers, and stop() sets it while closing the socket.
 */
package com.evsatix.fileshare.connection;

import android.text.TextUtils;
import android.util.Log;

import com.evsatix.fileshare.core.ReaderPool;
import com.evsatix.fileshare.core.ShareConfig;
import com.evsatix.fileshare.core.SocketWriter;
import com.evsatix.fileshare.util.ByteUtils;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.fileshare.util.Logger;
import com.evsatix.fileshare.protocol.MessageCallback;
import com.evsatix.fileshare.protocol.v2.ProtocolDecoder;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageServer {
    private ServerSocket serverSocket;
    private ExecutorService executor;
    private boolean stopped;
    private boolean running;
    private ConnectionAcceptor acceptThread;
    /**
     * Two-byte marker that dispatchFrame expects at the start of each frame.
     */
    private byte[] magic = new byte[] { (byte) 0xaa, (byte) 0xaa };
    private CopyOnWriteArrayList<MessageListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Size of the length prefix read by dispatchPacket; the value in the prefix counts only the
     * payload that follows it.
     */
    private static final int HEADER_SIZE = 4;

    /**
     * Binds with a backlog of 50. If binding fails, serverSocket stays null and start() leaves
     * running false without starting an acceptor.
     */
    public MessageServer() {
        try {
            serverSocket = new ServerSocket(ShareConfig.MESSAGE_PORT, 50, ShareConfig.getBindAddress());
            executor = Executors.newCachedThreadPool();
        } catch (IOException e) {
            e.printStackTrace();
        }
        start();
    }

    public static MessageServer getInstance() {
        return MessageServerHolder.INSTANCE;
    }

    /**
     * In both branches a new acceptor is started only when none is alive, so calling this
     * repeatedly never runs two acceptors at once.
     */
    public void start() {
        this.running = serverSocket != null;
        if (serverSocket == null) {
            return;
        }
        if (stopped) {
            if (acceptThread == null || !acceptThread.isAlive()) {
                if (acceptThread == null || !acceptThread.isAlive()) {
                    acceptThread = new ConnectionAcceptor();
                    acceptThread.start();
                }
            }
        } else if (acceptThread == null || !acceptThread.isAlive()) {
            acceptThread = new ConnectionAcceptor();
            acceptThread.start();
        }
    }

    /**
     * Readers leave their loop at their next check of stopped. Closing the server socket is what
     * ends the acceptor's blocked accept().
     */
    public void stop() {
        this.stopped = true;
        this.running = false;
        try {
            closeServer();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks until a client connects; returns null only when binding failed in the constructor.
     */
    private Socket accept() throws IOException {
        if (serverSocket != null) {
            return serverSocket.accept();
        }
        return null;
    }

    /**
     * Interrupting does not unblock a thread waiting in ServerSocket.accept(); closing the socket
     * does. The interrupt only wakes an acceptor that is sleeping.
     */
    private void closeServer() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
        }
        if (acceptThread != null && acceptThread.isAlive()) {
            acceptThread.interrupt();
        }
    }

    private class ConnectionAcceptor extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                while (true) {
                    final Socket socket = accept();
                    // Listeners are notified before the null check, so onConnection can receive a
                    // null socket.
                    for (MessageListener listener : listeners) {
                        listener.onConnection(FileShareContext.getPid(), socket);
                    }
                    if (socket != null) {
                        if (serverSocket == null || serverSocket.isClosed() || System.out.checkError()) {
                            return;
                        }
                        ClientReader clientReader = new ClientReader(socket);
                        // The reader is submitted as a task, so its run() loop executes on a pool
                        // thread.
                        ReaderPool.getInstance().execute(clientReader);
                    } else {
                        sleep(1000);
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * One instance per connection. buffer holds bytes that do not yet form a whole packet and
     * carries them over to the next read.
     */
    public class ClientReader extends Thread {
        private Socket socket;
        private StringBuffer buffer = new StringBuffer();

        public ClientReader(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            super.run();
            DataInputStream input;
            try {
                input = new DataInputStream(socket.getInputStream());
                while (!stopped) {
                    try {
                        if (socket == null || socket.isInputShutdown() || socket.isClosed() || System.out.checkError()) {
                            break;
                        }
                        // Blocks until data arrives; an EOFException on peer close reaches the
                        // IOException handler and ends this reader.
                        String read = readAll(input);
                        if (!TextUtils.isEmpty(read)) {
                            buffer.append(read);
                            // Example: the buffer holds a prefix saying 10 but only 8 bytes in
                            // all, so all 8 come back and are kept. After 6 more bytes arrive, the
                            // 14 ≥ 4+10 bytes are dispatched and nothing is left.
                            byte[] unDispose = dispatchPacket(buffer.toString().getBytes("ISO-8859-1"));
                            // A null result means either every byte was consumed or the length was
                            // invalid; in both cases the buffer stays empty.
                            buffer.setLength(0);
                            if (unDispose != null) {
                                buffer.append(new String(unDispose, 0, unDispose.length, "ISO-8859-1"));
                            }
                        }
                        sleep(100);
                    } catch (SocketTimeoutException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        System.out.println("getBytes() IOException," + e + ",msg:" + e.getMessage());
                        e.printStackTrace();
                        break;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        buffer.setLength(0);
                        break;
                    }
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * A frame is the marker plus payLoadLength bytes, and at least 14 bytes are needed before
     * parsing. The method returns the unconsumed tail, null when everything was consumed or the
     * length is negative, and the input unchanged when the marker does not match.
     */
    private byte[] dispatchFrame(Socket socket, byte[] packet) {
        byte[] unRead = packet;
        if (unRead.length < 14) {
            return unRead;
        }
        byte[] magic = new byte[this.magic.length];
        byte[] lengthField = new byte[2];
        System.arraycopy(unRead, 0, magic, 0, magic.length);
        if (Arrays.equals(magic, this.magic)) {
            System.arraycopy(unRead, magic.length, lengthField, 0, lengthField.length);
            short payLoadLength = ByteUtils.toShort(lengthField, 0);
            if (payLoadLength < 0) {
                return null;
            }
            if (unRead.length >= magic.length + payLoadLength) {
                byte[] frame = new byte[magic.length + payLoadLength];
                System.arraycopy(unRead, 0, frame, 0, frame.length);
                Log.i("handler", ByteUtils.toHexString(frame, " "));
                ProtocolDecoder decoder = new ProtocolDecoder(frame);
                for (MessageListener listener : listeners) {
                    listener.onMessage(decoder);
                }
                int rest = unRead.length - frame.length;
                if (rest > 0) {
                    byte[] unDecoder = new byte[rest];
                    System.arraycopy(unRead, frame.length, unDecoder, 0, unDecoder.length);
                    unRead = dispatchFrame(socket, unDecoder);
                } else {
                    unRead = null;
                }
            }
        }
        return unRead;
    }

    /**
     * Recurses once per complete packet. Example: prefix 3, three bytes, then prefix 5 and two
     * bytes. The first 7 bytes are dispatched, and the remaining 6 are returned because 6 < 4+5.
     */
    private byte[] dispatchPacket(byte[] data) {
        byte[] unDecrypt = data;
        if (unDecrypt.length < HEADER_SIZE) {
            return unDecrypt;
        }
        byte[] lengthField = new byte[HEADER_SIZE];
        System.arraycopy(unDecrypt, 0, lengthField, 0, lengthField.length);
        int payLoadLength = ByteUtils.toInt(lengthField, 0);
        // A negative value or one above MAX_MESSAGE_SIZE drops all buffered data for this
        // connection, because returning null empties the reader's buffer.
        if (payLoadLength < 0 || payLoadLength > ShareConfig.MAX_MESSAGE_SIZE) {
            Logger.error(MessageServer.class, "invalid payload length %d", payLoadLength);
            return null;
        }
        if (unDecrypt.length >= payLoadLength + HEADER_SIZE) {
            byte[] packet = new byte[payLoadLength + HEADER_SIZE];
            System.arraycopy(unDecrypt, 0, packet, 0, packet.length);
            // A fresh decoder is built for each listener. If decoding fails, the remaining
            // listeners are skipped, but the packet is still consumed. With no listeners the
            // packet is dropped.
            for (MessageListener listener : listeners) {
                ProtocolDecoder decoder = new ProtocolDecoder(packet);
                if (decoder.getReceiveMessage() == null || decoder.getReceiveMessage().getHeader() == null) {
                    Logger.error(MessageServer.class, "UDPServerSocket convert ProtocolDecoder error %s", ByteUtils.toHexString(data, " "));
                    break;
                } else {
                    listener.onMessage(decoder);
                }
            }
            int rest = unDecrypt.length - payLoadLength - HEADER_SIZE;
            if (rest > 0) {
                byte[] unCrypt = new byte[rest];
                System.arraycopy(unDecrypt, payLoadLength + HEADER_SIZE, unCrypt, 0, unCrypt.length);
                unDecrypt = dispatchPacket(unCrypt);
            } else {
                unDecrypt = null;
            }
        }
        return unDecrypt;
    }

    /**
     * The JVM creates INSTANCE on the first getInstance() call, once and thread-safely; that
     * construction binds the port and starts accepting.
     */
    private static final class MessageServerHolder {
        private static final MessageServer INSTANCE = new MessageServer();
    }

    /**
     * At most one listener per class: a listener of the same class is replaced. Removing while
     * iterating works because CopyOnWriteArrayList iterates over a snapshot.
     */
    public void addListener(MessageListener linkListener) {
        if (linkListener != null) {
            for (MessageListener l : listeners) {
                if (TextUtils.equals(linkListener.getClass().getName(), l.getClass().getName())) {
                    listeners.remove(l);
                }
            }
            listeners.add(linkListener);
        }
    }

    /**
     * Removes every listener whose class matches, not only this exact instance.
     */
    public void removeListener(MessageListener listener) {

        if (listener != null) {
            for (MessageListener l : listeners) {
                if (TextUtils.equals(listener.getClass().getName(), l.getClass().getName())) {
                    listeners.remove(l);
                }
            }
        }
    }

    /**
     * The first read blocks for at least one byte into an 8192-byte buffer; later reads continue
     * only while available() reports more.
     */
    private String readAll(DataInputStream input) throws IOException {
        StringBuffer buffer = new StringBuffer();
        byte[] buf = new byte[1024 << 3];
        int len;
        do {
            len = input.read(buf);
            if (len != -1) {
                buffer.append(new String(buf, 0, len, "ISO-8859-1"));
            }
        } while (len != -1 && (input.available() > 0) && !System.out.checkError());
        // Data read before end of stream is still returned; the next call then gets -1 right away
        // and throws.
        if (len == -1 && buffer.length() == 0) {
            // the peer closed the connection
            throw new EOFException();
        }
        return buffer.toString();
    }

    /**
     * The bytes are silently not sent when the socket is null, its input is shut down, or the
     * server socket is closed.
     */
    public void send(Socket socket, byte[] bytes, MessageCallback sendCallback) {
        if (socket != null && !socket.isInputShutdown() && !serverSocket.isClosed()) {
            SocketWriter.getInstance().write(socket, bytes, sendCallback);
        }
    }

    /**
     * onConnection runs on the acceptor thread; onMessage runs on the reader's pool thread once
     * per decoded packet.
     */
    public interface MessageListener {
        void onMessage(ProtocolDecoder decoder);

        void onConnection(String pid, Socket socket);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Returns the live list, so changes made through it bypass the one-per-class rule of
     * addListener.
     */
    public List<MessageListener> getListeners() {
        return listeners;
    }
}
