/*
 * Injects a ReceivedImagesActivity in two steps. baseInjector fills the BaseActivity members, then
 * the activity's presenter field receives a value from presenterProvider. create is a static
 * factory for this injector.
 */
package com.evsatix.player.share.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.presenters.ReceivedImagesPresenter;
import com.evsatix.player.share.presenters.ShareEntityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceivedImagesMembersInjector
    implements MembersInjector<ReceivedImagesActivity> {
  private final MembersInjector<BaseActivity<ReceivedImagesPresenter>> baseInjector;
  private final Provider<ShareEntityPresenter> presenterProvider;

  public ReceivedImagesMembersInjector(
      MembersInjector<BaseActivity<ReceivedImagesPresenter>> baseInjector,
      Provider<ShareEntityPresenter> presenterProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument appears later,
    // when injectMembers dereferences it.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReceivedImagesActivity instance) {
    // A null target is rejected at once with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are filled first, so the superclass state is in place before the subclass
    // field.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ReceivedImagesActivity> create(
      MembersInjector<BaseActivity<ReceivedImagesPresenter>> baseInjector,
      Provider<ShareEntityPresenter> presenterProvider) {
    return new ReceivedImagesMembersInjector(baseInjector, presenterProvider);
  }
}
