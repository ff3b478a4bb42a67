/*
 * Adapts ShareDb's synchronous queries to the ReceivedSumModel interface. Each Observable defers
 * its database call until subscription, except getSumCount, which queries at once. Both update
 * methods end in markSeen, which clears the new flags of the given types and emits a single null.
 */
package com.evsatix.player.share.models.impl;

import com.evsatix.player.bean.ReceivedSumBean;
import com.evsatix.player.share.models.ReceivedSumModel;
import com.evsatix.player.share.models.db.dao.impl.ShareDb;

import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;

/**
 * The share home page's figures, read from ShareDb.
 */
public class ReceivedSumModelProvider implements ReceivedSumModel {

    @Inject
    public ReceivedSumModelProvider() {
    }

    @Override
    public Observable<Map<String, Long>> getReceivedCounts() {
        return Observable.fromCallable(new Callable<Map<String, Long>>() {
            @Override
            public Map<String, Long> call() {
                return ShareDb.getInstance().countReceivedByType();
            }
        });
    }

    @Override
    public Observable<ReceivedSumBean> getReceivedSum() {
        return Observable.fromCallable(new Callable<ReceivedSumBean>() {
            @Override
            public ReceivedSumBean call() {
                return ShareDb.getInstance().querySum();
            }
        });
    }

    @Override
    public int getSumCount() {
        // Not deferred: the database is read on the calling thread as soon as this is called.
        return ShareDb.getInstance().count();
    }

    @Override
    public Observable<Map<String, Boolean>> getSelection() {
        return Observable.fromCallable(new Callable<Map<String, Boolean>>() {
            @Override
            public Map<String, Boolean> call() {
                return ShareDb.getInstance().queryNewMarks();
            }
        });
    }

    @Override
    public Observable<Void> updateByType(final int type) {
        return markSeen(new int[]{type});
    }

    @Override
    public Observable<Void> updateByTypes(String types) {
        // For "1, 5,6" the parts trim to 1, 5 and 6. A part that is not a number throws
        // NumberFormatException right here, before any Observable is made.
        String[] parts = types.split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return markSeen(values);
    }

    private static Observable<Void> markSeen(final int[] types) {
        return Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                ShareDb.getInstance().markSeen(types);
                // The row count from ShareDb is dropped; subscribers get one null item and then
                // completion.
                return null;
            }
        });
    }
}
