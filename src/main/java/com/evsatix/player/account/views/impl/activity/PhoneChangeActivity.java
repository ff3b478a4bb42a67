/*
 * Lets the user edit a phone number and its area code, and checks the new pair through
 * PhoneVerifyPresenter before returning it. initData fills the field and label from the launching
 * intent's "phone", "area" and "type" extras, and the area label opens ChoiceAreaCodeActivity to
 * pick a new area. The done button sends only a changed pair to checkPhone. The presenter answers
 * through onPhoneExists or onPhoneAvailable, and type decides which of those returns the pair as a
 * result and which shows an error.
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
import com.evsatix.player.account.presenter.PhoneChangePresenter;
import com.evsatix.player.account.presenter.PhoneVerifyPresenter;
import com.evsatix.player.account.views.NicknameView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import javax.inject.Inject;

import zed.accountlib.com.bean.AreaCodeBean;

public class PhoneChangeActivity extends BaseActivity<PhoneChangePresenter> implements NicknameView {

    private String phone;
    private AreaCodeBean currentArea;
    /**
     * Both constants equal 17, which is also the only result code onActivityResult accepts from
     * the area chooser.
     */
    public final static int REQUEST_CHANGE_AREA = 17;
    public final static int RESULT_CHANGE_PHONE = 17;
    /**
     * Area picked in the chooser and compared with currentArea on done; it starts equal to
     * currentArea.
     */
    private AreaCodeBean selectedArea;

    @Inject
    PhoneVerifyPresenter presenter;

    private int type;

    private MoProgressHUD progressHud;


    @BindView(R.id.phonenumber_edt)
    EditText phonenumberEdt;

    @BindView(R.id.chose_area_tv)
    TextView choseAreaTv;

    @OnClick(R.id.iv_return)
    void close() {
        finish();
    }


    @BindView(R.id.done_btn)
    Button doneBtn;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHANGE_AREA:
                if (resultCode == 17) {
                    if (data != null) {
                        // Only result code 17 with non-null data replaces selectedArea, and the
                        // label then shows the new value.
                        selectedArea = (AreaCodeBean) data.getSerializableExtra("reuslt_data");
                        choseAreaTv.setText(selectedArea.toString());
                    }
                }
                break;
            default:

                break;
        }
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_phone_change);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        progressHud = new MoProgressHUD(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = this.getIntent();
        // The launching intent must carry "area" and "phone": currentArea.toString() here and
        // phone.equals in the done handler use them.
        currentArea = (AreaCodeBean) intent.getSerializableExtra("area");
        selectedArea = currentArea;
        phone = intent.getStringExtra("phone");
        // type defaults to 1 when the extra is absent; onPhoneExists and onPhoneAvailable branch
        // on it.
        type = intent.getIntExtra("type", 1);
        phonenumberEdt.setText(phone);
        // Puts the cursor after the prefilled number.
        phonenumberEdt.setSelection(phonenumberEdt.getText().length());
        choseAreaTv.setText(currentArea.toString());

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phonenumberEdt.getText().toString().length() > 0) {
                    // An unchanged number with the same area code just closes the screen.
                    // Otherwise phone and currentArea take the new values before the check; for
                    // example, "98765" moving from +91 to +1 calls checkPhone("98765", "1", type).
                    if (!(phone.equals(phonenumberEdt.getText().toString())
                            && currentArea.getCode().
                            equals(selectedArea.getCode()))){
                        phone = phonenumberEdt.getText().toString();
                        currentArea = selectedArea;
                        presenter.checkPhone(phone, currentArea.getCode().substring(1), type);
                    }else {
                        PhoneChangeActivity.this.finish();
                    }

                } else {
                    PhoneChangeActivity.this.showError(getString(R.string.error_code_1020));
                }
            }
        });
        choseAreaTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhoneChangeActivity.this, ChoiceAreaCodeActivity.class);
                startActivityForResult(intent, REQUEST_CHANGE_AREA);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phonenumberEdt.getWindowToken(), 0);
    }


    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        progressHud.showLoading();
    }

    @Override
    public void showError(String errMsg) {
        progressHud.showInfo(errMsg);
    }

    @Override
    public void showLoadingMessage(String msg) {
        progressHud.showLoading(msg);
    }

    @Override
    public void hideLoading() {
        progressHud.dismiss();
    }

    /**
     * With type 1 an existing number is an error; any other type returns the pair as the
     * RESULT_CHANGE_PHONE result with "phone" and "area" extras.
     */
    @Override
    public void onPhoneExists() {
        if (type == 1)
            showError(getResources().getText(R.string.error_code_1021).toString());
        else {
            Intent intent = new Intent();
            intent.putExtra("phone", phone);
            intent.putExtra("area", currentArea);
            this.setResult(RESULT_CHANGE_PHONE, intent);
            finish();
        }
    }

    /**
     * The reverse of onPhoneExists: type 1 returns the pair, and any other type shows an error.
     */
    @Override
    public void onPhoneAvailable() {
        if (type == 1){
            Intent intent = new Intent();
            intent.putExtra("phone", phone);
            intent.putExtra("area", currentArea);
            this.setResult(RESULT_CHANGE_PHONE, intent);
            finish();
        }else
            showError(getResources().getText(R.string.error_code_1042).toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The HUD gets the key first; the activity handles it only if the HUD does not.
        Boolean result = this.progressHud.onKeyDown(keyCode, event);
        if (result)
            return result;
        else
            return super.onKeyDown(keyCode, event);
    }
}
