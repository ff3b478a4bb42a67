/*
 * Contract for a paged keyword search whose results arrive through an HttpSubscriber callback
 * instead of a return value.
 */
package com.evsatix.player.resource.model;

import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.listener.HttpSubscriber;

import java.util.List;

/**
 * Video search by keyword, one page at a time.
 */
public interface DownloadRepository {
    void search(String searchWord, int contentType, int currentPageIndex,
                HttpSubscriber<List<SearchVideoBean>> listener);
}
