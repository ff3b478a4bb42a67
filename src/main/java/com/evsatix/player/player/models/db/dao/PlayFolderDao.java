/*
 * Reads and writes the cache_video table through a lazily made singleton that fetches the database
 * on every call. Only read turns rows into CacheVideoEntity objects, and every list query sorts by
 * file path ignoring case. insert and updateFolderId store a null folder id as empty text, so
 * queryByFolder with an empty id finds the top-level videos.
 */
package com.evsatix.player.player.models.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsatix.player.player.scan.entity.CacheVideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of the public library (table cache_video): what the scan read from MediaStore, with
 * the folder each video is filed in (play_folder_id, empty at the top level) and the position it
 * was last played to.
 */
public class PlayFolderDao {

    private static PlayFolderDao instance;

    private PlayFolderDao() {
    }

    public static synchronized PlayFolderDao getInstance() {
        if (instance == null) {
            instance = new PlayFolderDao();
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return PlayerDbHelper.getInstance().getWritableDatabase();
    }

    /**
     * Number of videos whose file lies under the directory path.
     */
    public Long countVideos(String path) {
        // A null path counts nothing instead of matching everything.
        if (path == null) {
            return 0L;
        }
        // The trailing slash keeps "/sdcard/Movies" from also counting files under
        // "/sdcard/Movies2".
        String dir = path.endsWith("/") ? path : path + "/";
        // Backslash, % and _ are escaped so they match literally under ESCAPE '\', so "/a/my_dir"
        // becomes "/a/my\_dir/%". The final % also matches slashes, so files in subdirectories are
        // counted too.
        String pattern = dir.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
        // SQLite's LIKE ignores ASCII case by default, so directories that differ only in case are
        // counted together.
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM " + PlayerDbHelper.TABLE_VIDEO
                + " WHERE _data LIKE ? ESCAPE '\\'", new String[]{pattern});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    public List<CacheVideoEntity> queryAll() {
        return query(null, null);
    }

    /**
     * The videos filed in the folder; an empty or null id gives the top level.
     */
    public List<CacheVideoEntity> queryByFolder(String folderId) {
        // Null and "" are treated alike because insert and updateFolderId never store null.
        return query(CacheVideoEntity.PLAY_FOLDER_ID + "=?", new String[]{folderId == null ? "" : folderId});
    }

    public CacheVideoEntity findById(String id) {
        List<CacheVideoEntity> list = query("_id=?", new String[]{id});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Inserts or replaces the row of the video's id.
     */
    public long insert(CacheVideoEntity entity) {
        ContentValues values = entity.toContentValues();
        // A SQL NULL would not match "=?" with an empty argument, so the video would drop out of
        // the top level.
        if (entity.getPlayFolderId() == null) {
            values.put(CacheVideoEntity.PLAY_FOLDER_ID, "");
        }
        // REPLACE deletes the earlier row and inserts a new one, so any column that values leaves
        // out goes back to its default.
        return db().insertWithOnConflict(PlayerDbHelper.TABLE_VIDEO, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int updateFolderId(String id, String folderId) {
        ContentValues values = new ContentValues();
        values.put(CacheVideoEntity.PLAY_FOLDER_ID, folderId == null ? "" : folderId);
        return db().update(PlayerDbHelper.TABLE_VIDEO, values, "_id=?", new String[]{id});
    }

    public int updatePlayTime(String id, long playTime) {
        ContentValues values = new ContentValues();
        // play_time is the column that read loads into playPosition.
        values.put("play_time", playTime);
        return db().update(PlayerDbHelper.TABLE_VIDEO, values, "_id=?", new String[]{id});
    }

    public int delete(String id) {
        return db().delete(PlayerDbHelper.TABLE_VIDEO, "_id=?", new String[]{id});
    }

    private List<CacheVideoEntity> query(String selection, String[] args) {
        List<CacheVideoEntity> list = new ArrayList<>();
        Cursor cursor = db().query(PlayerDbHelper.TABLE_VIDEO, null, selection, args, null, null,
                "_data COLLATE NOCASE");
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static CacheVideoEntity read(Cursor c) {
        CacheVideoEntity entity = new CacheVideoEntity();
        // Columns are looked up by name, so a missing column throws instead of reading the wrong
        // value.
        entity.setId(c.getString(c.getColumnIndexOrThrow("_id")));
        entity.setData(c.getString(c.getColumnIndexOrThrow("_data")));
        entity.setBucketDisplayName(c.getString(c.getColumnIndexOrThrow("bucket_display_name")));
        entity.setDuration(c.getLong(c.getColumnIndexOrThrow("duration")));
        entity.setDateAdded(c.getString(c.getColumnIndexOrThrow(CacheVideoEntity.DATE_ADDED)));
        entity.setSize(c.getLong(c.getColumnIndexOrThrow(CacheVideoEntity.SIZE)));
        entity.setPlayPosition(c.getLong(c.getColumnIndexOrThrow("play_time")));
        entity.setMiniThumbMagic(c.getString(c.getColumnIndexOrThrow(CacheVideoEntity.MINI_THUMB_MAGIC)));
        entity.setPlayFolderId(c.getString(c.getColumnIndexOrThrow(CacheVideoEntity.PLAY_FOLDER_ID)));
        entity.setMd5(c.getString(c.getColumnIndexOrThrow(CacheVideoEntity.MD5)));
        entity.mediaType = c.getInt(c.getColumnIndexOrThrow(CacheVideoEntity.MEDIA_TYPE));
        return entity;
    }
}
