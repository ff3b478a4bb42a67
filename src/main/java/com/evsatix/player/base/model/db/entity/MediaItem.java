/*
 * Abstract base of the media table entities: holds the shared columns and derives the file name
 * and folder from the path, leaving the row layout to each subclass's toContentValues.
 */
package com.evsatix.player.base.model.db.entity;

import android.content.ContentValues;

import java.io.File;

/**
 * One video file as the media tables store it: the MediaStore id, the file path ("_data"), the
 * name of its folder, its duration and the position it was last played to, both in ms. Each
 * table's entity adds its own columns and writes itself through toContentValues.
 */
public abstract class MediaItem {

    /**
     * MediaStore id, kept as text.
     */
    protected String id;

    /**
     * Absolute path of the file.
     */
    protected String data;

    protected String bucketDisplayName;

    protected long duration;

    /**
     * Position reached in the last playback.
     */
    protected long playTime;

    /**
     * Nothing here writes the base fields, so each implementation must put them into its
     * ContentValues itself.
     */
    public abstract ContentValues toContentValues();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Same as getData: the file path.
     */
    public String getPath() {
        return data;
    }

    /**
     * File name with its extension, taken from the path; null when there is no path.
     */
    public String getName() {
        // Last path element: "/sdcard/Movies/a.mp4" gives "a.mp4".
        return data == null ? null : new File(data).getName();
    }

    /**
     * Directory holding the file; null when there is no path.
     */
    public String getFolderPath() {
        // Everything before the last separator: "/sdcard/Movies/a.mp4" gives "/sdcard/Movies"; a
        // bare "a.mp4" has no parent and also gives null.
        return data == null ? null : new File(data).getParent();
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Reads playTime; the accessor pair and the field have different names.
     */
    public long getPlayPosition() {
        return playTime;
    }

    public void setPlayPosition(long playTime) {
        this.playTime = playTime;
    }
}
