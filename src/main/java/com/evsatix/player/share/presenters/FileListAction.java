/*
 * Adapts an RxJava next-callback to one SendFilePresenter by forwarding each emitted item to its
 * showFiles method.
 */
package com.evsatix.player.share.presenters;

import java.util.List;

import rx.functions.Action1;

final class FileListAction implements Action1 {
  private final SendFilePresenter presenter;

  private FileListAction(SendFilePresenter presenter) {
    this.presenter = presenter;
  }

  private static Action1 createPrivate(SendFilePresenter presenter) {
    return new FileListAction(presenter);
  }

  @Override public void call(Object o) {
    // The item is cast to a raw List, so the source must emit lists; anything else throws
    // ClassCastException.
    presenter.showFiles((List) o);
  }

  public static Action1 create(SendFilePresenter presenter) {
    return new FileListAction(presenter);
  }
}
