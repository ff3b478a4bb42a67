/*
 * Holds one page's hot words as plain strings, with no score or count attached.
 */
package com.evsatix.player.bean;

import java.util.List;

/**
 * One page of hot words shown as tags.
 */
public class HotWords {
    private List<String> hotWordStrs;

    public List<String> getHotWordStrs() {
        return hotWordStrs;
    }

    public void setHotWordStrs(List<String> hotWordStrs) {
        this.hotWordStrs = hotWordStrs;
    }
}
