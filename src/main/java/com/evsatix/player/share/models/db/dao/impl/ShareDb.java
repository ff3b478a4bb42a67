/*
 * Keeps one SQLiteOpenHelper for the share history and rebuilds it whenever FileShareContext
 * reports a different context. It offers inserts, row reads and aggregate queries over a single
 * table. Every row read goes through query and read, which turn rows into ShareFileEntity objects,
 * newest first by _id. The count and flag queries group only received rows by type, and key their
 * maps by the type as a string to match the model interface. markSeen clears the is_new flag that
 * insert sets on received rows; it and queryReceived share placeholders and receivedArgs to build
 * the same device-type-plus-IN selection.
 */
package com.evsatix.player.share.models.db.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.player.bean.ReceivedSumBean;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The share history (zed_share.db, table share_file): every file sent or received, written when
 * a transfer ends. It opens on the context the application hands to FileShareContext.
 */
public class ShareDb extends SQLiteOpenHelper {

    public static final String DB_NAME = "zed_share.db";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which is empty, so any schema change
     * needs code there as well.
     */
    private static final int DB_VERSION = 1;

    /**
     * The shared helper; it is read and replaced only inside the synchronized getInstance, so two
     * threads cannot build two helpers at once.
     */
    private static ShareDb instance;

    /**
     * Kept only so that getInstance can compare it by identity with FileShareContext's current
     * context.
     */
    private final Context context;

    private ShareDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * Another context handed to FileShareContext (a new process state) drops the open helper,
     * so the database is opened anew on it.
     */
    public static synchronized ShareDb getInstance() {
        // The context is read on every call, so the helper follows whatever FileShareContext holds
        // at that moment.
        Context context = FileShareContext.getContext();
        if (context == null) {
            // Fails at once rather than building a helper on a null context.
            throw new IllegalStateException("FileShareContext.setContext has not been called");
        }
        // The comparison uses identity, so a different context object replaces the helper even if
        // it would compare equal.
        if (instance == null || instance.context != context) {
            if (instance != null) {
                // The old helper is closed before it is dropped, so its open database is released.
                instance.close();
            }
            instance = new ShareDb(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns follow ShareFileEntity's constants. AUTOINCREMENT makes _id keep growing and
        // never reuse a deleted id, which is what lets query order by _id DESC to put the newest
        // first. time is TEXT and is never sorted or compared here.
        db.execSQL("CREATE TABLE " + ShareFileEntity.TABLE + " ("
                + ShareFileEntity.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ShareFileEntity.DEVICE_TYPE + " INTEGER, "
                + ShareFileEntity.FILE_NAME + " TEXT, "
                + ShareFileEntity.SIZE + " INTEGER, "
                + ShareFileEntity.TIME + " TEXT, "
                + ShareFileEntity.PATH + " TEXT, "
                + ShareFileEntity.TYPE + " INTEGER, "
                + ShareFileEntity.PLATFORM + " INTEGER, "
                + ShareFileEntity.DEVICE_NAME + " TEXT, "
                + ShareFileEntity.MD5 + " TEXT, "
                + ShareFileEntity.FILE_INFO + " TEXT, "
                + ShareFileEntity.STORAGE_TYPE + " INTEGER, "
                + ShareFileEntity.DOCUMENT_URI + " TEXT, "
                + ShareFileEntity.IS_NEW + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the record and gives it its key; a received file counts as new. Returns the row id,
     * -1 on failure.
     */
    public long insert(ShareFileEntity entity) {
        // Every column except _id is set. md5 is written here, but read does not load it back, so
        // entities read later carry a null md5.
        ContentValues values = new ContentValues();
        values.put(ShareFileEntity.DEVICE_TYPE, entity.getDeviceType());
        values.put(ShareFileEntity.FILE_NAME, entity.getFileName());
        values.put(ShareFileEntity.SIZE, entity.getSize());
        values.put(ShareFileEntity.TIME, entity.getTime());
        values.put(ShareFileEntity.PATH, entity.getPath());
        values.put(ShareFileEntity.TYPE, entity.getType());
        values.put(ShareFileEntity.PLATFORM, entity.getPlatform());
        values.put(ShareFileEntity.DEVICE_NAME, entity.getDeviceName());
        values.put(ShareFileEntity.MD5, entity.getMd5());
        values.put(ShareFileEntity.FILE_INFO, entity.getFileInfo());
        values.put(ShareFileEntity.STORAGE_TYPE, entity.getStorageType());
        values.put(ShareFileEntity.DOCUMENT_URI, entity.getDocumentUri());
        // Derived, not taken from the entity: a received record (10012) starts at 1 and a sent one
        // (10011) at 0, so only received files can show as new.
        values.put(ShareFileEntity.IS_NEW, entity.getDeviceType() == ShareFileEntity.DEVICE_TYPE_RECEIVE ? 1 : 0);
        // SQLiteDatabase.insert returns -1 instead of throwing when the insert fails. The key is
        // set only when a real row id comes back, so a failed insert leaves the entity's key as it
        // was.
        long rowId = getWritableDatabase().insert(ShareFileEntity.TABLE, null, values);
        if (rowId > 0) {
            entity.setKey(String.valueOf(rowId));
        }
        return rowId;
    }

    /**
     * Every record, newest first.
     */
    public List<ShareFileEntity> queryAll() {
        // A null selection with null args matches every row, sent and received.
        return query(null, null);
    }

    /**
     * The received files of the types, newest first.
     */
    public List<ShareFileEntity> queryReceived(int... types) {
        // For types {3} this builds device_type=? AND type IN (?) with args 10012 and 3.
        // placeholders and receivedArgs must be given the same types, so that the number of ?
        // marks matches the number of args.
        return query(ShareFileEntity.DEVICE_TYPE + "=? AND " + ShareFileEntity.TYPE + " IN (" + placeholders(types.length) + ")",
                receivedArgs(types));
    }

    /**
     * How many files of each type were received, by type as a string.
     */
    public Map<String, Long> countReceivedByType() {
        Map<String, Long> counts = new HashMap<>();
        // Groups only received rows, so a type never received is missing from the map rather than
        // mapped to 0.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT " + ShareFileEntity.TYPE + ", COUNT(*) FROM "
                + ShareFileEntity.TABLE + " WHERE " + ShareFileEntity.DEVICE_TYPE + "=? GROUP BY " + ShareFileEntity.TYPE,
                new String[]{String.valueOf(ShareFileEntity.DEVICE_TYPE_RECEIVE)});
        try {
            while (cursor.moveToNext()) {
                // Column 0 is the type, turned into a string key (type 2 becomes "2"); column 1 is
                // that type's count.
                counts.put(String.valueOf(cursor.getInt(0)), cursor.getLong(1));
            }
        } finally {
            cursor.close();
        }
        return counts;
    }

    /**
     * How many records there are and their size in bytes (sum is left 0).
     */
    public ReceivedSumBean querySum() {
        ReceivedSumBean bean = new ReceivedSumBean();
        // Counts every row, sent and received alike. TOTAL gives 0.0 instead of NULL on an empty
        // table, so an empty history reads as 0 files and 0 bytes.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*), TOTAL(" + ShareFileEntity.SIZE + ") FROM "
                + ShareFileEntity.TABLE, null);
        try {
            // An aggregate query without GROUP BY yields one row; this check only guards against
            // an empty cursor.
            if (cursor.moveToFirst()) {
                bean.setNum(cursor.getInt(0));
                // TOTAL yields a floating value; getLong reads it as a whole number of bytes.
                bean.setSize(cursor.getLong(1));
            }
        } finally {
            cursor.close();
        }
        return bean;
    }

    /**
     * Counts sent and received records alike, answering 0 when the cursor has no row.
     */
    public int count() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + ShareFileEntity.TABLE, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * For each type received, by type as a string, whether a file of it is still new.
     */
    public Map<String, Boolean> queryNewMarks() {
        Map<String, Boolean> marks = new HashMap<>();
        // MAX(is_new) per type is 1 when any received file of that type is still new. For example,
        // three images flagged 0, 1 and 0 give MAX 1, so key "4" maps to true.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT " + ShareFileEntity.TYPE + ", MAX(" + ShareFileEntity.IS_NEW
                + ") FROM " + ShareFileEntity.TABLE + " WHERE " + ShareFileEntity.DEVICE_TYPE + "=? GROUP BY " + ShareFileEntity.TYPE,
                new String[]{String.valueOf(ShareFileEntity.DEVICE_TYPE_RECEIVE)});
        try {
            while (cursor.moveToNext()) {
                marks.put(String.valueOf(cursor.getInt(0)), cursor.getInt(1) == 1);
            }
        } finally {
            cursor.close();
        }
        return marks;
    }

    /**
     * Marks the received files of the types as no longer new; returns how many changed.
     */
    public int markSeen(int... types) {
        // Only received rows of the listed types are touched; sent rows already hold 0 from
        // insert.
        ContentValues values = new ContentValues();
        values.put(ShareFileEntity.IS_NEW, 0);
        return getWritableDatabase().update(ShareFileEntity.TABLE, values,
                ShareFileEntity.DEVICE_TYPE + "=? AND " + ShareFileEntity.TYPE + " IN (" + placeholders(types.length) + ")",
                receivedArgs(types));
    }

    /**
     * The null projection loads every column, which read needs because it looks each one up by
     * name.
     */
    private List<ShareFileEntity> query(String selection, String[] args) {
        List<ShareFileEntity> list = new ArrayList<>();
        // Newest first depends on _id growing with each insert.
        Cursor cursor = getReadableDatabase().query(ShareFileEntity.TABLE, null, selection, args, null, null,
                ShareFileEntity.ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * getColumnIndexOrThrow fails loudly on a missing column instead of reading index -1. Every
     * row is built with the 11-argument received-file constructor, so md5 stays null and itemType
     * stays 0, and is_new is not copied into the entity.
     */
    private static ShareFileEntity read(Cursor c) {
        ShareFileEntity entity = new ShareFileEntity(
                c.getInt(c.getColumnIndexOrThrow(ShareFileEntity.DEVICE_TYPE)),
                c.getString(c.getColumnIndexOrThrow(ShareFileEntity.FILE_NAME)),
                c.getLong(c.getColumnIndexOrThrow(ShareFileEntity.SIZE)),
                c.getString(c.getColumnIndexOrThrow(ShareFileEntity.TIME)),
                c.getString(c.getColumnIndexOrThrow(ShareFileEntity.PATH)),
                c.getInt(c.getColumnIndexOrThrow(ShareFileEntity.TYPE)),
                c.getInt(c.getColumnIndexOrThrow(ShareFileEntity.PLATFORM)),
                c.getString(c.getColumnIndexOrThrow(ShareFileEntity.DEVICE_NAME)),
                c.getString(c.getColumnIndexOrThrow(ShareFileEntity.FILE_INFO)),
                c.getInt(c.getColumnIndexOrThrow(ShareFileEntity.STORAGE_TYPE)),
                c.getString(c.getColumnIndexOrThrow(ShareFileEntity.DOCUMENT_URI)));
        // The key is the _id read as text, the same string form that insert sets.
        entity.setKey(c.getString(c.getColumnIndexOrThrow(ShareFileEntity.ID)));
        return entity;
    }

    /**
     * n = 3 gives ?,?,? and n = 0 gives an empty result.
     */
    private static String placeholders(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    private static String[] receivedArgs(int... types) {
        // One extra slot leads the array, because every selection built with it starts with the
        // device_type=? test.
        String[] args = new String[types.length + 1];
        // For example, types {1, 5} give the args 10012, 1, 5 in that order.
        args[0] = String.valueOf(ShareFileEntity.DEVICE_TYPE_RECEIVE);
        for (int i = 0; i < types.length; i++) {
            args[i + 1] = String.valueOf(types[i]);
        }
        return args;
    }
}
