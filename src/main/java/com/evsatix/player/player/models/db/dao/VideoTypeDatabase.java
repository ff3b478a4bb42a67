/*
 * Reads the per-file video type and subtitle record from the video_type table through the shared
 * PlayerDbHelper, so PlayerDbHelper.init must have run before getByPath. The singleton holds no
 * state of its own; each call opens a cursor and closes it before returning.
 */
package com.evsatix.player.player.models.db.dao;

import android.database.Cursor;

import com.evsatix.player.player.models.db.entity.VideoTypeEntity;

/**
 * The known kinds of local video files (table video_type), by file path.
 */
public class VideoTypeDatabase {

    private static VideoTypeDatabase instance;

    private VideoTypeDatabase() {
    }

    public static synchronized VideoTypeDatabase getInstance() {
        if (instance == null) {
            instance = new VideoTypeDatabase();
        }
        return instance;
    }

    /**
     * The row of the file, null when nothing is known of it.
     */
    public VideoTypeEntity getByPath(String path) {
        if (path == null) {
            return null;
        }
        // A null projection selects every column. The path is bound as a selection argument, and
        // because path is the primary key, at most one row matches.
        Cursor c = PlayerDbHelper.getInstance().getReadableDatabase().query(VideoTypeEntity.TABLE,
                null, VideoTypeEntity.PATH + "=?", new String[]{path}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            VideoTypeEntity e = new VideoTypeEntity();
            e.path = c.getString(c.getColumnIndexOrThrow(VideoTypeEntity.PATH));
            e.videoType = c.getInt(c.getColumnIndexOrThrow(VideoTypeEntity.VIDEO_TYPE));
            e.subtitleJson = c.getString(c.getColumnIndexOrThrow(VideoTypeEntity.SUBTITLE_JSON));
            e.subtitleKey = c.getString(c.getColumnIndexOrThrow(VideoTypeEntity.SUBTITLE_KEY));
            return e;
        } finally {
            // Runs on both the found and the not-found return, and also when getColumnIndexOrThrow
            // throws for a missing column, so the cursor is closed on every path.
            c.close();
        }
    }
}
