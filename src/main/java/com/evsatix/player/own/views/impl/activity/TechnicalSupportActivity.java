/*
 * A static support screen that shows its layout and closes when the return view is tapped. It
 * injects no dependencies, and its other lifecycle hooks only call the base class.
 */
package com.evsatix.player.own.views.impl.activity;

import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.own.presenter.PrivateFolderContract;

public class TechnicalSupportActivity extends BaseActivity<PrivateFolderContract> {
    @Override
    protected void injectDependencies() {
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_technical_support);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    /**
     * Package-private so that the binder in the same package can call it.
     */
    @OnClick(R.id.iv_return)
    void closed() {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }
}
