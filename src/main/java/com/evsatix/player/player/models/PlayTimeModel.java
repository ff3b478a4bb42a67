/*
 * Declares the player's stored per-video work: saving play positions, counting a row's videos,
 * reporting the device, and releasing what the model holds.
 */
package com.evsatix.player.player.models;

import com.evsatix.player.player.models.db.entity.PlayFolder;

import rx.Observable;

/**
 * What the player stores about the videos it plays.
 */
public interface PlayTimeModel {

    /**
     * Stores the play positions of the row's videos; emits the number of videos updated.
     */
    Observable<Long> savePlayTime(PlayFolder folder);

    void release();

    Observable<Long> countVideos(PlayFolder folder);

    void reportDevice();
}
