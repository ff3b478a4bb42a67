/*
 * Runs the code step of a password reset by phone. It requests a verification code for the phone
 * and area code passed in the intent. The user can request the code again after a 60-second
 * countdown, or switch to another number. The screen then resets the password with the typed code
 * and logs in. The presenter-facing view methods drive the progress HUD, the countdown and the
 * resend button, and resetCountdown starts the login with the new password. Login results come
 * back through the LoginListener methods, which fetch the account, store the phone settings and
 * close the earlier login screens.
 */
package com.evsatix.player.account.views.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.player.account.presenter.AccountPresenter;
import com.evsatix.player.account.presenter.CodePresenter;
import com.evsatix.player.account.views.ProfileView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import javax.inject.Inject;

import zed.accountlib.com.bean.AccountBean;
import zed.accountlib.com.bean.AreaCodeBean;
import zed.accountlib.com.bean.LoginResponseBean;
import zed.accountlib.com.bean.UserLoginBean;
import zed.accountlib.com.callback.AccountCallback;
import zed.accountlib.com.callback.LoginListener;
import zed.accountlib.com.service.impl.AccountRepository;
import zed.accountlib.com.social.SocialLogin;

public class ForgetPasswordCodeActivity extends BaseActivity<AccountPresenter> implements ProfileView
    ,LoginListener {

  @BindView(R.id.tv_change_phone) TextView tvChangePhone;
  @BindView(R.id.done_btn) Button btnDone;
  @BindView(R.id.code_edt) EditText codeEditext;
  @BindView(R.id.count_down_view) Button countDownView;

  /**
   * Keys for the extras read in readExtras; EXTRA_AREA_CODE must carry a Serializable
   * AreaCodeBean.
   */
  public static final String EXTRA_PHONE = "extar_phone";
  public static final String EXTRA_PASSWORD = "extar_password";
  public static final String EXTRA_AREA_CODE = "extar_area_code";
  public static final int TYPE_RESET_PASSWORD = 2;
  /**
   * Used both as the request code and as the expected result code from PhoneChangeActivity in
   * onActivityResult.
   */
  public static final int REQUEST_CHANGE_PHONE = 0x11;

  @Inject CodePresenter presenter;
  private String phone;
  private String password;
  private SocialLogin accountLogin;
  private AreaCodeBean areaCode;
  private MoProgressHUD progressHud;
  /**
   * At most one timer runs, because every start path cancels the previous timer first.
   */
  private CodeCountDownTimer countDownTimer;

  @OnClick(R.id.iv_return) void close() {
    finish();
  }

  @Override protected void initLayout() {
    setContentView(R.layout.activity_forget_password_code);
  }

  /**
   * Extras are read here, before the later hooks whose setup calls use phone and areaCode.
   */
  @Override protected void onActivityCreate(Bundle savedInstanceState) {
    super.onActivityCreate(savedInstanceState);
    readExtras();
  }

  private void readExtras() {
    phone = getIntent().getStringExtra(EXTRA_PHONE);
    password = getIntent().getStringExtra(EXTRA_PASSWORD);
    // Later calls dereference areaCode without a null check, so the caller must supply this extra.
    areaCode = (AreaCodeBean) getIntent().getSerializableExtra(
        ForgetPasswordCodeActivity.EXTRA_AREA_CODE);
  }

  @Override protected void initData() {
    super.initData();
    // resetCountdown and onActivityResult use this helper without a null check, so it must exist
    // before either runs.
    accountLogin = new SocialLogin(this);
  }

  @Override protected void onPause() {
    super.onPause();
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    // Hides the keyboard opened for the code field whenever the screen leaves the foreground.
    imm.hideSoftInputFromWindow(codeEditext.getWindowToken(), 0);
  }

  @Override protected void loadData() {
    super.loadData();
    // The HUD is created before the first code request, since the view callbacks that follow call
    // it directly.
    progressHud = new MoProgressHUD(this);
    // The first character of the area code is dropped, so a code of "+44" is sent as "44". The
    // third argument, 2, equals TYPE_RESET_PASSWORD.
    basePresenter.sendVerifyCode(phone,areaCode.getCode().substring(1),2);
  }

  @Override protected void injectDependencies() {
    activityComponent.inject(this);
    basePresenter = presenter;
  }

  @Override protected void initListeners() {
    super.initListeners();
    tvChangePhone.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent changePhoneIntent =
            new Intent(ForgetPasswordCodeActivity.this, PhoneChangeActivity.class);
        // PhoneChangeActivity receives the current area, phone and type, and onActivityResult
        // reads the new area and phone back under the same keys.
        changePhoneIntent.putExtra("area", areaCode);
        changePhoneIntent.putExtra("phone", phone);
        changePhoneIntent.putExtra("type", TYPE_RESET_PASSWORD);
        startActivityForResult(changePhoneIntent, REQUEST_CHANGE_PHONE);
      }
    });

    btnDone.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (validateCode()) {
          // The code is trimmed before sending. Phone and password come from the intent, or from
          // the last phone change.
          basePresenter.resetPassword(phone, areaCode.getCode().substring(1), codeEditext.getText().toString().trim(),password);
        }
      }
    });

    countDownView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Resending uses the current phone and area code. The countdown disables this button from
        // its first tick until it finishes.
        basePresenter.sendVerifyCode(phone, areaCode.getCode().substring(1), 2);
      }
    });
  }

  @Override public void onComplete() {
    // Shows the HUD's plain loading state; showInfo below shows the same state with a message.
    progressHud.showLoading();
  }

  @Override public void showError(String message) {
    // Errors appear as HUD info text.
    progressHud.showInfo(message);
  }

  @Override public void showInfo(String message) {
    progressHud.showLoading(message);
  }

  @Override public void showCountdown() {
    progressHud.dismiss();
  }

  @Override public void showLoading() {
    // Dismisses the HUD, then replaces any running timer so two countdowns never write to the
    // button at once.
    showCountdown();
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    countDownTimer = new CodeCountDownTimer();
    countDownTimer.start();
  }

  @Override public void dismissLoading() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    // Stops the countdown early and restores the resend label at once, without waiting for
    // onFinish.
    countDownView.setEnabled(true);
    countDownView.setText(getString(R.string.regist_phone_code_again));
  }

  @Override public void resetCountdown() {
    com.umeng.a.C.c(this, "login_normal");
    // Builds the login with the new password: loginType 0 and the area code without its first
    // character, as in the code requests. This activity is passed as the listener for the result.
    UserLoginBean bean = new UserLoginBean();
    bean.setLoginType(0);
    bean.setAreaCode(areaCode.getCode().substring(1));
    bean.setCountry(areaCode.getName());
    bean.setPassword(password);
    bean.setPhone(phone);
    accountLogin.notifyLogin(bean, this);
  }

  class CodeCountDownTimer extends CountDownTimer {

    public CodeCountDownTimer() {
      // Counts down 60,000 ms with a tick every 1,000 ms.
      this(60 * 1000, 1000);
    }

    /**
     * @param millisInFuture The number of millis in the future from the call
     * to {@link #start()} until the countdown is done and {@link #onFinish()}
     * is called.
     * @param countDownInterval The interval along the way to receive
     * {@link #onTick(long)} callbacks.
     */
    public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override public void onTick(long millisUntilFinished) {
      // Integer division truncates, so 59,400 ms left shows as "59s".
      countDownView.setText(millisUntilFinished / 1000 + "s");
      // Disabling the button on a tick blocks resends while the countdown runs; the check skips
      // redundant calls.
      if (countDownView.isEnabled()) {
        countDownView.setEnabled(false);
      }
    }

    @Override public void onFinish() {
      countDownView.setText(getResources().getText(R.string.regist_phone_code_again));
      if (!countDownView.isEnabled()) {
        countDownView.setEnabled(true);
      }
    }
  }

  private Boolean validateCode() {
    Boolean requestOK = true;
    // Only an empty field fails, and its length is checked before trimming.
    if (codeEditext.getText().toString().length() == 0) {
      showError(getResources().getString(R.string.error_regist_code_no_code));
      requestOK = false;
    }
    return requestOK;
  }

  @Override public void onCancel() {
    showCountdown();
  }

  @Override protected void onDestroy() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onDestroy();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // This is treated as a phone change only when both the request code and the result code are
    // 0x11. Every other result goes to the social login handler. data must then be non-null, and
    // the new number gets a reset code.
    if (requestCode == REQUEST_CHANGE_PHONE && resultCode == REQUEST_CHANGE_PHONE) {
      phone = data.getStringExtra("phone");
      areaCode = (AreaCodeBean) data.getSerializableExtra("area");
      basePresenter.sendVerifyCode(phone, areaCode.getCode().substring(1), TYPE_RESET_PASSWORD);
    } else {
      accountLogin.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public void showLoadingDialog() {

  }

  @Override public void onLoginSuccess(LoginResponseBean loginResponseBean) {
    // The account is fetched for the returned uid before anything is stored; a fetch failure shows
    // its error and leaves this screen open.
    AccountRepository.getInstance().fetchAccount(loginResponseBean.getUid(), new AccountCallback() {

      @Override public void onSuccess(AccountBean account) {
        showCountdown();
        // The phone, the full area code with its first character, and the country name are saved
        // to the "config" prefs, only when an area code is known.
        if (areaCode != null) {
          PrefsUtils.putString(ForgetPasswordCodeActivity.this, "config", "login_phone", phone);
          PrefsUtils.putString(ForgetPasswordCodeActivity.this, "config", "login_code", areaCode.getCode());
          PrefsUtils.putString(ForgetPasswordCodeActivity.this, "config", "login_country", areaCode.getName());
        }
        // Closes the earlier login and reset screens by class simple name, then this one.
        finishActivity(LoginMainActivity.class.getSimpleName());
        finishActivity(ForgetPasswordActivity.class.getSimpleName());
        finish();
      }

      @Override public void onFailure(int errorCode, String errorMessage) {
        showError(ErrorCodeConfig.getErrorMessage(errorCode));
      }
    });
  }

  @Override public void onLoginError(int errorCode, String errorMsg) {
    showError(ErrorCodeConfig.getErrorMessage(errorCode));
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    Boolean msControl = progressHud.onKeyDown(keyCode, event);
    // Returns true when the HUD consumes the key; otherwise the activity handles it as usual.
    return msControl ? msControl : super.onKeyDown(keyCode, event);
  }
}
