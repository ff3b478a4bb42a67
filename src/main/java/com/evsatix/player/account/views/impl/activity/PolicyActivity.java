/*
 * Shows a titled web page taken from the title and path extras, and falls back to the agreement
 * page on the main base URL when they are missing. The static start helpers build that intent.
 * onActivityCreate stores the extras, loadData loads them, and onNewIntent reloads from a new
 * intent. Back and the return icon step back through the web history before closing, and closing
 * first opens MainActivity when it is not already open.
 */
package com.evsatix.player.account.views.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.MainActivity;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.widget.LoadWebView;

public class PolicyActivity extends BaseActivity {

    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(com.facebook.R.id.title)
    TextView titleTv;
    @BindView(R.id.web_view)
    LoadWebView loadWebView;

    private String pageTitle;
    private String pageUrl;

    @OnClick(R.id.iv_return)
    void cloased() {
        // Same back behaviour as the Back key in onKeyDown.
        if (loadWebView.canGoBack()) {
            loadWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void injectDependencies() {
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    public static void start(Context context, String title, String path) {
        Intent intent = new Intent(context, PolicyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("path", path);

        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as the application, start this
     * screen.
     */
    public static void startNewTask(Context context, String title, String path) {
        Intent intent = new Intent(context, PolicyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("path", path);

        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            this.pageTitle = intent.getStringExtra("title");
            this.pageUrl = intent.getStringExtra("path");
            // Both extras must be non-empty to load the page; otherwise the agreement page loads
            // and the previous title stays on screen.
            if (StringUtils.isNotEmpty(pageTitle) && StringUtils.isNotEmpty(pageUrl)) {
                titleTv.setText(pageTitle);
                loadWebView.loadUrl(pageUrl);
            }else {
                loadWebView.loadUrl(ApiConstants.MAIN_BASE_URL + "player/user/agreement.action");
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWebView.reload();
            }
        });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_policy);
    }

    @Override
    protected void onActivityCreate(Bundle bundle) {
        super.onActivityCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            this.pageTitle = intent.getStringExtra("title");
            this.pageUrl = intent.getStringExtra("path");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Calls com.umeng.a.C.a with a fixed label only when pageUrl is the promotion page;
        // onPause makes the matching C.b call for the same page.
        if ((ApiConstants.MAIN_BASE_URL + "player/promotion/showPromotionInfo.action").equals(pageUrl)) {
            com.umeng.a.C.a("活动列表页");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if ((ApiConstants.MAIN_BASE_URL + "player/promotion/showPromotionInfo.action").equals(pageUrl)) {
            com.umeng.a.C.b("活动列表页");
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Unlike onNewIntent, this accepts an empty but non-null title. For example, title "" with
        // a valid path loads the path under a blank title.
        if (pageTitle != null && StringUtils.isNotEmpty(pageUrl)) {
            titleTv.setText(pageTitle);
            loadWebView.loadUrl(pageUrl);
        } else {
            loadWebView.loadUrl(ApiConstants.MAIN_BASE_URL + "player/user/agreement.action");
        }
    }

    @Override
    public void finish() {
        // Opens MainActivity before finishing when it is not running, so leaving this page returns
        // to the main screen.
        if (!isActivityOpen(MainActivity.class)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, either stepping back in the web history or finishing; other
        // keys use the default handling.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (loadWebView.canGoBack()) {
                    loadWebView.goBack();
                } else {
                    finish();
                }
                break;
            }
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

}
