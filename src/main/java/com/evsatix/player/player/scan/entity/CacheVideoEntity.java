/*
 * Holds one scanned video record, adding date, size, thumbnail key, folder id, digest and media
 * type to the fields of MediaItem. toContentValues flattens the record into column/value pairs for
 * database writes. The Parcel constructor and writeToParcel carry the same fields across Android
 * parcels in one fixed order. Equality and hashing both use only the data field, so two records
 * with the same data value count as one entry in sets and maps whatever their other fields hold.
 */
package com.evsatix.player.player.scan.entity;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.evsatix.player.base.model.db.entity.MediaItem;

public class CacheVideoEntity extends MediaItem implements Parcelable {

    /**
     * Column names used as ContentValues keys in toContentValues; the remaining columns there are
     * written as inline literals.
     */
    public static final String DATE_ADDED = "date_added";
    public static final String SIZE = "_size";
    public static final String MINI_THUMB_MAGIC="mini_thumb_magic";
    public static final String PLAY_FOLDER_ID = "play_folder_id";
    public static final String MD5 = "md5";

    public static final String MEDIA_TYPE = "media_type";

    private String dateAdded;

    private long size;

    private String miniThumbMagic;

    public String playFolderId;

    public String md5;

    public int mediaType;

    public CacheVideoEntity() {
        super();
    }

    @Override
    public ContentValues toContentValues() {
        // A new ContentValues is built on each call; null string fields are put in as null values
        // rather than being skipped.
        ContentValues values = new ContentValues();
        values.put("_id", getId());
        values.put("_data", getData());
        values.put("bucket_display_name", getBucketDisplayName());
        values.put("duration", getDuration());
        values.put(DATE_ADDED, getDateAdded());
        values.put(SIZE, getSize());
        values.put("play_time", getPlayPosition());
        values.put(MINI_THUMB_MAGIC,getMiniThumbMagic());
        values.put(PLAY_FOLDER_ID, getPlayFolderId());
        values.put(MD5, getMd5());
        values.put(MEDIA_TYPE, mediaType);
        return values;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMiniThumbMagic() {
        return miniThumbMagic;
    }

    public void setMiniThumbMagic(String miniThumbMagic) {
        this.miniThumbMagic = miniThumbMagic;
    }

    public String getPlayFolderId() {
        return playFolderId;
    }

    public void setPlayFolderId(String playFolderId) {
        this.playFolderId = playFolderId;
    }

    /**
     * Compares only data, so records that differ in id, size or md5 but share data are equal;
     * getClass must match, so a subclass instance never equals a plain CacheVideoEntity. hashCode
     * below keeps the contract by hashing data alone, with 0 for null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CacheVideoEntity that = (CacheVideoEntity) o;

        return data != null ? data.equals(that.data) : that.data == null;

    }

    @Override
    public int hashCode() {
        return data != null ? data.hashCode() : 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering one side without the
     * other shifts every later value into the wrong field; swapping size and miniThumbMagic, for
     * instance, would make readLong consume string data.
     */
    protected CacheVideoEntity(Parcel in) {
        super();
        dateAdded = in.readString();
        size = in.readLong();
        miniThumbMagic = in.readString();
        playFolderId = in.readString();
        md5 = in.readString();
        data = in.readString();
        duration = in.readLong();
        playTime = in.readLong();
        bucketDisplayName = in.readString();
        id = in.readString();
        mediaType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateAdded);
        dest.writeLong(size);
        dest.writeString(miniThumbMagic);
        dest.writeString(playFolderId);
        dest.writeString(md5);
        dest.writeString(data);
        dest.writeLong(duration);
        dest.writeLong(playTime);
        dest.writeString(bucketDisplayName);
        dest.writeString(id);
        dest.writeInt(mediaType);
    }

    /**
     * Android looks up this static field named CREATOR to rebuild instances and typed arrays from
     * a parcel.
     */
    public static final Creator<CacheVideoEntity> CREATOR = new Creator<CacheVideoEntity>() {
        @Override
        public CacheVideoEntity createFromParcel(Parcel in) {
            return new CacheVideoEntity(in);
        }

        @Override
        public CacheVideoEntity[] newArray(int size) {
            return new CacheVideoEntity[size];
        }
    };

}
