/*
 * Describes one image picked for sharing: file name, byte size, path, send type and selection,
 * with an optional back-reference to its ShareFolder. It moves between components as a Parcelable,
 * and equals and hashCode rest on the path alone, so collections treat two items with the same
 * path as one.
 */
package com.evsatix.player.share.models.sharefilesscan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsatix.player.bean.IShareFile;

public class ShareImageItem implements Parcelable , IShareFile{

    private String fileName;

    private long size;

    private String path;



    /**
     * Defaults to 4; the parcel carries it, so a rebuilt item keeps whatever value was set.
     */
    private int sendType = 4;

    public boolean selected;
    public ShareImageItem(){}

    private ShareFolder folder;
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. The folder reference is not in the parcel and comes back
     * null.
     */
    protected ShareImageItem(Parcel in) {
        fileName = in.readString();
        size = in.readLong();
        path = in.readString();
        sendType = in.readInt();
        selected = in.readByte() != 0 ;
    }

    public static final Creator<ShareImageItem> CREATOR = new Creator<ShareImageItem>() {
        @Override
        public ShareImageItem createFromParcel(Parcel in) {
            return new ShareImageItem(in);
        }

        @Override
        public ShareImageItem[] newArray(int size) {
            return new ShareImageItem[size];
        }
    };

    public ShareImageItem(String fileName,long msize,String path) {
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
        // The boolean is stored as a byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        dest.writeByte((byte)(selected?1:0));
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShareImageItem that = (ShareImageItem) o;

        // Two items with null paths count as equal, and a null path hashes to 0 to match.
        return path != null ? path.equals(that.path) : that.path == null;

    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
