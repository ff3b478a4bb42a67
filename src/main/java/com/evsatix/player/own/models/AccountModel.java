/*
 * Account contract for presenters; results arrive through an HttpSubscriber callback or an rx
 * Observable.
 */
package com.evsatix.player.own.models;

import com.evsatix.player.listener.HttpSubscriber;

import rx.Observable;

/**
 * The account as AccountPresenter sees it: a login request, the stored account and whether one is
 * logged in.
 */
public interface AccountModel {

    /**
     * The result reaches the subscriber, not a return value.
     */
    void login(HttpSubscriber subscriber);

    Observable<String> loadAccount();

    Observable<Boolean> isLoggedIn();
}
