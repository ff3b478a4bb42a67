/*
 * Shows an HTML ad in a full-size WebView overlay that zooms in once the page finishes loading,
 * counts down ten seconds, then zooms out and dismisses. show() may first slide out a matching
 * view already in decorView, then load() calls the base show, hides the root and loads the HTML.
 * onPageFinished starts showZoomIn, whose end posts the first countdown message to mAdHandler. The
 * handler re-posts itself each second with a smaller count until zero, then calls showZoomOut,
 * whose end calls dismiss(). The close button drops pending ticks and jumps straight to the
 * zoom-out.
 */
package com.evsatix.player.widget.adbanner;

import android.animation.Animator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.player.widget.AdvancedWebView;
import com.evsatix.player.widget.adbanner.anim.SlideOutDownAnimator;
import com.evsatix.player.widget.adbanner.anim.ZoomInAnimator;
import com.evsatix.player.widget.adbanner.anim.ZoomOutAnimator;

public class ZoomCenterBanner extends BaseADBanner {

    /**
     * Assigned in initView; show(), load() and showADTime dereference them, so initView must have
     * run first.
     */
    private AdvancedWebView adWebView;
    private View closeView;
    private TextView timeTv;

    public ZoomCenterBanner(Banner banner, String html) {
        super(banner);
        this.html = html;
    }

    /**
     * Ad markup from the constructor; load() hands it to the WebView as UTF-8 text/html with a
     * null base URL.
     */
    private String html;

    /**
     * Message code for one countdown tick; arg1 carries the seconds still to show.
     */
    private static final int SHOW_CENTER_AD_PROGRESS = 0x3f4;
    /**
     * Countdown start in seconds: the label shows 10 down to 1, one value per second.
     */
    private static final int SHOW_CENTER_AD_TOTAL_TIME = 10;

    /**
     * Bound to the main looper so every tick, and the zoom-out it may start, touches views on the
     * UI thread.
     */
    private Handler mAdHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_CENTER_AD_PROGRESS:
                    // Each tick with progress above zero shows it and schedules progress - 1 one
                    // second later: starting at 10, the label reads 10 one second after zoom-in
                    // ends and 1 at ten seconds, and the tick with 0 at eleven seconds starts the
                    // zoom-out.
                    int progress = msg.arg1;
                    if (progress > 0) {
                        showADTime(progress);
                        Message message = Message.obtain();
                        message.what = SHOW_CENTER_AD_PROGRESS;
                        message.arg1 = progress - 1;
                        mAdHandler.sendMessageDelayed(message, 1000);
                    } else {
                        showZoomOut();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View initView(View view) {
        // With no view to reuse, the dialog content layout is inflated here.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.ad_dialog_content_layout2, null);
        }
        final View adViewLayout = view.findViewById(R.id.ad_view_layout);
        setWidth(-1);
        setHeight(-1);
        adWebView = (AdvancedWebView) view.findViewById(R.id.ad_view);

        timeTv = (TextView) view.findViewById(R.id.tv_show_time);
        // The close button is looked up in adRootView, not in the view passed in, so it must be
        // part of the root layout.
        closeView = adRootView.findViewById(R.id.iv_close);
        WebSettings webSettings = adWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setNeedInitialFocus(false);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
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

        adWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w("aaaa", url, e);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts a page with a certificate error instead of proceeding with it.
                handler.cancel();
            }
        });

        // The cast requires mContext to be an Activity; any other context throws
        // ClassCastException here.
        adWebView.setListener((Activity) mContext, new AdvancedWebView.Listener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                // Hides the timer and ad layout while a page loads so a half-rendered page or
                // stale count is not shown.
                Log.i("aaaa", url);
                timeTv.setVisibility(View.GONE);
                adViewLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(String url) {
                // Reveals the finished page and starts the zoom-in, whose end starts the
                // countdown.
                adViewLayout.setVisibility(View.VISIBLE);
                showZoomIn();
            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                // Only hides the layout; no zoom-in, and so no countdown, is started from here.
                adViewLayout.setVisibility(View.GONE);
            }

            @Override
            public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

            }

            @Override
            public void onExternalPageRequest(String url) {
                Log.i("aaaa", url);
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing pending ticks first keeps the countdown from reaching zero and running
                // a second zoom-out and dismiss.
                mAdHandler.removeMessages(SHOW_CENTER_AD_PROGRESS);
                showZoomOut();
            }
        });
        return view;
    }

    private void showZoomOut() {
        // The root is made visible so the one-second zoom-out is seen; dismiss() runs only when it
        // ends.
        adRootView.setVisibility(View.VISIBLE);
        ZoomOutAnimator animator = new ZoomOutAnimator();
        animator.setTarget(adRootView);
        animator.setDuration(1000);
        animator.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.animate();
    }

    private void showZoomIn() {
        // load() left the root GONE, so it is shown here before the one-second zoom-in; when that
        // ends, the first tick with arg1 = 10 is posted one second later.
        adRootView.setVisibility(View.VISIBLE);
        ZoomInAnimator animator = new ZoomInAnimator();
        animator.setTarget(adRootView);
        animator.setDuration(1000);
        animator.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Message message = Message.obtain();
                message.what = SHOW_CENTER_AD_PROGRESS;
                message.arg1 = SHOW_CENTER_AD_TOTAL_TIME;
                mAdHandler.sendMessageDelayed(message, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.animate();
    }


    @Override
    public void show() {
        // Looks for a child of decorView with the same id as adRootView; only the first match is
        // checked.
        int count = decorView.getChildCount();
        boolean isUpDismiss = false;
        int currId = adRootView.getId();

        for (int i = 0; i < count; i++) {
            //找到下面的View 执行动画效果
            if (decorView.getChildAt(i).getId() == currId) {
                Rect rect = new Rect();
                // A visible-rect top of 0 means the WebView's top edge is not clipped, and only
                // then does the view slide out over two seconds before loading.
                adWebView.getLocalVisibleRect(rect);
                if (rect.top == 0) {
                    isUpDismiss = true;
                }
                break;
            }
        }

        if (isUpDismiss) {
            SlideOutDownAnimator animator = new SlideOutDownAnimator();
            animator.setTarget(adRootView);
            animator.setDuration(2000);
            animator.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    load();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.animate();
        } else {
            // No matching child, or its top is clipped: load at once without the slide-out.
            load();
        }
    }

    @Override
    protected View getLayoutView() {
        // Inflated with no parent, so attaching it is left to the caller.
        return LayoutInflater.from(mContext).inflate(R.layout.anim_dialog_layout2, null);
    }

    private void load() {
        // The base show runs first, then the root stays GONE until onPageFinished, so the ad
        // appears only through the zoom-in.
        super.show();
        adRootView.setVisibility(View.GONE);
        adWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private void showADTime(int progess) {
        // The first tick unhides the label, which onPageStarted had hidden.
        if (timeTv.getVisibility() != View.VISIBLE) {
            timeTv.setVisibility(View.VISIBLE);
        }
        // A tick of 7 renders as "7/s".
        timeTv.setText(progess + "/s");
    }

}
