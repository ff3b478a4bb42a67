/*
 * Exposes ShareWaitReceiveActivity.updateLinkState as an RxJava 1 OnSubscribe, so each subscriber
 * triggers the call itself. The object keeps the activity reachable for as long as the Observable
 * exists.
 */
package com.evsatix.player.share.views.impl.activity;

import rx.Observable;
import rx.Subscriber;

/**
 * Every subscription calls updateLinkState on the held activity, passing that subscriber.
 */
final class ShareWaitReceiveOnSubscribe implements Observable.OnSubscribe {
  private final ShareWaitReceiveActivity activity;

  private ShareWaitReceiveOnSubscribe(ShareWaitReceiveActivity activity) {
    this.activity = activity;
  }

  public static Observable.OnSubscribe create(ShareWaitReceiveActivity activity) {
    return new ShareWaitReceiveOnSubscribe(activity);
  }

  private static Observable.OnSubscribe getLambda(ShareWaitReceiveActivity activity) {
    return new ShareWaitReceiveOnSubscribe(activity);
  }

  @Override
  public void call(Object subscriber) {
    // The argument is cast to the raw Subscriber type; other types throw ClassCastException.
    activity.updateLinkState((Subscriber) subscriber);
  }
}
