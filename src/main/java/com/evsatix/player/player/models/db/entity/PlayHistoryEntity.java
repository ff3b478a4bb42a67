/*
 * Holds one play history record and maps it both to the play_history table and to a Parcel.
 * PlayerDbHelper uses the column constants to create the table, and toContentValues uses them to
 * write a row; code that reads rows fills the public fields directly. Writing and reading a Parcel
 * go field by field in one fixed order, so a field added to one side must be added to the other at
 * the same place.
 */
package com.evsatix.player.player.models.db.entity;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the play history, keyed by what was played (a file path or the video's uri). Times
 * are in ms, except time, the moment of the last play in seconds. type is the PlayBean type of the
 * source (10113 online, 10116 local). For an online video fileId and searchJson (its
 * SearchVideoBean as JSON) are set.
 */
public class PlayHistoryEntity implements Parcelable {

    public static final String TABLE = "play_history";
    public static final String URL = "url";
    public static final String DURATION = "duration";
    public static final String POSITION = "position";
    public static final String DESC_TYPE = "desc_type";
    public static final String DISPLAY_MODE = "display_mode";
    public static final String TYPE = "type";
    public static final String TIME = "time";
    public static final String NAME = "name";
    public static final String COVER_URL = "cover_url";
    public static final String FILE_ID = "file_id";
    public static final String SEARCH_JSON = "search_json";
    public static final String DIMENSION = "dimension";
    public static final String SUBTITLE_JSON = "subtitle_json";
    public static final String SUBTITLE_INDEX = "subtitle_index";
    public static final String SUBTITLE_STATE = "subtitle_state";

    /**
     * Primary key of the table: a second row with the same url conflicts with the first, so each
     * played source keeps one row.
     */
    public String url;

    public long duration;

    /**
     * Where playback stopped, in the same unit as duration; for example, 30000 of a duration of
     * 120000 is a quarter of the way through.
     */
    public long position;

    /**
     * 1 SD, 2 HD.
     */
    public int descType;

    public int displayMode;

    public int type;

    public long time;

    public String name;

    public String coverUrl;

    public String fileId;

    public String searchJson;

    /**
     * 2 for a 2D video, 3 for 3D.
     */
    public int dimension;

    public String subtitleJson;

    public int subtitleIndex;

    public int subtitleState;

    public PlayHistoryEntity() {
    }

    /**
     * Puts every column, url included, so the values describe a whole row. Primitive fields left
     * unset are stored as 0, and null strings as NULL.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(URL, url);
        values.put(DURATION, duration);
        values.put(POSITION, position);
        values.put(DESC_TYPE, descType);
        values.put(DISPLAY_MODE, displayMode);
        values.put(TYPE, type);
        values.put(TIME, time);
        values.put(NAME, name);
        values.put(COVER_URL, coverUrl);
        values.put(FILE_ID, fileId);
        values.put(SEARCH_JSON, searchJson);
        values.put(DIMENSION, dimension);
        values.put(SUBTITLE_JSON, subtitleJson);
        values.put(SUBTITLE_INDEX, subtitleIndex);
        values.put(SUBTITLE_STATE, subtitleState);
        return values;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a mismatch shifts every later field.
     */
    protected PlayHistoryEntity(Parcel in) {
        url = in.readString();
        duration = in.readLong();
        position = in.readLong();
        descType = in.readInt();
        displayMode = in.readInt();
        type = in.readInt();
        time = in.readLong();
        name = in.readString();
        coverUrl = in.readString();
        fileId = in.readString();
        searchJson = in.readString();
        dimension = in.readInt();
        subtitleJson = in.readString();
        subtitleIndex = in.readInt();
        subtitleState = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same order as the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeLong(duration);
        dest.writeLong(position);
        dest.writeInt(descType);
        dest.writeInt(displayMode);
        dest.writeInt(type);
        dest.writeLong(time);
        dest.writeString(name);
        dest.writeString(coverUrl);
        dest.writeString(fileId);
        dest.writeString(searchJson);
        dest.writeInt(dimension);
        dest.writeString(subtitleJson);
        dest.writeInt(subtitleIndex);
        dest.writeInt(subtitleState);
    }

    /**
     * Android looks up this creator by the CREATOR name when it reads a PlayHistoryEntity from a
     * Parcel.
     */
    public static final Creator<PlayHistoryEntity> CREATOR = new Creator<PlayHistoryEntity>() {
        @Override
        public PlayHistoryEntity createFromParcel(Parcel in) {
            return new PlayHistoryEntity(in);
        }

        @Override
        public PlayHistoryEntity[] newArray(int size) {
            return new PlayHistoryEntity[size];
        }
    };
}
