/*
 * Injects a SplashScreenPresenter in two steps. It runs the injector for the BasePresenter
 * supertype, then sets the presenter's own model field to a HomeModel from the provider. That
 * field hides the inherited SplashScreenModel, so the presenter reaches the splash check through
 * super.model and loads hot videos and the carousel through this one.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.player.models.data.HomeModel;
import com.evsatix.player.player.models.data.SplashScreenModel;
import com.evsatix.player.player.views.HomeView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashScreenMembersInjector implements MembersInjector<SplashScreenPresenter> {
    private final MembersInjector<
            BasePresenter<HomeView, SplashScreenModel>>
            membersInjector;

    private final Provider<HomeModel> modelProvider;

    public SplashScreenMembersInjector(
            MembersInjector<
                    BasePresenter<HomeView, SplashScreenModel>>
                    membersInjector,
            Provider<HomeModel> modelProvider) {
        // These asserts only run when Java assertions are enabled, so a null argument can
        // otherwise slip through to injectMembers.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public void injectMembers(SplashScreenPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        // Written after the supertype injection. Each call takes a new HomeModel from the
        // provider.
        instance.model = modelProvider.get();
    }

    public static MembersInjector<SplashScreenPresenter> create(
            MembersInjector<
                    BasePresenter<HomeView, SplashScreenModel>>
                    membersInjector,
            Provider<HomeModel> modelProvider) {
        return new SplashScreenMembersInjector(membersInjector, modelProvider);
    }
}
