/*
 * Wrapper for the hot-user list, so the whole answer maps to one object with a resources array;
 * null until set.
 */
package com.evsatix.player.bean;

import java.util.List;

/**
 * The hot-user list as answered and cached under "hot_user_cache".
 */
public class UserResourceCollectionBeanResult {
    private List<UserResourceCollectionBean> resources;

    public List<UserResourceCollectionBean> getResources() {
        return resources;
    }

    public void setResources(List<UserResourceCollectionBean> resources) {
        this.resources = resources;
    }
}
