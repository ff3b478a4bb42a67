/*
 * Injects a ShareContactsFragment in two ordered steps. First the
 * BaseSharePresenterFragment<ContactContract> injector sets the inherited members, then
 * contactsPresenter receives the ContactPresenter provider's value. Both collaborators are
 * supplied once, through the constructor or through create, and kept in final fields.
 */
package com.evsatix.player.share.views.impl.fragment;

import com.evsatix.player.share.presenters.ContactContract;
import com.evsatix.player.share.presenters.ContactPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareContactsFragmentMembersInjector implements MembersInjector<ShareContactsFragment> {
  private final MembersInjector<BaseSharePresenterFragment<ContactContract>> baseInjector;
  private final Provider<ContactPresenter> presenterProvider;

  public ShareContactsFragmentMembersInjector(
      MembersInjector<BaseSharePresenterFragment<ContactContract>> baseInjector,
      Provider<ContactPresenter> presenterProvider) {
    // The null checks are assert statements and only run when assertions are turned on.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShareContactsFragment instance) {
    // A null fragment triggers a NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // The field written here is contactsPresenter, and it is filled only after the base injection
    // returns.
    instance.contactsPresenter = presenterProvider.get();
  }

  public static MembersInjector<ShareContactsFragment> create(
      MembersInjector<BaseSharePresenterFragment<ContactContract>> baseInjector,
      Provider<ContactPresenter> presenterProvider) {
    return new ShareContactsFragmentMembersInjector(baseInjector, presenterProvider);
  }
}
