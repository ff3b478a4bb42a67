/*
 * Reads and writes 32-bit and 16-bit integers most significant byte first at a given offset, and
 * formats bytes as upper-case hex. The caller must leave room for 4 or 2 bytes from offset, or an
 * ArrayIndexOutOfBoundsException is thrown.
 */
package com.evsatix.fileshare.util;

/**
 * Big-endian number packing for the protocol frames.
 */
public class ByteUtils {

    private ByteUtils() {
    }

    public static int toInt(byte[] b, int offset) {
        // Masking with 0xff stops sign extension, e.g. bytes 00 00 01 FF give 511 instead of -1.
        return ((b[offset] & 0xff) << 24) | ((b[offset + 1] & 0xff) << 16)
                | ((b[offset + 2] & 0xff) << 8) | (b[offset + 3] & 0xff);
    }

    public static short toShort(byte[] b, int offset) {
        // The result is cast to short, so FF FE gives -2.
        return (short) (((b[offset] & 0xff) << 8) | (b[offset + 1] & 0xff));
    }

    public static void putInt(byte[] b, int offset, int value) {
        // An unsigned shift followed by the byte cast keeps each octet, e.g. 0x12345678 is written
        // as 12 34 56 78.
        b[offset] = (byte) (value >>> 24);
        b[offset + 1] = (byte) (value >>> 16);
        b[offset + 2] = (byte) (value >>> 8);
        b[offset + 3] = (byte) value;
    }

    public static void putShort(byte[] b, int offset, int value) {
        b[offset] = (byte) (value >>> 8);
        b[offset + 1] = (byte) value;
    }

    /**
     * For example {0x0a, (byte) 0xff} with " " gives "0A FF".
     */
    public static String toHexString(byte[] bytes, String separator) {
        StringBuilder sb = new StringBuilder();
        // Null input gives an empty string; a null separator joins the bytes with nothing between
        // them.
        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                if (i > 0 && separator != null) {
                    sb.append(separator);
                }
                sb.append(String.format("%02X", bytes[i] & 0xff));
            }
        }
        return sb.toString();
    }
}
