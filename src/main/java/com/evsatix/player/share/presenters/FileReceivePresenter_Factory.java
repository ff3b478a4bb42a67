/*
 * Creates FileReceivePresenter for Dagger. Each get call builds a presenter around a fresh
 * provider value and then injects its members, so no instance is shared.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.ReceiveRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileReceivePresenter_Factory implements Factory<FileReceivePresenter> {
    private final MembersInjector<FileReceivePresenter> membersInjector;
    private final Provider<ReceiveRepository> provider;

    @Override
    public FileReceivePresenter get() {
        return newInstance();
    }

    public FileReceivePresenter_Factory(MembersInjector<FileReceivePresenter> membersInjector, Provider<ReceiveRepository> provider) {
        // These asserts only check when assertions are enabled; otherwise a null is kept and the
        // failure surfaces later, inside newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public FileReceivePresenter newInstance() {
        // The order matters: injectMembers works on the object the constructor just produced, and
        // this object is returned to the caller.
        FileReceivePresenter fileReceivePresenter = new FileReceivePresenter(this.provider.get());
        this.membersInjector.injectMembers(fileReceivePresenter);
        return fileReceivePresenter;
    }

    public static Factory<FileReceivePresenter> create(MembersInjector<FileReceivePresenter> membersInjector, Provider<ReceiveRepository> provider) {
        return new FileReceivePresenter_Factory(membersInjector, provider);
    }
}
