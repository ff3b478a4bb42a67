/*
 * Fills FolderManagePresenter's injected fields: injectMembers calls injectFields, which rejects a
 * null instance, runs the BasePresenter injector for the inherited members and then sets
 * folderRepository from the provider. ChannelPresenter_Factory accepts any MembersInjector of
 * FolderManagePresenter, such as this one, and runs it right after construction.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.player.models.FolderManageModel;
import com.evsatix.player.player.models.data.FolderRepository;
import com.evsatix.player.player.views.FolderEditView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelPresenter_MembersInjector implements MembersInjector<FolderManagePresenter> {
    private final MembersInjector<BasePresenter<FolderEditView, FolderManageModel>> superInjector;
    private final Provider<FolderRepository> modelProvider;

    @Override
    public void injectMembers(FolderManagePresenter instance) {
        injectFields(instance);
    }

    public ChannelPresenter_MembersInjector(
            MembersInjector<BasePresenter<FolderEditView, FolderManageModel>> superInjector,
            Provider<FolderRepository> modelProvider) {
        // The asserts only run when Java assertions are enabled; otherwise null arguments are
        // stored as is.
        assert superInjector != null;
        this.superInjector = superInjector;assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public void injectFields(FolderManagePresenter instance){
        if (instance == null){
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members are injected first, so folderRepository is written last;
        // provider.get() is called once per injection.
        superInjector.injectMembers(instance);
        instance.folderRepository = modelProvider.get();
    }

    public static MembersInjector<FolderManagePresenter> create(MembersInjector<BasePresenter<FolderEditView, FolderManageModel>> superInjector, Provider<FolderRepository> modelProvider){
        return new ChannelPresenter_MembersInjector(superInjector, modelProvider);
    }
}
