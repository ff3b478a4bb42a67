/*
 * Carries the three header fields that ProtocolEncoder writes and ProtocolDecoder reads back.
 * Instances cannot change once built, and are usually built through HeaderBuilder.
 */
package com.evsatix.fileshare.protocol.v2;

/**
 * Header of every message: protocol version, message type and the sender's pid. A reply's type
 * is the request's type | 0x8000.
 */
public class Header {
    private byte proVer;
    /**
     * Request types are small numbers such as 5; the reply sets bit 0x8000, so 5 is answered by
     * 0x8005.
     */
    private int msgType;
    private String pid;

    public Header(byte proVer, int msgType, String pid) {
        this.proVer = proVer;
        this.msgType = msgType;
        this.pid = pid;
    }

    public byte getProVer() {
        return proVer;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getPid() {
        return pid;
    }

    public static class HeaderBuilder {
        /**
         * A message built without calling proVer goes out as version 1.
         */
        private byte proVer = 0x01;
        private int msgType;
        /**
         * If left null, the encoder writes a zero-length pid and the decoder hands back null.
         */
        private String pid;

        public HeaderBuilder proVer(byte proVer) {
            this.proVer = proVer;
            return this;
        }

        public HeaderBuilder msgType(int msgType) {
            this.msgType = msgType;
            return this;
        }

        public HeaderBuilder pid(String pid) {
            this.pid = pid;
            return this;
        }

        public Header build() {
            return new Header(proVer, msgType, pid);
        }
    }
}
