/*
 * Builds PrivateFolderPresenter instances for Dagger. get() constructs one from the provided
 * PrivateFolderModule and then runs the members injector, which sets folderRepository.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.own.models.impl.PrivateFolderModule;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivateFolderPresenterFactory implements Factory<PrivateFolderPresenter> {
    private final MembersInjector<PrivateFolderPresenter> membersInjector;
    private final Provider<PrivateFolderModule> module;

    /**
     * The asserts reject null arguments only when assertions are enabled; otherwise a null shows
     * up in get().
     */
    public PrivateFolderPresenterFactory(MembersInjector<PrivateFolderPresenter> membersInjector, Provider<PrivateFolderModule> module) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert module != null;
        this.module = module;
    }

    /**
     * A new presenter per call; folderRepository stays null until injectMembers has run.
     */
    public PrivateFolderPresenter get() {
        PrivateFolderPresenter presenter = new PrivateFolderPresenter(this.module.get());
        this.membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<PrivateFolderPresenter> create(MembersInjector<PrivateFolderPresenter> membersInjector, Provider<PrivateFolderModule> module) {
        return new PrivateFolderPresenterFactory(membersInjector, module);
    }
}
