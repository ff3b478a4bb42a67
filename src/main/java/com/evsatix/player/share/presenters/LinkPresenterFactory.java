/*
 * Dagger factory for LinkPresenter. Each get call builds a new presenter from a LinkModelImpl
 * taken from the provider, then applies members injection to it.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.LinkModelImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkPresenterFactory implements Factory<LinkPresenter> {
  private final MembersInjector<LinkPresenter> membersInjector;
  private final Provider<LinkModelImpl> provider;
  
  @Override
  public LinkPresenter get() {
    return newInstance();
  }
  
  public LinkPresenterFactory(MembersInjector<LinkPresenter> membersInjector, Provider<LinkModelImpl> provider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }
  
  public LinkPresenter newInstance() {
    // Constructor injection comes first; members injection then fills fields on the already built
    // object.
    LinkPresenter instance = new LinkPresenter(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  public static Factory<LinkPresenter> create(
      MembersInjector<LinkPresenter> membersInjector, Provider<LinkModelImpl> provider) {    
    return new LinkPresenterFactory(membersInjector, provider);
  }

}
