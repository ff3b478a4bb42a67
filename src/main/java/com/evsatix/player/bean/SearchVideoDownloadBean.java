/*
 * Describes one downloadable video: its url, a destination file name and id, frame size, fileSize,
 * a quality label, a download state and videoPath. It is plain data that can be passed as a
 * Parcelable. writeToParcel and the Parcel constructor handle nine fields in one fixed order.
 */
package com.evsatix.player.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchVideoDownloadBean implements Parcelable{

    /**
     * Values for downloadedState; the int field starts at 0, so a new bean reports
     * DOWNLOAD_TASK_NOT_EXISTENCE until setDownloadedState is called.
     */
    public static int DOWNLOAD_TASK_NOT_EXISTENCE=0;//任务不存在
    public static int DOWNLOAD_TASK_CONDUCT=1;//任务进行中
    public static int DOWNLOAD_TASK_FINISH=2;//任务完结
    private String destFileName;
    private String destFileId;
    private String url;
    private int frameHeight;
    private int frameWidth;
    private long fileSize;
    /**
     * descType is a String here, while SearchVideoPlayBean and PlayBean keep descType as an int,
     * so values have to be converted when moving between them.
     */
    private String descType;
    private int downloadedState;
    private String videoPath;

    public SearchVideoDownloadBean() {
    }

    /**
     * Reads the nine fields in exactly the order writeToParcel writes them: three strings, then
     * height and width as ints, the long size, then descType, state and path.
     */
    protected SearchVideoDownloadBean(Parcel in) {
        this.destFileName = in.readString();
        this.destFileId = in.readString();
        this.url = in.readString();
        this.frameHeight = in.readInt();
        this.frameWidth = in.readInt();
        this.fileSize = in.readLong();
        this.descType = in.readString();
        this.downloadedState = in.readInt();
        this.videoPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.destFileName);
        dest.writeString(this.destFileId);
        dest.writeString(this.url);
        // Height is written before width; the reader expects the same order, so swapping it on one
        // side only would exchange the two values.
        dest.writeInt(this.frameHeight);
        dest.writeInt(this.frameWidth);
        dest.writeLong(this.fileSize);
        dest.writeString(this.descType);
        dest.writeInt(this.downloadedState);
        dest.writeString(this.videoPath);
    }

    public static final Creator<SearchVideoDownloadBean> CREATOR = new Creator<SearchVideoDownloadBean>() {
        @Override
        public SearchVideoDownloadBean createFromParcel(Parcel source) {
            return new SearchVideoDownloadBean(source);
        }

        @Override
        public SearchVideoDownloadBean[] newArray(int size) {
            return new SearchVideoDownloadBean[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getDescType() {
        return descType;
    }

    public void setDescType(String descType) {
        this.descType = descType;
    }

    public String getDestFileId() {
        return destFileId;
    }

    public void setDestFileId(String destFileId) {
        this.destFileId = destFileId;
    }

    public String getDestFileName() {
        return destFileName;
    }

    public void setDestFileName(String destFileName) {
        this.destFileName = destFileName;
    }

    public int getDownloadedState() {
        return downloadedState;
    }

    public void setDownloadedState(int downloadedState) {
        this.downloadedState = downloadedState;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
