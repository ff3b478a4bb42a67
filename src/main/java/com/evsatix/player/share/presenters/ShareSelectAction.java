/*
 * RxJava Action1 that casts each emitted value to Boolean and passes it to the presenter's
 * notifyResult; ShareSelectPresenter.filterByName subscribes it to the lock check.
 */
package com.evsatix.player.share.presenters;

import rx.functions.Action1;

final class ShareSelectAction implements Action1 {
    private final ShareSelectPresenter presenter;

    private ShareSelectAction(ShareSelectPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ShareSelectPresenter presenter) {
        return new ShareSelectAction(presenter);
    }

    @Override
    public void call(Object p1) {
        presenter.notifyResult((Boolean) p1);
    }
}
