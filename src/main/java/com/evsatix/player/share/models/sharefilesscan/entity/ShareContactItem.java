/*
 * Holds one contact offered for sharing: a name and number, plus the path, file name, send type
 * and selection flag that the IShareFile interface exposes. Instances are built with the no-arg
 * constructor and setters, or rebuilt from a Parcel through CREATOR, which reads back only what
 * writeToParcel wrote.
 */
package com.evsatix.player.share.models.sharefilesscan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsatix.player.bean.IShareFile;

public class ShareContactItem implements Parcelable , IShareFile{

    private String name;

    private String number;

    public boolean selected;

    private String path;

    private String fileName;


    private long size;


    /**
     * Starts at 5 and stays there unless setSendType changes it; the parcel does not carry it, so
     * a rebuilt item is back at 5.
     */
    private int sendType = 5;
    public ShareContactItem(){}

    /**
     * Reads name then number, in the same order writeToParcel writes them; path, fileName and
     * selected keep their defaults.
     */
    protected ShareContactItem(Parcel in) {
        name = in.readString();
        number = in.readString();
    }

    public static final Creator<ShareContactItem> CREATOR = new Creator<ShareContactItem>() {
        @Override
        public ShareContactItem createFromParcel(Parcel in) {
            return new ShareContactItem(in);
        }

        @Override
        public ShareContactItem[] newArray(int size) {
            return new ShareContactItem[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public String getPath() {
        return path;
    }
    @Override
    public void setPath(String path) {
        this.path = path;
    }
    /**
     * Returns 0 whatever setSize was given, since setSize stores nothing.
     */
    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public void setSize(long size) {
    }

    @Override
    public String getFileName() {
        return fileName;
    }
    @Override
    public void setFileName(String fileName){
        this.fileName = fileName;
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
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(number);
    }
}
