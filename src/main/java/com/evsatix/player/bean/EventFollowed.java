/*
 * Immutable event pairing a user id with the follow status that resulted, both set at
 * construction.
 */
package com.evsatix.player.bean;

/**
 * RxBus "followed": the follow state of a user changed.
 */
public class EventFollowed {
    private String userId;
    /**
     * Status code as passed in; no values are defined here.
     */
    private int resultFollowStatus;

    public EventFollowed(String userId, int resultFollowStatus) {
        this.userId = userId;
        this.resultFollowStatus = resultFollowStatus;
    }

    public String getUserId() {
        return userId;
    }

    public int getResultFollowStatus() {
        return resultFollowStatus;
    }
}
