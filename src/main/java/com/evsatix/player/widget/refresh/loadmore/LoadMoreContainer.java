/*
 * Contract for reporting the outcome of one page load: either it finished, with its emptiness and
 * whether more pages remain, or it failed with a code and message.
 */
package com.evsatix.player.widget.refresh.loadmore;

/**
 * A list container that loads further pages; the page loader reports each result back here.
 */
public interface LoadMoreContainer {

    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
