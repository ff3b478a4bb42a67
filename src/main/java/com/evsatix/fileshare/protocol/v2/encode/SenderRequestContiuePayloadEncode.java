/*
 * Cannot change once built. It repeats the file's identity so the receiver can match the resumed
 * file by md5 and size.
 */
package com.evsatix.fileshare.protocol.v2.encode;

/**
 * Body of type 18: the sender resumes a paused file.
 */
public class SenderRequestContiuePayloadEncode {
    /**
     * Same codes as TaskModel.getType: 1 for an app up to 6 for another file.
     */
    private int type;
    private String fileName;
    private String md5;
    /**
     * The whole file length in bytes, not the part left.
     */
    private long size;

    public SenderRequestContiuePayloadEncode(int type, String fileName, String md5, long size) {
        this.type = type;
        this.fileName = fileName;
        this.md5 = md5;
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }
}
