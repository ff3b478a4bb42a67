/*
 * Fills DownloadPresenter's injected fields after construction. It first runs the injector for
 * BasePresenter's own members and then sets repository from its provider, so superclass fields are
 * ready before the subclass field. create() builds an injector from the two collaborators.
 */
package com.evsatix.player.account.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.evsatix.player.account.contract.ShareContract;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.own.models.impl.DownloadedRepository;
import com.evsatix.player.player.views.VersionView;

public final class DownloadPresenter_MembersInjector
    implements MembersInjector<DownloadPresenter> {
  private final MembersInjector<BasePresenter<VersionView, ShareContract>> membersInjector;
  private final Provider<DownloadedRepository> repositoryProvider;

  public DownloadPresenter_MembersInjector(
      MembersInjector<BasePresenter<VersionView, ShareContract>> membersInjector,
      Provider<DownloadedRepository> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(DownloadPresenter instance) {
    // A null instance fails fast with a NullPointerException carrying a fixed message, before
    // either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // Each injection asks the provider again, so whether presenters share one repository depends
    // on the provider's scope.
    instance.repository = repositoryProvider.get();
  }

  public static MembersInjector<DownloadPresenter> create(
      MembersInjector<BasePresenter<VersionView, ShareContract>> membersInjector,
      Provider<DownloadedRepository> repositoryProvider) {
    return new DownloadPresenter_MembersInjector(membersInjector, repositoryProvider);
  }
}
