/*
 * Dagger factory for SelectVideosComponent. get() asks the model provider for a SelectFolderModel,
 * builds the component with it, then runs the members injector to fill its @Inject field.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.SelectFolderModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: every get() builds a new SelectVideosComponent and injects its members.
 */
public final class SelectVideosComponentFactory implements Factory<SelectVideosComponent> {
    private final MembersInjector<SelectVideosComponent> membersInjector;
    private final Provider<SelectFolderModel> modelProvider;

    public SelectVideosComponentFactory(MembersInjector<SelectVideosComponent> membersInjector,
            Provider<SelectFolderModel> modelProvider) {
        // These checks run only when assertions are enabled. Otherwise a null argument passes here
        // and fails later, when get() uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public SelectVideosComponent get() {
        SelectVideosComponent instance = new SelectVideosComponent(modelProvider.get());
        // Field injection comes after construction, so videosModel is still null while the
        // constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SelectVideosComponent> create(MembersInjector<SelectVideosComponent> membersInjector,
            Provider<SelectFolderModel> modelProvider) {
        return new SelectVideosComponentFactory(membersInjector, modelProvider);
    }
}
