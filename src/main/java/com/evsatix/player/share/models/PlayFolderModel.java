/*
 * Declares one RxJava Observable that emits the received videos' rows as a list of PlayFolder
 * entries.
 */
package com.evsatix.player.share.models;

import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

import rx.Observable;

/**
 * The received videos, one row each, wrapping their share record.
 */
public interface PlayFolderModel {

    Observable<List<PlayFolder>> getPlayFolders();
}
