/*
 * Shows one on/off setting, stored as the "transfer_close_net" boolean in the "config"
 * preferences. initData sets the switch from the stored value, and each later change writes the
 * new state back. Tapping the return view closes the screen.
 */
package com.evsatix.player.own.views.impl.activity;

import android.content.SharedPreferences;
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

public class TransferSettingActivity extends BaseActivity<BasePresenter> implements BaseView {
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.sb_transfer_setting)
    SwitchButton sbTransferSetting;

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_transfer_setting);
    }

    @Override
    protected void initData() {
        super.initData();

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = getSharedPreferences("config", 0);
        // The switch defaults to on when the key has never been written. It is read from the
        // "config" file, which PrefsUtils writes to under the same key, so both names must stay in
        // step.
        sbTransferSetting.setCheckedImmediately(preferences.getBoolean("transfer_close_net", true));
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each toggle is written at once, so the stored value follows the switch without a
        // separate save step.
        sbTransferSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The file name and key here must match the ones read in initData, or the switch
                // would not reflect the saved state.
                PrefsUtils.putBoolean(TransferSettingActivity.this, "config", "transfer_close_net", checked);
            }
        });

    }
}
