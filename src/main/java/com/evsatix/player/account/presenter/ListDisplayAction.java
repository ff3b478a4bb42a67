/*
 * RxJava Action1 used by ListPresenter.loadAreaCodes: call casts each emitted item to List and
 * passes it to the package-private showList. An item that is not a List throws ClassCastException
 * at the cast.
 */
package com.evsatix.player.account.presenter;

import java.util.List;

import rx.functions.Action1;

final class ListDisplayAction implements Action1 {
    private final ListPresenter presenter;

    private ListDisplayAction(ListPresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 wrap(ListPresenter presenter) {
        return new ListDisplayAction(presenter);
    }

    @Override
    public void call(Object x) {
        this.presenter.showList((List) x);
    }

    public static Action1 create(ListPresenter presenter) {
        return wrap(presenter);
    }
}
