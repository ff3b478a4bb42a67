/*
 * Builds the video tab's rows when subscribed. FolderDao supplies the public library rows, and a
 * synthetic private-space row, named from a string resource, is put in front of them.
 */
package com.evsatix.player.share.models.impl;

import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.player.player.models.db.dao.FolderDao;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.share.models.FolderListModel;
import com.extramoviespro.R;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;

/**
 * The send picker's video tab: the private space's entry, then the library's top level (its
 * folders with their videos, then the videos in no folder).
 */
public class FolderListModelImpl implements FolderListModel {

    /**
     * Row type of the private space's entry, which opens the pattern lock.
     */
    public static final int TYPE_PRIVATE_ENTRY = 11003;

    @Inject
    public FolderListModelImpl() {
    }

    @Override
    public Observable<List<PlayFolder>> getFolders() {
        return Observable.fromCallable(new Callable<List<PlayFolder>>() {
            @Override
            public List<PlayFolder> call() {
                // The returned list is added to below, so it must be mutable.
                List<PlayFolder> rows = FolderDao.getInstance().queryChildren("", PlayFolder.SCOPE_PUBLIC);
                PlayFolder privateEntry = new PlayFolder();
                // Only type and name are set; TYPE_PRIVATE_ENTRY is what tells this row apart from
                // the library rows.
                privateEntry.setType(TYPE_PRIVATE_ENTRY);
                privateEntry.setName(FileShareContext.getContext().getString(R.string.share_title_private));
                // Index 0 keeps the private entry first whatever the query returns, even when the
                // library is empty.
                rows.add(0, privateEntry);
                return rows;
            }
        });
    }
}
