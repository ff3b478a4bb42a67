/*
 * Collects an area code, phone number and password and asks the presenter for a registration code.
 * The area comes from saved preferences. Otherwise it defaults to India (+91), and an asynchronous
 * lookup or the area picker's result may replace it. The view methods drive one MoProgressHUD, and
 * hideEmpty() forwards the entered data to RegisterCodeActivity. The login listener callbacks
 * fetch the account after a login and open MainActivity on success.
 */
package com.evsatix.player.account.views.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.MainActivity;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.account.data.AreaCodeModel;
import com.evsatix.player.account.presenter.PhoneRegisterPresenter;
import com.evsatix.player.account.presenter.LoginPresenter2;
import com.evsatix.player.account.views.PhoneView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.bean.AccountBean;
import zed.accountlib.com.bean.AreaCodeBean;
import zed.accountlib.com.bean.LoginResponseBean;
import zed.accountlib.com.callback.AccountCallback;
import zed.accountlib.com.callback.LoginListener;
import zed.accountlib.com.service.impl.AccountRepository;
import zed.accountlib.com.social.AccountManager;

public class PhoneRegisterActivity extends BaseActivity<PhoneRegisterPresenter> implements PhoneView, LoginListener {

    /**
     * Matched in onActivityResult to recognise the area picker's reply.
     */
    private static final int REQUEST_CODE_AREA = 10012;

    @Inject
    LoginPresenter2 registerPresenter;

    @BindView(R.id.next_btn)
    Button btnNext;
    @BindView(R.id.chose_area_tv)
    TextView tvChoiceArea;
    @BindView(R.id.phonenumber_edt)
    EditText etPhoneNum;
    @BindView(R.id.pwd_edt)
    EditText etPassword;
    @BindView(R.id.agreement_tv)
    TextView agreementTv;

    /**
     * Assigned in both branches of onActivityCreate, and later replaced only by non-null beans
     * from the lookup or the picker.
     */
    private AreaCodeBean selectedArea;
    private MoProgressHUD progressHud;

    @OnClick(R.id.iv_return)
    void closed() {
        finish();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_phone_register);
    }

    @Override
    protected void onActivityCreate(Bundle bundle) {
        super.onActivityCreate(bundle);
        // The saved choice is reused only when both the country name and the code are non-empty;
        // if either is missing, the India default applies.
        String nation = PrefsUtils.getString(this, "config", "login_country");
        String code = PrefsUtils.getString(this, "config", "login_code");
        if (StringUtils.isNotEmpty(code) && StringUtils.isNotEmpty(nation)) {
            selectedArea = new AreaCodeBean(nation, code);
        } else {//India
            selectedArea = new AreaCodeBean("India", "+91");
            String appArea = PlayerApplication.getInstance().getAppArea();
            // The lookup runs when an app area is known or readAppTime() returns 0; otherwise the
            // India default stays.
            if (StringUtils.isNotEmpty(appArea) || PlayerApplication.getInstance().readAppTime() == 0) {
                // The request runs on the io scheduler, and results are observed on the main
                // thread so the Subscriber may touch tvChoiceArea.
                new AreaCodeModel().getAreaCode(appArea)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<AreaCodeBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed lookup is only logged, leaving the current selection in
                                // place.
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(AreaCodeBean areaCodeBean) {
                                setAreaCode(areaCodeBean);
                            }

                            public void setAreaCode(AreaCodeBean areaCode) {
                                if (areaCode != null) {
                                    selectedArea = areaCode;
                                    // tvChoiceArea may still be null when the result arrives;
                                    // selectedArea is updated either way.
                                    if (tvChoiceArea != null) {
                                        tvChoiceArea.setText(selectedArea.toString());
                                    }
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        progressHud = new MoProgressHUD(this);
        // Shows whichever area onActivityCreate has chosen so far.
        tvChoiceArea.setText(selectedArea.toString());
    }

    /**
     * Returns true only when the trimmed phone is non-empty and the trimmed password has 6 to 18
     * characters. For example, a 5-character password fails the > 5 test and a 19-character one
     * fails the < 19 test. Each failure shows its own message through showError.
     */
    private boolean validateInput() {
        boolean result = false;
        if (etPhoneNum.getText().toString().trim().length() == 0) {
            showError(getResources().getString(R.string.error_regist_no_phone_phonenumber));
        } else {
            if (etPassword.getText().toString().trim().length() > 5 && etPassword.getText().toString().trim().length() < 19) {
                result = true;
            } else {
                showError(getResources().getString(R.string.error_regist_no_password));
            }
        }
        return result;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        agreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhoneRegisterActivity.this, PolicyActivity.class);
                startActivity(intent);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    // Drops the first character of the code, so "+91" becomes "91".
                    String area = selectedArea.getCode().substring(1);
                    String phone = etPhoneNum.getText().toString().trim();
                    basePresenter.requestRegisterCode(area, phone);
                }
            }
        });
        tvChoiceArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ChoiceAreaCodeActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AREA);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a reply with result code 0x11 and a non-null Intent; any other result keeps
        // the current area.
        if (requestCode == REQUEST_CODE_AREA && resultCode == 0x11 && data != null) {
            AreaCodeBean areaCodeBean = (AreaCodeBean) data.getSerializableExtra("reuslt_data");
            if (areaCodeBean != null) {
                tvChoiceArea.setText(areaCodeBean.toString());
                selectedArea = areaCodeBean;
            }
        }
    }

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        basePresenter = registerPresenter;
    }

    @Override
    public void onComplete() {
        // Shows the plain loading spinner. showLoadingDialog also routes here.
        progressHud.showLoading();
    }

    @Override
    public void showError(String s) {
        progressHud.showInfo(s);
    }

    @Override
    public void showInfo(String s) {
        // Shows the loading spinner with the given text rather than an info message.
        progressHud.showLoading(s);
    }

    @Override
    public void showEmpty() {
        // Dismisses the HUD; hideEmpty, onCancel and the account success path also route here.
        progressHud.dismiss();
    }

    @Override
    public void showLoading() {
        // Shows the error_code_1021 string through showError rather than a spinner.
        showError(getResources().getString(R.string.error_code_1021));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard using the phone field's window token each time the screen
        // pauses.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etPhoneNum.getWindowToken(), 0);
    }

    @Override
    public void hideEmpty() {
        // Dismisses the HUD, then passes the area, phone, password and type 1 to
        // RegisterCodeActivity. This screen then finishes, so Back does not return to it.
        showEmpty();
        String paw = etPassword.getText().toString().trim();
        String name = etPhoneNum.getText().toString().trim();

        Intent intent = new Intent(getApplicationContext(), RegisterCodeActivity.class);
        intent.putExtra("extar_area", selectedArea);
        intent.putExtra("extar_phone", name);
        intent.putExtra("extar_password", paw);
        intent.putExtra("extar_type", 1);

        startActivity(intent);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The HUD gets the key first; if it consumes the key, the activity's default handling is
        // skipped.
        Boolean onKey = progressHud.onKeyDown(keyCode, event);
        if (onKey) {
            return onKey;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoadingDialog() {
        onComplete();
    }

    @Override
    public void onLoginSuccess(LoginResponseBean loginResponseBean) {
        // The is_loggined preference is set only after the account fetch succeeds; on failure, the
        // mapped error is shown and the account manager logs out.
        AccountRepository.getInstance().fetchAccount(loginResponseBean.getUid(), new AccountCallback() {
            @Override
            public void onSuccess(AccountBean accountBean) {
                showEmpty();
                basePresenter.savePreference("config", "is_loggined", true);
                // Starts MainActivity only when it is not already open, then finishes every other
                // registered activity in either case.
                if (!isActivityOpen(MainActivity.class)) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }
                finishOtherActivities(MainActivity.class);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                showError(ErrorCodeConfig.getErrorMessage(errCode));
                AccountManager.getInstance().logout();
            }
        });
    }

    @Override
    public void onLoginError(int errCode, String errMsg) {
        // The message comes from the error code alone; errMsg is not shown.
        showError(ErrorCodeConfig.getErrorMessage(errCode));
    }

    @Override
    public void onCancel() {
        showEmpty();
    }
}
