/*
 * Binds one SearchHistroyBean to an Observable.OnSubscribe obtained through create. Each
 * subscription forwards the bean and its subscriber to HotWordRepository.subscribeHistory, which
 * does the emitting.
 */
package com.evsatix.player.resource.model;

import com.evsatix.player.bean.SearchHistroyBean;

import rx.Observable;
import rx.Subscriber;

final class SearchHistoryOnSubscribe implements Observable.OnSubscribe {
    private final SearchHistroyBean histroyBean;

    private SearchHistoryOnSubscribe(SearchHistroyBean searchHistroyBean) {
        histroyBean = searchHistroyBean;
    }

    public static Observable.OnSubscribe create(SearchHistroyBean searchHistroyBean) {
        return new SearchHistoryOnSubscribe(searchHistroyBean);
    }

    private static Observable.OnSubscribe createInternal(SearchHistroyBean searchHistroyBean) {
        return new SearchHistoryOnSubscribe(searchHistroyBean);
    }

    @Override
    public void call(Object subscriber) {
        // The raw OnSubscribe passes the subscriber as Object, hence the cast. The same bean is
        // reused for every subscriber of the resulting Observable.
        HotWordRepository.subscribeHistory(histroyBean, (Subscriber) subscriber);
    }
}
