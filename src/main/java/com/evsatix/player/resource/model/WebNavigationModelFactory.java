/*
 * Supplies WebNavigationModelImpl objects. get constructs one with the no-argument constructor and
 * runs the stored MembersInjector on it before returning, so each call gives a new injected
 * instance.
 */
package com.evsatix.player.resource.model;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class WebNavigationModelFactory implements Factory<WebNavigationModelImpl> {
  private final MembersInjector<WebNavigationModelImpl> membersInjector;

  public WebNavigationModelFactory(MembersInjector<WebNavigationModelImpl> membersInjector) {
    // This is checked only when assertions are enabled; otherwise a null injector fails later,
    // inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public WebNavigationModelImpl get() {
    WebNavigationModelImpl instance = new WebNavigationModelImpl();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WebNavigationModelImpl> create(MembersInjector<WebNavigationModelImpl> membersInjector) {
    return new WebNavigationModelFactory(membersInjector);
  }
}
