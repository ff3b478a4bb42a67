package com.evsatix.player.share.views.impl.activity;

import rx.Observable;
import rx.Subscriber;

/**
 * Adapts maintainConnection of ShareReceivedActivityNew to Observable.OnSubscribe. It holds a strong
 * reference to the activity.
 */
final class ShareReceivedFirstOnSubscribe
        implements Observable.OnSubscribe
{
    private final ShareReceivedActivityNew activity;

    private ShareReceivedFirstOnSubscribe(ShareReceivedActivityNew activity)
    {
        this.activity = activity;
    }

    public static Observable.OnSubscribe create(ShareReceivedActivityNew activity)
    {
        return new ShareReceivedFirstOnSubscribe(activity);
    }

    private static Observable.OnSubscribe createPrivate(ShareReceivedActivityNew activity)
    {
        return new ShareReceivedFirstOnSubscribe(activity);
    }

    // Hands the subscriber to the activity's first subscribe body
    @Override
    public void call(Object subscriber)
    {
        // Raw types are used, so the subscriber cast is unchecked.
        activity.maintainConnection((Subscriber) subscriber);
    }
}
