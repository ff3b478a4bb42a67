/*
 * Holds one tile's integer view type, name and image URL.
 */
package com.evsatix.player.bean;

/**
 * A site tile in the search page's watch list: its view type, name and image URL.
 */
public class WatchBean {
    /**
     * Lets a list adapter choose a layout per tile; 0 when never set.
     */
    private int type;
    private String name;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
