/*
 * Untyped RxJava Func1 that casts its argument to Void, passes it to
 * ReceivedSumPresenter.fetchSelection and returns that result; instances come only from create.
 */
package com.evsatix.player.share.presenters;

import rx.functions.Func1;

final class SharePresenterCallTwo implements Func1 {
    private final ReceivedSumPresenter presenter;

    private SharePresenterCallTwo(ReceivedSumPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(ReceivedSumPresenter presenter) {
        return new SharePresenterCallTwo(presenter);
    }

    @Override
    public Object call(Object p1) {
        return presenter.fetchSelection((Void) p1);
    }
}
