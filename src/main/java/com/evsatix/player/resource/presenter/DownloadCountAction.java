/*
 * Adapts an RxJava Action1 callback so that each value a stream emits is handed to
 * DownloadCountPresenter as a list of download tasks.
 */
package com.evsatix.player.resource.presenter;

import java.util.List;

import rx.functions.Action1;

final class DownloadCountAction<R> implements Action1<R> {
  private final DownloadCountPresenter presenter;

  private DownloadCountAction(DownloadCountPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(DownloadCountPresenter presenter) {
    return newAction(presenter);
  }

  private static Action1 newAction(DownloadCountPresenter presenter) {
    return new DownloadCountAction(presenter);
  }

  /**
   * The emitted value is cast to a raw List, so an emission of any other type throws
   * ClassCastException here.
   */
  public void call(R r) {
    presenter.showDownloadCount((List) r);
  }
}
