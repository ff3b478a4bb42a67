/*
 * A notification setting screen with a single switch stored as a boolean. initData loads the
 * switch from the "config" preferences under "notifi_close" and defaults to true when nothing is
 * stored. The change listener writes each toggle back to the same file and key through PrefsUtils,
 * and the return icon just finishes the activity.
 */
package com.evsatix.player.own.views.impl.activity;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;

import com.extramoviespro.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.base.view.impl.BaseActivity;

public class NotifiSettingActivity extends BaseActivity<BasePresenter> implements BaseView {

    @BindView(R.id.sb_noti_setting)
    SwitchButton sbNotiSetting;
    @BindView(R.id.iv_return)
    ImageView ivReturn;


    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_notify_setting);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        sbNotiSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored value is the switch's checked state itself, so checked saves true and
                // unchecked saves false.
                PrefsUtils.putBoolean(NotifiSettingActivity.this, "config", "notifi_close", isChecked);
            }
        });

        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // setCheckedImmediately sets the state without the toggle animation. When nothing is
        // stored yet, the switch shows checked because of the true default.
        sbNotiSetting.setCheckedImmediately(getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("notifi_close", true));
    }
}
