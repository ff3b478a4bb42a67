/*
 * Declares how the move dialog lists the target folders and files rows into one of them, for both
 * the library and the private space.
 */
package com.evsatix.player.player.models;

import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

import rx.Observable;

/**
 * The folders a move can go to. scope is 1001 for the library's folders, 1002 for the private
 * space's.
 */
public interface PlayFolderModel {

    Observable<List<PlayFolder>> loadFolders(int scope);

    /**
     * Returns the list directly rather than in an Observable, so the query runs on the caller's
     * thread.
     */
    List<PlayFolder> queryFolders(int scope);

    /**
     * Files the rows in target where they are (library or private space); emits how many moved.
     */
    Observable<Long> moveFolder(PlayFolder target, List<PlayFolder> folders);

    /**
     * Files the rows in the private folder target, moving library videos into the private space
     * first; emits how many moved.
     */
    Observable<Long> moveFolderToScope(PlayFolder target, List<PlayFolder> folders);
}
