package com.evsatix.player.account.presenter;

import com.evsatix.player.account.contract.AreaCodeContract;
import com.evsatix.player.account.presenter.ListPresenterApi;
import com.evsatix.player.account.data.AreaCodeModel;
import com.evsatix.player.account.views.ListView;
import com.evsatix.player.base.presenter.impl.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads and searches area codes; both paths end in view.showItems, through the two Action1
 * helpers.
 */
public class ListPresenter extends BasePresenter<ListView, AreaCodeContract> implements ListPresenterApi {

    @Inject
    public ListPresenter(AreaCodeModel model) {
        super(model);
    }

    @Override
    public void loadList() {
        // Only observeOn is set, so the model decides which thread does the fetch; results reach
        // the view on the main thread.
        model.getAreaCodes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListDisplayAction.create(this));
    }

    /**
     * Package-private so that ListDisplayAction can call it.
     */
    final void showList(List data) {
        view.showItems(data);
    }

    @Override
    public void searchList(String keywords) {
        model.searchAreaCodes(keywords)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListLoadAction.create(this));
    }

    private void displayList(List data) {
        view.showItems(data);
    }

    // Lets ListLoadAction reach the private displayList.
    static void callDisplayList(ListPresenter presenter, List data) {
        presenter.displayList(data);
    }
}
