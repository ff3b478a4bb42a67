/*
 * Loads the core-number options from the model and passes them unchanged to the view, on the
 * Android main thread.
 */
package com.evsatix.player.own.presenter;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.own.presenter.CoreNumActivityPresenter;
import com.evsatix.player.own.models.ListModel;
import com.evsatix.player.own.models.impl.ListRepository;
import com.evsatix.player.own.views.CoreNumView;

public class ListPresenter extends BasePresenter<CoreNumView, ListModel> implements CoreNumActivityPresenter {

    @Inject
    public ListPresenter(ListRepository model){
        super(model);
    }

    @Override
    public void loadList() {
        // observeOn moves delivery to the main thread, because showList calls the view directly.
        model.getList().observeOn(AndroidSchedulers.mainThread()).subscribe(this::showList);
    }

    private void showList(List list) {
        view.showCoreNumOptions(list);
    }


}
