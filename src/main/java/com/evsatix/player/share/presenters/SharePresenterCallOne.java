/*
 * Adapts ReceivedSumPresenter.sumSource to an untyped RxJava Func1: call casts its argument to
 * Void and returns what sumSource returns; create is the only way to build one.
 */
package com.evsatix.player.share.presenters;

import rx.functions.Func1;

final class SharePresenterCallOne implements Func1 {
    private final ReceivedSumPresenter presenter;

    private SharePresenterCallOne(ReceivedSumPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(ReceivedSumPresenter presenter) {
        return new SharePresenterCallOne(presenter);
    }

    @Override
    public Object call(Object p1) {
        return presenter.sumSource((Void) p1);
    }
}
