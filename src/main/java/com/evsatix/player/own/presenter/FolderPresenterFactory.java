/*
 * Dagger factory that makes a FolderPresenter from a FolderModelImpl taken from the provider on
 * each call, then runs member injection, so each get() returns a new, fully injected instance. The
 * asserts check the arguments only when Java assertions are enabled.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.own.models.impl.FolderModelImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolderPresenterFactory implements Factory<FolderPresenter> {
    private final MembersInjector<FolderPresenter> membersInjector;
    private final Provider<FolderModelImpl> provider;

    public FolderPresenterFactory(MembersInjector<FolderPresenter> membersInjector, Provider<FolderModelImpl> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public FolderPresenter get() {
        return newInstance();
    }

    /**
     * Member injection has to follow construction, because it fills in fields on an instance that
     * must already exist.
     */
    public FolderPresenter newInstance() {
        FolderPresenter instance = new FolderPresenter(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<FolderPresenter> create(MembersInjector<FolderPresenter> membersInjector, Provider<FolderModelImpl> provider) {
        return new FolderPresenterFactory(membersInjector, provider);
    }
}
