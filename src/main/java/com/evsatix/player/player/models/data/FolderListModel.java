/*
 * Does the folder screens' storage work over three stores: FolderDao holds folder rows,
 * PlayFolderDao library videos and PrivateScopeDao private-space videos, while MediaStore mirrors
 * the library. The public methods wrap the work in fromCallable, so nothing runs until subscribed,
 * and it then runs on the subscribing thread. FolderRepository also calls the static helpers. Each
 * helper keeps a row's filing in step with the table its videos live in, and recurses through
 * child folders where a folder is involved.
 */
package com.evsatix.player.player.models.data;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import com.evsatix.player.base.model.db.entity.MediaItem;
import com.evsatix.player.own.models.db.dao.PrivateScopeDao;
import com.evsatix.player.own.models.db.entity.PrivateScopeEntity;
import com.evsatix.player.player.models.FolderManageModel;
import com.evsatix.player.player.models.db.dao.FolderDao;
import com.evsatix.player.player.models.db.dao.PlayFolderDao;
import com.evsatix.player.player.models.db.dao.PlayerDbHelper;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;

/**
 * One folder's contents, moving rows out of their folder and into the private space. Also holds
 * the file work the folder models share: a video moved into the private space goes to the app's
 * private folder as <id>/<its name without suffix> and leaves MediaStore and the library; its old
 * path is kept as source_Path, its suffix apart.
 */
public class FolderListModel implements FolderManageModel {

    @Inject
    public FolderListModel() {
    }

    @Override
    public Observable<List<PlayFolder>> loadFolders(String folderId) {
        return loadFoldersByState(folderId, false);
    }

    @Override
    public Observable<List<PlayFolder>> loadFoldersByState(final String folderId, final boolean hidden) {
        return Observable.fromCallable(new Callable<List<PlayFolder>>() {
            @Override
            public List<PlayFolder> call() {
                return FolderDao.getInstance().queryChildren(folderId,
                        hidden ? PlayFolder.SCOPE_PRIVATE : PlayFolder.SCOPE_PUBLIC);
            }
        });
    }

    @Override
    public Observable<Boolean> moveFolders(final List<PlayFolder> folders) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws IOException {
                // Rows are moved one at a time. An IOException from a file move stops the loop and
                // fails the Observable, leaving the earlier rows already moved.
                for (PlayFolder folder : folders) {
                    moveToPrivate(folder);
                    // A moved folder is re-parented to the top level so that it appears at the top
                    // of the private space.
                    if (folder.getType() == PlayFolder.TYPE_FOLDER) {
                        FolderDao.getInstance().updateParent(folder.getId(), "");
                    }
                }
                return true;
            }
        });
    }

    /**
     * Files the rows at the top level of their list.
     */
    public Observable<Boolean> moveOutOfDetail(final List<PlayFolder> folders) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (PlayFolder folder : folders) {
                    fileIn(folder, "");
                }
                return true;
            }
        });
    }

    /**
     * Files the row in the folder of that id, in the table its videos are in.
     */
    static void fileIn(PlayFolder row, String folderId) {
        if (row.getType() == PlayFolder.TYPE_FOLDER) {
            // A folder is never made its own parent. A folder row changes only its parent link,
            // and its videos stay filed in it.
            if (!row.getId().equals(folderId)) {
                FolderDao.getInstance().updateParent(row.getId(), folderId);
            }
            return;
        }
        // Each video is refiled in its own table according to its runtime type, and the in-memory
        // entity is updated to match. Other MediaItem types are left alone.
        for (MediaItem item : row.getVideos()) {
            if (item instanceof CacheVideoEntity) {
                PlayFolderDao.getInstance().updateFolderId(item.getId(), folderId);
                ((CacheVideoEntity) item).setPlayFolderId(folderId);
            } else if (item instanceof PrivateScopeEntity) {
                PrivateScopeDao.getInstance().updateFolderId(item.getId(), folderId);
                ((PrivateScopeEntity) item).setPlayFolderId(folderId);
            }
        }
        row.setFolderId(folderId);
    }

    /**
     * Moves the row into the private space: a video row's library video, or a library folder
     * with everything in it (its videos stay filed in it).
     */
    static void moveToPrivate(PlayFolder row) throws IOException {
        if (row.getType() == PlayFolder.TYPE_FOLDER) {
            // A folder that is already private needs nothing, and its row is not rewritten.
            if (row.getScope() == PlayFolder.SCOPE_PRIVATE) {
                return;
            }
            // Child folders are moved first, depth first, so everything below this folder is
            // private before its own scope changes. Only public children are queried, so a private
            // child is never visited.
            for (PlayFolder child : FolderDao.getInstance().queryByParent(row.getId(), PlayFolder.SCOPE_PUBLIC)) {
                moveToPrivate(child);
            }
            for (CacheVideoEntity video : PlayFolderDao.getInstance().queryByFolder(row.getId())) {
                // These videos keep this folder's id, so they stay filed in it inside the private
                // space.
                moveVideoToPrivate(video, row.getId());
            }
            row.setScope(PlayFolder.SCOPE_PRIVATE);
            FolderDao.getInstance().update(row);
            return;
        }
        // A video row's library videos land at the top level of the private space; items already
        // private are skipped.
        for (MediaItem item : row.getVideos()) {
            if (item instanceof CacheVideoEntity) {
                moveVideoToPrivate((CacheVideoEntity) item, "");
            }
        }
    }

    /**
     * Moves the file into the private folder and the row from the library into the private
     * space, filed in folderId.
     */
    static PrivateScopeEntity moveVideoToPrivate(CacheVideoEntity video, String folderId) throws IOException {
        File source = new File(video.getPath());
        String name = source.getName();
        // The last dot splits off the suffix. For id 42 and /Movies/a.b.mp4, the file becomes
        // <privateDir>/42/a.b with suffix "mp4". A name with no dot keeps its whole name and gets
        // an empty suffix.
        int dot = name.lastIndexOf('.');
        File dir = new File(privateDir(), video.getId());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target = new File(dir, dot >= 0 ? name.substring(0, dot) : name);
        // renameTo is tried first. When it fails, for example across file systems,
        // FileUtils.moveFile copies and deletes instead, and it throws IOException if that fails
        // too, before any row is written.
        if (!source.renameTo(target)) {
            FileUtils.moveFile(source, target);
        }
        PrivateScopeEntity entity = new PrivateScopeEntity();
        entity.setId(video.getId());
        entity.setData(target.getAbsolutePath());
        entity.setBucketDisplayName(video.getBucketDisplayName());
        // The size is read from the moved file, and the date is the time of the move.
        entity.setFileSize(target.length());
        entity.setDate(System.currentTimeMillis());
        entity.setDuration(video.getDuration());
        entity.setPlayPosition(video.getPlayPosition());
        entity.setPlayFolderId(folderId);
        entity.setSuffix(dot >= 0 ? name.substring(dot + 1) : "");
        entity.setSourcePath(source.getAbsolutePath());
        entity.setMd5(video.getMd5());
        // The private row is inserted under the same id before the library row and the MediaStore
        // entry are removed.
        PrivateScopeDao.getInstance().insert(entity);
        PlayFolderDao.getInstance().delete(video.getId());
        removeFromMediaStore(video.getId());
        return entity;
    }

    /**
     * Deletes the video's file and its row.
     */
    static void deleteVideo(MediaItem item) {
        // The rows are removed whatever File.delete returns.
        if (item.getPath() != null) {
            new File(item.getPath()).delete();
        }
        // Private videos live only in PrivateScopeDao. Anything else is treated as a library video
        // and is also removed from MediaStore.
        if (item instanceof PrivateScopeEntity) {
            PrivateScopeDao.getInstance().delete(item.getId());
        } else {
            PlayFolderDao.getInstance().delete(item.getId());
            removeFromMediaStore(item.getId());
        }
    }

    /**
     * Gives the video's file the name baseName with its old extension. False when a file of that
     * name exists or the rename fails.
     */
    static boolean renameVideo(MediaItem item, String baseName) {
        File source = new File(item.getPath());
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        // Only the base name changes: clip.mp4 renamed to holiday becomes holiday.mp4 in the same
        // directory, and a file with no dot becomes just holiday.
        File target = new File(source.getParentFile(), dot >= 0 ? baseName + name.substring(dot) : baseName);
        // An existing target is refused, so no file is overwritten; there is no copy fallback
        // because source and target share a directory.
        if (target.exists() || !source.renameTo(target)) {
            return false;
        }
        item.setData(target.getAbsolutePath());
        if (item instanceof CacheVideoEntity) {
            // The entity, which now holds the new path, is written back through its own table's
            // insert.
            PlayFolderDao.getInstance().insert((CacheVideoEntity) item);
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, target.getAbsolutePath());
                values.put(MediaStore.Video.Media.DISPLAY_NAME, target.getName());
                context().getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values,
                        MediaStore.Video.Media._ID + "=?", new String[]{item.getId()});
            } catch (SecurityException e) {
                // A MediaStore update the app is not allowed to make is only logged, and the
                // rename still counts as done.
                e.printStackTrace();
            }
        } else if (item instanceof PrivateScopeEntity) {
            PrivateScopeDao.getInstance().insert((PrivateScopeEntity) item);
        }
        return true;
    }

    /**
     * The rows' videos, a folder's taken with what lies in it.
     */
    static List<MediaItem> videosOf(PlayFolder row) {
        // A video row returns its own list. A folder collects the videos filed directly in it and
        // then, recursively, those of its child folders in the same scope.
        if (row.getType() != PlayFolder.TYPE_FOLDER) {
            return row.getVideos();
        }
        List<MediaItem> videos = new ArrayList<>(FolderDao.getInstance().videosIn(row.getId(), row.getScope()));
        for (PlayFolder child : FolderDao.getInstance().queryByParent(row.getId(), row.getScope())) {
            videos.addAll(videosOf(child));
        }
        return videos;
    }

    static File privateDir() {
        File base = context().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the private
        // folder then falls back to internal storage.
        return new File(base != null ? base : context().getFilesDir(), "private");
    }

    private static void removeFromMediaStore(String id) {
        // A refused MediaStore delete is only logged, so the database work around it still
        // completes.
        try {
            context().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media._ID + "=?", new String[]{id});
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * All file and MediaStore work uses the context that PlayerDbHelper keeps.
     */
    private static Context context() {
        return PlayerDbHelper.getContext();
    }
}
