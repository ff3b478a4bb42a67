/*
 * Declares one RxJava Observable that emits the picker's rows as a list of PlayFolder entries.
 */
package com.evsatix.player.share.models;

import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

import rx.Observable;

/**
 * The library's folders and videos the send picker offers.
 */
public interface FolderListModel {

    Observable<List<PlayFolder>> getFolders();
}
