/*
 * Adapts ReceiveAdapter.applyStatuses to RxJava's OnSubscribe. The create method pairs an adapter
 * with an item list, and each subscription passes that same list, with the subscriber, to
 * applyStatuses.
 */
package com.evsatix.player.share.views.adapter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class ShareFileSubscribe implements Observable.OnSubscribe {
    private final ReceiveAdapter source;
    private final List items;

    private ShareFileSubscribe(ReceiveAdapter source, List items) {
        this.source = source;
        this.items = items;
    }

    public static Observable.OnSubscribe create(ReceiveAdapter source, List items) {
        return new ShareFileSubscribe(source, items);
    }

    private static Observable.OnSubscribe createSubscribe(ReceiveAdapter source, List items) {
        return new ShareFileSubscribe(source, items);
    }

    @Override
    public void call(Object subscriber) {
        // The raw argument is cast to Subscriber, so any other object throws ClassCastException
        // here.
        this.source.applyStatuses(this.items, (Subscriber) subscriber);
    }
}
