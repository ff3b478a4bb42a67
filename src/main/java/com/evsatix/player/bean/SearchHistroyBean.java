/*
 * Holds one search keyword. The empty constructor lets a mapper build it, and the one-argument
 * constructor records a new search.
 */
package com.evsatix.player.bean;

/**
 * A keyword the user searched for, kept in the search history.
 */
public class SearchHistroyBean {
    private String content;

    public SearchHistroyBean() {
    }

    public SearchHistroyBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
