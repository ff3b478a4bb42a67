/*
 * Returns the received rows for the three values in one list, exactly as ShareDb's query yields
 * them. fromCallable defers the read until subscription and routes a thrown exception to onError
 * rather than to the caller of getFiles.
 */
package com.evsatix.player.share.models.impl;

import com.evsatix.player.share.models.ShareFilesModel;
import com.evsatix.player.share.models.db.dao.impl.ShareDb;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;

/**
 * The received apps (type 1), contacts (5) and other files (6) from ShareDb, newest first.
 */
public class ShareFilesRepository implements ShareFilesModel {

    @Inject
    public ShareFilesRepository() {
    }

    @Override
    public Observable<List<ShareFileEntity>> getFiles() {
        return Observable.fromCallable(new Callable<List<ShareFileEntity>>() {
            @Override
            public List<ShareFileEntity> call() {
                return ShareDb.getInstance().queryReceived(1, 5, 6);
            }
        });
    }
}
