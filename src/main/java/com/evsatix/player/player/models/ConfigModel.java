/*
 * Declares the call that fetches the promotion, answered as a raw Result envelope.
 */
package com.evsatix.player.player.models;

import com.evsatix.player.bean.Result;

import rx.Observable;

/**
 * Fetches the promotion the server wants shown; data is an AdBean.
 */
public interface ConfigModel {
    Observable<Result> fetchResources();
}
