/*
 * Extends TaskModel with where the received file is written. dir and storageType are fixed at
 * construction. targetName is set later and stays null until then.
 */
package com.evsatix.fileshare.protocol.model;

/**
 * A file this device receives into dir, as targetName (the file name, or a free variant of it
 * when one of that name exists). storageType is 1 for the SD card, 2 for the internal storage.
 * Status: 1 start, 2 ready, 5 queued, 3 receiving, -3 done, -1 failed, -2 paused, -5
 * interrupted, -6 cancelled.
 */
public class ReceiveTaskModel extends TaskModel {
    private String targetName;
    private String dir;
    private int storageType;

    public ReceiveTaskModel(String id, String imei, String md5, String fileName, int type, long length,
                            String dir, int storageType) {
        super(id, imei, md5, fileName, type, length);
        this.dir = dir;
        this.storageType = storageType;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetPath() {
        // Gives null while targetName is unset. Example: dir /sdcard/Download and targetName
        // a(1).jpg give /sdcard/Download/a(1).jpg.
        return targetName == null ? null : new java.io.File(dir, targetName).getPath();
    }

    public String getDir() {
        return dir;
    }

    public int getStorageType() {
        return storageType;
    }
}
