/*
 * Contract that returns the raw Result for a userId and a page index.
 */
package com.evsatix.player.resource.model;

import com.evsatix.player.bean.Result;

import rx.Observable;

/**
 * The profile of a user's public space.
 */
public interface UserSpaceModel {
    Observable<Result> getUserSpaceInfo(String userId, int currentPageIndex);
}
