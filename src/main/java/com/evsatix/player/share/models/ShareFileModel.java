/*
 * Declares one RxJava Observable that emits the received music records as a single list.
 */
package com.evsatix.player.share.models;

import com.evsatix.player.share.models.db.entity.ShareFileEntity;

import java.util.List;

import rx.Observable;

/**
 * The received music, newest first.
 */
public interface ShareFileModel {

    Observable<List<ShareFileEntity>> getShareFiles();
}
