/*
 * Builds DownloadPresenter instances for Dagger. get() constructs the presenter with a ShareModel
 * from the provider and then runs the members injector, which sets the repository field. create()
 * is the static way to build the factory from its injector and provider.
 */
package com.evsatix.player.account.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.account.data.ShareModel;

public final class DownloadPresenter_Factory
    implements Factory<DownloadPresenter> {
  private final MembersInjector<DownloadPresenter> membersInjector;
  private final Provider<ShareModel> provider;

  public DownloadPresenter_Factory(
      MembersInjector<DownloadPresenter> membersInjector,
      Provider<ShareModel> provider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public DownloadPresenter get() {
    DownloadPresenter instance = new DownloadPresenter(provider.get());
    // The repository field is still null until this call sets it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DownloadPresenter> create(
      MembersInjector<DownloadPresenter> membersInjector,
      Provider<ShareModel> provider) {
    return new DownloadPresenter_Factory(membersInjector, provider);
  }
}
