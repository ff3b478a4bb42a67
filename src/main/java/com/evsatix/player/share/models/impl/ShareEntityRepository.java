/*
 * Builds the rows of a grid from what ShareDb.queryReceived returns for 4, inserting a header
 * entity before each run of entities that share a time string. The read happens only when the
 * Observable is subscribed.
 */
package com.evsatix.player.share.models.impl;

import android.text.TextUtils;

import com.evsatix.player.share.models.ShareEntityModel;
import com.evsatix.player.share.models.db.dao.impl.ShareDb;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareFolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;

/**
 * The received images from ShareDb, newest first, for the three-column grid: a date row
 * (ShareFolder.TYPE_DATE) leads each day's images (ShareFolder.TYPE_IMAGE).
 */
public class ShareEntityRepository implements ShareEntityModel {

    @Inject
    public ShareEntityRepository() {
    }

    @Override
    public Observable<List<ShareFileEntity>> getEntities() {
        return Observable.fromCallable(new Callable<List<ShareFileEntity>>() {
            @Override
            public List<ShareFileEntity> call() {
                List<ShareFileEntity> rows = new ArrayList<>();
                ShareFileEntity previous = null;
                for (ShareFileEntity image : ShareDb.getInstance().queryReceived(4)) {
                    // Grouping relies on the query putting equal times next to each other. For
                    // times A, A, B the output is header A, image, image, header B, image; if A
                    // came back after B, it would get a second header.
                    if (previous == null || !TextUtils.equals(previous.getTime(), image.getTime())) {
                        ShareFileEntity dateRow = new ShareFileEntity();
                        dateRow.setItemType(ShareFolder.TYPE_DATE);
                        dateRow.setTime(image.getTime());
                        rows.add(dateRow);
                    }
                    // The queried entities themselves are retagged and returned, not copies; only
                    // the header rows are new objects.
                    image.setItemType(ShareFolder.TYPE_IMAGE);
                    rows.add(image);
                    previous = image;
                }
                return rows;
            }
        });
    }
}
