/*
 * Dagger factory that produces a new SendFilePresenter on each get call. The model comes from the
 * SendFileModelProvider provider, the presenter is constructed with it, and members injection runs
 * last.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.SendFileModelProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendFilePresenterFactory implements Factory<SendFilePresenter> {
  private final MembersInjector<SendFilePresenter> membersInjector;
  private final Provider<SendFileModelProvider> provider;
  
  @Override
  public SendFilePresenter get() {
    return newInstance();
  }
  
  public SendFilePresenterFactory(MembersInjector<SendFilePresenter> membersInjector, Provider<SendFileModelProvider> provider) {  
    // Both null checks are Java assertions, active only when assertions are enabled at runtime.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }
  
  public SendFilePresenter newInstance() {
    // provider.get is called for each instance, so whether presenters share a model depends on the
    // provider's scope.
    SendFilePresenter instance = new SendFilePresenter(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  public static Factory<SendFilePresenter> create(
      MembersInjector<SendFilePresenter> membersInjector, Provider<SendFileModelProvider> provider) {    
    return new SendFilePresenterFactory(membersInjector, provider);
  }

}
