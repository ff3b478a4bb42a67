/*
 * RxJava callback that forwards the Long emitted after a history save to
 * SearchPresenter.reloadHistoryIfChanged.
 */
package com.evsatix.player.resource.presenter;

import rx.functions.Action1;

final class HistoryCountAction<R> implements Action1<R> {
  private final SearchPresenter presenter;

  private HistoryCountAction(SearchPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(SearchPresenter presenter) {
    return newAction(presenter);
  }

  private static Action1 newAction(SearchPresenter presenter) {
    return new HistoryCountAction(presenter);
  }

  public void call(R r) {
    // The value is cast to Long, so an emission of any other type throws ClassCastException.
    presenter.reloadHistoryIfChanged((Long) r);
  }
}
