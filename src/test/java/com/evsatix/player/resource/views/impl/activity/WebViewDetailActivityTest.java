/*
 * Checks WebViewDetailActivity through Robolectric's ShadowWebView, which records loadUrl calls
 * and returns the WebViewClient the activity installed. That lets the test call the client's
 * callbacks directly. The page address and title come from the webUrl and webName extras. The
 * refresh button, the error panel and the back arrow are driven by clicks and checked through
 * visibility and isFinishing.
 */
package com.evsatix.player.resource.views.impl.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.player.PlayerApplicationTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowWebView;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app browser opens the given page under its name, follows links, reloads the page it is
 * on, shows the error panel when a page fails, and leaves with the back arrow.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebViewDetailActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageLoadsUnderItsNameFollowsLinksAndReloads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewDetailActivity.class)
                .putExtra("webUrl", "http://127.0.0.1:9/site").putExtra("webName", "Site");
        WebViewDetailActivity activity = Robolectric.buildActivity(WebViewDetailActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);

        assertEquals("Site", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://127.0.0.1:9/site", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Calling shouldOverrideUrlLoading acts as following a link. Refresh must then reload that
        // link even after about:blank was loaded, so the screen tracks the followed address rather
        // than the last loaded one.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:9/next");
        web.loadUrl("about:blank");
        activity.findViewById(R.id.iv_refresh).performClick();
        assertEquals("http://127.0.0.1:9/next", shadow.getLastLoadedUrl());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the failure must hide the web view and show the
        // error panel.
        shadow.getWebViewClient().onReceivedError(web, -2, "down", "http://127.0.0.1:9/next");
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_error).getVisibility());
        // Refresh from the error state brings the web view back and hides the panel.
        activity.findViewById(R.id.iv_refresh).performClick();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_error).getVisibility());

        activity.findViewById(R.id.iv_return).performClick();
        assertTrue(activity.isFinishing());
    }
}
