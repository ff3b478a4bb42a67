/*
 * Shows the share history as a list. injectDependencies installs the injected presenter as
 * basePresenter, and initViews attaches an empty ShareHistoryAdapter and calls loadHistory. The
 * presenter then delivers rows through showHistory, which fills the adapter and hooks up the empty
 * placeholder.
 */
package com.evsatix.player.share.views.impl.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.ShareHistroyResult;
import com.evsatix.player.share.presenters.ShareHistoryContract;
import com.evsatix.player.share.presenters.ShareHistoryPresenter;
import com.evsatix.player.share.views.ShareHistoryView;
import com.evsatix.player.share.views.adapter.ShareHistoryAdapter;
import com.evsatix.player.widget.EmptyRecyclerView;

import java.util.List;

import javax.inject.Inject;

public class ShareHistoryActivity extends BaseActivity<ShareHistoryContract>
    implements ShareHistoryView {

  @BindView(R.id.er_history) EmptyRecyclerView history;
  @BindView(R.id.rl_empty) LinearLayout emptyView;
  /**
   * Copied into basePresenter by injectDependencies; initViews calls loadHistory on it, so it must
   * already be assigned when initViews runs.
   */
  @Inject
  ShareHistoryPresenter historyModel;

  private ShareHistoryAdapter historyAdapter;

  @OnClick(R.id.iv_return) void closed() {
    finish();
  }

  @Override protected void initLayout() {
    setContentView(R.layout.activity_send_histroy);
  }

  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    super.onActivityCreate(savedInstanceState);
  }

  @Override
  protected void initViews() {
    super.initViews();
    history.setLayoutManager(
        new LinearLayoutManager(getApplicationContext()));
    // The adapter starts with null data; rows arrive only through showHistory.
    historyAdapter = new ShareHistoryAdapter(null);
    history.setAdapter(historyAdapter);
    // Loading is requested after the adapter is attached, so showHistory has an adapter to fill.
    basePresenter.loadHistory();
  }

  @Override
  protected void injectDependencies() {
    activityComponent.inject(this);
    basePresenter = historyModel;
  }

  /**
   * Replaces every row with data, then registers emptyView with the list on each delivery.
   */
  @Override public void showHistory(List<ShareHistroyResult> data) {
    historyAdapter.replaceAll(data);
    history.setEmptyView(emptyView);
  }
}
