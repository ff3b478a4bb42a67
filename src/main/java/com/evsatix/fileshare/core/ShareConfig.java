package com.evsatix.fileshare.core;

import android.text.TextUtils;

import com.evsatix.player.common.AppConstants;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Transfer limits, and where the engine talks. The sender owns the hotspot, so a receiver finds
 * it at the hotspot gateway, gatewayIp; every other peer address comes from the datagrams
 * received. Servers listen on bindIp, every interface when it is null. Both are settings a run
 * or a test can point elsewhere (e.g. at 127.0.0.1), directly or through the system properties
 * fileshare.gateway and fileshare.bind.
 */
public class ShareConfig {
    public static volatile String gatewayIp = System.getProperty("fileshare.gateway", AppConstants.HOTSPOT_GATEWAY_IP);
    public static volatile String bindIp = System.getProperty("fileshare.bind");
    /** Control datagrams, both ways. The ports are settings too (fileshare.udp, .message, .file). */
    public static final int UDP_PORT = Integer.getInteger("fileshare.udp", 20000);
    /** The receiver's message server (MessageServer). */
    public static final int MESSAGE_PORT = Integer.getInteger("fileshare.message", 15000);
    /** The sender's file server (TcpServer). */
    public static final int FILE_PORT = Integer.getInteger("fileshare.file", 10000);
    /** The longest control message a peer may declare; a longer one is dropped. */
    public static final int MAX_MESSAGE_SIZE = 16 * 1024 * 1024;

    private static volatile ShareConfig current = new ShareConfigBuilder().build();

    private final int sendLimit;
    private final int receiveLimit;
    private final int retryTimes;
    private final int threadCount;

    private ShareConfig(ShareConfigBuilder builder) {
        this.sendLimit = builder.sendLimit;
        this.receiveLimit = builder.receiveLimit;
        this.retryTimes = builder.retryTimes;
        this.threadCount = builder.threadCount;
    }

    public static ShareConfig getCurrent() {
        return current;
    }

    static void setCurrent(ShareConfig config) {
        if (config != null) {
            current = config;
        }
    }

    /**
     * Null (every interface) when bindIp is empty.
     */
    public static InetAddress getBindAddress() {
        try {
            return TextUtils.isEmpty(bindIp) ? null : InetAddress.getByName(bindIp);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    /** Files served at once. */
    public int getSendLimit() {
        return sendLimit;
    }

    /** Files received at once: at most receiveLimit, and at most threadCount. */
    public int getReceiveLimit() {
        return receiveLimit;
    }

    /** Connection attempts per received file. */
    public int getRetryTimes() {
        return retryTimes;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public static class ShareConfigBuilder {
        private int sendLimit = 3;
        private int receiveLimit = 3;
        private int retryTimes = 3;
        private int threadCount = 3;

        public ShareConfigBuilder setSendLimit(int sendLimit) {
            this.sendLimit = sendLimit;
            return this;
        }

        public ShareConfigBuilder setReceiveLimit(int receiveLimit) {
            this.receiveLimit = receiveLimit;
            return this;
        }

        public ShareConfigBuilder setRetryTimes(int retryTimes) {
            this.retryTimes = retryTimes;
            return this;
        }

        public ShareConfigBuilder setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public ShareConfig build() {
            return new ShareConfig(this);
        }
    }
}
