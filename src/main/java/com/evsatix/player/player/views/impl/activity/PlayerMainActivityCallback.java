/*
 * Adapts PlayerMainActivity to an RxJava Action1 over a raw List. create wraps the activity, and
 * each call passes the emitted list straight to its sortFolders.
 */
package com.evsatix.player.player.views.impl.activity;

import java.util.List;

import rx.functions.Action1;

final class PlayerMainActivityCallback implements Action1<List> {
    private final PlayerMainActivity activity;

    /**
     * Private, so instances come only from the static factories.
     */
    private PlayerMainActivityCallback(PlayerMainActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(PlayerMainActivity activity) {
        return new PlayerMainActivityCallback(activity);
    }

    private static Action1 createCallback(PlayerMainActivity activity) {
        return new PlayerMainActivityCallback(activity);
    }

    @Override
    public void call(List folderBeen) {
        activity.sortFolders(folderBeen);
    }

}
