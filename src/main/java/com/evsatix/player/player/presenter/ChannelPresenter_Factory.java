/*
 * Builds a new FolderManagePresenter on every get(): newInstance passes a FolderListModel from the
 * provider to the constructor, then runs the members injector on the result, so injected fields
 * are set before the presenter is returned.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.player.models.data.FolderListModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelPresenter_Factory implements Factory<FolderManagePresenter> {
    private final MembersInjector<FolderManagePresenter> injector;
    private final Provider<FolderListModel> provider;

    @Override
    public FolderManagePresenter get() {
        return newInstance();
    }

    public ChannelPresenter_Factory(MembersInjector<FolderManagePresenter> injector,
            Provider<FolderListModel> provider) {
        assert injector != null;
        this.injector = injector;
        // The asserts only run when Java assertions are enabled, so null arguments otherwise
        // surface on the first get().
        assert provider != null;
        this.provider = provider;
    }

    public FolderManagePresenter newInstance(){
        FolderManagePresenter ins = new FolderManagePresenter(provider.get());
        injector.injectMembers(ins);
        return ins;
    }

    public static Factory<FolderManagePresenter> create(MembersInjector<FolderManagePresenter> injector, Provider<FolderListModel> provider){
        return new ChannelPresenter_Factory(injector, provider);
    }
}
