/*
 * Adapts ShareSendActivityNew.resumeOrInitAp to RxJava 1's Observable.OnSubscribe, so that work is
 * deferred until something subscribes. Each instance holds a reference to the activity for as long
 * as the Observable that uses it exists.
 */
package com.evsatix.player.share.views.impl.activity;

import rx.Observable;
import rx.Subscriber;

/**
 * Every subscription calls resumeOrInitAp again on the held activity with that subscriber.
 */
final class ShareSendAltOnSubscribe implements Observable.OnSubscribe {
  private final ShareSendActivityNew activity;

  private ShareSendAltOnSubscribe(ShareSendActivityNew activity) {
    this.activity = activity;
  }

  public static Observable.OnSubscribe create(ShareSendActivityNew activity) {
    return new ShareSendAltOnSubscribe(activity);
  }

  private static Observable.OnSubscribe getLambda(ShareSendActivityNew activity) {
    return new ShareSendAltOnSubscribe(activity);
  }

  @Override
  public void call(Object subscriber) {
    // The raw argument is cast to Subscriber, so any other type fails here with
    // ClassCastException.
    activity.resumeOrInitAp((Subscriber) subscriber);
  }
}
