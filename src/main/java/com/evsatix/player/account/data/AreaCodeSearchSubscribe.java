/*
 * Subscribe action that keeps the keyword given to forKeyword and, on each subscription, passes it
 * with the subscriber to AreaCodeModel.filterAreaCodes, which emits the entries whose name or code
 * contains it.
 */
package com.evsatix.player.account.data;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

import zed.accountlib.com.bean.AreaCodeBean;

final class AreaCodeSearchSubscribe implements Observable.OnSubscribe<List<AreaCodeBean>> {

    private final String keyword;

    private AreaCodeSearchSubscribe(String string) {
        this.keyword = string;
    }

    public static Observable.OnSubscribe<List<AreaCodeBean>> forKeyword(String keyword) {
        return new AreaCodeSearchSubscribe(keyword);
    }

    @Override
    public void call(Subscriber<? super List<AreaCodeBean>> subscriber) {
        AreaCodeModel.filterAreaCodes(keyword, subscriber);
    }
}
