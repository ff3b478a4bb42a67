/*
 * Renders a given HTML string as an ad inside a WebView taken from a supplied view, keeping the
 * surrounding layout hidden until the page finishes loading and hiding it again on a load error.
 * The constructor stores the view, activity and markup and configures the WebView at once, so
 * show() only has to hide the layout and load the markup. Links the page tries to follow go to an
 * ACTION_VIEW intent instead of the WebView. After each page finish, the page's markup is passed
 * to a script object named local_obj.
 */
package com.evsatix.player.widget.adbanner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.extramoviespro.R;
import com.evsatix.player.advertisement.AdPageBridge;
import com.evsatix.player.widget.AdvancedWebView;
import com.evsatix.player.widget.safewebviewbridge.InjectedChromeClient;

public class AdultItemWidget {
    private AdvancedWebView adWebView;
    private View adWebviewLayout;

    private String html;
    private View adView;
    private Activity mActivity;

    /**
     * initView() runs immediately, so adView must be non-null and already contain the ad_view and
     * ad_webview_layout children.
     */
    public AdultItemWidget(View adView, Activity activity, String html) {
        this.adView=adView;
        this.mActivity=activity;
        this.html=html;
        initView();
    }

    public void initView(){
        adWebView = (AdvancedWebView) adView.findViewById(R.id.ad_view);
        adWebviewLayout = adView.findViewById(R.id.ad_webview_layout);
        WebSettings webSettings = adWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setNeedInitialFocus(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        adWebView.setClickable(true);
        adWebView.requestFocus();

        adWebView.setGeolocationEnabled(false);
        adWebView.setMixedContentAllowed(false);
        adWebView.setCookiesEnabled(false);
        adWebView.clearHistory();
        adWebView.clearCache(true);
        adWebView.setBackgroundColor(Color.TRANSPARENT);
        adWebView.setThirdPartyCookiesEnabled(false);

        // The chrome client is registered under the name local_obj, the same name the script in
        // onPageFinished calls.
        adWebView.setWebChromeClient(new InjectedChromeClient("local_obj", AdPageBridge.class));
        // Every link the page tries to follow is sent to an external activity. Returning true
        // keeps the WebView itself from navigating, and when no app can handle the URL the failure
        // is only logged.
        adWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector leaves the intent implicit, so the system
                // resolves it by the URL and the BROWSABLE category. FLAG_ACTIVITY_NEW_TASK starts
                // it in a new task.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w("aaaa", url, e);
                }
                return true;
            }
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // cancel() rejects the load on any certificate error, so such a page is never
                // shown.
                sslErrorHandler.cancel();
            }
            public void onPageFinished(WebView view, String url) {
                Log.d("WebView", "onPageFinished ");
                // Wraps the inner markup of the html element in head tags and passes it as one
                // string to local_obj.showSource.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                super.onPageFinished(view, url);
            }
        });

        // This listener controls visibility: the layout appears only when AdvancedWebView reports
        // the page finished, and is set to GONE on a page error.
        adWebView.setListener(mActivity, new AdvancedWebView.Listener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                Log.i("aaaa",url);

            }

            @Override
            public void onPageFinished(String url) {
                adWebviewLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                adWebviewLayout.setVisibility(View.GONE);
            }

            @Override
            public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

            }

            @Override
            public void onExternalPageRequest(String url) {
                Log.i("aaaa",url);
            }
        });
    }

    /**
     * Returns without loading when adView is null. Hiding the layout first keeps a previous ad out
     * of view while the new markup loads; onPageFinished makes it visible again. The null base URL
     * means the markup loads with no origin.
     */
    public void show(){
        if(adView==null){
            return;
        }
        adWebviewLayout.setVisibility(View.GONE);
        adWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
