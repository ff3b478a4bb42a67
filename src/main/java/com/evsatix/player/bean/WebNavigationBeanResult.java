/*
 * Wrapper whose sites list maps the whole navigation answer to one object; it stays null when
 * never set.
 */
package com.evsatix.player.bean;

import java.util.List;

/**
 * The web navigation sites as answered and cached.
 */
public class WebNavigationBeanResult {
    private List<WebNavigationBean> sites;

    public List<WebNavigationBean> getSites() {
        return sites;
    }

    public void setSites(List<WebNavigationBean> sites) {
        this.sites = sites;
    }
}
