/*
 * Builds FolderSelectPresenter2 for Dagger. get delegates to createPresenter, which constructs the
 * presenter from the provider's FolderRepository and then runs the members injector on it, so
 * field injection comes after construction.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.player.models.data.FolderRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolderSelectPresenterFactory implements Factory {

    private final MembersInjector<FolderSelectPresenter2> membersInjector;
    private final Provider<FolderRepository> provider;

    @Override
    public Object get() {
        return this.createPresenter();
    }

    public FolderSelectPresenterFactory(MembersInjector<FolderSelectPresenter2> membersInjector, Provider<FolderRepository> provider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null argument is
        // stored and fails later with a NullPointerException in createPresenter.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;

        this.provider = provider;
    }

    public FolderSelectPresenter2 createPresenter() {
        // Each request builds a new presenter and calls provider.get() again; this factory keeps
        // no instance.
        FolderSelectPresenter2 instance = new FolderSelectPresenter2(this.provider.get());
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<FolderSelectPresenter2> create(MembersInjector<FolderSelectPresenter2> membersInjector, Provider<FolderRepository> provider) {
        return new FolderSelectPresenterFactory(membersInjector, provider);
    }
}
