/*
 * Keeps the file requests currently being served so they can be cut off by closing their sessions:
 * all requests with a given md5, or every request when the link breaks.
 */
package com.evsatix.fileshare.core;

import android.text.TextUtils;

import com.evsatix.fileshare.connection.Request2;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The file requests being served, so that a cancelled file or a broken link can cut them off.
 */
public class MessageDispatcher {
    /**
     * A CopyOnWriteArrayList, so register and unregister may run from serving threads while close
     * loops over a snapshot.
     */
    private final CopyOnWriteArrayList<Request2> requests = new CopyOnWriteArrayList<>();

    private MessageDispatcher() {
    }

    public static MessageDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    public void register(Request2 request) {
        requests.add(request);
    }

    public void unregister(Request2 request) {
        requests.remove(request);
    }

    /**
     * Closes the requests for the file md5.
     */
    public void close(String md5) {
        // Every request whose md5 matches is closed, not just the first, since one file may be
        // served more than once at a time.
        for (Request2 request : requests) {
            if (TextUtils.equals(request.getMd5(), md5)) {
                // The request is not unregistered here; it stays in the list until unregister is
                // called for it.
                request.getSession().close();
            }
        }
    }

    public void closeAll() {
        for (Request2 request : requests) {
            request.getSession().close();
        }
    }

    private static final class Holder {
        private static final MessageDispatcher INSTANCE = new MessageDispatcher();
    }
}
