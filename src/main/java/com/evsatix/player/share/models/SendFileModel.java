package com.evsatix.player.share.models;

import com.evsatix.fileshare.protocol.model.SendTaskModel;

import java.util.List;

import rx.Observable;

/**
 * The files sent, or being sent, to a receiver.
 */
public interface SendFileModel {

    /**
     * The send tasks for the receiver pid (all of them for null).
     */
    Observable<List<SendTaskModel>> filter(String pid);
}
