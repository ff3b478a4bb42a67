/*
 * Queries, updates and unlocks private-scope rows through the DAO singletons, and leaves delete
 * and rename to a FolderRepository it owns. Unlocking walks a folder tree depth first. Child
 * folders are unlocked before the folder itself, and each video is moved on disk, re-inserted as a
 * library row, removed from the private table and handed to the media scanner. All work sits
 * inside Observable.fromCallable, so an IOException from a move ends the stream with an error, and
 * whatever was moved before it stays moved.
 */
package com.evsatix.player.own.models.impl;

import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.evsatix.player.base.model.db.entity.MediaItem;
import com.evsatix.player.own.models.PrivateFolderModel;
import com.evsatix.player.own.models.db.dao.PrivateScopeDao;
import com.evsatix.player.own.models.db.entity.PrivateScopeEntity;
import com.evsatix.player.player.models.data.FolderRepository;
import com.evsatix.player.player.models.db.dao.FolderDao;
import com.evsatix.player.player.models.db.dao.PlayFolderDao;
import com.evsatix.player.player.models.db.dao.PlayerDbHelper;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * The folders and videos of the private space (scope 1002). The Observables do their work when
 * subscribed, on the subscribing thread.
 */
public class PrivateFolderModule implements PrivateFolderModel {

    /**
     * One FolderRepository per module; deleteFolders and updateFolder return its Observables as
     * they are.
     */
    private final FolderRepository folderRepository = new FolderRepository();

    @Inject
    public PrivateFolderModule() {
    }

    /**
     * What lies in the private folder parentId (the top level for null): its folders, then its
     * videos, one row each.
     */
    @Override
    public Observable<List<PlayFolder>> loadFolders(final String parentId) {
        // The query runs again on every subscription, so resubscribing reloads from the database.
        return Observable.fromCallable(() -> FolderDao.getInstance().queryChildren(parentId, PlayFolder.SCOPE_PRIVATE));
    }

    /**
     * Stores the play position of the row's videos; emits the number of rows written.
     */
    @Override
    public Observable<Long> savePlayTime(final PlayFolder folder) {
        return Observable.fromCallable(() -> {
            // Sums updatePlayTime over the row's videos: a row with three videos that each update
            // one record emits 3, and a row with no videos emits 0.
            long count = 0;
            for (MediaItem item : folder.getVideos()) {
                count += PrivateScopeDao.getInstance().updatePlayTime(item.getId(), item.getPlayPosition());
            }
            return count;
        });
    }

    /**
     * Moves the rows out of the private space into the library: each video goes back to the path
     * it came from, a folder goes with everything in it and lands at the library's top level.
     */
    @Override
    public Observable<Boolean> unlockFolders(final List<PlayFolder> folders) {
        return Observable.fromCallable(() -> {
            for (PlayFolder row : folders) {
                // Folder rows take the recursive path; any other row type is handled as a bundle
                // of videos.
                if (row.getType() == PlayFolder.TYPE_FOLDER) {
                    // The empty id is saved by FolderDao.update at the end of unlockFolder. Child
                    // folders are not cleared, so they stay under this folder.
                    row.setFolderId("");
                    unlockFolder(row);
                } else {
                    for (MediaItem item : row.getVideos()) {
                        // Only PrivateScopeEntity items carry the source path and private id that
                        // restore needs; other items are skipped without notice.
                        if (item instanceof PrivateScopeEntity) {
                            // The empty folderId is the same value the folder branch above gives a
                            // top folder.
                            restore((PrivateScopeEntity) item, "");
                        }
                    }
                }
            }
            // true is the only value ever emitted; a failure arrives as onError instead.
            return true;
        });
    }

    /**
     * Deletes the rows with their files; emits the rows deleted.
     */
    @Override
    public Observable<List<PlayFolder>> deleteFolders(List<PlayFolder> folders) {
        return folderRepository.deleteFolders(folders);
    }

    /**
     * Stores a renamed folder, or gives a video row's file its new name.
     */
    @Override
    public Observable<Boolean> updateFolder(PlayFolder folder) {
        return folderRepository.updateFolder(folder);
    }

    private static void unlockFolder(PlayFolder folder) throws IOException {
        // Recursion stops at a folder with no private child folders, so it goes as deep as the
        // folder tree.
        for (PlayFolder child : FolderDao.getInstance().queryByParent(folder.getId(), PlayFolder.SCOPE_PRIVATE)) {
            unlockFolder(child);
        }
        // Videos are restored with this folder's id, and the folder keeps that id after it turns
        // public, so they stay filed under it.
        for (PrivateScopeEntity video : PrivateScopeDao.getInstance().queryByFolder(folder.getId())) {
            restore(video, folder.getId());
        }
        // The scope changes only after every child and video has moved, so a failure part-way
        // leaves this folder private while some of its contents are already in the library.
        folder.setScope(PlayFolder.SCOPE_PUBLIC);
        FolderDao.getInstance().update(folder);
    }

    /**
     * Moves the file back to where it came from (or, when that name is taken, beside it) and the
     * row from the private space into the library, filed in folderId.
     */
    private static void restore(PrivateScopeEntity video, String folderId) throws IOException {
        File source = new File(video.getPath());
        // A suffix of "mp4" becomes ".mp4"; an empty suffix adds nothing.
        String suffix = TextUtils.isEmpty(video.getSuffix()) ? "" : "." + video.getSuffix();
        // Without a recorded source path the file goes to the external storage root, named by id
        // plus suffix, for example 42.mp4 for id 42.
        File target = TextUtils.isEmpty(video.getSourcePath())
                ? new File(Environment.getExternalStorageDirectory(), video.getId() + suffix)
                : new File(video.getSourcePath());
        String name = target.getName();
        // dot > 0 keeps a leading dot from counting as an extension: ".nomedia" becomes
        // ".nomedia(1)".
        int dot = name.lastIndexOf('.');
        // Tries names until one is free: with movie.mp4 and movie(1).mp4 taken, it settles on
        // movie(2).mp4. Each try is built from the first name, so numbers never pile up as
        // movie(1)(2).
        for (int i = 1; target.exists(); i++) {
            target = new File(target.getParentFile(), dot > 0
                    ? name.substring(0, dot) + "(" + i + ")" + name.substring(dot) : name + "(" + i + ")");
        }
        // Creates any missing parent folders. Its result is ignored because mkdirs also returns
        // false for folders that already exist.
        target.getParentFile().mkdirs();
        // renameTo is a plain move within one file system. When it fails, for example across mount
        // points, FileUtils.moveFile copies and deletes instead and throws IOException if that
        // fails too.
        if (!source.renameTo(target)) {
            FileUtils.moveFile(source, target);
        }
        // The library row takes the private row's id, so the id, play position and md5 carry over.
        CacheVideoEntity entity = new CacheVideoEntity();
        entity.setId(video.getId());
        entity.setData(target.getAbsolutePath());
        entity.setBucketDisplayName(video.getBucketDisplayName());
        // The size is read from the moved file, not copied from the private row.
        entity.setSize(target.length());
        entity.setDuration(video.getDuration());
        entity.setPlayPosition(video.getPlayPosition());
        entity.setPlayFolderId(folderId);
        entity.setMd5(video.getMd5());
        // The library row is written before the private row is deleted, so the video is never
        // absent from both tables.
        PlayFolderDao.getInstance().insert(entity);
        PrivateScopeDao.getInstance().delete(video.getId());
        // The scanner is given the new path so the system media index picks up the file; with null
        // callbacks nothing waits for the scan.
        MediaScannerConnection.scanFile(PlayerDbHelper.getContext(), new String[]{target.getAbsolutePath()}, null, null);
    }
}
