/*
 * Fills the injected fields of a PrivateFolderPresenter. The base injector first injects members
 * at the BasePresenter level, then folderRepository is taken from its provider.
 * PrivateFolderPresenterFactory runs it right after construction.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.own.models.PrivateFolderModel;
import com.evsatix.player.own.views.PlayFolderView;
import com.evsatix.player.player.models.data.FolderRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateFolderPresenterMembersInjector implements MembersInjector<PrivateFolderPresenter> {
    private final MembersInjector<BasePresenter<PlayFolderView, PrivateFolderModel>> baseInjector;
    private final Provider<FolderRepository> folderStoreProvider;

    /**
     * The asserts check the arguments for null only when assertions are enabled.
     */
    public PrivateFolderPresenterMembersInjector(MembersInjector<BasePresenter<PlayFolderView, PrivateFolderModel>> baseInjector, Provider<FolderRepository> folderStoreProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert folderStoreProvider != null;
        this.folderStoreProvider = folderStoreProvider;
    }

    public void injectMembers(PrivateFolderPresenter instance) {
        // A null instance throws NullPointerException before either injector or provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Base-level members go first and the subclass field last, so folderRepository is the
            // final assignment.
            this.baseInjector.injectMembers(instance);
            // Calls get() on the provider for every injection; whether instances are shared
            // depends on that provider.
            instance.folderRepository = this.folderStoreProvider.get();
        }
    }

    public static MembersInjector<PrivateFolderPresenter> create(MembersInjector<BasePresenter<PlayFolderView, PrivateFolderModel>> baseInjector, Provider<FolderRepository> folderStoreProvider) {
        return new PrivateFolderPresenterMembersInjector(baseInjector, folderStoreProvider);
    }
}
