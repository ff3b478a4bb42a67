/*
 * Wraps the write of the pattern in a deferred Observable. Nothing is stored until subscription,
 * and each new subscription stores it again.
 */
package com.evsatix.player.own.models.impl;

import com.evsatix.player.PlayerApplication;
import com.evsatix.player.own.models.LockModel;

import javax.inject.Inject;

import rx.Observable;

/**
 * Stores the gesture pattern of the private space. PlayerApplication keeps it encrypted in the
 * "config" preferences (key "secret") and answers getSecret with it.
 */
public class LockModule implements LockModel {

    @Inject
    public LockModule() {
    }

    /**
     * The pattern is stored when the caller subscribes; true follows once it is stored.
     */
    @Override
    public Observable<Boolean> checkLock(final String pattern) {
        // fromCallable passes an exception thrown by setSecret to onError, so true is emitted only
        // after the write has returned.
        return Observable.fromCallable(() -> {
            PlayerApplication.getInstance().setSecret(pattern);
            return true;
        });
    }
}
