/*
 * Value holder for paging a query by offset and size.
 */
package com.evsatix.player.base.model.entity;

/**
 * One page of a list query: the offset of the first entry and how many entries to read.
 */
public class PageRequest {

    private long start;

    private long count;

    public PageRequest(long start, long count) {
        this.start = start;
        this.count = count;
    }

    public long getStart() {
        return start;
    }

    /**
     * Only start can change after construction; count stays as given.
     */
    public void setStart(long start) {
        this.start = start;
    }

    public long getCount() {
        return count;
    }
}
