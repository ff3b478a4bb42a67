package com.evsatix.player.player.scan.callback;

import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

/**
 * Reports one scan of the local videos. All calls come on the main thread.
 */
public interface ScanListener {

    void onStart();

    /**
     * The top level of the library: its folders, then the videos filed in none.
     */
    void onScanned(List<PlayFolder> folders);

    void onError(Throwable th);
}
