/*
 * Holds the full detail of one online video: identity, images, duration, dimension, uploader,
 * follow state, origin, play count, and lists of play URLs, download URLs and subtitles. Getters
 * and setters are plain, with no checks. The object crosses screens as a Parcelable: writeToParcel
 * writes every field in a fixed order, the Parcel constructor reads them back in that same order,
 * and CREATOR is Android's entry point to rebuild it.
 */
package com.evsatix.player.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Detail of one online video (resourceDetail2), passed between screens as a Parcelable.
 */
public class SearchVideoBean implements Parcelable {

    /**
     * Where the detail was opened from; sent to the server with the request and the play reports.
     */
    public static final String LOCATION_HOTVIDEO = "1";
    /**
     * The remaining location codes; location holds one of these strings and is compared as text.
     */
    public static final String LOCATION_USERSPACE = "2";
    public static final String LOCATION_3D = "3";
    public static final String LOCATION_DOWNLOAD = "4";

    /**
     * dimension value of a 3D video; any other value plays as 2D.
     */
    public static final String DIMENSION_3D = "3";

    /**
     * followed value once the user follows the uploader; "0" means not followed.
     */
    public static final String USER_FOLLOWED = "1";

    private String fileId;
    private String fileName;
    private String imgUrl;
    private String littleImgUrl;
    /**
     * duration and playTimes are longs and default to 0 when the answer omits them; all other
     * fields default to null.
     */
    private long duration;
    private String dimension;
    private String uid;
    private String userName;
    private String userIco;
    /**
     * A string, so checks must compare it with USER_FOLLOWED rather than test a flag; null when
     * the answer omits it.
     */
    private String followed;
    private String location;
    private long playTimes;
    /**
     * The three lists hold Parcelable beans so they can be written with writeTypedList; each may
     * be null.
     */
    private List<SearchVideoPlayBean> playUrl;
    private List<SearchVideoDownloadBean> downloadUrl;
    private List<SubtitlesBean> subtitles;

    /**
     * Empty constructor used when the object is filled through setters, for example by a mapper.
     */
    public SearchVideoBean() {
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLittleImgUrl() {
        return littleImgUrl;
    }

    public void setLittleImgUrl(String littleImgUrl) {
        this.littleImgUrl = littleImgUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIco() {
        return userIco;
    }

    public void setUserIco(String userIco) {
        this.userIco = userIco;
    }

    public String getFollowed() {
        return followed;
    }

    public void setFollowed(String followed) {
        this.followed = followed;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(long playTimes) {
        this.playTimes = playTimes;
    }

    public List<SearchVideoPlayBean> getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(List<SearchVideoPlayBean> playUrl) {
        this.playUrl = playUrl;
    }

    public List<SearchVideoDownloadBean> getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(List<SearchVideoDownloadBean> downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public List<SubtitlesBean> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<SubtitlesBean> subtitles) {
        this.subtitles = subtitles;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor must mirror exactly. Adding,
     * removing or reordering a field here without the same change below shifts every later read
     * and corrupts the rebuilt object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives null back, so unset strings survive the
        // trip.
        dest.writeString(this.fileId);
        dest.writeString(this.fileName);
        dest.writeString(this.imgUrl);
        dest.writeString(this.littleImgUrl);
        dest.writeLong(this.duration);
        dest.writeString(this.dimension);
        dest.writeString(this.uid);
        dest.writeString(this.userName);
        dest.writeString(this.userIco);
        dest.writeString(this.followed);
        dest.writeString(this.location);
        dest.writeLong(this.playTimes);
        // writeTypedList writes a count and then each element. A null list is written as -1, so
        // createTypedArrayList rebuilds it as null, not empty.
        dest.writeTypedList(this.playUrl);
        dest.writeTypedList(this.downloadUrl);
        dest.writeTypedList(this.subtitles);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; for example, the fifth value is duration as
     * a long. Protected, so outside code rebuilds through CREATOR.
     */
    protected SearchVideoBean(Parcel in) {
        this.fileId = in.readString();
        this.fileName = in.readString();
        this.imgUrl = in.readString();
        this.littleImgUrl = in.readString();
        this.duration = in.readLong();
        this.dimension = in.readString();
        this.uid = in.readString();
        this.userName = in.readString();
        this.userIco = in.readString();
        this.followed = in.readString();
        this.location = in.readString();
        this.playTimes = in.readLong();
        // Each list needs its element type's CREATOR to rebuild its items, so SearchVideoPlayBean,
        // SearchVideoDownloadBean and SubtitlesBean must each be Parcelable with a CREATOR.
        this.playUrl = in.createTypedArrayList(SearchVideoPlayBean.CREATOR);
        this.downloadUrl = in.createTypedArrayList(SearchVideoDownloadBean.CREATOR);
        this.subtitles = in.createTypedArrayList(SubtitlesBean.CREATOR);
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so it must
     * keep that name.
     */
    public static final Creator<SearchVideoBean> CREATOR = new Creator<SearchVideoBean>() {
        @Override
        public SearchVideoBean createFromParcel(Parcel source) {
            return new SearchVideoBean(source);
        }

        @Override
        public SearchVideoBean[] newArray(int size) {
            return new SearchVideoBean[size];
        }
    };
}
