/*
 * Reads and writes the play_history table through a lazily made singleton that fetches the
 * database on every call. All lookups go through query, which orders rows by time descending, so
 * the first match of any selection is the most recent one; findByFileId and getByPath rely on
 * that.
 */
package com.evsatix.player.player.models.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsatix.player.player.models.db.entity.PlayHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The play history (table play_history), one row per played url, newest first.
 */
public class HistoryDatabase {

    private static HistoryDatabase instance;

    private HistoryDatabase() {
    }

    public static synchronized HistoryDatabase getInstance() {
        if (instance == null) {
            instance = new HistoryDatabase();
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return PlayerDbHelper.getInstance().getWritableDatabase();
    }

    /**
     * All rows, the most recently played first.
     */
    public List<PlayHistoryEntity> queryAll() {
        // A null selection with null args selects every row.
        return query(null, null);
    }

    public void clear() {
        // A null where clause deletes every row, and the count of removed rows is discarded.
        db().delete(PlayHistoryEntity.TABLE, null, null);
    }

    /**
     * Removes the row of the url; returns the number of rows removed.
     */
    public Long delete(String url) {
        // The int count is widened to Long, and it is 0 when no row has the url.
        return (long) db().delete(PlayHistoryEntity.TABLE, PlayHistoryEntity.URL + "=?", new String[]{url});
    }

    /**
     * Stores the row, replacing an earlier one of the same url; returns the row id, -1 on failure.
     */
    public Long insert(PlayHistoryEntity entity) {
        // CONFLICT_REPLACE deletes the conflicting row and inserts the new one, so nothing of the
        // old entry survives and the entry gets a fresh row id.
        return db().insertWithOnConflict(PlayHistoryEntity.TABLE, null, entity.toContentValues(),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The latest row of the online video, null when it was never played.
     */
    public PlayHistoryEntity findByFileId(String fileId) {
        // A null id returns early instead of being bound as a query argument.
        if (fileId == null) {
            return null;
        }
        // Several urls can carry the same file id, and the descending time order makes the first
        // of them the latest.
        List<PlayHistoryEntity> list = query(PlayHistoryEntity.FILE_ID + "=?", new String[]{fileId});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The row of the file path or uri, null when it was never played.
     */
    public PlayHistoryEntity getByPath(String path) {
        if (path == null) {
            return null;
        }
        List<PlayHistoryEntity> list = query(PlayHistoryEntity.URL + "=?", new String[]{path});
        return list.isEmpty() ? null : list.get(0);
    }

    private List<PlayHistoryEntity> query(String selection, String[] args) {
        List<PlayHistoryEntity> list = new ArrayList<>();
        Cursor c = db().query(PlayHistoryEntity.TABLE, null, selection, args, null, null,
                PlayHistoryEntity.TIME + " DESC");
        try {
            while (c.moveToNext()) {
                PlayHistoryEntity e = new PlayHistoryEntity();
                // Every column is read back by name, and getColumnIndexOrThrow throws if a column
                // is missing. A field added to the entity therefore also needs a line here.
                e.url = c.getString(c.getColumnIndexOrThrow(PlayHistoryEntity.URL));
                e.duration = c.getLong(c.getColumnIndexOrThrow(PlayHistoryEntity.DURATION));
                e.position = c.getLong(c.getColumnIndexOrThrow(PlayHistoryEntity.POSITION));
                e.descType = c.getInt(c.getColumnIndexOrThrow(PlayHistoryEntity.DESC_TYPE));
                e.displayMode = c.getInt(c.getColumnIndexOrThrow(PlayHistoryEntity.DISPLAY_MODE));
                e.type = c.getInt(c.getColumnIndexOrThrow(PlayHistoryEntity.TYPE));
                e.time = c.getLong(c.getColumnIndexOrThrow(PlayHistoryEntity.TIME));
                e.name = c.getString(c.getColumnIndexOrThrow(PlayHistoryEntity.NAME));
                e.coverUrl = c.getString(c.getColumnIndexOrThrow(PlayHistoryEntity.COVER_URL));
                e.fileId = c.getString(c.getColumnIndexOrThrow(PlayHistoryEntity.FILE_ID));
                e.searchJson = c.getString(c.getColumnIndexOrThrow(PlayHistoryEntity.SEARCH_JSON));
                e.dimension = c.getInt(c.getColumnIndexOrThrow(PlayHistoryEntity.DIMENSION));
                e.subtitleJson = c.getString(c.getColumnIndexOrThrow(PlayHistoryEntity.SUBTITLE_JSON));
                e.subtitleIndex = c.getInt(c.getColumnIndexOrThrow(PlayHistoryEntity.SUBTITLE_INDEX));
                e.subtitleState = c.getInt(c.getColumnIndexOrThrow(PlayHistoryEntity.SUBTITLE_STATE));
                list.add(e);
            }
        } finally {
            // Closed in finally so that an exception while reading does not leak the cursor.
            c.close();
        }
        return list;
    }
}
