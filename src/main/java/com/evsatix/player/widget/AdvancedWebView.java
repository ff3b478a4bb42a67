/*
 * Extends WebView so that one Listener gets page events while the caller's WebViewClient still
 * gets its callbacks. init installs an internal client through super.setWebViewClient. For each
 * event the internal client notifies the listener first and then forwards to the stored client.
 * mPageError is set on an error, cleared when the next page starts, and read when a page finishes.
 * The settings setters wrap WebSettings and CookieManager calls, and they skip the calls that are
 * missing before Lollipop.
 */
package com.evsatix.player.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that reports page events to one Listener (started, finished, error, download) while
 * still passing them to a WebViewClient set the usual way: setWebViewClient keeps the client and
 * this view's own client calls both. A page that failed is not reported as finished.
 */
public class AdvancedWebView extends WebView {

    /**
     * Null until setListener is called; every callback checks it, so events that come before then
     * are dropped.
     */
    private Listener mListener;
    /**
     * The caller's client; the base WebView never holds it and only calls the internal client from
     * init.
     */
    private WebViewClient mCustomWebViewClient;
    private boolean mPageError;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Goes to super because this class overrides setWebViewClient to store the caller's
        // client; calling the override here would leave WebView without the forwarding client.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reset first, so an error from the previous page does not hide this page's
                // finish.
                mPageError = false;
                if (mListener != null) {
                    mListener.onPageStarted(url, favicon);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // When an error came after the last start, the listener does not get
                // onPageFinished, but the caller's client always does.
                if (!mPageError && mListener != null) {
                    mListener.onPageFinished(url);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mPageError = true;
                if (mListener != null) {
                    mListener.onPageError(errorCode, description, failingUrl);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link the client takes out of this view (e.g. to the browser) is reported as an
                // external page request.
                if (mCustomWebViewClient != null && mCustomWebViewClient.shouldOverrideUrlLoading(view, url)) {
                    if (mListener != null) {
                        mListener.onExternalPageRequest(url);
                    }
                    return true;
                }
                // With no caller's client, or when that client declines, false lets this WebView
                // load the link itself.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // With no caller's client the load is cancelled, as WebViewClient does by default;
                // with one, that client alone answers through the handler.
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onReceivedSslError(view, handler, error);
                } else {
                    handler.cancel();
                }
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {
                // URLUtil.guessFileName builds the name from Content-Disposition, the URL path and
                // the mime type; for example, .../movie.mp4 with video/mp4 gives movie.mp4. With
                // no listener the request is ignored.
                if (mListener != null) {
                    String suggestedFilename = URLUtil.guessFileName(url, contentDisposition, mimeType);
                    mListener.onDownloadRequested(url, suggestedFilename, mimeType, contentLength,
                            contentDisposition, userAgent);
                }
            }
        });
    }

    /**
     * The activity is the page's host; the listener gets the page events.
     */
    public void setListener(Activity activity, Listener listener) {
        // Replaces any earlier listener; null turns the events off.
        mListener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Only stored: the internal client stays on the WebView and forwards to this one, and null
        // stops the forwarding.
        mCustomWebViewClient = client;
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        // The mixed content mode exists from Lollipop on; on older versions the call is skipped
        // and the WebView default stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    public void setCookiesEnabled(boolean enabled) {
        // CookieManager is process-wide, so this affects every WebView in the app, not only this
        // one.
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are set per WebView, and only from Lollipop on.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
        }
    }

    /**
     * The callbacks come from WebView's client and download listener, so they run on the UI
     * thread.
     */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                                 long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }
}
