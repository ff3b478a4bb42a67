package com.evsatix.player.own.models;

import rx.Observable;

/**
 * The stored secret of the private space (the gesture pattern).
 */
public interface UserInfoModel {

    /**
     * Emits the stored pattern, "" when none is set.
     */
    Observable<String> loadUserInfo();

    /**
     * Stores a new pattern; emits true once it is stored.
     */
    Observable<Boolean> updateNickname(String secret);
}
