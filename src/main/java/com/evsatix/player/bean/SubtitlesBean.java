package com.evsatix.player.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Subtitles info model.
 */

public class SubtitlesBean implements Parcelable {
    private String id;
    private String subtitleFileId;
    private String downloadsNo;
    private String language;
    private String fileName;
    private String format;
    private String filePath;
    private String localPath;
    private String zipDownloadLink;

    public void setDownloadFromZip(int downloadFromZip) {
        this.downloadFromZip = downloadFromZip;
    }

    public int getDownloadFromZip() {
        return downloadFromZip;
    }

    private int downloadFromZip;

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public String getImdbId() {
        return imdbId;
    }

    private String imdbId;

    private String order;

    public String getOrder() {
        return order;
    }

    public String getZipDownloadLink() {
        return zipDownloadLink;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setZipDownloadLink(String zipDownloadLink) {
        this.zipDownloadLink = zipDownloadLink;
    }

    //constructors
    public SubtitlesBean(String localPath, String fileName) {
        this.fileName = fileName;
        this.localPath = localPath;
    }

    @Override
    public SubtitlesBean clone() {
        SubtitlesBean subtitlesBean = new SubtitlesBean();
        subtitlesBean.setId(getId());
        subtitlesBean.setSubtitleFileId(getSubtitleFileId());
        subtitlesBean.setDownloadsNo(getDownloadsNo());
        subtitlesBean.setLanguage(getLanguage());
        subtitlesBean.setFileName(getFileName());
        subtitlesBean.setFormat(getFormat());
        subtitlesBean.setFilePath(getFilePath());
        subtitlesBean.setLocalPath(getLocalPath());
        subtitlesBean.setZipDownloadLink(getZipDownloadLink());
        subtitlesBean.setOrder(getOrder());
        subtitlesBean.setImdbId(getImdbId());
        subtitlesBean.setDownloadFromZip(getDownloadFromZip());
        return subtitlesBean;
    }

    public SubtitlesBean() {
    }

    protected SubtitlesBean(Parcel in) {
        this.id = in.readString();
        this.subtitleFileId = in.readString();
        this.downloadsNo = in.readString();
        this.language = in.readString();
        this.fileName = in.readString();
        this.format = in.readString();
        this.filePath = in.readString();
        this.localPath = in.readString();
        this.zipDownloadLink = in.readString();
        this.order = in.readString();
        this.imdbId = in.readString();
        this.downloadFromZip = in.readInt();
    }

    public static final Creator<SubtitlesBean> CREATOR = new Creator<SubtitlesBean>() {
        @Override
        public SubtitlesBean createFromParcel(Parcel in) {
            return new SubtitlesBean(in);
        }

        @Override
        public SubtitlesBean[] newArray(int size) {
            return new SubtitlesBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.subtitleFileId);
        dest.writeString(this.downloadsNo);
        dest.writeString(this.language);
        dest.writeString(this.fileName);
        dest.writeString(this.format);
        dest.writeString(this.filePath);
        dest.writeString(this.localPath);
        dest.writeString(this.zipDownloadLink);
        dest.writeString(this.order);
        dest.writeString(this.imdbId);
        dest.writeInt(this.downloadFromZip);
    }

    //getters and setters
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubtitleFileId() {
        return this.subtitleFileId;
    }

    public void setSubtitleFileId(String subtitleFileId) {
        this.subtitleFileId = subtitleFileId;
    }

    public String getDownloadsNo() {
        return this.downloadsNo;
    }

    public void setDownloadsNo(String downloadsNo) {
        this.downloadsNo = downloadsNo;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFormat() {
        return this.format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    @Override
    public String toString() {
        return "SubtitlesBean{" +
                "id='" + id + '\'' +
                ", subtitleFileId='" + subtitleFileId + '\'' +
                ", downloadsNo='" + downloadsNo + '\'' +
                ", language='" + language + '\'' +
                ", fileName='" + fileName + '\'' +
                ", format='" + format + '\'' +
                ", filePath='" + filePath + '\'' +
                ", zipDownloadLink='" + zipDownloadLink + '\'' +
                ", order='" + order + '\'' +
                ", imdbId='" + imdbId + '\'' +
                '}';
    }
}
