/*
 * Callback style rather than an Observable: the result arrives through FollowCountCallback.
 */
package com.evsatix.player.account.contract;

import com.evsatix.player.account.callback.FollowCountCallback;

/**
 * How many users the logged-in user follows.
 */
public interface FollowCountContract {
    void fetchFollowCount(FollowCountCallback callback);
}
