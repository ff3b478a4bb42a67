/*
 * Dagger factory for SharePresenter. Every get call builds a new presenter around a ShareModelImpl
 * from the provider and then hands it to the members injector.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.ShareModelImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharePresenterFactory implements Factory<SharePresenter> {
  private final MembersInjector<SharePresenter> membersInjector;
  private final Provider<ShareModelImpl> provider;
  
  @Override
  public SharePresenter get() {
    return newInstance();
  }
  
  public SharePresenterFactory(MembersInjector<SharePresenter> membersInjector, Provider<ShareModelImpl> provider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }
  
  public SharePresenter newInstance() {
    SharePresenter instance = new SharePresenter(provider.get());
    // The constructor receives the model, and fields are filled only afterwards.
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  public static Factory<SharePresenter> create(
      MembersInjector<SharePresenter> membersInjector, Provider<ShareModelImpl> provider) {    
    return new SharePresenterFactory(membersInjector, provider);
  }

}
