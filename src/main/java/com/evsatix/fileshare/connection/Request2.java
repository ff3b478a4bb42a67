/*
 * Holds one file-server request between the session that carried it and RequestRouter, which fills
 * md5 and offset from the receiver's JSON through the package-private read; they stay null and 0
 * when the payload does not parse.
 */
package com.evsatix.fileshare.connection;

/**
 * A receiver's request to the file server: the file (md5) and where to start (offset). The
 * receiver writes it as UTF JSON {"md5", "offset"}; the server answers with the file's
 * length (a long, -1 when it will not send the file) and then the bytes from offset on.
 */
public class Request2 {
    private SocketSession session;
    private volatile String md5;
    private volatile long offset;

    public SocketSession getSession() {
        return session;
    }

    public void setSession(SocketSession session) {
        this.session = session;
    }

    public String getMd5() {
        return md5;
    }

    public long getOffset() {
        return offset;
    }

    void read(String md5, long offset) {
        this.md5 = md5;
        this.offset = offset;
    }
}
