/*
 * Contract that returns an unparsed Result for a userId and a page index.
 */
package com.evsatix.player.resource.model;

import com.evsatix.player.bean.Result;

import rx.Observable;

/**
 * One page of the files and folders of a user's public space or of one of its folders.
 */
public interface UserSpaceRepository {
    Observable<Result> loadUserSpace(String userId, int currentPageIndex);
}
