/*
 * Flattens every row of ShareDb.queryAll into ShareHistroyResult rows for a history list; each row
 * is either a date header or a file row wrapping its entity. The database is read each time the
 * Observable is subscribed.
 */
package com.evsatix.player.share.models.impl;

import android.text.TextUtils;

import com.evsatix.player.bean.ShareHistroyResult;
import com.evsatix.player.share.models.ShareHistoryModel;
import com.evsatix.player.share.models.db.dao.impl.ShareDb;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;

/**
 * The share history from ShareDb, newest first; a date row leads each day's files.
 */
public class ShareHistoryModelProvider implements ShareHistoryModel {

    @Inject
    public ShareHistoryModelProvider() {
    }

    @Override
    public Observable<List<ShareHistroyResult>> getHistory() {
        return Observable.fromCallable(new Callable<List<ShareHistroyResult>>() {
            @Override
            public List<ShareHistroyResult> call() {
                List<ShareHistroyResult> results = new ArrayList<>();
                ShareFileEntity previous = null;
                for (ShareFileEntity entity : ShareDb.getInstance().queryAll()) {
                    // A header is added whenever the time string differs from the previous row's,
                    // so the query order decides the grouping. Times X, X, Y give header X, file,
                    // file, header Y, file; an empty table gives an empty list.
                    if (previous == null || !TextUtils.equals(previous.getTime(), entity.getTime())) {
                        ShareHistroyResult dateRow = new ShareHistroyResult();
                        dateRow.setType(ShareHistroyResult.TYPE_TIME);
                        dateRow.setDate(entity.getTime());
                        results.add(dateRow);
                    }
                    ShareHistroyResult fileRow = new ShareHistroyResult();
                    fileRow.setType(ShareHistroyResult.TYPE_FILE);
                    // The file row wraps the entity object itself rather than copying its fields.
                    fileRow.setShareFileEntity(entity);
                    results.add(fileRow);
                    previous = entity;
                }
                return results;
            }
        });
    }
}
