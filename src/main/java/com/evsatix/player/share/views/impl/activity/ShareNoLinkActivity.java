/*
 * Shows a chooser with send and received buttons; each one opens its matching share screen and
 * closes this one, and the return view just closes it. The buttons come from the ViewBinder. The
 * injected EmptyPresenter becomes the base presenter in injectDependencies.
 */
package com.evsatix.player.share.views.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.player.account.presenter.IEmptyPresenter;
import com.evsatix.player.account.presenter.EmptyPresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.base.view.impl.BaseActivity;

import javax.inject.Inject;

public class ShareNoLinkActivity extends BaseActivity<IEmptyPresenter> implements BaseView {
    @Inject
    EmptyPresenter presenter;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.received)
    Button received;

    /**
     * Called from the ViewBinder's debounced click listener on the return view, not from any
     * listener set in this class.
     */
    @OnClick(R.id.iv_return)
    void closed() {
        finish();
    }

    @Override
    protected void injectDependencies() {
        // Injection has to run first, because basePresenter is copied from the field that this
        // call fills.
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_share_no_link);
    }


    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starting the send screen and then calling finish drops this chooser from the
                // back stack, so pressing back there does not return here.
                Intent intent = new Intent(getApplicationContext(), ShareSendActivityNew.class);
                startActivity(intent);
                finish();
            }


        });

        received.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pattern on the receive side: the receiving screen opens and the chooser
                // closes.
                Intent intent = new Intent(getApplicationContext(), ShareReceivedActivityNew.class);
                startActivity(intent);
                finish();
            }
        });


    }

}
