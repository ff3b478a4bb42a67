/*
 * Keeps one process-wide SQLiteOpenHelper for the player's database and creates its five tables
 * when the database file is first made. init stores the application context, and getInstance
 * builds the helper lazily from it, so init must run before any DAO call. Both are static
 * synchronized methods, so the context and the helper change together under the class lock.
 * SQLiteOpenHelper runs onCreate on the first getReadableDatabase or getWritableDatabase of a new
 * file. The column names come from the entity classes, so the DAOs and the schema share one set of
 * constants.
 */
package com.evsatix.player.player.models.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evsatix.player.own.models.db.entity.PrivateScopeEntity;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.models.db.entity.PlayHistoryEntity;
import com.evsatix.player.player.models.db.entity.VideoTypeEntity;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;

/**
 * The local media database (zed_player.db in the app's database folder): the folders, the scanned
 * videos, the private space's videos, the play history and the video types. The application hands
 * its context over with init at start; the DAOs share the one helper.
 */
public class PlayerDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "zed_player.db";

    /**
     * Passed to SQLiteOpenHelper; raising it makes SQLiteOpenHelper call onUpgrade for a file made
     * at a lower version instead of onCreate.
     */
    private static final int DB_VERSION = 1;

    /**
     * Table of the videos read from MediaStore (CacheVideoEntity).
     */
    public static final String TABLE_VIDEO = "cache_video";

    /**
     * Table of the videos moved into the private space (PrivateScopeEntity).
     */
    public static final String TABLE_PRIVATE_SCOPE = "private_scope";

    /**
     * Holds the application context rather than the context init was given, so this static field
     * does not point at a shorter-lived context such as an activity.
     */
    private static Context context;

    /**
     * Created on the first getInstance after init, and dropped when init sees a different context.
     */
    private static PlayerDbHelper instance;

    private PlayerDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Called by the application at start with its context. Another application context (a new
     * process state) drops the open helper, so the next getInstance opens the database anew.
     */
    public static synchronized void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        // Falls back to the given context when it has no application context. The test below
        // compares by identity, so calling init again with the same application changes nothing.
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app != context) {
            context = app;
            if (instance != null) {
                // Closes the old helper's open database before it is dropped; DAOs then reach a
                // new helper through getInstance.
                instance.close();
                instance = null;
            }
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The context must have been handed over with init before.
     */
    public static synchronized PlayerDbHelper getInstance() {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("PlayerDbHelper.init has not been called");
            }
            // Constructing the helper does not open the file; that happens on the first
            // getReadableDatabase or getWritableDatabase.
            instance = new PlayerDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Folder ids are INTEGER AUTOINCREMENT, so SQLite assigns them on insert. parent_id is
        // TEXT and holds the parent's id as a string, or an empty string at the top level, as
        // PlayFolder.toContentValues writes it.
        db.execSQL("CREATE TABLE " + PlayFolder.TABLE + " ("
                + PlayFolder.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + PlayFolder.NAME + " TEXT, "
                + PlayFolder.TYPE + " INTEGER, "
                + PlayFolder.SCOPE + " INTEGER, "
                + PlayFolder.PARENT_ID + " TEXT, "
                + PlayFolder.FOLDER_PATH + " TEXT, "
                + PlayFolder.CREATE_TIME + " INTEGER)");
        // Video ids are TEXT primary keys, so a second row with the same _id conflicts with the
        // first. _data, bucket_display_name, duration and play_time are written as literals, so
        // any DAO must use the same spellings.
        db.execSQL("CREATE TABLE " + TABLE_VIDEO + " ("
                + "_id TEXT PRIMARY KEY, "
                + "_data TEXT, "
                + "bucket_display_name TEXT, "
                + "duration INTEGER, "
                + CacheVideoEntity.DATE_ADDED + " TEXT, "
                + CacheVideoEntity.SIZE + " INTEGER, "
                + "play_time INTEGER, "
                + CacheVideoEntity.MINI_THUMB_MAGIC + " TEXT, "
                + CacheVideoEntity.PLAY_FOLDER_ID + " TEXT, "
                + CacheVideoEntity.MD5 + " TEXT, "
                + CacheVideoEntity.MEDIA_TYPE + " INTEGER)");
        // Shares the literal columns _id, _data, bucket_display_name, duration and play_time with
        // the video table, so code that reads only those five columns works on rows of either
        // table.
        db.execSQL("CREATE TABLE " + TABLE_PRIVATE_SCOPE + " ("
                + "_id TEXT PRIMARY KEY, "
                + "_data TEXT, "
                + "bucket_display_name TEXT, "
                + PrivateScopeEntity.fileSizeColumn + " INTEGER, "
                + PrivateScopeEntity.dateColumn + " INTEGER, "
                + "duration INTEGER, "
                + "play_time INTEGER, "
                + PrivateScopeEntity.playFolderIdColumn + " TEXT, "
                + PrivateScopeEntity.suffixColumn + " TEXT, "
                + PrivateScopeEntity.sourcePathColumn + " TEXT, "
                + PrivateScopeEntity.md5Column + " TEXT)");
        // History rows are keyed by url, so one played source has at most one row.
        db.execSQL("CREATE TABLE " + PlayHistoryEntity.TABLE + " ("
                + PlayHistoryEntity.URL + " TEXT PRIMARY KEY, "
                + PlayHistoryEntity.DURATION + " INTEGER, "
                + PlayHistoryEntity.POSITION + " INTEGER, "
                + PlayHistoryEntity.DESC_TYPE + " INTEGER, "
                + PlayHistoryEntity.DISPLAY_MODE + " INTEGER, "
                + PlayHistoryEntity.TYPE + " INTEGER, "
                + PlayHistoryEntity.TIME + " INTEGER, "
                + PlayHistoryEntity.NAME + " TEXT, "
                + PlayHistoryEntity.COVER_URL + " TEXT, "
                + PlayHistoryEntity.FILE_ID + " TEXT, "
                + PlayHistoryEntity.SEARCH_JSON + " TEXT, "
                + PlayHistoryEntity.DIMENSION + " INTEGER, "
                + PlayHistoryEntity.SUBTITLE_JSON + " TEXT, "
                + PlayHistoryEntity.SUBTITLE_INDEX + " INTEGER, "
                + PlayHistoryEntity.SUBTITLE_STATE + " INTEGER)");
        // Keyed by path, so VideoTypeDatabase.getByPath finds at most one row per file.
        db.execSQL("CREATE TABLE " + VideoTypeEntity.TABLE + " ("
                + VideoTypeEntity.PATH + " TEXT PRIMARY KEY, "
                + VideoTypeEntity.VIDEO_TYPE + " INTEGER, "
                + VideoTypeEntity.SUBTITLE_JSON + " TEXT, "
                + VideoTypeEntity.SUBTITLE_KEY + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
