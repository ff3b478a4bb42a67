/*
 * SocketWriter, UdpSender and ShareSession call these on their own writing threads, not on the
 * caller's thread.
 */
package com.evsatix.fileshare.protocol;

/**
 * Result of sending one message. Override what you need: onSuccess or onFail, then onFinsh
 * always follows.
 */
public class MessageCallback {

    public void onSuccess() {
    }

    public void onFail(Exception e) {
    }

    public void onFinsh() {
    }
}
