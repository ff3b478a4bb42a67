/*
 * Builds the list 1 to MAX_CORE_NUM afresh on every getList call and wraps it in Observable.just,
 * so it is emitted at once, on the subscribing thread.
 */
package com.evsatix.player.own.models.impl;

import com.evsatix.player.own.models.ListModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * The numbers of downloads that may run at once: 1 to 5, as the download settings allow.
 */
public class ListRepository implements ListModel {

    /**
     * Inclusive upper bound: with 5 the list is [1, 2, 3, 4, 5].
     */
    private static final int MAX_CORE_NUM = 5;

    @Inject
    public ListRepository() {
    }

    @Override
    public Observable<List<Integer>> getList() {
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i <= MAX_CORE_NUM; i++) {
            list.add(i);
        }
        return Observable.just(list);
    }
}
