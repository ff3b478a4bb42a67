/*
 * Adapts the presenter to RxJava's Func1 so that loadReceivedSum can flatMap each ReceivedSumBean
 * into buildSumObservable, handing over the source observable captured by create.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.bean.ReceivedSumBean;

import rx.Observable;
import rx.functions.Func1;

final class ReceivedSumFunc implements Func1 {
    private final ReceivedSumPresenter presenter;
    private final Observable observable;

    private ReceivedSumFunc(ReceivedSumPresenter presenter, Observable observable) {
        this.presenter = presenter;
        this.observable = observable;
    }

    public static Func1 create(ReceivedSumPresenter presenter, Observable observable) {
        return new ReceivedSumFunc(presenter, observable);
    }

    @Override
    public Object call(Object o) {
        // The raw cast assumes upstream emits only ReceivedSumBean items; any other item throws
        // ClassCastException inside the stream.
        return presenter.buildSumObservable(observable, (ReceivedSumBean) o);
    }
}
