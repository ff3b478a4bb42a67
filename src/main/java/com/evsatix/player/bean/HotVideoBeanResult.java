/*
 * Wrapper for the hot-video list, so a whole feed maps to and from one object with a resources
 * array.
 */
package com.evsatix.player.bean;

import java.util.List;

/**
 * The hot-video feed as cached under HotVideoBean.HOTVIDEO.
 */
public class HotVideoBeanResult {
    private List<HotVideoBean> resources;

    public List<HotVideoBean> getResources() {
        return resources;
    }

    public void setResources(List<HotVideoBean> resources) {
        this.resources = resources;
    }
}
