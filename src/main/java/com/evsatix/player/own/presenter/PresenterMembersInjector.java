/*
 * Performs dagger member injection for DownloadCountPresenter. It first runs the injector for its
 * BasePresenter supertype, then sets the downloadedModule field from the provider. The constructor
 * and create only store these two collaborators.
 */
package com.evsatix.player.own.presenter;

import dagger.MembersInjector;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.own.models.DownloadCountModel;
import com.evsatix.player.own.models.impl.DownloadedModule;
import com.evsatix.player.own.views.DownLoadView;

import javax.inject.Provider;

public final class PresenterMembersInjector implements MembersInjector<DownloadCountPresenter> {
  private final MembersInjector<BasePresenter<DownLoadView, DownloadCountModel>> baseInjector;
  private final Provider<DownloadedModule> modelProvider;

  public PresenterMembersInjector(
      MembersInjector<BasePresenter<DownLoadView, DownloadCountModel>> baseInjector,
      Provider<DownloadedModule> modelProvider) {
    // These asserts are active only with assertions enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(DownloadCountPresenter instance) {
    injectFields(instance);
  }

  public void injectFields(DownloadCountPresenter instance) {
    // A null instance fails fast, before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, then this class's own field; the provider is read once
    // for each injection.
    baseInjector.injectMembers(instance);
    instance.downloadedModule = modelProvider.get();
  }

  public static MembersInjector<DownloadCountPresenter> create(
          MembersInjector<BasePresenter<DownLoadView, DownloadCountModel>> baseInjector,
      Provider<DownloadedModule> modelProvider) {

    return new PresenterMembersInjector(baseInjector, modelProvider);
  }
}
