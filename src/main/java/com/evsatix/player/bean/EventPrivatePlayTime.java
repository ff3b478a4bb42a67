/*
 * Immutable event carrying a refresh flag and the PlayFolder whose play time changed.
 */
package com.evsatix.player.bean;

import com.evsatix.player.player.models.db.entity.PlayFolder;

/**
 * RxBus "update_private_play_time": the play time of this folder was saved.
 */
public class EventPrivatePlayTime {
    private boolean refresh;
    /**
     * The constructor stores the sender's folder object itself, not a copy.
     */
    private PlayFolder playFolder;

    public EventPrivatePlayTime(boolean refresh, PlayFolder playFolder) {
        this.refresh = refresh;
        this.playFolder = playFolder;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public PlayFolder getPlayFolder() {
        return playFolder;
    }
}
