/*
 * Help screen whose only action is closing itself from the return button. injectDependencies runs
 * the component injection and installs the injected presenter as basePresenter for the base
 * activity.
 */
package com.evsatix.player.share.views.impl.activity;

import android.os.Bundle;

import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.presenters.ShareHelpPresenter;
import com.evsatix.player.share.presenters.ShareTargetPresenter;
import com.evsatix.player.share.views.ShareHelpView;

import javax.inject.Inject;

public class ShareHelpActivity extends BaseActivity<ShareHelpPresenter>
    implements ShareHelpView {
  /**
   * Only assigned to basePresenter; nothing else in this class reads it.
   */
  @Inject
  ShareTargetPresenter helpModel;

  @OnClick(R.id.iv_return)void closed() {
    finish();
  }

  @Override protected void initLayout() {
    setContentView(R.layout.activity_share_help);
  }

  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    super.onActivityCreate(savedInstanceState);
  }

  @Override
  protected void injectDependencies() {
    activityComponent.inject(this);
    basePresenter = helpModel;
  }
}
