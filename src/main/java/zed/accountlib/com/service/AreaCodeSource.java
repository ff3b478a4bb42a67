/*
 * Declares the area code lookups: both take the raw entries as a codes array and return an
 * Observable of parsed beans.
 */
package zed.accountlib.com.service;

import java.util.List;

import rx.Observable;

import zed.accountlib.com.bean.AreaCodeBean;

/**
 * Dialling codes parsed from "Name*+code" entries, all of them or those matching a keyword.
 */
public interface AreaCodeSource {
    Observable<List<AreaCodeBean>> getAreaCodes(String[] codes);

    Observable<List<AreaCodeBean>> searchAreaCodes(String kw, String[] codes);
}
