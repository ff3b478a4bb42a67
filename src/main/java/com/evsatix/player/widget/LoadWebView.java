/*
 * Sets itself up once in init, whichever constructor runs. It adds a horizontal ProgressBar as a
 * child at the top, and turns on JavaScript and DOM storage. It sets a client that loads every
 * link in place, and a chrome client that drives the bar.
 */
package com.evsatix.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * WebView for the app's own pages (agreement, promotions): links open inside it, JavaScript and
 * DOM storage are on, and a thin bar along the top shows the loading progress until the page is
 * complete.
 */
public class LoadWebView extends WebView {

    private ProgressBar progressBar;

    public LoadWebView(Context context) {
        super(context);
        init();
    }

    public LoadWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp converted to pixels, which is 9 px at density 3.
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // WebView is an AbsoluteLayout, so these LayoutParams take width, height, x and y; x=0 and
        // y=0 pin the bar to the top left.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link, including links to
                // other sites, in this view.
                view.loadUrl(url);
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar hides, and it shows again on the next load as the progress
                // restarts.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }
}
