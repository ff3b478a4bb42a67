/*
 * Both the load and the search observables come from the injected AreaCodeModel held by
 * BasePresenter. Each emission is moved to the Android main thread before the view sees it. Each
 * emitted list reaches the view unchanged.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.contract.AreaCodeContract;
import com.evsatix.player.account.presenter.AreaCodePresenter;
import com.evsatix.player.account.data.AreaCodeModel;
import com.evsatix.player.account.views.ChoiceAreaCodeView;
import com.evsatix.player.base.presenter.impl.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads and searches area codes; both paths end in view.showAreaCodes, through the two Action1
 * helpers.
 */
public class ListPresenter extends BasePresenter<ChoiceAreaCodeView, AreaCodeContract> implements AreaCodePresenter {

    @Inject
    public ListPresenter(AreaCodeModel model) {
        super(model);
    }

    @Override
    public void loadAreaCodes() {
        // No subscribeOn is set, so where the model's work runs is decided by the model's
        // observable; only delivery is forced onto the main thread.
        model.getAreaCodes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListDisplayAction.create(this));
    }

    /**
     * Package-private so ListDisplayAction can call it; it does the same as displayList.
     */
    final void showList(List data) {
        view.showAreaCodes(data);
    }

    @Override
    public void search(String keywords) {
        // keywords go to searchAreaCodes unchanged, and each call starts its own subscription that
        // is not kept or cancelled here.
        model.searchAreaCodes(keywords)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListLoadAction.create(this));
    }

    private void displayList(List data) {
        view.showAreaCodes(data);
    }

    // Lets ListLoadAction reach the private displayList.
    static void callDisplayList(ListPresenter presenter, List data) {
        presenter.displayList(data);
    }
}
