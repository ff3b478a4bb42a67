/*
 * Dagger members injector for the folder list adapter. It runs the base adapter's injector first
 * and then fills the presenter field from its provider, and create wraps the constructor. The
 * asserts check the arguments only when Java assertions are enabled.
 */
package com.evsatix.player.player.views.adapter;

import com.evsatix.player.base.view.adapter.BaseListAdapter2;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.presenter2.FolderSelectContract;
import com.evsatix.player.player.presenter.FolderSelectPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayFolderListAdapterMembersInjector implements MembersInjector<PlayFolderListAdapter2> {
    private final MembersInjector<BaseListAdapter2<PlayFolder, FolderSelectContract>> baseInjector;
    private final Provider<FolderSelectPresenter2> presenterProvider;

    public PlayFolderListAdapterMembersInjector(MembersInjector<BaseListAdapter2<PlayFolder, FolderSelectContract>> baseInjector, Provider<FolderSelectPresenter2> presenterProvider) {
        assert (baseInjector != null);
        this.baseInjector = baseInjector;
        assert (presenterProvider != null);
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(PlayFolderListAdapter2 instance) {
        // A null target throws at once, before either injection step runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.baseInjector.injectMembers(instance);
            // Each injection calls get on the provider, so whether the presenter is fresh or
            // shared depends on the provider's scope.
            instance.presenter = presenterProvider.get();
        }
    }

    public static MembersInjector<PlayFolderListAdapter2> create(MembersInjector<BaseListAdapter2<PlayFolder, FolderSelectContract>> baseInjector, Provider<FolderSelectPresenter2> presenterProvider) {
        return new PlayFolderListAdapterMembersInjector(baseInjector, presenterProvider);
    }
}
