/*
 * Passes the Boolean result of UserInfoPresenter.updateNickname on to presenter.onUpdated, after
 * casting the raw RxJava payload to Boolean.
 */
package com.evsatix.player.own.presenter;

import rx.functions.Action1;

final class UserInfoSuccessAction implements Action1 {
  private final UserInfoPresenter presenter;

  private UserInfoSuccessAction(UserInfoPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(UserInfoPresenter presenter) {
    return new UserInfoSuccessAction(presenter);
  }

  public void call(Object o) {
    presenter.onUpdated((Boolean) o);
  }
}
