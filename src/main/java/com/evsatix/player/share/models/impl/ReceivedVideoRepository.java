/*
 * Turns the rows ShareDb.queryReceived returns for 2 into PlayFolder rows marked as videos, so a
 * screen that lists PlayFolders can show them. The database is read lazily, once for each
 * subscription, on whatever thread the subscriber schedules it.
 */
package com.evsatix.player.share.models.impl;

import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.share.models.PlayFolderModel;
import com.evsatix.player.share.models.db.dao.impl.ShareDb;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;

/**
 * The received videos, newest first, as video rows that carry their share record (the player
 * plays a received video from it).
 */
public class ReceivedVideoRepository implements PlayFolderModel {

    @Inject
    public ReceivedVideoRepository() {
    }

    @Override
    public Observable<List<PlayFolder>> getPlayFolders() {
        // fromCallable defers the query until subscription and delivers any exception the query
        // throws to onError, not to the caller of getPlayFolders.
        return Observable.fromCallable(new Callable<List<PlayFolder>>() {
            @Override
            public List<PlayFolder> call() {
                List<PlayFolder> rows = new ArrayList<>();
                for (ShareFileEntity entity : ShareDb.getInstance().queryReceived(2)) {
                    PlayFolder row = new PlayFolder();
                    row.setType(PlayFolder.TYPE_VIDEO);
                    row.setId(entity.getKey());
                    row.setName(entity.getFileName());
                    row.setPath(entity.getPath());
                    row.setSize(entity.getSize());
                    // The whole entity rides along on the row, and the row order follows the
                    // query's order; id, name, path and size are set from that same entity's
                    // getters.
                    row.setShareFile(entity);
                    rows.add(row);
                }
                return rows;
            }
        });
    }
}
