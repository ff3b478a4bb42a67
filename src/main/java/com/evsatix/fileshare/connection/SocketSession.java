/*
 * Wraps one accepted socket together with the request it carries, so that other threads can close
 * the connection without having to handle the IOException from Socket.close.
 */
package com.evsatix.fileshare.connection;

import java.io.IOException;
import java.net.Socket;

/**
 * One connection to the file server and the request it carries.
 */
public class SocketSession {
    private final Socket socket;
    private Request2 request;

    public SocketSession(Socket socket) {
        this.socket = socket;
    }

    public Socket getSocket() {
        return socket;
    }

    public void setRequest(Request2 request) {
        this.request = request;
    }

    public void close() {
        // Close errors are swallowed, so closing a socket that is already closed or broken never
        // throws to the caller.
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
