/*
 * Turns a SendMessage into one framed byte array. The payload bean is serialized to JSON, then the
 * header and body are laid out behind a length prefix. protoclMessage must be called before build.
 */
package com.evsatix.fileshare.protocol.v2;

import com.evsatix.fileshare.protocol.v2.encode.SendMessage;
import com.evsatix.fileshare.util.ByteUtils;
import com.evsatix.fileshare.util.PayloadJson;

import java.nio.charset.Charset;

/**
 * Packs a message the way MessageServer reads it, for TCP and UDP alike:
 * [int length N][N bytes: byte proVer, int msgType, short pid length, pid UTF-8, JSON body UTF-8].
 */
public class ProtocolEncoder {
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final int LENGTH_SIZE = 4;
    /**
     * Counts proVer (1 byte), msgType (4 bytes) and the pid length (2 bytes).
     */
    static final int FIXED_HEADER_SIZE = 1 + 4 + 2;

    private SendMessage message;

    public ProtocolEncoder protoclMessage(SendMessage message) {
        this.message = message;
        return this;
    }

    public byte[] build() {
        Header header = message.getHeader();
        // A null pid is written with length 0.
        byte[] pid = header.getPid() != null ? header.getPid().getBytes(UTF8) : new byte[0];
        byte[] body = PayloadJson.toJson(message.getBody()).getBytes(UTF8);
        // The prefix counts only the bytes after itself: a 3-byte pid and a 10-byte body give
        // 7+3+10=20, in a 24-byte array.
        int payloadLength = FIXED_HEADER_SIZE + pid.length + body.length;
        byte[] packet = new byte[LENGTH_SIZE + payloadLength];
        ByteUtils.putInt(packet, 0, payloadLength);
        packet[4] = header.getProVer();
        ByteUtils.putInt(packet, 5, header.getMsgType());
        // The pid length must fit in two bytes for ProtocolDecoder to read it back.
        ByteUtils.putShort(packet, 9, pid.length);
        System.arraycopy(pid, 0, packet, 11, pid.length);
        System.arraycopy(body, 0, packet, 11 + pid.length, body.length);
        return packet;
    }
}
