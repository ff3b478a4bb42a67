/*
 * showSource ignores the web view and writes the whole page HTML to logcat at debug level under
 * the tag AdPage.
 */
package com.evsatix.player.advertisement;

import android.util.Log;
import android.webkit.WebView;

/**
 * JavaScript bridge of the ad web views, installed as window.local_obj by InjectedChromeClient.
 * Each page calls showSource with its HTML once loaded.
 */
public class AdPageBridge {

    private static final String TAG = "AdPage";

    public static void showSource(WebView webView, String html) {
        Log.d(TAG, html);
    }
}
