/*
 * Holds one MembersInjector for ContactModel and reuses it on every get(). Nothing is cached, so
 * each call yields a distinct model. create is only a static shortcut to the constructor.
 */
package com.evsatix.player.account.models.impl;

import com.evsatix.player.account.data.ContactModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() constructs a new ContactModel and then injects its members.
 */
public final class ContactModelFactory implements Factory<ContactModel> {
  private final MembersInjector<ContactModel> membersInjector;

  public ContactModelFactory(MembersInjector<ContactModel> membersInjector) {
    // This check runs only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ContactModel get() {
    ContactModel instance = new ContactModel();
    // Injection runs after the no-argument constructor returns, so injected fields are still unset
    // inside that constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ContactModel> create(MembersInjector<ContactModel> membersInjector) {
    return new ContactModelFactory(membersInjector);
  }
}
