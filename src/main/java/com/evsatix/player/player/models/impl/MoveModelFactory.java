/*
 * Gives a new PlayFolderModelImpl on every get(), caching nothing, and runs the members injector
 * only once the constructor has returned. create is the static entry through which a Dagger
 * component obtains the factory.
 */
package com.evsatix.player.player.models.impl;

import com.evsatix.player.player.models.data.PlayFolderModelImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Builds the move screen's model, PlayFolderModelImpl, and injects its members after
 * construction.
 */
public final class MoveModelFactory implements Factory<PlayFolderModelImpl> {
    private final MembersInjector<PlayFolderModelImpl> membersInjector;

    public MoveModelFactory(MembersInjector<PlayFolderModelImpl> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public PlayFolderModelImpl get() {
        PlayFolderModelImpl model = new PlayFolderModelImpl();
        membersInjector.injectMembers(model);
        return model;
    }

    public static Factory<PlayFolderModelImpl> create(MembersInjector<PlayFolderModelImpl> membersInjector) {
        return new MoveModelFactory(membersInjector);
    }
}
