/*
 * Stateless subscribe action for the full area-code list: each subscription hands its subscriber
 * to AreaCodeModel.loadAllAreaCodes, which rereads the resource array and emits one list followed
 * by completion.
 */
package com.evsatix.player.account.data;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

import zed.accountlib.com.bean.AreaCodeBean;

final class AreaCodeAllSubscribe implements Observable.OnSubscribe<List<AreaCodeBean>> {

    private static final AreaCodeAllSubscribe INSTANCE = new AreaCodeAllSubscribe();

    private AreaCodeAllSubscribe() {
    }

    public static Observable.OnSubscribe<List<AreaCodeBean>> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Subscriber<? super List<AreaCodeBean>> subscriber) {
        AreaCodeModel.loadAllAreaCodes(subscriber);
    }
}
