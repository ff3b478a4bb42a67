/*
 * Dagger factory that builds a new FolderListPresenter on every get call. It takes a model from
 * the provider, passes it to the constructor, then runs members injection on the new instance.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.FolderListModelImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolderListPresenterFactory implements Factory<FolderListPresenter> {
  private final MembersInjector<FolderListPresenter> membersInjector;
  private final Provider<FolderListModelImpl> provider;
  
  @Override
  public FolderListPresenter get() {
    return newInstance();
  }
  
  public FolderListPresenterFactory(MembersInjector<FolderListPresenter> membersInjector, Provider<FolderListModelImpl> provider) {  
    // These null checks are Java assertions and run only when assertions are enabled; otherwise a
    // null argument is stored and fails later in newInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }
  
  public FolderListPresenter newInstance() {
    FolderListPresenter instance = new FolderListPresenter(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  public static Factory<FolderListPresenter> create(
      MembersInjector<FolderListPresenter> membersInjector, Provider<FolderListModelImpl> provider) {    
    return new FolderListPresenterFactory(membersInjector, provider);
  }

}
