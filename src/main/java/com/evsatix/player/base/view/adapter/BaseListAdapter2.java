/*
 * Base for list adapters that need injected presenters: both constructors build the component and
 * run the subclass's initPresenter hook, so the adapter can act as its presenter's view.
 */
package com.evsatix.player.base.view.adapter;

import android.content.Context;

import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ItemTypeSupport;
import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.di.component.ComponentBuilder;
import com.evsatix.player.di.component.FragmentComponent;

import java.util.List;

/**
 * List adapter that is also the view of its own presenter P. The constructor builds the injection
 * component, lets the subclass inject and set basePresenter in initPresenter, then attaches the
 * adapter to basePresenter when the adapter is a BaseView.
 */
public abstract class BaseListAdapter2<T, P extends BasePresenter> extends BaseListAdapter<T> {

    protected FragmentComponent component;

    protected P basePresenter;

    public BaseListAdapter2(Context context, int itemLayoutId, List<T> datas) {
        super(context, itemLayoutId, datas);
        // Runs after super, so the base adapter is set up before initPresenter is called.
        setupPresenter();
    }

    public BaseListAdapter2(Context context, List<T> datas, ItemTypeSupport<T> itemTypeSupport) {
        super(context, datas, itemTypeSupport);
        setupPresenter();
    }

    /**
     * Runs inside the constructor, before the subclass's field initializers: inject with
     * component, then assign basePresenter.
     */
    protected void initPresenter() {
    }

    private void setupPresenter() {
        component = ComponentBuilder.builder().build();
        // Because this runs before subclass initializers, a subclass field with an initializer
        // that initPresenter also sets is overwritten afterwards; basePresenter is declared here
        // and keeps its value.
        initPresenter();
        // Nothing is attached if initPresenter left basePresenter null or the adapter is not a
        // BaseView.
        if (basePresenter != null && this instanceof BaseView) {
            basePresenter.attachView((BaseView) this);
        }
    }
}
