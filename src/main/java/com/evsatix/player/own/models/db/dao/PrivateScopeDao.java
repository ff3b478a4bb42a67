/*
 * Reads and writes private-space video rows in the player database reached through PlayerDbHelper,
 * as a lazily built singleton with no state of its own. Every read goes through query and read,
 * which return rows sorted by the date column and turn each cursor row into a PrivateScopeEntity.
 * Writes store a null folder id as the empty string, so the top level always has the same stored
 * value and queryByFolder can find it with an equality test.
 */
package com.evsatix.player.own.models.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.MediaStore;

import com.evsatix.player.own.models.db.entity.PrivateScopeEntity;
import com.evsatix.player.player.models.db.dao.PlayerDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of the private space (table private_scope): each row is a file moved out of the
 * library into the private folder, with the path it came from (source_Path) and the private
 * folder it is filed in (play_folder_id, empty at the top level).
 */
public class PrivateScopeDao {

    private static PrivateScopeDao instance;

    private PrivateScopeDao() {
    }

    /**
     * Synchronized so that two threads calling at once cannot both build an instance.
     */
    public static synchronized PrivateScopeDao getInstance() {
        if (instance == null) {
            instance = new PrivateScopeDao();
        }
        return instance;
    }

    /**
     * Looked up on every call, so the DAO holds no database handle of its own.
     */
    private SQLiteDatabase db() {
        return PlayerDbHelper.getInstance().getWritableDatabase();
    }

    public List<PrivateScopeEntity> queryAll() {
        return query(null, null);
    }

    /**
     * The videos filed in the private folder; an empty or null id gives the top level.
     */
    public List<PrivateScopeEntity> queryByFolder(String folderId) {
        // SQL equality never matches NULL, so a null id is turned into "" to reach top-level rows,
        // which the writes below store the same way.
        return query(PrivateScopeEntity.playFolderIdColumn + "=?", new String[]{folderId == null ? "" : folderId});
    }

    /**
     * Inserts or replaces the row of the entity's id.
     */
    public long insert(PrivateScopeEntity entity) {
        ContentValues values = entity.toContentValues();
        // Only a null id is rewritten, so a later queryByFolder(null) finds the row.
        if (entity.getPlayFolderId() == null) {
            values.put(PrivateScopeEntity.playFolderIdColumn, "");
        }
        // CONFLICT_REPLACE removes any row with the same key before inserting this one; the result
        // is the new row id, or -1 on failure.
        return db().insertWithOnConflict(PlayerDbHelper.TABLE_PRIVATE_SCOPE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int updateFolderId(String id, String folderId) {
        ContentValues values = new ContentValues();
        // A move to the top level with null stores "", the same convention as insert.
        values.put(PrivateScopeEntity.playFolderIdColumn, folderId == null ? "" : folderId);
        return db().update(PlayerDbHelper.TABLE_PRIVATE_SCOPE, values, "_id=?", new String[]{id});
    }

    /**
     * Returns the number of rows changed, 0 when no row has that id.
     */
    public int updatePlayTime(String id, long playTime) {
        ContentValues values = new ContentValues();
        values.put("play_time", playTime);
        return db().update(PlayerDbHelper.TABLE_PRIVATE_SCOPE, values, "_id=?", new String[]{id});
    }

    /**
     * Returns the number of rows deleted, 0 for an unknown id.
     */
    public int delete(String id) {
        return db().delete(PlayerDbHelper.TABLE_PRIVATE_SCOPE, "_id=?", new String[]{id});
    }

    private List<PrivateScopeEntity> query(String selection, String[] args) {
        List<PrivateScopeEntity> list = new ArrayList<>();
        // All columns, ordered by the date column ascending; a null selection returns every row.
        Cursor cursor = db().query(PlayerDbHelper.TABLE_PRIVATE_SCOPE, null, selection, args, null,
                null, PrivateScopeEntity.dateColumn);
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static PrivateScopeEntity read(Cursor c) {
        PrivateScopeEntity entity = new PrivateScopeEntity();
        // getColumnIndexOrThrow makes a missing column throw instead of reading index -1; id,
        // path, bucket name and duration use MediaStore's column names, so the table uses those
        // same names.
        entity.setId(c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
        entity.setData(c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
        entity.setBucketDisplayName(c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
        entity.setFileSize(c.getLong(c.getColumnIndexOrThrow(PrivateScopeEntity.fileSizeColumn)));
        entity.setDate(c.getLong(c.getColumnIndexOrThrow(PrivateScopeEntity.dateColumn)));
        entity.setDuration(c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
        entity.setPlayPosition(c.getLong(c.getColumnIndexOrThrow("play_time")));
        entity.setPlayFolderId(c.getString(c.getColumnIndexOrThrow(PrivateScopeEntity.playFolderIdColumn)));
        entity.setSuffix(c.getString(c.getColumnIndexOrThrow(PrivateScopeEntity.suffixColumn)));
        entity.setSourcePath(c.getString(c.getColumnIndexOrThrow(PrivateScopeEntity.sourcePathColumn)));
        entity.setMd5(c.getString(c.getColumnIndexOrThrow(PrivateScopeEntity.md5Column)));
        return entity;
    }
}
