/*
 * Plain holder for one followed user as the server answers it: id, display name, icon, signature
 * and two counts. Fields are filled by a mapper or the setters, and nothing is checked or derived.
 */
package com.evsatix.player.bean;

/**
 * A user the logged-in user follows (player/follow/followeredUsers.action).
 */
public class FolloweredUsersBean {
    private String followerId;
    private String followerUserName;
    private String userIco;
    private String sign;
    /**
     * Both counts are ints and stay 0 until set, so a missing count reads as zero rather than
     * null.
     */
    private int followersCount;
    private int resourcesCount;

    public String getFollowerId() {
        return followerId;
    }

    public void setFollowerId(String followerId) {
        this.followerId = followerId;
    }

    public String getFollowerUserName() {
        return followerUserName;
    }

    public void setFollowerUserName(String followerUserName) {
        this.followerUserName = followerUserName;
    }

    public String getUserIco() {
        return userIco;
    }

    public void setUserIco(String userIco) {
        this.userIco = userIco;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getResourcesCount() {
        return resourcesCount;
    }

    public void setResourcesCount(int resourcesCount) {
        this.resourcesCount = resourcesCount;
    }
}
