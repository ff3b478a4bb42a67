/*
 * Stateless singleton RxJava error callback that casts each received object to Throwable and
 * passes it to SendFilePresenter.logError.
 */
package com.evsatix.player.share.presenters;

import rx.functions.Action1;

final class ErrorCallbackAction implements Action1 {
  private static final ErrorCallbackAction INSTANCE = new ErrorCallbackAction();

  private ErrorCallbackAction() {
  }

  @Override public void call(Object o) {
    SendFilePresenter.logError((Throwable) o);
  }

  public static Action1 get() {
    return INSTANCE;
  }
}
