/*
 * Fills the injectable fields of a ShareReceivedActivityNew. The BaseActivity injector handles the
 * inherited members first, and then a value taken from the presenter provider is stored in the
 * activity's presenter field. The create factory simply wraps the constructor, and the injector
 * keeps both collaborators for its whole life.
 */
package com.evsatix.player.share.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.presenters.ShareBasePresenter;
import com.evsatix.player.share.presenters.ShareReceivedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareReceivedActivityNewMembersInjector implements MembersInjector<ShareReceivedActivityNew> {
  private final MembersInjector<BaseActivity<ShareBasePresenter>> baseInjector;
  private final Provider<ShareReceivedPresenter> presenterProvider;

  public ShareReceivedActivityNewMembersInjector(
      MembersInjector<BaseActivity<ShareBasePresenter>> baseInjector,
      Provider<ShareReceivedPresenter> presenterProvider) {
    // Both checks are Java assert statements, so they only run when assertions are enabled at run
    // time.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShareReceivedActivityNew instance) {
    // A null target fails at once with NullPointerException, before either collaborator is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // The provider is asked again on each injection, so the provider's scope decides whether two
    // activities share one presenter.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ShareReceivedActivityNew> create(
      MembersInjector<BaseActivity<ShareBasePresenter>> baseInjector,
      Provider<ShareReceivedPresenter> presenterProvider) {
    return new ShareReceivedActivityNewMembersInjector(baseInjector, presenterProvider);
  }
}
