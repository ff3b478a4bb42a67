/*
 * Subscribe action that keeps one lookup code and, on each subscription, passes it with the
 * subscriber to AreaCodeModel.findAreaCodeByCode, which emits the matching bean or null.
 */
package com.evsatix.player.account.data;

import rx.Observable;
import rx.Subscriber;

import zed.accountlib.com.bean.AreaCodeBean;

final class AreaCodeByCodeSubscribe implements Observable.OnSubscribe<AreaCodeBean> {

    private final String code;

    private AreaCodeByCodeSubscribe(String code) {
        this.code = code;
    }

    public static Observable.OnSubscribe<AreaCodeBean> forCode(final String code) {
        return new AreaCodeByCodeSubscribe(code);
    }

    @Override
    public void call(Subscriber<? super AreaCodeBean> subscriber) {
        AreaCodeModel.findAreaCodeByCode(this.code, subscriber);
    }
}
