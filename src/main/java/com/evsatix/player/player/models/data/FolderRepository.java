/*
 * Carries out the library list's edits on top of FolderDao and FolderListModel's static helpers.
 * Moves into the private space and out to the top level go to the injected folderListModel.
 * Create, rename and delete build their own fromCallable work. Deletion removes a row's videos
 * first and then its folder rows, from the leaves up.
 */
package com.evsatix.player.player.models.data;

import android.content.Context;

import com.evsatix.player.base.model.db.entity.MediaItem;
import com.evsatix.player.player.models.FolderSelectModel;
import com.evsatix.player.player.models.db.dao.FolderDao;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.MediaScanner;
import com.evsatix.player.player.scan.callback.ScanListener;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;

/**
 * The folder work of the library's lists: scan, create, rename, delete, store, move out. The
 * Observables do their work when subscribed, on the subscribing thread.
 */
public class FolderRepository implements FolderSelectModel {

    /**
     * Set by member injection (FolderRepository_MembersInjector).
     */
    @Inject
    public FolderListModel folderListModel;

    @Inject
    public FolderRepository() {
    }

    @Override
    public void scanFolders(Context context, ScanListener listener) {
        MediaScanner.getInstance(context).scan(true, listener);
    }

    @Override
    public Observable<Boolean> saveFolders(final List<PlayFolder> folders) {
        // folderListModel must be set by injection before this is called.
        return folderListModel.moveFolders(folders);
    }

    @Override
    public Observable<Long> createFolder(final int type, final PlayFolder parent, final String name) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                FolderDao folderDao = FolderDao.getInstance();
                // The lookup gets only the name, so a folder of that name anywhere blocks creation
                // and 0 is emitted.
                if (folderDao.findByName(name) != null) {
                    return 0L;
                }
                PlayFolder folder = new PlayFolder();
                folder.setName(name);
                folder.setType(PlayFolder.TYPE_FOLDER);
                // Any type other than the private scope creates a library folder.
                folder.setScope(type == PlayFolder.SCOPE_PRIVATE ? PlayFolder.SCOPE_PRIVATE : PlayFolder.SCOPE_PUBLIC);
                folder.setFolderId(parent == null ? "" : parent.getId());
                folder.setCreateTime(System.currentTimeMillis());
                // A negative insert result is clamped to 0, so a failed insert reads the same as a
                // taken name.
                return Math.max(folderDao.insert(folder), 0L);
            }
        });
    }

    @Override
    public Observable<List<PlayFolder>> deleteFolders(final List<PlayFolder> folders) {
        return Observable.fromCallable(new Callable<List<PlayFolder>>() {
            @Override
            public List<PlayFolder> call() {
                for (PlayFolder folder : folders) {
                    delete(folder);
                }
                // Emits the same list it was given; the rows it names are now gone.
                return folders;
            }
        });
    }

    /**
     * Deletes the rows of the folder folderId's list and emits what the folder holds afterwards.
     */
    public Observable<List<PlayFolder>> deleteFolders(final String folderId, final List<PlayFolder> folders) {
        return Observable.fromCallable(new Callable<List<PlayFolder>>() {
            @Override
            public List<PlayFolder> call() {
                for (PlayFolder folder : folders) {
                    delete(folder);
                }
                // After all deletes, re-reads the folder's children in the library scope only.
                return FolderDao.getInstance().queryChildren(folderId, PlayFolder.SCOPE_PUBLIC);
            }
        });
    }

    @Override
    public Observable<Boolean> updateFolder(final PlayFolder folder) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (folder.getType() == PlayFolder.TYPE_FOLDER) {
                    return FolderDao.getInstance().update(folder) > 0;
                }
                // A video row with no videos cannot be renamed. Otherwise only its first video's
                // file is renamed, and the row then takes that video's name and path.
                if (folder.getVideos().isEmpty()) {
                    return false;
                }
                MediaItem item = folder.getVideos().get(0);
                if (!FolderListModel.renameVideo(item, folder.getName())) {
                    return false;
                }
                folder.setName(item.getName());
                folder.setPath(item.getPath());
                return true;
            }
        });
    }

    /**
     * Files the rows at the top level again.
     */
    public Observable<Boolean> unlockFolders(List<PlayFolder> folders) {
        return folderListModel.moveOutOfDetail(folders);
    }

    private void delete(PlayFolder folder) {
        // Files and video rows go first, while the folder rows that videosOf walks still exist;
        // the folder rows are removed afterwards.
        for (MediaItem item : FolderListModel.videosOf(folder)) {
            FolderListModel.deleteVideo(item);
        }
        if (folder.getType() == PlayFolder.TYPE_FOLDER) {
            deleteFolderRows(folder.getId(), folder.getScope());
        }
    }

    private void deleteFolderRows(String id, int scope) {
        // Children are deleted before their parent, depth first, all within the same scope.
        for (PlayFolder child : FolderDao.getInstance().queryByParent(id, scope)) {
            deleteFolderRows(child.getId(), scope);
        }
        FolderDao.getInstance().delete(id);
    }
}
