/*
 * Data access for the play_folder table, and the builder of the mixed folder-and-video rows the
 * folder screens list. Folders and videos share the PlayFolder shape: folder rows come from query
 * and video rows from videoRow. folderId means the parent folder for a folder row and the
 * containing folder for a video row. Videos are read from PlayFolderDao for the library and from
 * PrivateScopeDao otherwise, chosen by scope in videosIn. Every method fetches the database
 * through db() on each call, and the lazily made singleton holds no other state.
 */
package com.evsatix.player.player.models.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsatix.player.base.model.db.entity.MediaItem;
import com.evsatix.player.own.models.db.dao.PrivateScopeDao;
import com.evsatix.player.own.models.db.entity.PrivateScopeEntity;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The folders (table play_folder) of the library (scope 1001) and of the private space (scope
 * 1002). A folder lies in another when its parent_id is that folder's id; top-level folders have
 * an empty parent_id. Folder names are unique over both scopes.
 */
public class FolderDao {

    private static FolderDao instance;

    private FolderDao() {
    }

    /**
     * Synchronized so that two threads asking at the same time cannot each make an instance.
     */
    public static synchronized FolderDao getInstance() {
        if (instance == null) {
            instance = new FolderDao();
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return PlayerDbHelper.getInstance().getWritableDatabase();
    }

    /**
     * The folder of that name in either scope, null when there is none.
     */
    public PlayFolder findByName(String name) {
        List<PlayFolder> list = query(PlayFolder.NAME + "=?", new String[]{name});
        return list.isEmpty() ? null : list.get(0);
    }

    public PlayFolder findById(String id) {
        List<PlayFolder> list = query(PlayFolder.ID + "=?", new String[]{id});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The folder the scan made for the directory, null when there is none.
     */
    public PlayFolder findByPath(String folderPath, int scope) {
        List<PlayFolder> list = query(PlayFolder.FOLDER_PATH + "=? AND " + PlayFolder.SCOPE + "=?",
                new String[]{folderPath, String.valueOf(scope)});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The folders of the scope, in the order they were made.
     */
    public List<PlayFolder> queryByScope(int scope) {
        return query(PlayFolder.SCOPE + "=?", new String[]{String.valueOf(scope)});
    }

    public List<PlayFolder> queryByParent(String parentId, int scope) {
        // A null parent is read as the empty parent_id of top-level folders, matching how
        // updateParent stores it.
        return query(PlayFolder.PARENT_ID + "=? AND " + PlayFolder.SCOPE + "=?",
                new String[]{parentId == null ? "" : parentId, String.valueOf(scope)});
    }

    /**
     * Stores a new folder and gives it its id; returns the row id, -1 on failure.
     */
    public long insert(PlayFolder folder) {
        long rowId = db().insert(PlayFolder.TABLE, null, folder.toContentValues());
        // The id is set only on success, so after a failed insert the folder keeps the id it had.
        if (rowId > 0) {
            folder.setId(String.valueOf(rowId));
        }
        return rowId;
    }

    public int update(PlayFolder folder) {
        return db().update(PlayFolder.TABLE, folder.toContentValues(), PlayFolder.ID + "=?",
                new String[]{folder.getId()});
    }

    public int updateParent(String id, String parentId) {
        ContentValues values = new ContentValues();
        // Null is stored as an empty parent id, which moves the folder to the top level.
        values.put(PlayFolder.PARENT_ID, parentId == null ? "" : parentId);
        return db().update(PlayFolder.TABLE, values, PlayFolder.ID + "=?", new String[]{id});
    }

    public int delete(String id) {
        // Only the folder row is removed. Videos filed in it keep its id and then show at the top
        // level through the orphan pass of queryChildren.
        return db().delete(PlayFolder.TABLE, PlayFolder.ID + "=?", new String[]{id});
    }

    /**
     * What lies in the folder (the top level for an empty id), as the lists show it: its folders
     * first, each holding the videos filed directly in it, then one video row per video. Videos
     * filed in a folder that no longer exists count as top-level ones.
     */
    public List<PlayFolder> queryChildren(String parentId, int scope) {
        String parent = parentId == null ? "" : parentId;
        List<PlayFolder> result = new ArrayList<>();
        List<PlayFolder> folders = queryByParent(parent, scope);
        for (PlayFolder folder : folders) {
            folder.setVideos(videosIn(folder.getId(), scope));
            result.add(folder);
        }
        List<MediaItem> videos = videosIn(parent, scope);
        // The orphan pass runs only for the top level. A video whose folder id is non-empty yet
        // names no folder of this scope is added here; for example, with folders 3 and 5, a video
        // filed under 7 appears here. Videos with an empty id already came from videosIn and are
        // skipped, so none is listed twice.
        if (parent.isEmpty()) {
            List<String> ids = new ArrayList<>();
            for (PlayFolder folder : queryByScope(scope)) {
                ids.add(folder.getId());
            }
            List<MediaItem> all = scope == PlayFolder.SCOPE_PRIVATE
                    ? new ArrayList<MediaItem>(PrivateScopeDao.getInstance().queryAll())
                    : new ArrayList<MediaItem>(PlayFolderDao.getInstance().queryAll());
            for (MediaItem item : all) {
                String folderId = folderIdOf(item);
                if (folderId != null && !folderId.isEmpty() && !ids.contains(folderId)) {
                    videos.add(item);
                }
            }
        }
        // Videos come after all folder rows, each wrapped as a one-item row.
        for (MediaItem item : videos) {
            result.add(videoRow(item, scope));
        }
        return result;
    }

    /**
     * The videos filed directly in the folder.
     */
    public List<MediaItem> videosIn(String folderId, int scope) {
        if (scope == PlayFolder.SCOPE_PRIVATE) {
            return new ArrayList<MediaItem>(PrivateScopeDao.getInstance().queryByFolder(folderId));
        }
        return new ArrayList<MediaItem>(PlayFolderDao.getInstance().queryByFolder(folderId));
    }

    /**
     * The row a single video is shown as.
     */
    public static PlayFolder videoRow(MediaItem item, int scope) {
        // The video's own id becomes the row id, so a video row and a folder row can share an id,
        // and only the type tells them apart.
        PlayFolder row = new PlayFolder();
        row.setType(PlayFolder.TYPE_VIDEO);
        row.setScope(scope);
        row.setId(item.getId());
        row.setFolderId(folderIdOf(item));
        row.setName(item.getName());
        row.setPath(item.getPath());
        if (item instanceof CacheVideoEntity) {
            // Size is read from each entity type's own field, and other MediaItem types leave it
            // unset.
            row.setSize(((CacheVideoEntity) item).getSize());
        } else if (item instanceof PrivateScopeEntity) {
            row.setSize(((PrivateScopeEntity) item).getFileSize());
        }
        if (item.getPath() != null) {
            // For example, "/sdcard/Movies/a.mp4" gives "/sdcard/Movies" as the folder path.
            row.setFolderPath(new File(item.getPath()).getParent());
        }
        List<MediaItem> videos = new ArrayList<>();
        // A video row holds its own item in its videos list, so code reading getVideos works for
        // both kinds of row.
        videos.add(item);
        row.setVideos(videos);
        return row;
    }

    /**
     * The folder a video is filed in, as its table stores it.
     */
    public static String folderIdOf(MediaItem item) {
        if (item instanceof CacheVideoEntity) {
            return ((CacheVideoEntity) item).getPlayFolderId();
        }
        if (item instanceof PrivateScopeEntity) {
            return ((PrivateScopeEntity) item).getPlayFolderId();
        }
        // Null is returned for other types, and the orphan pass in queryChildren skips those
        // items.
        return null;
    }

    private List<PlayFolder> query(String selection, String[] args) {
        List<PlayFolder> list = new ArrayList<>();
        Cursor cursor = db().query(PlayFolder.TABLE, null, selection, args, null, null,
                PlayFolder.CREATE_TIME + ", " + PlayFolder.ID);
        try {
            while (cursor.moveToNext()) {
                PlayFolder folder = new PlayFolder();
                folder.setId(cursor.getString(cursor.getColumnIndexOrThrow(PlayFolder.ID)));
                folder.setName(cursor.getString(cursor.getColumnIndexOrThrow(PlayFolder.NAME)));
                folder.setType(cursor.getInt(cursor.getColumnIndexOrThrow(PlayFolder.TYPE)));
                folder.setScope(cursor.getInt(cursor.getColumnIndexOrThrow(PlayFolder.SCOPE)));
                // The parent_id column lands in folderId, so a folder row's folderId is its
                // parent.
                folder.setFolderId(cursor.getString(cursor.getColumnIndexOrThrow(PlayFolder.PARENT_ID)));
                folder.setFolderPath(cursor.getString(cursor.getColumnIndexOrThrow(PlayFolder.FOLDER_PATH)));
                // A folder's path is set to its directory path, the same as folderPath.
                folder.setPath(folder.getFolderPath());
                folder.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow(PlayFolder.CREATE_TIME)));
                list.add(folder);
            }
        } finally {
            // Closed in finally so that a failing column lookup does not leak the cursor.
            cursor.close();
        }
        return list;
    }
}
