/*
 * Declares one RxJava Observable that emits the received apps, contacts and other files as one
 * list.
 */
package com.evsatix.player.share.models;

import com.evsatix.player.share.models.db.entity.ShareFileEntity;

import java.util.List;

import rx.Observable;

/**
 * The received apps, contacts and other files, newest first.
 */
public interface ShareFilesModel {

    Observable<List<ShareFileEntity>> getFiles();
}
