/*
 * Presenter contract with three entry points: the files of a path, a page by id, and a text
 * search.
 */
package com.evsatix.player.resource.presenter;

import android.app.Activity;

import com.evsatix.player.base.presenter.BasePresenter;

import java.lang.ref.WeakReference;

/**
 * The presenter of one folder of a user's public space.
 */
public interface UserSpaceContract extends BasePresenter {
    /**
     * The Activity comes through a WeakReference, so implementations must expect it to have been
     * cleared.
     */
    void loadUserSpaceFiles(WeakReference<Activity> contextRef, String path, int loadCount);

    void loadUserSpacePage(String id, int loadCount);

    void searchUserSpace(String text);
}
