/*
 * Models one entry of a file listing as a tree node: name, type, size, date and parent path, plus
 * a selection flag, a child list and a position. Only the five descriptive fields cross a Parcel,
 * in the same order both ways. Selection, children and position are left out, so an unparcelled
 * copy has selected false, an empty child list and position 0. The column name constants give keys
 * for these fields.
 */
package com.evsatix.player.own.models.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TorrentEntity implements  Parcelable{
    public static final String fileSizeColumn = "fileSize";
    public static final String dateColumn = "date";
    public static final String fileNameColumn = "fileName";
    public static final String fileTypeColumn = "fileType";
    public static final boolean defaultSelected = false;
    public static final String parentPathColumn = "parentPath";
    /**
     * Constant string key with no link to the parcelled fields.
     */
    public static final String listKey = "listtorrententity";
    private long fileSize;
    private long date;
    private String fileName;
    private String fileType;
    private boolean selected = false;
    /**
     * Starts as an empty list so getChildren returns a list before any setter runs.
     * setChildren(null) would break that.
     */
    private List<TorrentEntity> children = new ArrayList<>();
    private String parentPath;
    private int position;
    public TorrentEntity(){

    }

    /**
     * Reads fileSize, date, fileName, fileType and parentPath in writeToParcel order. The field
     * initialisers still run first, so children is a new empty list.
     */
    public TorrentEntity(Parcel in) {
        this.fileSize = in.readLong();
        this.date = in.readLong();
        this.fileName = in.readString();
        this.fileType = in.readString();
        this.parentPath = in.readString();
    }

    public List<TorrentEntity> getChildren() {
        return children;
    }

    public void setChildren(List<TorrentEntity> children) {
        // Keeps the caller's list object itself, so later changes to that list show up here.
        this.children = children;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the five descriptive fields. Any new field must be added here and in the
        // Parcel constructor at the same position.
        dest.writeLong(this.fileSize);
        dest.writeLong(this.date);
        dest.writeString(this.fileName);
        dest.writeString(this.fileType);
        dest.writeString(this.parentPath);
    }

    public static final Creator<TorrentEntity> CREATOR = new Creator<TorrentEntity>() {
        @Override
        public TorrentEntity createFromParcel(Parcel source) {
            return new TorrentEntity(source);
        }

        @Override
        public TorrentEntity[] newArray(int size) {
            return new TorrentEntity[size];
        }
    };


    @Override
    public String toString() {
        // Shows the selection flag but not children or position.
        return "TorrentEntity{" +
                "fileSize=" + fileSize +
                ", date=" + date +
                ", fileName='" + fileName + '\'' +
                ", fileType='" + fileType + '\'' +
                ", isSelected=" + selected +
                ", parentPath='" + parentPath + '\'' +
                '}';
    }
}
