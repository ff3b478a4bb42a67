/*
 * Declares the requests a user-space screen sends its presenter. Some address the user by id and
 * others by name, and the paged ones take a page number. Two take the activity only as a
 * WeakReference, so holding it does not keep the activity alive.
 */
package com.evsatix.player.resource.presenter;

import android.app.Activity;

import com.evsatix.player.base.presenter.BasePresenter;

import java.lang.ref.WeakReference;

/**
 * The presenter of a user's public space: the owner's profile, the files and folders page by
 * page, and following the owner.
 */
public interface UserSpacePresenterApi extends BasePresenter {
    /**
     * isNextLoad is a boxed Boolean, so callers may pass null.
     */
    void loadUserInfo(WeakReference<Activity> reference, String userId, int page, Boolean isNextLoad);

    void loadUserInfoByName(String userName, int page, Boolean isNextLoad);

    void loadFilesAndFolders(WeakReference<Activity> reference, String userId, int page);

    void loadFileList(String userName, int page);

    void loadUserVideos(String userId);

    void followUser(String userId, int followState);
}
