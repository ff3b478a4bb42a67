/*
 * RxJava OnSubscribe bound to a WaitSendAdapter and an item list: create pairs them, and each
 * subscription passes that same list and the subscriber to the adapter's applyStatuses.
 */
package com.evsatix.player.share.views.adapter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class ShareVideoSubscribe implements Observable.OnSubscribe {
    private final WaitSendAdapter source;
    private final List items;

    private ShareVideoSubscribe(WaitSendAdapter source, List items) {
        this.source = source;
        this.items = items;
    }

    public static Observable.OnSubscribe create(WaitSendAdapter source, List items) {
        return new ShareVideoSubscribe(source, items);
    }

    private static Observable.OnSubscribe createSubscribe(WaitSendAdapter source, List items) {
        return new ShareVideoSubscribe(source, items);
    }

    @Override
    public void call(Object subscriber) {
        // The raw argument is cast to Subscriber, so any other object throws ClassCastException
        // here.
        this.source.applyStatuses(this.items, (Subscriber) subscriber);
    }
}
