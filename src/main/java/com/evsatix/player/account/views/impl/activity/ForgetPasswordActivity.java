/*
 * First step of resetting a password: the user picks an area code and enters a phone number and a
 * new password. The done button asks the presenter to send a verification code. On creation the
 * area comes from saved login preferences; otherwise a +91 default is shown and may be replaced by
 * a background lookup. A choice made in ChoiceAreaCodeActivity replaces it again through
 * onActivityResult. When onVerifyCodeSent fires, the phone, password and area go to
 * ForgetPasswordCodeActivity and this screen finishes.
 */
package com.evsatix.player.account.views.impl.activity;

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
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.account.data.AreaCodeModel;
import com.evsatix.player.account.presenter.ForgetPasswordPresenter;
import com.evsatix.player.account.presenter.VerifyPhonePresenter;
import com.evsatix.player.account.views.ForgetPasswordView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.bean.AreaCodeBean;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter> implements ForgetPasswordView {
    /**
     * injectDependencies assigns this to basePresenter, so sendVerifyCode below runs on this
     * object.
     */
    @Inject VerifyPhonePresenter presenter;

    private static final int REQUEST_CHOOSE_AREA = 10012;
    private MoProgressHUD progressHud;
    /**
     * Non-null after onActivityCreate: it is set from preferences or to the default, and later
     * replaced only by a non-null bean.
     */
    private AreaCodeBean selectedArea;

    @BindView(R.id.phonenumber_edt) EditText etPhoneNum;
    @BindView(R.id.pwd_edt) EditText etPassword;

    @BindView(R.id.done_btn)
    Button doneBtn;
    @BindView(R.id.chose_area_tv) TextView tvChoiceView;

    @OnClick(R.id.iv_return)
    void close() {
        finish();
    }

    @Override protected void initLayout() {
        setContentView(R.layout.activity_forget_password);
    }

    @Override protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);

        String code = PrefsUtils.getString(ForgetPasswordActivity.this, "config", "login_code");
        String countryName = PrefsUtils.getString(ForgetPasswordActivity.this, "config", "login_country");
        // Both the saved code and the country name must be present; if either is missing, the
        // saved pair is ignored.
        if (StringUtils.isNotEmpty((Object) code) && StringUtils.isNotEmpty((Object) countryName)) {
            selectedArea = new AreaCodeBean(countryName, code);
        } else {

            selectedArea = new AreaCodeBean("India", "+91");

            // Look up the area code for the app's area in the background
            String lastAear = PlayerApplication.getInstance().getAppArea();
            // The lookup runs when an app area is known, or when readAppTime() returns 0 even with
            // no area.
            if (StringUtils.isNotEmpty((Object) lastAear) || PlayerApplication.getInstance().readAppTime() == 0) {
                // Work is subscribed on the io scheduler and observed on the main thread, so
                // onNext can update the label directly.
                new AreaCodeModel().getAreaCode(lastAear).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<AreaCodeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup only prints the stack trace; the default area stays.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AreaCodeBean areaCodeBean) {
                        applyAreaCode(areaCodeBean);
                    }

                    void applyAreaCode(AreaCodeBean areaCodeBean) {
                        if (areaCodeBean != null) {
                            selectedArea = areaCodeBean;
                            // The reply may arrive while the label field is null, so the label is
                            // written only when it is set; selectedArea is updated either way.
                            if (tvChoiceView != null)
                                tvChoiceView.setText(selectedArea.toString());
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
        // Shows whichever area onActivityCreate picked; a later lookup reply or a chosen area
        // overwrites it.
        tvChoiceView.setText(selectedArea.toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etPhoneNum.getWindowToken(), 0);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        tvChoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ChoiceAreaCodeActivity.class);
                startActivityForResult(intent, REQUEST_CHOOSE_AREA);
            }
        });

        // With the default area, a valid tap sends the trimmed number with the code 91.
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On failure validateInput has already shown the reason, so nothing is sent.
                if (!validateInput()) {
                    return;
                }
                // the area code without its leading '+'
                basePresenter.sendVerifyCode(etPhoneNum.getText().toString().trim(), selectedArea.getCode().substring(1));
            }
        });
    }

    private boolean validateInput() {
        boolean canFinish = true;
        // Only an empty phone field is rejected, and the length is taken before trimming.
        if (etPhoneNum.getText().toString().length() == 0) {
            showInfo(getResources().getString(R.string.error_regist_no_phone_phonenumber));
            canFinish = false;
        } else if (etPassword.getText().toString().length() <= 5 || etPassword.getText().toString().length() >= 19) {
            showInfo(getResources().getString(R.string.error_regist_no_password));
            canFinish = false;
        }
        return canFinish;
    }

    @Override protected void injectDependencies() {
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    @Override
    public void onVerifyCodeSent() {
        // Both values are trimmed again here, so the next screen gets the same number that was
        // sent with the code request.
        String name = etPhoneNum.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();

        Intent intent = new Intent(getApplicationContext(), ForgetPasswordCodeActivity.class);
        intent.putExtra("extar_password", pwd);
        intent.putExtra("extar_phone", name);
        intent.putExtra("extar_area_code", selectedArea);
        startActivity(intent);
        // Finishing means Back from the code screen does not return here.
        finish();
    }

    @Override
    public void showLoading() {
        progressHud.showLoading();
    }

    @Override
    public void showInfo(String message) {
        progressHud.showInfo(message);
    }

    @Override
    public void showLoading(String message) {
        progressHud.showLoading(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the request code sent from the area label and result code 17 set by
        // ChoiceAreaCodeActivity; any other result, such as a cancelled pick, leaves the area
        // unchanged.
        if (requestCode == REQUEST_CHOOSE_AREA && resultCode == 17 && data != null) {
            AreaCodeBean area = (AreaCodeBean) data.getSerializableExtra("reuslt_data");
            if (area != null) {
                tvChoiceView.setText(area.toString());
                selectedArea = area;
            }
        }
    }

    @Override
    public void dismissLoading() {
        progressHud.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The progress overlay sees key presses first; the activity's default handling runs only
        // when the overlay does not handle the key.
        Boolean keyDown = progressHud.onKeyDown(keyCode, event);
        return keyDown ? true : super.onKeyDown(keyCode, event);
    }
}
