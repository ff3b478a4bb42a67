/*
 * Drives the step that checks the SMS code sent to the phone entered earlier. It reads phone,
 * password and area from the intent and asks the presenter to send a code. The user can then
 * resend, switch to another number through PhoneChangeActivity, or submit the code. The presenter
 * answers through the PasswordView callbacks, which toggle the progress HUD, restart or stop a
 * 60-second resend countdown, and in disableSubmit log in through SocialLogin. A successful login
 * fetches the account, stores phone and area in preferences and opens UserBasicInfoActivity. area
 * must be loaded before any sendCode call, since each call reads area.getCode().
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
import com.umeng.a.C;
import com.evsatix.player.account.presenter.RegisterCodePresenter;
import com.evsatix.player.account.presenter.PasswordPresenter;
import com.evsatix.player.account.views.PasswordView;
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
import zed.accountlib.com.social.AccountManager;
import zed.accountlib.com.social.SocialLogin;

public class RegisterCodeActivity extends BaseActivity<RegisterCodePresenter> implements PasswordView,LoginListener {

    /**
     * 0x0011 is 17. The change-phone listener and onActivityResult use the literal 0x0011 rather
     * than this constant, so all three must be changed together.
     */
    public static final int REQUEST_CODE_CHANGE_PHONE = 0x0011;
    /**
     * Keys that loadExtras reads from the starting intent, so callers must put the values under
     * these exact strings.
     */
    public static final String EXTRA_PHONE = "extar_phone";
    public static final String EXTRA_PASSWORD = "extar_password";
    public static final String EXTRA_AREA = "extar_area";
    public static final String EXTRA_TYPE = "extar_type";
    public static final int TYPE_REGISTER = 1;

    @BindView(R.id.done_btn)
    Button btnDone;

    @BindView(R.id.count_down_view)
    Button countDownView;

    /**
     * At most one timer is kept. showLoading cancels the old one before replacing it, and
     * onDestroy cancels it so that no ticks reach the button after the screen is gone.
     */
    private RegisterCountDownTimer countDownTimer;

    @Inject
    PasswordPresenter registerPresenter;

    @BindView(R.id.tv_change_phone)
    TextView tvChangePhone;

    @BindView(R.id.code_edt)
    EditText codeEditext;

    private MoProgressHUD progressHud;
    private String phone;
    private String password;
    private AreaCodeBean area;
    private SocialLogin loginManager;

    @OnClick(R.id.iv_return)
    void close() {
        finish();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_register_code);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        this.loadExtras();
    }

    private void loadExtras() {
        this.phone = getIntent().getStringExtra(EXTRA_PHONE);
        this.password = getIntent().getStringExtra(EXTRA_PASSWORD);
        // The cast assumes the caller stored an AreaCodeBean as a Serializable extra under
        // EXTRA_AREA.
        this.area = (AreaCodeBean) getIntent().getSerializableExtra(EXTRA_AREA);
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the code field's window token to hide the keyboard whenever the screen leaves the
        // foreground.
        im.hideSoftInputFromWindow(codeEditext.getWindowToken(), 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.progressHud = new MoProgressHUD(this);
        // Sends the first code as soon as the views are ready. substring(1) drops the area code's
        // first character, so a code of "+44" goes out as "44". The resend button and the
        // phone-change result pass the same third argument, 1.
        this.basePresenter.sendCode(this.phone, this.area.getCode().substring(1), 1);
    }

    @Override
    protected void loadData() {
        super.loadData();
        loginManager = new SocialLogin(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        tvChangePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The area, phone and type 1 go under plain keys. The reply is only handled when
                // both the request code and the result code are 0x0011.
                Intent intent = new Intent(RegisterCodeActivity.this, PhoneChangeActivity.class);
                intent.putExtra("area", area);
                intent.putExtra("phone", phone);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 0x0011);
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateCode checks the untrimmed text, so a field holding only spaces passes
                // the check and is then submitted as an empty trimmed string.
                if (validateCode()) {
                    basePresenter.changePassword(phone, area.getCode().substring(1),
                            area.getName(), password, codeEditext.getText().toString().trim());
                }
            }
        });

        this.countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basePresenter.sendCode(phone, area.getCode().substring(1), 1);
            }
        });
    }

    @Override
    protected void injectDependencies() {
        this.activityComponent.inject(this);
        // Must follow inject, because injection fills registerPresenter. Every presenter call in
        // this class then goes through basePresenter.
        this.basePresenter = this.registerPresenter;
    }

    @Override
    public void onComplete() {
        // showLoadingDialog also routes here, so both callbacks show the same plain loading HUD.
        this.progressHud.showLoading();

    }

    @Override
    public void showError(String msg) {
        progressHud.showInfo(msg);
    }

    @Override
    public void showInfo(String msg) {
        this.progressHud.showLoading(msg);
    }

    @Override
    public void enableSubmit() {
        progressHud.dismiss();
    }

    /**
     * Dismisses the HUD and starts the resend countdown again from 60 seconds. Any running timer
     * is cancelled first so that two timers never write to the button.
     */
    @Override
    public void showLoading() {
        this.enableSubmit();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new RegisterCountDownTimer();
        countDownTimer.start();
    }

    /**
     * Ends the countdown early and re-enables resending at once with the "send again" label.
     */
    @Override
    public void dismissLoading() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownView.setEnabled(true);
        countDownView.setText(getString(R.string.regist_phone_code_again));
    }

    /**
     * Runs the actual login with the verified phone and password. Login type 0 is used, and the
     * result comes back to onLoginSuccess or onLoginError.
     */
    @Override
    public void disableSubmit() {
        C.c(RegisterCodeActivity.this, "login_normal");
        UserLoginBean userLoginBean = new UserLoginBean();
        userLoginBean.setLoginType(0);
        // The login uses the area code without its first character, but the login_code preference
        // saved after success keeps the full code.
        userLoginBean.setAreaCode(this.area.getCode().substring(1));
        userLoginBean.setCountry(this.area.getName());
        userLoginBean.setPassword(this.password);
        userLoginBean.setPhone(this.phone);
        loginManager.notifyLogin(userLoginBean, this);
    }


    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void showLoadingDialog() {
        onComplete();
    }

    @Override
    public void onCancel() {
        
    }

    @Override
    public void onLoginSuccess(LoginResponseBean loginResult) {
        // Login alone does not finish the flow. The account is fetched by the returned uid, and
        // only then is the HUD dismissed and the next screen opened.
        AccountRepository.getInstance().fetchAccount(loginResult.getUid(), new AccountCallback() {
            @Override
            public void onSuccess(AccountBean account) {
                enableSubmit();
                if (area != null) {
                    // Stored in the "config" preferences file: phone under login_phone, the
                    // unstripped area code under login_code, and the area name under
                    // login_country.
                    PrefsUtils.putString(RegisterCodeActivity.this, "config", "login_phone", phone);
                    PrefsUtils.putString(RegisterCodeActivity.this, "config", "login_code", area.getCode());
                    PrefsUtils.putString(RegisterCodeActivity.this, "config", "login_country", area.getName());
                }
                Intent intent = new Intent(getApplicationContext(), UserBasicInfoActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFailure(int err, String msg) {
                showError(ErrorCodeConfig.getErrorMessage(err));
                // After the mapped error is shown, AccountManager's state is cleared, so a failed
                // account fetch does not leave the login in place.
                AccountManager.getInstance().clear();
            }
        });
    }

    @Override
    public void onLoginError(int err, String msg) {
        // The message comes from ErrorCodeConfig's mapping of err. The msg passed in is not used.
        showError(ErrorCodeConfig.getErrorMessage(err));
    }

    /**
     * Returns false and shows the no-code error only when the field is empty. Any non-empty text
     * passes.
     */
    private Boolean validateCode() {
        Boolean result = true;

        String msg = "";
        if (this.codeEditext.getText().toString().length() == 0) {
            result = false;
            msg = getResources().getString(R.string.error_regist_code_no_code);
        }

        if (!result) {
            this.showError(msg);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new number is accepted only when the result code equals the request code 0x0011. The
        // returned phone and area replace the current ones, and a code is sent to the new number
        // straight away.
        if (requestCode == 0x0011 && resultCode == 0x0011) {
            phone = data.getStringExtra("phone");
            area = (AreaCodeBean) data.getSerializableExtra("area");
            basePresenter.sendCode(phone, area.getCode().substring(1), 1);
        } else {
            // Every other result is passed to loginManager for its own handling.
            loginManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The HUD gets the first chance at each key event. The activity's default handling, such
        // as Back finishing the screen, runs only if the HUD does not consume the key.
        Boolean flag = this.progressHud.onKeyDown(keyCode, event);
        if (!flag.booleanValue()) {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * An inner, non-static class, so the callbacks can reach countDownView and getResources. The
     * default constructor counts down 60000 ms in 1000 ms ticks.
     */
    class RegisterCountDownTimer extends CountDownTimer {
        public RegisterCountDownTimer() {
            this(60000L, 1000L);
        }

        public RegisterCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // l is the remaining milliseconds, and integer division rounds down, so 59400 shows
            // "59s". The first tick disables the button, and the isEnabled check avoids repeating
            // that call on every tick.
            countDownView.setText((l / 1000) + "s");
            if (countDownView.isEnabled()) {
                countDownView.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // Puts back the "send again" label and re-enables the button, the same end state that
            // dismissLoading produces.
            countDownView.setText(getResources().getText(R.string.regist_phone_code_again));
            if (!countDownView.isEnabled()) {
                countDownView.setEnabled(true);
            }
        }
    }
}
