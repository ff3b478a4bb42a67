/*
 * Dagger factory for CodePresenter. Each get() builds a fresh presenter from a CountryModel
 * supplied by the provider, then runs member injection on it; create is a static shortcut to the
 * constructor.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.data.CountryModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class CodePresenterFactory implements Factory<CodePresenter> {
    private final MembersInjector<CodePresenter> membersInjector;

    private final Provider<CountryModel> modelProvider;

    public CodePresenterFactory(
            MembersInjector<CodePresenter> membersInjector,
            Provider<CountryModel> modelProvider) {
        // Enforced only when the JVM runs with assertions enabled; without that, a null provider
        // is stored and fails later in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public CodePresenter get() {
        CodePresenter instance = new CodePresenter(modelProvider.get());
        // Injection runs on the constructed object, so the constructor cannot rely on injected
        // members.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CodePresenter> create(
            MembersInjector<CodePresenter> membersInjector,
            Provider<CountryModel> modelProvider) {
        return new CodePresenterFactory(membersInjector, modelProvider);
    }
}
