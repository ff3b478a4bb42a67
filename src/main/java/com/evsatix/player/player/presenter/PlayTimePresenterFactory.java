/*
 * Builds PlayTimePresenter instances for injection. get takes a fresh PlayFolderRepository from
 * the provider for the constructor, then runs the members injector on the new presenter before
 * returning it. create is a static shorthand for the constructor.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.player.models.data.PlayFolderRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayTimePresenterFactory implements Factory<PlayTimePresenter> {
    private final MembersInjector<PlayTimePresenter> membersInjector;

    private final Provider<PlayFolderRepository> modelProvider;

    public PlayTimePresenterFactory(
            MembersInjector<PlayTimePresenter> membersInjector,
            Provider<PlayFolderRepository> modelProvider) {
        // These asserts only run when Java assertions are enabled. Otherwise a null argument is
        // accepted here and fails later, inside get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public PlayTimePresenter get() {
        PlayTimePresenter presenter = new PlayTimePresenter(modelProvider.get());
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<PlayTimePresenter> create(
            MembersInjector<PlayTimePresenter> membersInjector,
            Provider<PlayFolderRepository> modelProvider) {
        return new PlayTimePresenterFactory(membersInjector, modelProvider);
    }
}
