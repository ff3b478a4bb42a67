/*
 * Builds SplashScreenPresenter instances for injection. get constructs the presenter with a
 * SplashScreenModel from the provider, then runs the members injector, which fills the HomeModel
 * field, before returning it. create is a static shorthand for the constructor.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.player.models.data.SplashScreenModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashScreenPresenterFactory implements Factory<SplashScreenPresenter> {
    private final MembersInjector<SplashScreenPresenter> membersInjector;

    private final Provider<SplashScreenModel> modelProvider;

    public SplashScreenPresenterFactory(
            MembersInjector<SplashScreenPresenter> membersInjector,
            Provider<SplashScreenModel> modelProvider) {
        // These asserts only run when Java assertions are enabled. Otherwise a null argument is
        // accepted here and fails later, inside get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public SplashScreenPresenter get() {
        SplashScreenPresenter presenter = new SplashScreenPresenter(modelProvider.get());
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<SplashScreenPresenter> create(
            MembersInjector<SplashScreenPresenter> membersInjector,
            Provider<SplashScreenModel> modelProvider) {
        return new SplashScreenPresenterFactory(membersInjector, modelProvider);
    }
}
