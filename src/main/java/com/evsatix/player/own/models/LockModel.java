package com.evsatix.player.own.models;

import rx.Observable;

/**
 * The gesture pattern that locks the private space.
 */
public interface LockModel {

    /**
     * Stores pattern as the lock of the private space; emits true once it is stored.
     */
    Observable<Boolean> checkLock(String pattern);
}
