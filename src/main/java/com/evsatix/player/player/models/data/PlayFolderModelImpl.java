/*
 * Loads the folders of a scope with their directly filed videos, and refiles folders or videos
 * into a target folder. Each operation is an Observable that does its work only when subscribed.
 * None of them picks a scheduler, so the database work runs on whatever thread the caller
 * subscribes on, and the caller chooses that thread with subscribeOn.
 */
package com.evsatix.player.player.models.data;

import com.evsatix.player.base.model.db.entity.MediaItem;
import com.evsatix.player.own.models.db.dao.PrivateScopeDao;
import com.evsatix.player.own.models.db.entity.PrivateScopeEntity;
import com.evsatix.player.player.models.PlayFolderModel;
import com.evsatix.player.player.models.db.dao.FolderDao;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;

/**
 * The move screen's model: the folders of a scope and the moves into one of them.
 */
public class PlayFolderModelImpl implements PlayFolderModel {

    @Inject
    public PlayFolderModelImpl() {
    }

    @Override
    public Observable<List<PlayFolder>> loadFolders(final int scope) {
        // fromCallable defers the query until subscription and sends any exception to onError.
        return Observable.fromCallable(new Callable<List<PlayFolder>>() {
            @Override
            public List<PlayFolder> call() {
                return queryFolders(scope);
            }
        });
    }

    /**
     * Every folder of the scope, each with the videos filed directly in it.
     */
    @Override
    public List<PlayFolder> queryFolders(int scope) {
        FolderDao folderDao = FolderDao.getInstance();
        List<PlayFolder> folders = folderDao.queryByScope(scope);
        // Each folder costs one more query for its videos, so n folders mean n + 1 queries.
        for (PlayFolder folder : folders) {
            folder.setVideos(folderDao.videosIn(folder.getId(), scope));
        }
        return folders;
    }

    @Override
    public Observable<Long> moveFolder(final PlayFolder target, final List<PlayFolder> folders) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                // The count includes every folder in the list, because the loop never skips one.
                long moved = 0;
                for (PlayFolder folder : folders) {
                    FolderListModel.fileIn(folder, target.getId());
                    moved++;
                }
                return moved;
            }
        });
    }

    @Override
    public Observable<Long> moveFolderToScope(final PlayFolder target, final List<PlayFolder> folders) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws IOException {
                long moved = 0;
                for (PlayFolder folder : folders) {
                    // Only folder rows are moved as folders. Any other row is treated as a video
                    // row whose videos list holds the items to move, as FolderDao.videoRow builds
                    // it.
                    if (folder.getType() == PlayFolder.TYPE_FOLDER) {
                        if (folder.getId().equals(target.getId())) {
                            // Skipping the target keeps a folder from becoming its own parent. The
                            // target is also not counted, so moving three rows that include the
                            // target returns 2.
                            continue;
                        }
                        FolderListModel.moveToPrivate(folder);
                        FolderDao.getInstance().updateParent(folder.getId(), target.getId());
                    } else {
                        // Items of other MediaItem types stay where they are, yet the row still
                        // counts as moved.
                        for (MediaItem item : folder.getVideos()) {
                            if (item instanceof CacheVideoEntity) {
                                FolderListModel.moveVideoToPrivate((CacheVideoEntity) item, target.getId());
                            } else if (item instanceof PrivateScopeEntity) {
                                // A video already in the private scope only needs its folder id
                                // changed.
                                PrivateScopeDao.getInstance().updateFolderId(item.getId(), target.getId());
                            }
                        }
                    }
                    moved++;
                }
                return moved;
            }
        });
    }
}
