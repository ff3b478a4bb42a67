/*
 * Receives either the followed-user count or an error message from a fetch.
 */
package com.evsatix.player.account.callback;

/**
 * Outcome of fetching how many users the current user follows.
 */
public interface FollowCountCallback {
    void onFollowCount(long count);

    void onFollowCountError(String msg);
}
