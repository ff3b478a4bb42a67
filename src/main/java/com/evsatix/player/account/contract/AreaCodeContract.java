/*
 * All three lookups are asynchronous Observables of AreaCodeBean. searchAreaCodes takes the raw
 * input text, and getAreaCode takes a single code as its key.
 */
package com.evsatix.player.account.contract;

import java.util.List;

import rx.Observable;

import zed.accountlib.com.bean.AreaCodeBean;

/**
 * The dialling-code list: all entries, those matching a keyword, and the entry of one code.
 */
public interface AreaCodeContract {
    Observable<List<AreaCodeBean>> getAreaCodes();

    Observable<List<AreaCodeBean>> searchAreaCodes(String input);

    Observable<AreaCodeBean> getAreaCode(String key);
}
