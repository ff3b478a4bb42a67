package com.evsatix.player.share.views.impl.activity;

import rx.Observable;
import rx.Subscriber;

/**
 * Adapts syncWifiState of ShareReceivedActivityNew to Observable.OnSubscribe. It holds a
 * strong reference to the activity.
 */
final class ShareReceivedSecondOnSubscribe
        implements Observable.OnSubscribe
{
    private final ShareReceivedActivityNew activity;

    private ShareReceivedSecondOnSubscribe(ShareReceivedActivityNew activity)
    {
        this.activity = activity;
    }

    public static Observable.OnSubscribe create(ShareReceivedActivityNew activity)
    {
        return new ShareReceivedSecondOnSubscribe(activity);
    }

    private static Observable.OnSubscribe createPrivate(ShareReceivedActivityNew activity)
    {
        return new ShareReceivedSecondOnSubscribe(activity);
    }

    // Hands the subscriber to the activity's second subscribe body
    @Override
    public void call(Object subscriber)
    {
        // Raw types are used, so the subscriber cast is unchecked.
        activity.syncWifiState((Subscriber) subscriber);
    }
}
