/*
 * Wraps one entry of a search result list. videoType, one of the TYPE_ constants 10011 to 10015,
 * says which kind of entry it is. The constructors pair videoType with a SearchVideoBean, a
 * content string or nothing, and playFolder is set only through setPlayFolder. The class can be
 * passed as a Parcelable.
 */
package com.evsatix.player.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsatix.player.player.models.db.entity.PlayFolder;

public class SearchVideoBeanResult implements Parcelable{

    public static final int TYPE_NETWORK=10011;

    public static final int TYPE_LOCAL=10012;

    public static final int TYPE_LIKE_TITLE=10013;

    public static final int TYPE_LIKE=10014;

    public static final int TYPE_LOCAL_NETWORK_EMPTY=10015;

    private SearchVideoBean searchVideoBean;

    private int videoType;
    private String content;

    private PlayFolder playFolder;

    public SearchVideoBeanResult(int videoType) {
        this.videoType = videoType;
    }

    public SearchVideoBeanResult(int videoType, SearchVideoBean searchVideoBean) {
        this.videoType = videoType;
        this.searchVideoBean = searchVideoBean;
    }

    /**
     * Pairs a type with text, for entries that carry a string instead of a video.
     */
    public SearchVideoBeanResult(int videoType, String content) {
        this.videoType = videoType;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SearchVideoBean getSearchVideoBean() {
        return searchVideoBean;
    }

    public void setSearchVideoBean(SearchVideoBean searchVideoBean) {
        this.searchVideoBean = searchVideoBean;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setPlayFolder(PlayFolder playFolder) {
        this.playFolder = playFolder;
    }

    public PlayFolder getPlayFolder() {
        return playFolder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes videoType, searchVideoBean and content in the order the Parcel constructor reads
        // them; a null searchVideoBean or content is written as null and read back as null.
        dest.writeInt(this.videoType);
        dest.writeParcelable(this.searchVideoBean, flags);
        dest.writeString(this.content);
    }

    /**
     * The no-argument form leaves videoType at 0, which matches none of the TYPE_ constants.
     */
    public SearchVideoBeanResult() {
    }

    protected SearchVideoBeanResult(Parcel in) {
        this.videoType = in.readInt();
        this.searchVideoBean = in.readParcelable(SearchVideoBean.class.getClassLoader());
        this.content = in.readString();
    }

    public  static final Parcelable.Creator<SearchVideoBeanResult> CREATOR = new Parcelable.Creator<SearchVideoBeanResult>() {
        @Override
        public SearchVideoBeanResult createFromParcel(Parcel source) {
            return new SearchVideoBeanResult(source);
        }

        @Override
        public SearchVideoBeanResult[] newArray(int size) {
            return new SearchVideoBeanResult[size];
        }
    };
}
