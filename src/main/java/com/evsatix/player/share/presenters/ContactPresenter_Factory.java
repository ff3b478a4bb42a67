/*
 * Dagger factory for ContactPresenter. get constructs a presenter from a repository pulled from
 * the provider on each call, then applies member injection before returning it.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.ContactRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactPresenter_Factory implements Factory<ContactPresenter> {
    private final MembersInjector<ContactPresenter> membersInjector;
    private final Provider<ContactRepository> provider;

    @Override
    public ContactPresenter get() {
        return newInstance();
    }

    public ContactPresenter_Factory(MembersInjector<ContactPresenter> membersInjector, Provider<ContactRepository> provider) {
        // These asserts run only when assertions are enabled; without them, a null provider or
        // injector is stored and fails on the first get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public ContactPresenter newInstance() {
        // Member injection needs the constructed object, so it follows the constructor; no
        // instance is reused between calls.
        ContactPresenter contactPresenter = new ContactPresenter(this.provider.get());
        this.membersInjector.injectMembers(contactPresenter);
        return contactPresenter;
    }

    public static Factory<ContactPresenter> create(MembersInjector<ContactPresenter> membersInjector, Provider<ContactRepository> provider) {
        return new ContactPresenter_Factory(membersInjector, provider);
    }
}
