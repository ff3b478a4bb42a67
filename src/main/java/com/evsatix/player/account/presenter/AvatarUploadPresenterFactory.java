/*
 * Dagger factory that builds a new AvatarUploadPresenter on each get(). It takes a PrivacyModel
 * from the provider, runs the constructor with it, then lets the members injector fill injected
 * members on the finished object before returning it.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.data.PrivacyModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class AvatarUploadPresenterFactory implements Factory<AvatarUploadPresenter> {
    private final MembersInjector<AvatarUploadPresenter> membersInjector;

    private final Provider<PrivacyModel> modelProvider;

    public AvatarUploadPresenterFactory(
            MembersInjector<AvatarUploadPresenter> membersInjector,
            Provider<PrivacyModel> modelProvider) {
        // Java asserts run only when assertions are enabled; otherwise a null argument is stored
        // here and only fails when get() uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public AvatarUploadPresenter get() {
        AvatarUploadPresenter instance = new AvatarUploadPresenter(modelProvider.get());
        // Member injection happens after the constructor, so injected members are not yet set
        // while the constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AvatarUploadPresenter> create(
            MembersInjector<AvatarUploadPresenter> membersInjector,
            Provider<PrivacyModel> modelProvider) {
        return new AvatarUploadPresenterFactory(membersInjector, modelProvider);
    }
}
