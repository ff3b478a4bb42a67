/*
 * Extends MediaItem with file size, date, suffix, source path, md5 and a play folder id, and moves
 * the whole record two ways. toContentValues maps inherited fields to MediaStore video column
 * names and the class's own fields to its string constants, for a database row. writeToParcel and
 * the Parcel constructor move the same eleven fields through a Parcel in one fixed order, and
 * CREATOR builds instances from that constructor.
 */
package com.evsatix.player.own.models.db.entity;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.evsatix.player.base.model.db.entity.MediaItem;

public class PrivateScopeEntity extends MediaItem implements Parcelable {
    /**
     * Key names used by toContentValues for this class's own fields; the play position key is
     * written as a literal instead.
     */
    public static final String dateColumn = "date";
    public static final String fileSizeColumn = "fileSize";
    public static final String suffixColumn = "suffix";
    public static final String sourcePathColumn = "source_Path";
    public static final String md5Column = "md5";
    public static final String playFolderIdColumn = "play_folder_id";

    private long fileSize;
    private long date;
    private String suffix;
    private String sourcePath;
    private String md5;

    public String getPlayFolderId() {
        return playFolderId;
    }

    public void setPlayFolderId(String playFolderId) {
        this.playFolderId = playFolderId;
    }

    /**
     * Public and also reachable through the getter and setter above; it is parcelled and stored
     * like the private fields.
     */
    public String playFolderId;

    @Override
    public ContentValues toContentValues() {
        // Uses a fresh ContentValues on each call. Null string fields are still put, so each of
        // the eleven keys is always present.
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Video.Media._ID, getId());
        cv.put(MediaStore.Video.Media.DATA, getData());
        cv.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, getBucketDisplayName());
        cv.put(fileSizeColumn, getFileSize());
        cv.put(dateColumn, getDate());
        cv.put(MediaStore.Video.Media.DURATION, getDuration());
        // The inherited play position is stored under "play_time", the same value writeToParcel
        // sends as playTime.
        cv.put("play_time", getPlayPosition());
        cv.put(playFolderIdColumn,getPlayFolderId());
        cv.put(suffixColumn,getSuffix());
        cv.put(sourcePathColumn,getSourcePath());
        cv.put(md5Column,getMd5());
        return cv;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Leaves the longs at 0 and the strings null until setters run.
     */
    public PrivateScopeEntity(){

    }
    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read back by position, so this order must match the Parcel constructor
        // exactly. Swapping two writes, say fileSize and date, would silently swap those values on
        // the reading side.
        dest.writeLong(this.fileSize);
        dest.writeLong(this.date);
        dest.writeString(this.suffix);
        dest.writeString(this.sourcePath);
        dest.writeString(this.md5);
        dest.writeString(this.playFolderId);

        // Fields inherited from MediaItem
        dest.writeString(this.data);
        dest.writeLong(this.duration);
        dest.writeLong(this.playTime);
        dest.writeString(this.bucketDisplayName);
        dest.writeString(this.id);
    }

    /**
     * Reads six own fields, then five inherited ones, mirroring writeToParcel step for step.
     */
    protected PrivateScopeEntity(Parcel in) {
        this.fileSize = in.readLong();
        this.date = in.readLong();
        this.suffix = in.readString();
        this.sourcePath = in.readString();
        this.md5 = in.readString();
        this.playFolderId = in.readString();
        this.data = in.readString();
        this.duration = in.readLong();
        this.playTime = in.readLong();
        this.bucketDisplayName = in.readString();
        this.id = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild parcelled instances.
     */
    public static final Creator<PrivateScopeEntity> CREATOR = new Creator<PrivateScopeEntity>() {
        @Override
        public PrivateScopeEntity createFromParcel(Parcel source) {
            return new PrivateScopeEntity(source);
        }

        @Override
        public PrivateScopeEntity[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new PrivateScopeEntity[size];
        }
    };
}
