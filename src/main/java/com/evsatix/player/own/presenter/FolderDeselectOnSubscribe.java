/*
 * Wraps FolderPresenter.applyDeselectAll as an RxJava OnSubscribe, so that each subscription
 * clears the flags on the captured folder list and then emits that list once.
 */
package com.evsatix.player.own.presenter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class FolderDeselectOnSubscribe implements Observable.OnSubscribe {
  private final List folders;

  private FolderDeselectOnSubscribe(List folders) {
    this.folders = folders;
  }

  public static Observable.OnSubscribe create(List folders) {
    return new FolderDeselectOnSubscribe(folders);
  }

  public void call(Object o) {
    FolderPresenter.applyDeselectAll(folders, (Subscriber) o);
  }
}
