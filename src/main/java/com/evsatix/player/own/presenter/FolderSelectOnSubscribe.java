/*
 * Wraps FolderPresenter.applySelection as an RxJava OnSubscribe, keeping the folder list and the
 * wanted flag until subscription. At that point every folder's editing flag is set to that value
 * and the list is emitted once.
 */
package com.evsatix.player.own.presenter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class FolderSelectOnSubscribe implements Observable.OnSubscribe {
  private final List folders;
  private final boolean selected;

  private FolderSelectOnSubscribe(List folders, boolean selected) {
    this.folders = folders;
    this.selected = selected;
  }

  public static Observable.OnSubscribe create(List folders, boolean selected) {
    return new FolderSelectOnSubscribe(folders, selected);
  }

  public void call(Object o) {
    FolderPresenter.applySelection(folders, selected, (Subscriber) o);
  }
}
