/*
 * Decodes a byte array once, in the constructor, and keeps the result, so callers must check
 * getReceiveMessage for null before use. The offsets it reads mirror ProtocolEncoder's layout, so
 * both classes must change together.
 */
package com.evsatix.fileshare.protocol.v2;

import com.evsatix.fileshare.util.ByteUtils;

/**
 * Reads one packet written by ProtocolEncoder. getReceiveMessage() is null when the bytes are
 * not a whole packet.
 */
public class ProtocolDecoder {
    private ReceiveMessage receiveMessage;

    public ProtocolDecoder(byte[] packet) {
        receiveMessage = decode(packet);
    }

    private static ReceiveMessage decode(byte[] packet) {
        int headerEnd = ProtocolEncoder.LENGTH_SIZE + ProtocolEncoder.FIXED_HEADER_SIZE;
        // Fewer than 11 bytes (the length int plus the fixed header) cannot hold a header.
        if (packet == null || packet.length < headerEnd) {
            return null;
        }
        int payloadLength = ByteUtils.toInt(packet, 0);
        // Masked so that a pid length up to 65535 reads as positive instead of wrapping negative.
        int pidLength = ByteUtils.toShort(packet, 9) & 0xffff;
        // Rejects a packet whose length prefix disagrees with the bytes at hand, or whose pid
        // would run past the end. For example, pid "ab" and body "{}" give a prefix of 7+2+2=11 in
        // a 15-byte packet, which passes.
        if (payloadLength != packet.length - ProtocolEncoder.LENGTH_SIZE || headerEnd + pidLength > packet.length) {
            return null;
        }
        String pid = new String(packet, headerEnd, pidLength, ProtocolEncoder.UTF8);
        // An empty pid comes back as null, which matches an encoder that was given a null pid.
        Header header = new Header(packet[4], ByteUtils.toInt(packet, 5), pid.isEmpty() ? null : pid);
        int bodyStart = headerEnd + pidLength;
        // The body is every byte after the pid, and may be empty.
        String body = new String(packet, bodyStart, packet.length - bodyStart, ProtocolEncoder.UTF8);
        return new ReceiveMessage(header, body);
    }

    public ReceiveMessage getReceiveMessage() {
        return receiveMessage;
    }

    public static class ReceiveMessage {
        private Header header;
        private String body;

        ReceiveMessage(Header header, String body) {
            this.header = header;
            this.body = body;
        }

        public Header getHeader() {
            return header;
        }

        /**
         * The JSON payload.
         */
        public String getBody() {
            return body;
        }
    }
}
