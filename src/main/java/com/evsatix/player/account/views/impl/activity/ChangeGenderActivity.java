/*
 * Lets the user set their sex to male ("0") or female ("1"). A tap sends the value to the server
 * through BindModel on an IO thread; on success it is written into the stored account, the buttons
 * are restyled, and the activity finishes with result code 18 and the new value under "data".
 * Request errors and local save failures are shown through the progress HUD.
 */
package com.evsatix.player.account.views.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.account.data.BindModel;
import com.evsatix.player.account.presenter.IEmptyPresenter;
import com.evsatix.player.account.presenter.EmptyPresenter;
import com.evsatix.player.base.BaseSubscriber;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.bean.AccountBean;
import zed.accountlib.com.callback.AccountCallback;
import zed.accountlib.com.social.AccountManager;

/**
 * 选择性别的界面
 */

public class ChangeGenderActivity extends BaseActivity<IEmptyPresenter> implements BaseView {

    @BindView(R.id.male_btn) Button maleBtn;
    @BindView(R.id.female_btn) Button femaleBtn;
    private MoProgressHUD progressHud;

    @Inject EmptyPresenter presenter;

    @OnClick(R.id.iv_return) void closed(){
        finish();
    }

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        // Must follow inject(): before it, presenter is still null and the base class would
        // receive null.
        basePresenter = presenter;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_change_gender);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Created here, so the loading, info helpers and onKeyDown rely on initViews having run.
        progressHud = new MoProgressHUD(this);
    }

    @Override
    protected void initData() {
        super.initData();
        String sex = AccountManager.getInstance().getAccount().getSex();
        if (sex != null && sex.length() > 0){
            // Codes "0" and "3" highlight male, "1" and "4" female; any other value, null or empty
            // leaves both buttons as laid out.
            if (sex.equals("0") || sex.equals("3")) {
                maleBtn.setBackgroundResource(R.drawable.selector_btn_sex_can);
            }else if (sex.equals("1") || sex.equals("4")){
                femaleBtn.setBackgroundResource(R.drawable.selector_btn_sex_can);
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        maleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSex("0");
            }
        });

        femaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSex("1");
            }
        });
    }

    /**
     * 修改用户性别
     * @param sex 0：男  1：女
     **/
    private void updateSex(final String sex){
        // Only the second argument carries a value; results come back on the main thread so the
        // callbacks can touch views.
        BindModel.newInstance().updateUserInfo(null,sex,null,null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<BaseNetWorkBean<com.google.gson.JsonObject>>() {
            @Override
            protected void onSuccess(BaseNetWorkBean<com.google.gson.JsonObject> result) {
                // The local account changes only after the request succeeds.
                saveSex(sex);
            }

            @Override
            protected void onComplete() {

            }

            @Override
            protected void onError(String error) {
                // onComplete does nothing, so a failure shows the server message without dismissing
                // any loading view.
                showInfo(error);
            }
        });
    }

    private void saveSex(final String sex){
        AccountBean accountBean = AccountManager.getInstance().getAccount();
        accountBean.setSex(sex);
        // The bean from getAccount is changed in place before updateAccount is called with it.
        AccountManager.getInstance().updateAccount(accountBean , new AccountCallback() {
            @Override
            public void onSuccess(AccountBean account) {
                dismissLoading();

                // Restyles both buttons so only one looks selected, accepting the same codes as
                // initData.
                if (sex.equals("0") || sex.equals("3")) {
                    maleBtn.setBackgroundResource(R.drawable.selector_btn_sex_can);
                    femaleBtn.setBackgroundResource(R.drawable.selector_btn_sex_not);
                } else if (sex.equals("1") || sex.equals("4")) {
                    maleBtn.setBackgroundResource(R.drawable.selector_btn_sex_not);
                    femaleBtn.setBackgroundResource(R.drawable.selector_btn_sex_can);
                }

                Intent intent = new Intent();
                intent.putExtra("data", account.getSex());
                // The opener gets result code 18 with the stored account's sex under "data"; the
                // screen closes after every successful save.
                setResult(18, intent);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Maps the failure code to a message, with error_code_other_local as the fallback
                // text.
                showInfo(ErrorCodeConfig.getErrorMessage(code, PlayerApplication.getAppContext().getString(R.string.error_code_other_local)));

            }
        });
    }

    public void showLoading() {
        progressHud.showLoading();
    }

    public void dismissLoading() {
        progressHud.dismiss();
    }

    public void showInfo(String info) {
        progressHud.showInfo(info);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Boolean onKeyDown = progressHud.onKeyDown(keyCode, event);
        // The HUD gets the key first; only when it returns false does the activity's default
        // handling run.
        return onKeyDown ? onKeyDown : super.onKeyDown(keyCode, event);
    }
}
