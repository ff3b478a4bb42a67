/*
 * Persists the downloader's DownloadTask objects in one SQLite table, one row per task, keyed by
 * an autoincrement _id. insert assigns the id that update and delete later match on, and queryAll
 * builds new task objects from the rows. All public methods are synchronized on the helper, so
 * calls from different threads run one at a time.
 */
package com.evsatix.player.own.models.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evsatix.downloader.model.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The download tasks, kept in download.db so that the lists and unfinished downloads survive a
 * restart. Speed and remaining time are not stored.
 */
public class DownloadDao extends SQLiteOpenHelper {
    /**
     * Shared by onCreate, toContentValues and queryAll; a renamed column changes the table only on
     * a fresh download.db, because onUpgrade does nothing.
     */
    private static final String TABLE = "download_task";
    private static final String ID = "_id";
    private static final String URL = "url";
    private static final String PATH = "path";
    private static final String FILE_NAME = "file_name";
    private static final String ICON_URL = "icon_url";
    private static final String FILE_ID = "file_id";
    private static final String VIDEO_ID = "video_id";
    private static final String STATUS = "status";
    private static final String SO_FAR_BYTES = "so_far_bytes";
    private static final String TOTAL_BYTES = "total_bytes";
    private static final String SUB_STATUS = "sub_status";
    private static final String MESSAGE = "message";

    public DownloadDao(Context context) {
        // Opens or creates download.db at schema version 1; onCreate builds the table on first
        // open.
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column but _id mirrors one DownloadTask field; status and sub_status are stored as
        // integers and byte counts as 64-bit INTEGER.
        db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + URL + " TEXT, " + PATH + " TEXT, " + FILE_NAME + " TEXT, " + ICON_URL + " TEXT, "
                + FILE_ID + " TEXT, " + VIDEO_ID + " TEXT, " + STATUS + " INTEGER, "
                + SO_FAR_BYTES + " INTEGER, " + TOTAL_BYTES + " INTEGER, " + SUB_STATUS + " INTEGER, "
                + MESSAGE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores a new task and gives it its id. */
    public synchronized void insert(DownloadTask task) {
        // The row id SQLite returns is narrowed to int; insert returns -1 when the row cannot be
        // written, and that value then becomes the task's id.
        task.setId((int) getWritableDatabase().insert(TABLE, null, toContentValues(task)));
    }

    /**
     * Rewrites every stored column of the row whose _id equals the task's id; a task never
     * inserted matches no row and nothing changes.
     */
    public synchronized void update(DownloadTask task) {
        getWritableDatabase().update(TABLE, toContentValues(task), ID + "=?",
                new String[]{String.valueOf(task.getId())});
    }

    /**
     * An unknown id deletes nothing.
     */
    public synchronized void delete(int id) {
        getWritableDatabase().delete(TABLE, ID + "=?", new String[]{String.valueOf(id)});
    }

    /** All tasks, oldest first. */
    public synchronized List<DownloadTask> queryAll() {
        List<DownloadTask> tasks = new ArrayList<>();
        // All columns, no filter, sorted by _id ascending; the finally block closes the cursor
        // even if a getter throws.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, ID);
        try {
            while (cursor.moveToNext()) {
                DownloadTask task = new DownloadTask();
                task.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                task.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
                task.setPath(cursor.getString(cursor.getColumnIndex(PATH)));
                task.setFileName(cursor.getString(cursor.getColumnIndex(FILE_NAME)));
                task.setIconUrl(cursor.getString(cursor.getColumnIndex(ICON_URL)));
                task.setFileId(cursor.getString(cursor.getColumnIndex(FILE_ID)));
                task.setVideoId(cursor.getString(cursor.getColumnIndex(VIDEO_ID)));
                // Read as int and narrowed back to the byte DownloadTask uses, matching what
                // toContentValues wrote.
                task.setStatus((byte) cursor.getInt(cursor.getColumnIndex(STATUS)));
                task.setSoFarBytes(cursor.getLong(cursor.getColumnIndex(SO_FAR_BYTES)));
                task.setTotalBytes(cursor.getLong(cursor.getColumnIndex(TOTAL_BYTES)));
                task.setSubStatus(cursor.getInt(cursor.getColumnIndex(SUB_STATUS)));
                task.setMessage(cursor.getString(cursor.getColumnIndex(MESSAGE)));
                tasks.add(task);
            }
        } finally {
            cursor.close();
        }
        return tasks;
    }

    /**
     * Leaves out _id, so insert lets AUTOINCREMENT choose it and update never changes a row's key.
     */
    private ContentValues toContentValues(DownloadTask task) {
        ContentValues cv = new ContentValues();
        cv.put(URL, task.getUrl());
        cv.put(PATH, task.getPath());
        cv.put(FILE_NAME, task.getFileName());
        cv.put(ICON_URL, task.getIconUrl());
        cv.put(FILE_ID, task.getFileId());
        cv.put(VIDEO_ID, task.getVideoId());
        cv.put(STATUS, task.getStatus());
        cv.put(SO_FAR_BYTES, task.getSoFarBytes());
        cv.put(TOTAL_BYTES, task.getTotalBytes());
        cv.put(SUB_STATUS, task.getSubStatus());
        cv.put(MESSAGE, task.getMessage());
        return cv;
    }
}
