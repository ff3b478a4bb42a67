/*
 * Shows the splash layout and fades its root from 20% to full opacity over three seconds. When the
 * fade ends, it opens MainActivity if the "is_loggined" flag in the "config" preferences is true,
 * and LoginMainActivity otherwise. The injected presenter is used only to fill basePresenter, and
 * routing reads the preferences directly.
 */
package com.evsatix.player.account.views.impl.activity;

import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.player.MainActivity;
import com.evsatix.player.account.presenter.SplashViewContract;
import com.evsatix.player.account.presenter.SettingsPresenter;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.account.views.SplashView;
import com.evsatix.player.utils.PrefsUtils;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity<SplashViewContract> implements SplashView {

    @Inject
    SettingsPresenter splashPresenter;

    @BindView(R.id.rl_splash)
    FrameLayout mRlSplash;

    private AlphaAnimation fadeAnimation;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initViews() {
        super.initViews();
        startFadeAnimation();
    }

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        basePresenter = splashPresenter;
    }

    private void startFadeAnimation() {
        // The fade starts at alpha 0.2 rather than 0, so the view is faintly visible from the
        // first frame. The 3000 ms duration sets how long the splash stays, because navigation
        // waits for onAnimationEnd.
        fadeAnimation = new AlphaAnimation(0.2f, 1f);
        fadeAnimation.setDuration(3000);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                openNextScreen();
            }
        });
        mRlSplash.startAnimation(fadeAnimation);
    }

    private void openNextScreen() {
        Intent openScreen;
        if (!isLoggedIn()) {
            openScreen = new Intent(getApplicationContext(), LoginMainActivity.class);
        } else {
            openScreen = new Intent(getApplicationContext(), MainActivity.class);
        }
        // Both destinations receive the same "data" extra set to true.
        openScreen.putExtra("data", true);
        startActivity(openScreen);
        // Finishing removes the splash from the back stack, so pressing Back on the next screen
        // does not return here.
        finish();
    }

    private boolean isLoggedIn() {
        // A missing key reads as false, so a fresh install is routed to the login screen.
        return PrefsUtils.getBoolean(getApplicationContext(), "config", "is_loggined", false);
    }
}
