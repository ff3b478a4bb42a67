/*
 * Describes one audio file picked for sharing, with name, size, path, send type, selection and an
 * owning ShareFolder. Unlike the image item, its parcel also carries the folder, written with Java
 * serialization after the other fields, and equality is the default identity check.
 */
package com.evsatix.player.share.models.sharefilesscan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsatix.player.bean.IShareFile;

public class ShareMusicItem implements Parcelable , IShareFile{

    private String fileName;

    private long size;

    private String path;

    /**
     * Defaults to 3 and survives parcelling.
     */
    private int sendType = 3;

    public boolean selected;

    private ShareFolder folder;

    public ShareMusicItem(){}

    /**
     * Reads in the order fileName, size, path, sendType, selected, folder; any reorder must be
     * mirrored in writeToParcel.
     */
    protected ShareMusicItem(Parcel in) {
        fileName = in.readString();
        size = in.readLong();
        path = in.readString();
        sendType = in.readInt();
        selected = in.readByte() != 0 ;
        // Must stay last to match writeToParcel; it deserializes the folder, so the rebuilt item
        // refers to a new ShareFolder object, not the one the sender held.
        folder =  (ShareFolder)in.readSerializable();
    }

    public static final Creator<ShareMusicItem> CREATOR = new Creator<ShareMusicItem>() {
        @Override
        public ShareMusicItem createFromParcel(Parcel in) {
            return new ShareMusicItem(in);
        }

        @Override
        public ShareMusicItem[] newArray(int size) {
            return new ShareMusicItem[size];
        }
    };

    public ShareMusicItem(String fileName,long msize,String path) {
        this.fileName = fileName;
        this.size=msize;
        this.path=path;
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
    public long getSize() {
        return size;
    }
    @Override
    public void setSize(long msize) {
        this.size = msize;
    }

    @Override
    public String getPath() {
        return path;
    }
    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int getSendType() {
        return sendType;
    }

    @Override
    public void setSendType(int sendType){
        this.sendType = sendType;
    }




    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeLong(size);
        dest.writeString(path);
        dest.writeInt(sendType);
        dest.writeByte((byte)(selected?1:0));
        // A null folder is written as null and read back as null.
        dest.writeSerializable(folder);

    }

    public ShareFolder getFolder() {
        return folder;
    }

    public void setFolder(ShareFolder folder) {
        this.folder = folder;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
