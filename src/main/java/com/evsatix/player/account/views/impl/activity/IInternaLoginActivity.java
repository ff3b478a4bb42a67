/*
 * Shows the login layout and opens MainActivity when the login text is tapped. Presenter messages
 * appear as a short toast and are also written to the info log.
 */
package com.evsatix.player.account.views.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.player.MainActivity;
import com.evsatix.player.account.presenter.InternaLoginPresenter;
import com.evsatix.player.account.presenter.CountryPresenter;
import com.evsatix.player.account.views.InternaLoginView;
import com.evsatix.player.base.view.impl.BaseActivity;

import javax.inject.Inject;

public class IInternaLoginActivity extends BaseActivity<InternaLoginPresenter>
    implements InternaLoginView {

  @Inject CountryPresenter presenter;

  @BindView(R.id.tv_login) TextView tvLogin;

  @Override protected void initLayout() {
    setContentView(R.layout.activity_login);
  }

  @Override protected void onActivityCreate(Bundle savedInstanceState) {//初始化
    super.onActivityCreate(savedInstanceState);
  }

  @Override protected void initListeners() {//跳转
    super.initListeners();
    tvLogin.setOnClickListener(this::onLoginClick);
  }

  void onLoginClick(View view) {
    // Starts MainActivity from the application context and leaves this activity open.
    startActivity(new Intent(getApplicationContext(),MainActivity.class));
  }

  @Override protected void injectDependencies() {
    activityComponent.inject(this);
    // The injected CountryPresenter becomes the base presenter for this screen.
    basePresenter = presenter;
  }

  @Override public void showMessage(String message) {
    Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
    // Logged under the tag "aaaaa" as well as shown.
    Log.i("aaaaa",message);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }
}
