/*
 * A Dagger factory that builds a new PlayFolderRepository on each get and runs the supplied
 * MembersInjector on it before returning it.
 */
package com.evsatix.player.player.models.data;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PlayFolderRepositoryFactory implements Factory<PlayFolderRepository> {
    private final MembersInjector<PlayFolderRepository> membersInjector;

    public PlayFolderRepositoryFactory(MembersInjector<PlayFolderRepository> membersInjector) {
        // Checked only when assertions are enabled; otherwise a null injector fails later, in get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public PlayFolderRepository get() {
        PlayFolderRepository repository = new PlayFolderRepository();
        this.membersInjector.injectMembers(repository);
        return repository;
    }

    public static Factory<PlayFolderRepository> create(MembersInjector<PlayFolderRepository> membersInjector) {
        return new PlayFolderRepositoryFactory(membersInjector);
    }
}
