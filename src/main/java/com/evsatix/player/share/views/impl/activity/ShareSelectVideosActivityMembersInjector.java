/*
 * Injects a ShareSelectVideosActivity in two steps. The parent BaseActivity<SelectVideosPresenter>
 * injector sets the inherited members, and then the presenter field receives the
 * SelectVideosComponent provider's result. Both collaborators come in through the constructor or
 * through create and are kept in final fields.
 */
package com.evsatix.player.share.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.presenters.SelectVideosPresenter;
import com.evsatix.player.share.presenters.SelectVideosComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareSelectVideosActivityMembersInjector implements MembersInjector<ShareSelectVideosActivity> {
  private final MembersInjector<BaseActivity<SelectVideosPresenter>> baseInjector;
  private final Provider<SelectVideosComponent> presenterProvider;

  public ShareSelectVideosActivityMembersInjector(
      MembersInjector<BaseActivity<SelectVideosPresenter>> baseInjector,
      Provider<SelectVideosComponent> presenterProvider) {
    // The non-null rules here rely on assert, so they are enforced only with assertions turned on.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShareSelectVideosActivity instance) {
    // A null activity is refused with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order matters: the base injection completes before the subclass presenter is assigned.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ShareSelectVideosActivity> create(
      MembersInjector<BaseActivity<SelectVideosPresenter>> baseInjector,
      Provider<SelectVideosComponent> presenterProvider) {
    return new ShareSelectVideosActivityMembersInjector(baseInjector, presenterProvider);
  }
}
