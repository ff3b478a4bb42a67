/*
 * Contract for the choices of a picker, emitted as integers.
 */
package com.evsatix.player.own.models;

import java.util.List;

import rx.Observable;

/**
 * The choices of a picker list.
 */
public interface ListModel {

    Observable<List<Integer>> getList();
}
