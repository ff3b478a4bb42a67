/*
 * Builds PlayFolderPresenter instances for injection. get takes a fresh FolderRepository from the
 * provider for the constructor, then runs the members injector on the new presenter before
 * returning it, so fields are filled after construction. create is a static shorthand for the
 * constructor.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.player.models.data.FolderRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayFolderPresenterFactory implements Factory<PlayFolderPresenter> {
    private final MembersInjector<PlayFolderPresenter> membersInjector;

    private final Provider<FolderRepository> modelProvider;

    public PlayFolderPresenterFactory(
            MembersInjector<PlayFolderPresenter> membersInjector,
            Provider<FolderRepository> modelProvider) {
        // These asserts only run when Java assertions are enabled. Otherwise a null argument is
        // accepted here and fails later, inside get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public PlayFolderPresenter get() {
        PlayFolderPresenter presenter = new PlayFolderPresenter(modelProvider.get());
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<PlayFolderPresenter> create(
            MembersInjector<PlayFolderPresenter> membersInjector,
            Provider<FolderRepository> modelProvider) {
        return new PlayFolderPresenterFactory(membersInjector, modelProvider);
    }
}
