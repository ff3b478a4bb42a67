/*
 * Each queryFiles call returns an Observable that reads TaskStore only when subscribed, so every
 * subscription gets the task list as it stands at that moment.
 */
package com.evsatix.player.share.models.impl;

import com.evsatix.fileshare.protocol.model.ReceiveTaskModel;
import com.evsatix.fileshare.store.TaskStore;
import com.evsatix.player.share.models.ReceiveModel;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;

/**
 * The receive tasks the engine keeps in TaskStore.
 */
public class ReceiveRepository implements ReceiveModel {

    @Inject
    public ReceiveRepository() {
    }

    @Override
    public Observable<List<ReceiveTaskModel>> queryFiles(final String pid) {
        return Observable.fromCallable(new Callable<List<ReceiveTaskModel>>() {
            @Override
            public List<ReceiveTaskModel> call() {
                return TaskStore.getInstance().findAll(pid);
            }
        });
    }
}
