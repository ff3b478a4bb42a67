/*
 * Reads and writes the private-space secret through PlayerApplication, each inside a deferred
 * Observable, so the access happens at subscription time, on the subscriber's thread.
 */
package com.evsatix.player.own.models.impl;

import com.evsatix.player.PlayerApplication;
import com.evsatix.player.own.models.UserInfoModel;

import javax.inject.Inject;

import rx.Observable;

/**
 * The secret of the private space (its gesture pattern), as PlayerApplication keeps it: encrypted
 * in the "config" preferences.
 */
public class UserInfoModelImpl implements UserInfoModel {

    @Inject
    public UserInfoModelImpl() {
    }

    /**
     * Read when the caller subscribes; "" when no pattern is set.
     */
    @Override
    public Observable<String> loadUserInfo() {
        return Observable.fromCallable(() -> PlayerApplication.getInstance().getSecret());
    }

    /**
     * Stores the given string as the secret, the same write LockModule.checkLock makes, and emits
     * true once setSecret has returned.
     */
    @Override
    public Observable<Boolean> updateNickname(final String secret) {
        return Observable.fromCallable(() -> {
            PlayerApplication.getInstance().setSecret(secret);
            return true;
        });
    }
}
