/*
 * Wrapper holding one page of SearchVideoBean results; the list is null, not empty, when never
 * set.
 */
package com.evsatix.player.bean;

import java.util.List;

/**
 * One page of video search results (cloud/resource/searchResource.action).
 */
public class ResourceResult {
    private List<SearchVideoBean> resources;

    public List<SearchVideoBean> getResources() {
        return resources;
    }

    public void setResources(List<SearchVideoBean> resources) {
        this.resources = resources;
    }
}
