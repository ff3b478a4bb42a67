/*
 * Callback contract for one music scan: a start notice, then either the found tracks or a
 * ScanError that separates a screen gone too early from a media store that could not be read.
 */
package com.evsatix.player.share.models.sharefilesscan.listener;

import com.evsatix.player.share.models.sharefilesscan.entity.ShareMusicItem;

import java.util.List;

/**
 * Hears a music scan of ShareFilesScanner. onScanStarted comes on the caller's thread, the
 * result or the error on the main thread.
 */
public interface MusicScanListener {

    void onScanStarted();

    void onScanFinished(List<ShareMusicItem> musics);

    void onScanFailed(ScanError error);

    enum ScanError {
        /**
         * The screen that asked was gone before the scan began.
         */
        ACTIVITY_GONE,
        /**
         * MediaStore could not be read (no permission, no provider).
         */
        QUERY_FAILED
    }
}
