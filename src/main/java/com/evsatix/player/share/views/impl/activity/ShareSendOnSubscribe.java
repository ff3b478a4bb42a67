/*
 * Wraps ShareSendActivityNew.createAccessPoint as an RxJava 1 OnSubscribe, so the call happens
 * lazily on subscription and never at construction. The activity reference is kept for as long as
 * this object is reachable.
 */
package com.evsatix.player.share.views.impl.activity;

import rx.Observable;
import rx.Subscriber;

/**
 * Every subscription calls createAccessPoint again on the held activity with that subscriber.
 */
final class ShareSendOnSubscribe implements Observable.OnSubscribe {
  private final ShareSendActivityNew activity;

  private ShareSendOnSubscribe(ShareSendActivityNew activity) {
    this.activity = activity;
  }

  public static Observable.OnSubscribe create(ShareSendActivityNew activity) {
    return new ShareSendOnSubscribe(activity);
  }

  private static Observable.OnSubscribe getLambda(ShareSendActivityNew activity) {
    return new ShareSendOnSubscribe(activity);
  }

  @Override
  public void call(Object subscriber) {
    // The untyped parameter must be an rx.Subscriber; the cast throws for anything else.
    activity.createAccessPoint((Subscriber) subscriber);
  }
}
