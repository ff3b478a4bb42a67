/*
 * Dagger factory for LoginPresenter2. Each get() constructs a LoginPresenter2 from a ContactModel
 * supplied by the provider and then runs member injection on it before returning; create is a
 * static shortcut to the constructor.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.data.ContactModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class LoginPresenter2Factory implements Factory<LoginPresenter2> {
    private final MembersInjector<LoginPresenter2> membersInjector;

    private final Provider<ContactModel> modelProvider;

    public LoginPresenter2Factory(
            MembersInjector<LoginPresenter2> membersInjector,
            Provider<ContactModel> modelProvider) {
        // Takes effect only with assertions enabled; without them a null is kept and fails in
        // get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public LoginPresenter2 get() {
        LoginPresenter2 instance = new LoginPresenter2(modelProvider.get());
        // Member injection runs after construction, never before.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<LoginPresenter2> create(
            MembersInjector<LoginPresenter2> membersInjector,
            Provider<ContactModel> modelProvider) {
        return new LoginPresenter2Factory(membersInjector, modelProvider);
    }
}
