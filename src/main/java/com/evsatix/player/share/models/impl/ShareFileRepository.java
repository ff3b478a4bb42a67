/*
 * Hands what ShareDb.queryReceived returns for 3 straight to subscribers, with no regrouping. The
 * query is deferred until subscription and repeated for each subscriber, and any exception it
 * throws reaches onError.
 */
package com.evsatix.player.share.models.impl;

import com.evsatix.player.share.models.ShareFileModel;
import com.evsatix.player.share.models.db.dao.impl.ShareDb;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;

/**
 * The received music from ShareDb, newest first.
 */
public class ShareFileRepository implements ShareFileModel {

    @Inject
    public ShareFileRepository() {
    }

    @Override
    public Observable<List<ShareFileEntity>> getShareFiles() {
        return Observable.fromCallable(new Callable<List<ShareFileEntity>>() {
            @Override
            public List<ShareFileEntity> call() {
                return ShareDb.getInstance().queryReceived(3);
            }
        });
    }
}
