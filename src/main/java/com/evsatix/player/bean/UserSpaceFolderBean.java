/*
 * Holds one folder's id, name and item count.
 */
package com.evsatix.player.bean;

/**
 * A folder in a user's public space; fileCount as text.
 */
public class UserSpaceFolderBean {
    private String fileId;
    private String folderName;
    /**
     * Text, so numeric use needs parsing, for example "12" to 12; Integer.parseInt throws on null
     * or non-numeric text.
     */
    private String fileCount;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFileCount() {
        return fileCount;
    }

    public void setFileCount(String fileCount) {
        this.fileCount = fileCount;
    }
}
