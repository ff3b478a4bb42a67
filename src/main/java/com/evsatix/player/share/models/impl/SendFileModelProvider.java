/*
 * Exposes the send tasks stored for one pid as an Observable. The store is read only when someone
 * subscribes, and each new subscription reads it again, so a late subscriber sees the current
 * tasks.
 */
package com.evsatix.player.share.models.impl;

import com.evsatix.fileshare.data.SendHistoryStore;
import com.evsatix.fileshare.protocol.model.SendTaskModel;
import com.evsatix.player.share.models.SendFileModel;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;

/**
 * The send tasks the engine keeps in SendHistoryStore.
 */
public class SendFileModelProvider implements SendFileModel {

    @Inject
    public SendFileModelProvider() {
    }

    @Override
    public Observable<List<SendTaskModel>> filter(final String pid) {
        return Observable.fromCallable(new Callable<List<SendTaskModel>>() {
            @Override
            public List<SendTaskModel> call() {
                // pid is passed through unchanged; what a null or unknown pid yields is decided by
                // SendHistoryStore.
                return SendHistoryStore.getInstance().getTasks(pid);
            }
        });
    }
}
