/*
 * A bean that can be changed after construction and travels both ways. The sender fills it and
 * sends it in the type 2 list, and the receiver reads it back and answers with md5s.
 * ShareSenderManager fills the md5 when it is absent, and builds task ids from pid and md5 with
 * DocumentFileHelper.buildKey.
 */
package com.evsatix.fileshare.sender;

/**
 * A file offered to the receiver (in the type 2 list) and, by md5, accepted by it. pid is the
 * receiver's.
 */
public class AccepteFile {
    private String fileName;
    private String pid;
    private String filePath;
    private long fileLength;
    /**
     * Codes as in TaskModel.getType.
     */
    private int type;
    /**
     * When left null, ShareSenderManager.sendFiles hashes the file at filePath to fill it.
     */
    private String md5;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
