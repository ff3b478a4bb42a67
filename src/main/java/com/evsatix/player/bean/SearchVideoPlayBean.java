/*
 * Holds one playable url together with its quality code descType and a destFileId, and can be
 * passed as a Parcelable.
 */
package com.evsatix.player.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchVideoPlayBean implements Parcelable{

    /**
     * Quality codes for descType. PlayBean.getDescTypeUri accepts only these two values and
     * returns the url of the first entry whose descType matches.
     */
    public static final int DESCTYPE_SD=1;
    public static final int DESCTYPE_HD=2;

    private String url;
    private int descType;
    private String destFileId;

    public SearchVideoPlayBean() {
    }

    protected SearchVideoPlayBean(Parcel in) {
        this.url = in.readString();
        this.descType = in.readInt();
        this.destFileId = in.readString();
    }

    public int getDescType() {
        return descType;
    }

    public void setDescType(int descType) {
        this.descType = descType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDestFileId() {
        return destFileId;
    }

    public void setDestFileId(String destFileId) {
        this.destFileId = destFileId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order url, descType, destFileId must match the reads in the Parcel constructor.
        dest.writeString(this.url);
        dest.writeInt(this.descType);
        dest.writeString(this.destFileId);
    }

    public static final Creator<SearchVideoPlayBean> CREATOR = new Creator<SearchVideoPlayBean>() {
        @Override
        public SearchVideoPlayBean createFromParcel(Parcel source) {
            return new SearchVideoPlayBean(source);
        }

        @Override
        public SearchVideoPlayBean[] newArray(int size) {
            return new SearchVideoPlayBean[size];
        }
    };
}
