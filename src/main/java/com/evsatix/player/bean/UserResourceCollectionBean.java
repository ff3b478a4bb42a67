/*
 * Holds one hot user's profile fields and counts, filled through setters with no checks.
 */
package com.evsatix.player.bean;

/**
 * A hot user with his shared resources (player/hotuser/hotUsers.action). followed is 1 when the logged-in user follows him.
 */
public class UserResourceCollectionBean {
    /**
     * uid identifies the user as a string; the other strings are display data and may be null.
     */
    private String uid;
    private String userName;
    private String userIco;
    private String sign;
    /**
     * The counts are ints and read 0 when absent.
     */
    private int resourcesCount;
    private int followersCount;
    /**
     * An int here, while UserSpaceInfoBean keeps followed as a string, so code moving between the
     * two must convert. The default 0 reads as not followed.
     */
    private int followed;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public int getResourcesCount() {
        return resourcesCount;
    }

    public void setResourcesCount(int resourcesCount) {
        this.resourcesCount = resourcesCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }
}
