/*
 * Shows the app name with its installed version and offers four rows that each open an external
 * page under a localized title, plus a back icon that finishes the screen. It overrides the base
 * activity's hooks: one sets the layout, one injects through the activity component, loadData
 * fills the version text and initListeners attaches the row handlers. The view fields and the back
 * click are filled in by the generated binder.
 */
package com.evsatix.player.own.views.impl.activity;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.common.AppConstants;
import com.evsatix.player.player.links.ExternalLinks;

public class AboutUsActivity extends BaseActivity<BasePresenter> implements BaseView {

    @BindView(R.id.tv_detail)
    TextView tvDetail;

    @BindView(R.id.to_fb)
    LinearLayout toFb;

    @BindView(R.id.to_in)
    LinearLayout toIn;

    @BindView(R.id.to_tw)
    LinearLayout toTw;

    @BindView(R.id.to_ws)
    LinearLayout toWs;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_abount_us);
    }

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        try {
            // Asks for this app's own package. Flag 0 requests only the basic info, which already
            // carries versionName.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // The text is the app name, a space, then the version, so a version of 2.1 gives "<app
            // name> 2.1".
            tvDetail.setText(getString(R.string.app_name) + " " + packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The generated binder calls this from the back icon's click.
     */
    @OnClick({R.id.iv_return})
    void closed() {
        finish();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        toFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row passes this activity as the context and a string resource as the page
                // title.
                ExternalLinks.openLinkWithTitle(AboutUsActivity.this, AppConstants.FB_OFFICIAL_WEB_URL, getString(R.string.setting_about_fb));
            }
        });
        toTw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExternalLinks.openLinkWithTitle(AboutUsActivity.this, "https://twitter.com/SampleVideoApp/", getString(R.string.setting_about_tw));
            }
        });
        toIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExternalLinks.openLinkWithTitle(AboutUsActivity.this, "https://www.instagram.com/samplevideoapp/", getString(R.string.setting_about_ins));
            }
        });
        toWs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group page address is the API base URL with a fixed path appended, so it
                // follows whichever server ApiConstants names.
                ExternalLinks.openLinkWithTitle(AboutUsActivity.this, ApiConstants.MAIN_BASE_URL + "player/user/officialGroup.action", getString(R.string.setting_about_group));
            }
        });
    }
}
