/*
 * Passes an error from UserInfoPresenter.updateNickname on to presenter.onUpdateFailed, after
 * casting the raw RxJava payload to Throwable.
 */
package com.evsatix.player.own.presenter;

import rx.functions.Action1;

final class UserInfoErrorAction implements Action1 {
  private final UserInfoPresenter presenter;

  private UserInfoErrorAction(UserInfoPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(UserInfoPresenter presenter) {
    return new UserInfoErrorAction(presenter);
  }

  public void call(Object o) {
    presenter.onUpdateFailed((Throwable) o);
  }
}
