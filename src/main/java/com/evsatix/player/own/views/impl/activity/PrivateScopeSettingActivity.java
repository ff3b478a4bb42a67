/*
 * Lets the user create or change the private area's gesture password. initPasswordState reads the
 * stored secret from PlayerApplication. With no secret the pad records a new pattern, and with one
 * the old pattern must be checked first. The flow runs on isNewPassword, the pad's check mode and
 * its answer. A recorded pattern becomes the answer and must be drawn again, and a matching second
 * drawing is passed to the presenter's checkFolderLocked, which reports back through
 * onSetupSuccess. Each message is undone by a one-second SettingResetTimer that shows hintText and
 * resets the pad, so the listeners set hintText to the prompt for the next step.
 */
package com.evsatix.player.own.views.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.own.presenter.PrivateScopeSettingPresenter;
import com.evsatix.player.own.presenter.LockCheckPresenter;
import com.evsatix.player.own.views.LockView;
import com.evsatix.player.widget.gestureview.GestureLockViewGroup;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import javax.inject.Inject;

/**
 * 设置私密文件密码页面
 * */
public class PrivateScopeSettingActivity extends BaseActivity<PrivateScopeSettingPresenter> implements LockView {

    @Inject
    LockCheckPresenter presenter;
    @BindView(R.id.info)  TextView info;
    @BindView(R.id.gvg_pwd)  GestureLockViewGroup gvgPwd;
    @BindView(R.id.ll_first_use)  LinearLayout llFirstUse;
    @BindView(R.id.btn_start_use)  Button btnStartUse;
    private MoProgressHUD progressHud;
    /**
     * Loaded in initViews. Its end listener hides the first-use panel after the fade.
     */
    Animation fadeOutAnimation;
    //界面上面的字段
    private String hintText = "";
    //是否在设置新密码
    private Boolean isNewPassword = false;
    //本地存储的密码
    private String password;
    /**
     * Read from the "from" extra, with 0 as the default. Any non-zero value makes onSetupSuccess
     * reopen PrivateScopePasswordActivity.
     */
    private int from = 0;//1->从输入密码跳过来

    private SettingResetTimer resetTimer;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_private_scope_setting);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // The extra is read during creation, before the user can finish setup and reach
        // onSetupSuccess.
        from = getIntent().getIntExtra("from", 0);
    }

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        this.basePresenter = presenter;
    }

    @Override
    protected void initViews() {
        super.initViews();

        progressHud = new MoProgressHUD(this);

        //处理密码状态
        initPasswordState();

        fadeOutAnimation= AnimationUtils.loadAnimation(this, R.anim.fade_out);

        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llFirstUse.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


    }


    //初始化密码的相关状态
    private void initPasswordState(){
        password = ((PlayerApplication) getApplication()).getSecret();
        // With no secret the pad starts out recording a pattern. With a secret the pad checks
        // gestures against it before a new one may be drawn.
        if(StringUtils.isEmpty((Object) password)){//未有密码
            hintText = getResources().getString(R.string.please_set_password);
            info.setText(hintText);
            info.setTextColor(getResources().getColor(R.color.app_color_word_2));
            // With check mode off, a finished drawing comes back through onSetGestureSuccess and
            // not as a match result.
            gvgPwd.setIsCheck(false);
            isNewPassword = true;
        }else{
            hintText = getResources().getString(R.string.please_input_password);
            info.setText(hintText);
            info.setTextColor(getResources().getColor(R.color.app_color_word_2));
            gvgPwd.setAnswer(password);
            gvgPwd.setIsCheck(true);
            isNewPassword = false;
        }
    }


    @Override
    protected void initData() {
        super.initData();

        // The first-use panel appears only when the application's first-open flag is still set and
        // no secret has been stored yet.
        if (((PlayerApplication) getApplicationContext()).getFirstOpenPrivate()&&StringUtils.isEmpty((Object) PlayerApplication.getInstance().getSecret())) {
            llFirstUse.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        gvgPwd.setOnResetListener(new GestureLockViewGroup.OnResetListener() {
            @Override
            public void reset() {
                info.setText(hintText);
                info.setTextColor(getResources().getColor(R.color.app_color_word_2));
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
                // For example, a new user draws pattern A, and onSetGestureSuccess makes A the
                // answer and turns check mode on. Drawing A again gives matched, so A is saved.
                // Drawing B instead gives a mismatch, which turns check mode off, so after the
                // timer the user records a fresh pattern.
                if(isNewPassword){//设置新密码
                    if(matched){//正确
                        basePresenter.checkFolderLocked(password);
                    }else{//两次密码不一致
                        info.setText(getResources().getString(R.string.privatepasswordset_warn_pwd_dif));
                        hintText = getResources().getString(R.string.privatepasswordset_setnewpwd_again);
                        info.setTextColor(getResources().getColor(R.color.app_color_word_3));
                        // The first drawing is dropped. Because hintText now holds the set-again
                        // prompt, the timer shows that prompt once the error has been seen.
                        gvgPwd.setIsCheck(false);
                        if(resetTimer != null){
                            resetTimer.cancel();
                        }
                        resetTimer = new SettingResetTimer();
                        resetTimer.start();

                    }
                }else{
                    if(matched){//原密码正确，设置新密码
                        // The old pattern matched, so the flow switches to recording a new one.
                        // info is not changed now; the set-new prompt appears when the timer fires
                        // about one second later and resets the pad.
                        isNewPassword = true;
                        gvgPwd.setIsCheck(false);
                        hintText = getResources().getString(R.string.privatepasswordset_setnewpwd);
                        info.setTextColor(getResources().getColor(R.color.app_color_word_2));
                        if(resetTimer != null) {
                            resetTimer.cancel();
                        }
                        resetTimer = new SettingResetTimer();
                        resetTimer.start();
                    }else{//密码错误
                        info.setText(getResources().getString(R.string.privatepasswordset_warn_pwd_error));
                        info.setTextColor(getResources().getColor(R.color.app_color_word_3));
                        // Check mode stays on with the stored answer, so the user can try the old
                        // pattern again.
                        gvgPwd.setIsCheck(true);
                        if(resetTimer != null){
                            resetTimer.cancel();
                        }
                        resetTimer = new SettingResetTimer();
                        resetTimer.start();
                    }
                }
            }

            @Override
            public void onUnmatchedExceedBoundary() {

            }
        });

        //设置手势密码成功后的回调
        gvgPwd.setmGestureSetLockListener(new GestureLockViewGroup.OnGestureSetLockListener() {
            @Override
            public void onSetGestureSuccess(String result) {
                // The pattern becomes both the password and the pad's answer. With check mode on,
                // the next drawing is compared against it as the confirmation.
                password = result;
                gvgPwd.setAnswer(password);
                gvgPwd.setIsCheck(true);
                hintText = getResources().getString(R.string.confirm_password);
                if(resetTimer != null) {
                    resetTimer.cancel();
                }
                resetTimer = new SettingResetTimer();
                resetTimer.start();
            }

            @Override
            public void onAnswerToshow() {
                // The pad's minimum answer count is put into the resource format string. The
                // message stays until the timer restores hintText.
                String errorNub = String.format(getString(R.string.privatepasswordset_setpwd_error_pre),gvgPwd.getMIN_ANSWER());
                info.setText(errorNub);

                info.setTextColor(getResources().getColor(R.color.app_color_word_3));
                if(resetTimer != null){
                    resetTimer.cancel();
                }
                resetTimer = new SettingResetTimer();
                resetTimer.start();
            }
        });


        //开始使用
        btnStartUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.a.C.c(PrivateScopeSettingActivity.this,"start_user_personal");
                ((PlayerApplication) getApplicationContext()).setFirstOpenPrivate(false);
                llFirstUse.startAnimation(fadeOutAnimation);
            }
        });

    }

    @OnClick(R.id.iv_return)
    void closed() {
        finish();
    }

    @Override
    public void onSetupSuccess() {
        Toast.makeText(PrivateScopeSettingActivity.this, getResources().getString(R.string.privatepasswordset_setpwd_success), Toast.LENGTH_SHORT).show();
        // A non-zero from means the user came from the password screen, so it is reopened. The new
        // password then reaches it through its presenter.
        if(from != 0){
            startActivity(new Intent(this,PrivateScopePasswordActivity.class));
        }
        finish();
    }

    /**
     * Built with the default constructor, it runs a single one-second countdown. onFinish then
     * shows whatever hintText the last listener set and resets the pad.
     */
    class SettingResetTimer extends CountDownTimer {

        public SettingResetTimer() {
            this(1000,1000);
        }

        public SettingResetTimer(long millisInFuture, long countDownInterval) {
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
