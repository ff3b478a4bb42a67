package com.evsatix.player.player.models;

import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

import rx.Observable;

/**
 * One folder's contents. The Observables do their work when subscribed.
 */
public interface FolderManageModel {

    /**
     * What lies in the library folder of that id (the top level for an empty id).
     */
    Observable<List<PlayFolder>> loadFolders(String folderId);

    /**
     * What lies in the folder of that id, in the private space when hidden is set, else in the
     * library.
     */
    Observable<List<PlayFolder>> loadFoldersByState(String folderId, boolean hidden);

    /**
     * Moves the rows' videos into the private space, folders with what they hold.
     */
    Observable<Boolean> moveFolders(List<PlayFolder> folders);
}
