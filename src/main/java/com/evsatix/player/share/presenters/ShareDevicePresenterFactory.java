/*
 * Dagger factory for ShareDevicePresenter. On each get call it constructs a new presenter with the
 * provider's ShareDeviceModelImpl and then runs members injection on it.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.ShareDeviceModelImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareDevicePresenterFactory implements Factory<ShareDevicePresenter> {
  private final MembersInjector<ShareDevicePresenter> membersInjector;
  private final Provider<ShareDeviceModelImpl> provider;
  
  @Override
  public ShareDevicePresenter get() {
    return newInstance();
  }
  
  public ShareDevicePresenterFactory(MembersInjector<ShareDevicePresenter> membersInjector, Provider<ShareDeviceModelImpl> provider) {  
    // These checks are assertions, so they are skipped unless the runtime enables assertions.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }
  
  public ShareDevicePresenter newInstance() {
    // Members injection runs after construction, so injected fields are not yet set inside the
    // constructor.
    ShareDevicePresenter instance = new ShareDevicePresenter(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  public static Factory<ShareDevicePresenter> create(
      MembersInjector<ShareDevicePresenter> membersInjector, Provider<ShareDeviceModelImpl> provider) {    
    return new ShareDevicePresenterFactory(membersInjector, provider);
  }

}
