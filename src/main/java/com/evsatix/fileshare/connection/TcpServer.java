/*
 * Accepts connections on the file port and passes each socket to a SocketDispatcher run on a
 * cached thread pool. The lifecycle matches MessageServer's: the constructor opens the server
 * socket and starts the acceptor, stop closes the socket so the blocking accept ends, and start
 * spawns an acceptor only when none is alive.
 */
package com.evsatix.fileshare.connection;

import com.evsatix.fileshare.core.ShareConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TcpServer {
    private ServerSocket serverSocket;
    private ExecutorService executor;
    private boolean stopped;
    private boolean running;
    private AcceptThread acceptThread;

    private static final class TcpServerHolder {
        private static final TcpServer INSTANCE = new TcpServer();
    }

    public static TcpServer getInstance() {
        return TcpServerHolder.INSTANCE;
    }

    public TcpServer() {
        try {
            // If binding fails, serverSocket and executor both stay null; start then sets running
            // false and never starts the acceptor, so executor is never touched.
            serverSocket = new ServerSocket(ShareConfig.FILE_PORT, 50, ShareConfig.getBindAddress());
            executor = Executors.newCachedThreadPool();
        } catch (IOException e) {
            e.printStackTrace();
        }
        start();
    }

    public void start() {
        this.running = serverSocket != null;
        if (serverSocket == null) {
            return;
        }
        // In both branches a new AcceptThread starts only when none is alive, so calling start
        // again never adds a second acceptor.
        if (stopped) {
            if (acceptThread == null || !acceptThread.isAlive()) {
                if (acceptThread == null || !acceptThread.isAlive()) {
                    acceptThread = new AcceptThread();
                    acceptThread.start();
                }
            }
        } else if (acceptThread == null || !acceptThread.isAlive()) {
            acceptThread = new AcceptThread();
            acceptThread.start();
        }
    }

    /**
     * Closing the server socket makes the blocked accept throw, which ends AcceptThread, and the
     * interrupt covers its one-second sleep.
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

    private Socket accept() throws IOException {
        if (serverSocket != null) {
            return serverSocket.accept();
        }
        return null;
    }

    private void closeServer() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
        }
        if (acceptThread != null && acceptThread.isAlive()) {
            acceptThread.interrupt();
        }
    }

    private class AcceptThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                while (true) {
                    Socket socket = accept();
                    if (socket != null) {
                        // A socket accepted just as the server closed is not dispatched, and the
                        // acceptor stops.
                        if (serverSocket == null || serverSocket.isClosed() || System.out.checkError()) {
                            return;
                        }
                        SocketDispatcher dispatcher = new SocketDispatcher(socket);
                        // Each connection runs on its own pooled thread, so a slow request never
                        // holds up further accepts.
                        executor.execute(dispatcher);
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

    public boolean isRunning() {
        return running;
    }
}
