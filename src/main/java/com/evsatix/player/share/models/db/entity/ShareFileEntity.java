/*
 * Carries one share-history row between ShareDb and the screens, and between components as a
 * Parcelable. The string constants are the column names ShareDb uses to create, write and read the
 * table, so renaming one changes the schema. Two constructors separate sent records, which keep an
 * md5 and a plain path, from received ones, which keep a MIME type, a storage type and a folder.
 * key is filled only after ShareDb stores the row or reads it back; itemType exists only in memory
 * and in parcels.
 */
package com.evsatix.player.share.models.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One record of the share history (table share_file): a file sent to (deviceType 10011) or
 * received from (10012) another phone. type is the file kind (1 app, 2 video, 3 music, 4 image,
 * 5 contact, 6 other), platform the peer's system (1 Android). storageType 1 means path is a
 * plain file path; otherwise the file is found by name in the document folder documentUri.
 * time is the day of the transfer as DateUtils.formatDate writes it. The received-images list
 * also holds date rows: itemType ShareFolder.TYPE_DATE with only time set.
 */
public class ShareFileEntity implements Parcelable {

    public static final String TABLE = "share_file";
    public static final String ID = "_id";
    public static final String DEVICE_TYPE = "device_type";
    public static final String FILE_NAME = "file_name";
    public static final String SIZE = "size";
    public static final String TIME = "time";
    public static final String PATH = "path";
    public static final String TYPE = "type";
    public static final String PLATFORM = "platform";
    public static final String DEVICE_NAME = "device_name";
    public static final String MD5 = "md5";
    public static final String FILE_INFO = "file_info";
    public static final String STORAGE_TYPE = "storage_type";
    public static final String DOCUMENT_URI = "document_uri";
    /**
     * 1 while a received file has not been looked at on the share home page.
     */
    public static final String IS_NEW = "is_new";

    /**
     * Stored in device_type. ShareDb marks a row as new only when it equals DEVICE_TYPE_RECEIVE,
     * and filters its received-file queries by that value.
     */
    public static final int DEVICE_TYPE_SEND = 10011;
    public static final int DEVICE_TYPE_RECEIVE = 10012;

    /**
     * The string form of the _id column; ShareDb sets it, and no constructor does.
     */
    private String key;
    private int deviceType;
    private String fileName;
    private long size;
    private String time;
    private String path;
    private int type;
    private int platform;
    private String deviceName;
    private String md5;
    private String fileInfo;
    /**
     * Defaults to 1, so records from the sent-file constructor and the empty constructor count as
     * plain file paths.
     */
    private int storageType = 1;
    private String documentUri;
    /**
     * Not a table column, so it is 0 for every row ShareDb reads; it is kept only through
     * setItemType and parcels.
     */
    private int itemType;

    /**
     * Leaves every field at its default: strings null, numbers 0, and storageType 1.
     */
    public ShareFileEntity() {
    }

    /**
     * A sent file, kept at a plain path.
     */
    public ShareFileEntity(int deviceType, String fileName, long size, String time, String path, int type,
                           int platform, String deviceName, String md5) {
        this.deviceType = deviceType;
        this.fileName = fileName;
        this.size = size;
        this.time = time;
        this.path = path;
        this.type = type;
        this.platform = platform;
        this.deviceName = deviceName;
        this.md5 = md5;
    }

    /**
     * A received file: fileInfo is its MIME type, dir the folder it was written to.
     */
    public ShareFileEntity(int deviceType, String fileName, long size, String time, String path, int type,
                           int platform, String deviceName, String fileInfo, int storageType, String dir) {
        // Chains with a null md5, so received records never carry one.
        this(deviceType, fileName, size, time, path, type, platform, deviceName, null);
        this.fileInfo = fileInfo;
        this.storageType = storageType;
        // The dir argument is stored as documentUri.
        this.documentUri = dir;
    }

    /**
     * The row id in share_file, null before the record is stored.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getFileName() {
        return fileName;
    }

    public long getSize() {
        return size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public int getPlatform() {
        return platform;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMd5() {
        return md5;
    }

    public String getFileInfo() {
        return fileInfo;
    }

    public int getStorageType() {
        return storageType;
    }

    public String getDocumentUri() {
        return documentUri;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one must
     * be added to the other at the same position, or every later field is read shifted.
     */
    protected ShareFileEntity(Parcel in) {
        key = in.readString();
        deviceType = in.readInt();
        fileName = in.readString();
        size = in.readLong();
        time = in.readString();
        path = in.readString();
        type = in.readInt();
        platform = in.readInt();
        deviceName = in.readString();
        md5 = in.readString();
        fileInfo = in.readString();
        storageType = in.readInt();
        documentUri = in.readString();
        itemType = in.readInt();
    }

    /**
     * Writes all 14 fields, key and itemType included, so a parcelled date row keeps its row type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(deviceType);
        dest.writeString(fileName);
        dest.writeLong(size);
        dest.writeString(time);
        dest.writeString(path);
        dest.writeInt(type);
        dest.writeInt(platform);
        dest.writeString(deviceName);
        dest.writeString(md5);
        dest.writeString(fileInfo);
        dest.writeInt(storageType);
        dest.writeString(documentUri);
        dest.writeInt(itemType);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers find this static field by name to rebuild entities and arrays of them.
     */
    public static final Creator<ShareFileEntity> CREATOR = new Creator<ShareFileEntity>() {
        @Override
        public ShareFileEntity createFromParcel(Parcel in) {
            return new ShareFileEntity(in);
        }

        @Override
        public ShareFileEntity[] newArray(int size) {
            return new ShareFileEntity[size];
        }
    };
}
