/*
 * Wraps FolderPresenter.applySelectAll as an RxJava OnSubscribe, so that each subscription marks
 * the captured folders selected and emits the list once.
 */
package com.evsatix.player.own.presenter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class FolderSelectAllOnSubscribe implements Observable.OnSubscribe {
  private final List folders;

  private FolderSelectAllOnSubscribe(List folders) {
    this.folders = folders;
  }

  public static Observable.OnSubscribe create(List folders) {
    return new FolderSelectAllOnSubscribe(folders);
  }

  public void call(Object o) {
    FolderPresenter.applySelectAll(folders, (Subscriber) o);
  }
}
