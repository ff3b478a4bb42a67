/*
 * Dagger factory for VerifyPhonePresenter. Each get() takes a LanguageModel from the provider,
 * builds a fresh presenter with it, and runs member injection on it before returning; create calls
 * the constructor.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.data.LanguageModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class VerifyPhonePresenterFactory implements Factory<VerifyPhonePresenter> {
    private final MembersInjector<VerifyPhonePresenter> membersInjector;

    private final Provider<LanguageModel> modelProvider;

    public VerifyPhonePresenterFactory(
            MembersInjector<VerifyPhonePresenter> membersInjector,
            Provider<LanguageModel> modelProvider) {
        // The checks are asserts and run only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public VerifyPhonePresenter get() {
        VerifyPhonePresenter instance = new VerifyPhonePresenter(modelProvider.get());
        // Member injection is applied to the finished object, so the constructor never sees
        // injected members.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<VerifyPhonePresenter> create(
            MembersInjector<VerifyPhonePresenter> membersInjector,
            Provider<LanguageModel> modelProvider) {
        return new VerifyPhonePresenterFactory(membersInjector, modelProvider);
    }
}
