package com.evsatix.player.share.models;

import com.evsatix.fileshare.protocol.model.ReceiveTaskModel;

import java.util.List;

import rx.Observable;

/**
 * The files received, or being received, from a sender.
 */
public interface ReceiveModel {

    /**
     * The receive tasks of the sender pid (all of them for null).
     */
    Observable<List<ReceiveTaskModel>> queryFiles(String pid);
}
