/*
 * Event carrying a finished media scan: a refresh flag and the list of PlayFolder rows found. Both
 * are set once in the constructor and only read afterwards.
 */
package com.evsatix.player.bean;

import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

/**
 * RxBus "change": a media scan finished with these folders.
 */
public class EventScaned {
    private boolean refresh;
    private List<PlayFolder> videoModels;

    public EventScaned(boolean refresh, List<PlayFolder> videoModels) {
        this.refresh = refresh;
        this.videoModels = videoModels;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public List<PlayFolder> getVideoModels() {
        return videoModels;
    }
}
