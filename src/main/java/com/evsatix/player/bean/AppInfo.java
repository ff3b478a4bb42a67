/*
 * Bean for an app offered for sending that implements IShareFile and travels between components as
 * a Parcel; writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.evsatix.player.bean;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An installed app offered for sending: its apk path, label, size and icon. The icon is not
 * written to the Parcel.
 */
public class AppInfo implements IShareFile {
    private String path;
    private long size;
    private String fileName;
    /**
     * New instances start at 1; an unparcelled one takes the written value.
     */
    private int sendType = 1;
    private boolean selected;
    /**
     * Not parcelled, so it is null after a trip through a Parcel and must be set again.
     */
    private Drawable appIcon;

    public AppInfo() {
    }

    /**
     * Reads in writeToParcel's order: path, size, fileName, sendType, then selected as a byte; any
     * change must be made on both sides.
     */
    protected AppInfo(Parcel in) {
        path = in.readString();
        size = in.readLong();
        fileName = in.readString();
        sendType = in.readInt();
        // Any non-zero byte is true; writeToParcel only writes 1 or 0.
        selected = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public int getSendType() {
        return sendType;
    }

    @Override
    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    @Override
    public int describeContents() {
        // No file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(fileName);
        dest.writeInt(sendType);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
