/*
 * Grid cell model that gives its column and row spans to the asymmetric grid through
 * AsymmetricItem and travels in Bundles as a Parcelable. The parcel holds type, spans, path and
 * date in a fixed order, with -1 standing for a missing date. The album reference is not
 * parcelled, so an item read back from a parcel has a null album until setAlbum is called. copy
 * duplicates every field, album included.
 */
package com.evsatix.photos.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsatix.photos.widget.SpannableLayout.AsymmetricItem;

import java.util.Date;

/**
 * One cell of the photo grid: the take-picture entry (type 1001) or an image (type 1002), with its
 * span in the grid and the album it is shown in.
 */
public class ImageItemNew implements AsymmetricItem, Parcelable {
    public static final int TYPE_CAMERA = 1001;
    public static final int TYPE_IMAGE = 1002;

    private int type;
    private int columnSpan;
    private int rowSpan;
    private String path;
    private Date date;
    /**
     * Not parcelled: a preview only needs the paths.
     */
    private Album album;

    public ImageItemNew(int columnSpan, int rowSpan, String path, Date date) {
        // Items built without an explicit type are images.
        this(TYPE_IMAGE, columnSpan, rowSpan, path, date);
    }

    public ImageItemNew(int type, int columnSpan, int rowSpan, String path, Date date) {
        this.type = type;
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
        this.path = path;
        this.date = date;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so the two must change
     * together.
     */
    protected ImageItemNew(Parcel in) {
        type = in.readInt();
        columnSpan = in.readInt();
        rowSpan = in.readInt();
        path = in.readString();
        long time = in.readLong();
        // -1 is the marker writeToParcel writes for a null date.
        date = time == -1 ? null : new Date(time);
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public Date getDate() {
        return date;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public ImageItemNew copy() {
        // The Date object is handed to the copy as is, so both items hold the same instance.
        ImageItemNew copy = new ImageItemNew(type, columnSpan, rowSpan, path, date);
        copy.album = album;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
        dest.writeString(path);
        // A null date is written as -1, which the parcel constructor turns back into null.
        dest.writeLong(date == null ? -1 : date.getTime());
    }

    /**
     * Parcelable requires a static CREATOR field for getParcelableArrayList and Bundles to rebuild
     * items.
     */
    public static final Creator<ImageItemNew> CREATOR = new Creator<ImageItemNew>() {
        @Override
        public ImageItemNew createFromParcel(Parcel in) {
            return new ImageItemNew(in);
        }

        @Override
        public ImageItemNew[] newArray(int size) {
            return new ImageItemNew[size];
        }
    };
}
