/*
 * RxJava Action1 used by ListPresenter.search: each emitted item is cast to List and handed to the
 * private displayList through the static ListPresenter.callDisplayList. A class in the same
 * package cannot call a private method directly.
 */
package com.evsatix.player.account.presenter;

import java.util.List;

import rx.functions.Action1;

final class ListLoadAction implements Action1 {
    private final ListPresenter presenter;

    private ListLoadAction(ListPresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 wrap(ListPresenter presenter) {
        return new ListLoadAction(presenter);
    }

    @Override
    public void call(Object x) {
        ListPresenter.callDisplayList(this.presenter, (List) x);
    }

    public static Action1 create(ListPresenter presenter) {
        return wrap(presenter);
    }
}
