/*
 * Wrapper for the hot keyword list; keyWords stays null until set, so readers must handle a
 * missing list.
 */
package com.evsatix.player.bean;

import java.util.List;

/**
 * The hot search words (player/resource/hotSearch.action) as cached.
 */
public class HotWordResult {
    private List<SearchHotBean> keyWords;

    public List<SearchHotBean> getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(List<SearchHotBean> keyWords) {
        this.keyWords = keyWords;
    }
}
