/*
 * Shows one web page in a WebView with a title bar, refresh button, progress bar and error layout,
 * and lets page videos go full screen. onCreate reads the URL, title and JavaScript flag from the
 * Intent, then initViews finds the views and initWebView configures and loads the page.
 * FullScreenChromeClient moves a page's custom view into videoContainer and switches to landscape.
 * A non-null customView is what the back button, the back key and exitFullScreen check so they
 * leave that mode first. UrlWebViewClient keeps the last http URL in currentUrl for the refresh
 * button and swaps the page for the error layout when loading fails.
 */
package com.evsatix.player.resource.views.impl.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.extramoviespro.R;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.widget.MProgressBar;

public class WebViewDetailActivity extends Activity implements View.OnClickListener {
    private WebView webView;
    private FrameLayout videoContainer;
    private LinearLayout errorLayout;
    private LinearLayout contentLayout;
    private FrameLayout titleBar;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FullScreenChromeClient chromeClient;
    private ImageView backButton;
    private TextView titleText;
    private MProgressBar progressBar;
    private String webUrl, webName;
    /**
     * Read from the JavaScriptEnabled extra, defaulting to true; when false, none of the
     * WebSettings changes in initWebView are applied.
     */
    private boolean javaScriptEnabled = true;
    private ImageView refreshButton;
    /**
     * URL that the refresh button reloads; it starts as the Intent URL and then follows each
     * navigated http or https URL.
     */
    private String currentUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_aggregation);
        webUrl = getIntent().getStringExtra("webUrl");
        webName = getIntent().getStringExtra("webName");
        javaScriptEnabled = getIntent().getBooleanExtra("JavaScriptEnabled", true);
        initViews();
        this.initWebView();
    }

    /**
     * Get views.
     */
    private void initViews() {
        errorLayout = (LinearLayout) findViewById(R.id.ll_error);//error network layout
        contentLayout = (LinearLayout)findViewById(R.id.ll_content);//content layout
        titleBar = (FrameLayout)findViewById(R.id.fl_title);//title bar
        videoContainer = (FrameLayout) findViewById(R.id.video_fullView);
        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_return);
        backButton.setOnClickListener(this);
        refreshButton = (ImageView) findViewById(R.id.iv_refresh);
        refreshButton.setOnClickListener(this);
        titleText.setText(webName);
        progressBar = (MProgressBar) findViewById(R.id.pb_webview_progress_bar);
    }

    private void initWebView() {
        // Any exception during setup is printed and swallowed, so the activity stays open without
        // a loaded page.
        try {
            webView = (WebView) findViewById(R.id.webView);
            if (javaScriptEnabled) {
                WebSettings settings = webView.getSettings();
                settings.setBuiltInZoomControls(false);
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                //Set webview default encode.
                settings.setDefaultTextEncodingName("UTF-8");
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                settings.setUseWideViewPort(false);
                settings.setLoadWithOverviewMode(true);
                settings.setJavaScriptEnabled(true);
                settings.setSavePassword(true);
                settings.setSaveFormData(true);
                settings.setGeolocationEnabled(true);
                String dir = "/data/data/org.itri.html5webview/databases/";
                settings.setGeolocationDatabasePath(dir);
                settings.setDomStorageEnabled(true);
                settings.setSupportMultipleWindows(true);
            }

            webView.setVisibility(View.VISIBLE);
            chromeClient = new FullScreenChromeClient();
            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(new UrlWebViewClient());
            currentUrl = webUrl;
            webView.loadUrl(webUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The back button first leaves full screen, then steps back in history, and only then
        // closes the activity.
        if (v.getId() == R.id.iv_return) {
            if (isCustomViewShowing()) {
                exitFullScreen();
            }else  if (webView.canGoBack()) {
                webView.setVisibility(View.VISIBLE);
                webView.goBack();
            } else {
                this.finish();
            }
        } else if (v.getId() == R.id.iv_refresh) {
            if (null != webView) {
                // Without a network the error layout stays and a toast with the message for code
                // 1111 is shown instead of reloading.
                if (NetworkUtils.isNetworkAvailable(this)){
                    errorLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(currentUrl);
                }else {
                    Toast.makeText(this, ErrorCodeConfig.getErrorMessage(1111), Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    public boolean isCustomViewShowing() {
        return customView != null;
    }

    /**
     * Hides the custom view through the chrome client, then forces portrait.
     */
    public void exitFullScreen() {
        chromeClient.onHideCustomView();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
        // Portrait is forced on resume unless landscape was requested, so an open full-screen
        // video keeps its landscape orientation.
        if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, so onResume has
        // to call resumeTimers.
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        super.onDestroy();
        // Teardown order: drop any full-screen view, blank the page, stop loading and detach both
        // clients before destroy, then clear the field.
        videoContainer.removeAllViews();
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("aaaaaaaaaaaaaaaaaaa:      1111111111111 ");
        // The back key follows the same order as the back button but loads history from cache
        // where possible; when neither full screen nor history applies, the default handling
        // closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)){
            if (isCustomViewShowing()) {
                exitFullScreen();
                return true;
            }else if (webView.canGoBack()) {
                System.out.println("aaaaaaaaaaaaaaaaaaa:      222222222222222222 ");
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webView.setVisibility(View.VISIBLE);
                webView.goBack();
                return true;
            }
        }
        System.out.println("aaaaaaaaaaaaaaaaaaa:      3333333333333333333333 ");
        return super.onKeyDown(keyCode, event);
    }

    public class FullScreenChromeClient extends WebChromeClient {
        private View loadingView;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            WebViewDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.setVisibility(View.INVISIBLE);
            // Only one custom view is kept; a second request made while one is shown is dismissed
            // at once through its own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
            } else {
                videoContainer.addView(view);
                customView = view;
                customViewCallback = callback;
                videoContainer.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.GONE);
                contentLayout.setBackgroundColor(getResources().getColor(R.color.title_bg));
            }
        }

        @Override
        public void onHideCustomView() {
            // With no custom view shown this returns at once. Otherwise it removes the view,
            // clears customView, restores the title bar and tells the page through the saved
            // callback.
            if (customView == null) {
                return;
            }
            WebViewDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView.setVisibility(View.GONE);
            videoContainer.removeView(customView);
            customView = null;
            videoContainer.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
            contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }

        @Override
        public View getVideoLoadingProgressView() {
            // The loading view is inflated once and reused for every video.
            if (loadingView == null) {
                loadingView = LayoutInflater.from(WebViewDetailActivity.this).inflate(R.layout.video_loading_progress, null);
            }
            return loadingView;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if(progressBar != null) {
                // At 100 the bar is hidden; any lower value shows it with that progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//hidden progressbar
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setDurProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each navigation returns to normal caching, undoing the cache-first mode the back key
            // sets when going back through history.
            view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            view.loadUrl(url);
            webView.setVisibility(View.VISIBLE);
            System.out.println("aaaaaaaaaaaaaaaaaaa:      shouldOverrideUrlLoading  ");
            // Only URLs starting with "http" (http and https) are kept for refresh.
            if (url.startsWith("http")) currentUrl = url;
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
            // A load error hides the WebView and shows the error layout; the refresh button
            // reverses this when a network is available.
            webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            System.out.println("aaaaaaaaaaaaaaaaaaa:      onReceivedError  ");
        }
    }
}
