/*
 * Holds a user space header, with every field as a string.
 */
package com.evsatix.player.bean;

/**
 * Header of a user's public space (player/netdisk/userInfo.action). Counts come as text; followed is "1" when the logged-in user follows him.
 */
public class UserSpaceInfoBean {
    private String uid;
    private String userName;
    private String userIco;
    private String sign;
    /**
     * Both counts are strings, so showing them needs no conversion, but sorting or arithmetic
     * does: "42" must be parsed to 42. Both are null when absent.
     */
    private String resourcesCount;
    private String followersCount;
    /**
     * A string here but an int in UserResourceCollectionBean. "1".equals(followed) tests it and
     * also returns false for null.
     */
    private String followed;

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

    public String getResourcesCount() {
        return resourcesCount;
    }

    public void setResourcesCount(String resourcesCount) {
        this.resourcesCount = resourcesCount;
    }

    public String getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(String followersCount) {
        this.followersCount = followersCount;
    }

    public String getFollowed() {
        return followed;
    }

    public void setFollowed(String followed) {
        this.followed = followed;
    }
}
