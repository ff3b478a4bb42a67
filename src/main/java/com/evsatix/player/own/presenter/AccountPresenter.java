/*
 * Connects the account view to the account model. login hands the model an HttpSubscriber whose
 * callbacks show toasts on the view. logout and loadAccountInfo subscribe to model observables
 * that run on the ThreadPools executor and deliver on the Android main thread. loadAccountInfo
 * chains isLoggedIn into loadAccount through queryAccount. model and view are inherited from
 * BasePresenter.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.bean.LoginResult;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.own.presenter.AccountContract;
import com.evsatix.player.own.models.AccountModel;
import com.evsatix.player.own.models.impl.AccountModule;
import com.evsatix.player.own.views.AccountView;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccountPresenter extends BasePresenter<AccountView, AccountModel> implements
        AccountContract {

    /**
     * Takes the injected AccountModule and hands it to the base constructor, which makes it the
     * model used by every method here.
     */
    @Inject
    public AccountPresenter(AccountModule moduleAttr) {
        super(moduleAttr);
    }

    @Override
    public void login() {
        // The model drives these callbacks, and each one writes to view, so the view must still be
        // attached when the model calls back.
        model.login(new HttpSubscriber() {
            @Override
            public void onSuccessed(Object data) {
                // Success data arrives untyped and is cast to LoginResult; data of any other type
                // throws ClassCastException here.
                onLoginResult((LoginResult) data);
            }

            @Override
            public void onStart() {
                view.showToast("onStart");
            }

            public void onLoginResult(LoginResult result) {
                // Reads the country name through getData(), so a result whose data is null throws
                // NullPointerException.
                view.showToast("onStart" + result.getData().getCountry_name());
            }

            @Override
            public void onFailed(Throwable e) {
                view.showToast("onStart");
            }

            @Override
            public void onFinshed() {
                view.showToast("onStart");
            }
        });

    }

    @Override
    public void logout() {
        // subscribeOn runs loadAccount on the shared ThreadPools executor, and observeOn moves
        // emissions to the main thread, where view calls are allowed.
        model.loadAccount().subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        onLogoutResult(s);
                    }

                    public void onLogoutResult(String result) {

                    }
                });

    }

    @Override
    public void loadAccountInfo() {
        // flatMap turns the logged-in flag into the account observable. Both steps run on the
        // executor, and each account string reaches onNext on the main thread.
        model.isLoggedIn().flatMap(new Func1<Boolean, Observable<String>>() {
            @Override
            public Observable<String> call(Boolean or) {
                return queryAccount(or);
            }
        }).subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String account) {
                        onAccountInfo(account);
                    }

                    public void onAccountInfo(String account) {

                    }
                });

    }

    /**
     * Returns model.loadAccount() whatever the flag is, so a false flag still loads the account.
     */
    private Observable<String> queryAccount(Boolean or) {
        return model.loadAccount();
    }

}
