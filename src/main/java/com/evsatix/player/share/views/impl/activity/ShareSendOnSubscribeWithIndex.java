/*
 * Turns ShareSendActivityNew.emitStatus into an RxJava 1 OnSubscribe. One int is bound when the
 * object is created, and every subscription forwards that int to the activity together with the
 * subscriber.
 */
package com.evsatix.player.share.views.impl.activity;

import rx.Observable;
import rx.Subscriber;

/**
 * Each subscription hands the status code fixed at creation and its subscriber to the
 * activity's emitStatus.
 */
final class ShareSendOnSubscribeWithIndex implements Observable.OnSubscribe {
  private final ShareSendActivityNew activity;
  /**
   * Final and set once, so every Observable built from one instance passes the same value each
   * time it is subscribed.
   */
  private final int index;

  private ShareSendOnSubscribeWithIndex(ShareSendActivityNew activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  public static Observable.OnSubscribe create(ShareSendActivityNew activity, int index) {
    return new ShareSendOnSubscribeWithIndex(activity, index);
  }

  private static Observable.OnSubscribe getLambda(ShareSendActivityNew activity, int index) {
    return new ShareSendOnSubscribeWithIndex(activity, index);
  }

  @Override
  public void call(Object subscriber) {
    // The cast to Subscriber fails with ClassCastException if a non-Subscriber is passed in.
    activity.emitStatus(index, (Subscriber) subscriber);
  }
}
