/*
 * Immutable event carrying a refresh flag and the PlayFolder whose play time changed.
 */
package com.evsatix.player.bean;

import com.evsatix.player.player.models.db.entity.PlayFolder;

/**
 * RxBus "update_normal_play_folder_time": the play time of this folder was saved.
 */
public class EventPlayFolderPlayTime {
    private boolean refresh;
    /**
     * The constructor stores the sender's folder object itself, not a copy.
     */
    private PlayFolder videoDirectory;

    public EventPlayFolderPlayTime(boolean refresh, PlayFolder videoDirectory) {
        this.refresh = refresh;
        this.videoDirectory = videoDirectory;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public PlayFolder getVideoDirectory() {
        return videoDirectory;
    }
}
