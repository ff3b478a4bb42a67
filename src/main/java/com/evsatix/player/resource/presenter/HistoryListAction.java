/*
 * RxJava callback that passes an emitted search-history list to SearchPresenter.showHistoryList
 * for display.
 */
package com.evsatix.player.resource.presenter;

import java.util.List;

import rx.functions.Action1;

final class HistoryListAction<R> implements Action1<R> {
  private final SearchPresenter presenter;

  private HistoryListAction(SearchPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(SearchPresenter presenter) {
    return newAction(presenter);
  }

  private static Action1 newAction(SearchPresenter presenter) {
    return new HistoryListAction(presenter);
  }

  public void call(R r) {
    // The value is cast to a raw List, so element types are not checked here.
    presenter.showHistoryList((List) r);
  }
}
