/*
 * Fills a PlayListDetailActivity's injected fields. injectMembers first passes the instance to the
 * injector for its BaseActivity<FolderManageContract> part, then sets presenter from the
 * FolderManagePresenter provider. Callers get an instance through create, which passes both
 * dependencies to the constructor.
 */
package com.evsatix.player.player.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.player.presenter2.FolderManageContract;
import com.evsatix.player.player.presenter.FolderManagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayListDetailActivityMembersInjector implements MembersInjector<PlayListDetailActivity> {
    private final MembersInjector<BaseActivity<FolderManageContract>> baseMembersInjector;

    private final Provider<FolderManagePresenter> presenterProvider;

    public PlayListDetailActivityMembersInjector(
            MembersInjector<BaseActivity<FolderManageContract>> baseMembersInjector,
            Provider<FolderManagePresenter> presenterProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null dependency
        // is stored and fails later inside injectMembers.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(PlayListDetailActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base fields are injected before presenter, so the superclass part is always filled
        // first.
        baseMembersInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<PlayListDetailActivity> create(
            MembersInjector<BaseActivity<FolderManageContract>> baseMembersInjector,
            Provider<FolderManagePresenter> presenterProvider) {
        return new PlayListDetailActivityMembersInjector(baseMembersInjector, presenterProvider);
    }
}
