/*
 * Contract the private-space screens use to list, play, unlock, delete and change folders; every
 * operation is deferred behind an rx Observable, so nothing happens until it is subscribed.
 */
package com.evsatix.player.own.models;

import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

import rx.Observable;

/**
 * The folders and videos of the private space. A folder id of null means the top level.
 */
public interface PrivateFolderModel {

    /**
     * Stores the folder's play position; emits the number of rows written.
     */
    Observable<Long> savePlayTime(PlayFolder folder);

    /**
     * Moves the folders out of the private space.
     */
    Observable<Boolean> unlockFolders(List<PlayFolder> folders);

    /**
     * The private folders and videos under parentId.
     */
    Observable<List<PlayFolder>> loadFolders(String parentId);

    /**
     * Deletes the folders with their files; emits the folders deleted.
     */
    Observable<List<PlayFolder>> deleteFolders(List<PlayFolder> folders);

    /**
     * Emits a Boolean result for saving the folder's changed fields.
     */
    Observable<Boolean> updateFolder(PlayFolder folder);
}
