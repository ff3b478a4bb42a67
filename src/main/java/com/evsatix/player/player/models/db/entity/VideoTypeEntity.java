/*
 * Plain holder for one video_type row: VideoTypeDatabase.getByPath fills every field from the
 * cursor, and PlayerDbHelper names the table's columns with these constants.
 */
package com.evsatix.player.player.models.db.entity;

/**
 * What is known of one local video file: its kind as MediaDetector reports it (MediaDetector.c is
 * a 3D video) and the subtitles found for it, as SubtitleList JSON, with the key they were
 * matched under.
 */
public class VideoTypeEntity {

    public static final String TABLE = "video_type";
    public static final String PATH = "path";
    public static final String VIDEO_TYPE = "video_type";
    public static final String SUBTITLE_JSON = "subtitle_json";
    public static final String SUBTITLE_KEY = "subtitle_key";

    public String path;

    public int videoType;

    public String subtitleJson;

    public String subtitleKey;
}
