package com.evsatix.player.player.models;

import android.content.Context;

import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.callback.ScanListener;

import java.util.List;

import rx.Observable;

/**
 * The library's top level as the folder list edits it. The Observables do their work when
 * subscribed, on the subscribing thread.
 */
public interface FolderSelectModel {

    /**
     * Reads MediaStore again and reports the top level to the listener.
     */
    void scanFolders(Context context, ScanListener listener);

    /**
     * Moves the rows into the private space (the library's "private" menu item).
     */
    Observable<Boolean> saveFolders(List<PlayFolder> folders);

    /**
     * Makes a folder named name in parent (the top level when null): type 1001 in the library,
     * 1002 in the private space. Emits the new folder's id, or 0 when the name is taken.
     */
    Observable<Long> createFolder(int type, PlayFolder parent, String name);

    /**
     * Deletes the rows: a video row's file, a folder with all it holds. Emits the rows deleted.
     */
    Observable<List<PlayFolder>> deleteFolders(List<PlayFolder> folders);

    /**
     * Gives the row the name it carries now: a folder is renamed, a video's file is renamed
     * (keeping its extension). Emits false when that fails.
     */
    Observable<Boolean> updateFolder(PlayFolder folder);
}
