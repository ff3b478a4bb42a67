/*
 * Shows a gesture pad that unlocks the private area. After injection, initData asks the presenter
 * to load user info. The reply arrives through showToast, which either opens the setup screen when
 * no password is stored or makes the stored password the pad's answer. A matching gesture opens
 * PrivateScopeActivity and closes this screen. A wrong gesture shows an error in a second text
 * colour and starts a one-second PasswordResetTimer. The reset listener and the timer share
 * hintText and resetTimer, so at most one countdown is pending when a new one starts.
 */
package com.evsatix.player.own.views.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.own.presenter.PrivateScopePasswordPresenter;
import com.evsatix.player.own.presenter.UserInfoPresenter;
import com.evsatix.player.own.views.FileOperationView;
import com.evsatix.player.widget.gestureview.GestureLockViewGroup;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import javax.inject.Inject;

public class PrivateScopePasswordActivity extends BaseActivity<PrivateScopePasswordPresenter> implements FileOperationView {

    @Inject
    UserInfoPresenter presenter;

    @BindView(R.id.gvg_pwd)  GestureLockViewGroup gvgPwd;
    @BindView(R.id.info)  TextView info;
    private MoProgressHUD progressHud;
    private String password;
    private PasswordResetTimer resetTimer;
    /**
     * The prompt that the reset listener and the timer put back into info. It is filled from
     * resources in initViews.
     */
    private String hintText = "";


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_private_scope_password);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        hintText = getResources().getString(R.string.please_input_password);
        info.setText(hintText);
        info.setTextColor(getResources().getColor(R.color.app_color_word_2));
        progressHud = new MoProgressHUD(this);
        gvgPwd.setIsCheck(true);

        gvgPwd.setOnResetListener(new GestureLockViewGroup.OnResetListener() {
            @Override
            public void reset() {
                info.setText(hintText);
                info.setTextColor(getResources().getColor(R.color.app_color_word_2));
                // A reset from the pad cancels any pending countdown, so a stale timer cannot
                // reset the pad again while the next attempt is being drawn.
                if(resetTimer != null){
                    resetTimer.cancel();
                }
            }
        });

        gvgPwd.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onBlockSelected(int cId) {

            }

            @Override
            public void onGestureEvent(boolean matched) {
                if(matched){//正确
                    showLoading();
                }else{//密码错误
                    info.setText(getResources().getString(R.string.privatepasswordset_warn_pwd_error));
                    info.setTextColor(getResources().getColor(R.color.app_color_word_3));
                    // The old timer is cancelled before a new one is made, so each wrong attempt
                    // shows its error for a full second and is not cut short by an earlier
                    // countdown.
                    if(resetTimer != null){
                        resetTimer.cancel();
                    }
                    resetTimer = new PasswordResetTimer();
                    resetTimer.start();
                }
            }

            @Override
            public void onUnmatchedExceedBoundary() {

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // basePresenter here is the injected UserInfoPresenter assigned in injectDependencies, so
        // this call depends on that assignment having happened.
        basePresenter.loadUserInfo();
    }

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        // The injected UserInfoPresenter becomes the base class's presenter, which initData then
        // uses.
        this.basePresenter = presenter;
    }

    @Override
    protected void initListeners() {
        super.initListeners();

    }

    @Override
    public void showLoading() {
        //密码输入成功，到私密空间列表
        startActivity(new Intent(getApplicationContext(),PrivateScopeActivity.class));
        finish();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void dismissDialog() {
        progressHud.showLoading();
    }

    @Override
    public void showError(String message) {
        progressHud.showInfo(message);
    }

    @Override
    public void showToast(String password) {
        this.password = password;
        refreshList();
        //密码为空，去设置密码页面
        if(StringUtils.isEmpty((Object) password)){
            Intent intent = new Intent(PrivateScopePasswordActivity.this,PrivateScopeSettingActivity.class);
            // from=1 tells PrivateScopeSettingActivity to reopen this screen after a password is
            // saved.
            intent.putExtra("from",1);
            startActivity(intent);
            finish();
        }else{
            gvgPwd.setAnswer(password);
        }
    }

    @Override
    public void refreshList() {
        progressHud.dismiss();
    }

    @OnClick(R.id.iv_return)
    void closed(){
        finish();
    }


    /**
     * Built with the default constructor, it runs one 1000 ms countdown with a 1000 ms interval,
     * so onFinish fires about one second after start. That call puts back the hint, its colour and
     * a cleared pad.
     */
    class PasswordResetTimer extends CountDownTimer {

        public PasswordResetTimer() {
            this(1000,1000);
        }

        public PasswordResetTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long milli) {

        }

        @Override
        public void onFinish() {
            info.setText(hintText);
            info.setTextColor(getResources().getColor(R.color.app_color_word_2));
            gvgPwd.reset();
        }
    }

}
