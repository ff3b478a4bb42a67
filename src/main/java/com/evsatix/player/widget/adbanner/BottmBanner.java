/*
 * Shows an HTML ad at the bottom of the Banner's root view, slides it up once loaded, counts down
 * ten seconds in a label, then slides it down and dismisses it. show() first slides out an ad that
 * is already attached and visible; load() then attaches the container hidden and loads the markup.
 * The AdvancedWebView listener reveals the content when the page finishes and starts the slide-in,
 * whose end posts the first countdown message to a main-looper handler. Each message shows the
 * remaining count and reposts itself a second later until the count reaches zero, when the
 * slide-out runs. The close button cancels the countdown and runs the slide-out at once. An
 * optional OnBannerListener is told about start, finish and close.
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
import com.evsatix.player.widget.adbanner.anim.SlideInUpAnimator;
import com.evsatix.player.widget.adbanner.anim.SlideOutDownAnimator;

public class BottmBanner extends BaseADBanner {
    private AdvancedWebView adWebView;
    private View closeView;
    private TextView timeTv;

    private String html;
    /**
     * Message what-code for countdown ticks; it only has to match between handleMessage, the
     * senders and removeMessages.
     */
    private static final int SHOW_CENTER_AD_PROGRESS = 0x3f4;
    /**
     * Starting count in seconds: the label shows 10 down to 1, one per second, and then the ad
     * closes.
     */
    private static final int SHOW_CENTER_AD_TOTAL_TIME = 10;
    private OnBannerListener onBannerListener;


    /**
     * super(banner) runs initView before html is set. html is read only in load(), so it is in
     * place by then. The argument is loaded as markup, not fetched as a URL.
     */
    public BottmBanner(Banner banner,String url) {
        super(banner);
        this.html=url;
    }

    @Override
    public View initView(View adView) {
        // Null means a new container is being built. Otherwise an existing view is rebound, and
        // its WebView is reconfigured with fresh listeners.
        if(adView==null) {
            adView = LayoutInflater.from(mContext).inflate(R.layout.ad_dialog_content_layout, null);
        }
        final View adViewLayout = adView.findViewById(R.id.ad_view_layout);
        timeTv=(TextView)adView.findViewById(R.id.tv_show_time);
        adWebView = (AdvancedWebView) adView.findViewById(R.id.ad_view);
        closeView=adView.findViewById(R.id.iv_close);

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
        adWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w("aaaa", url, e);
                }
                return true;
            }
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }
        });

        // mContext must be an Activity here, or the cast throws.
        adWebView.setListener((Activity) mContext, new AdvancedWebView.Listener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                Log.i("aaaa",url);
                // Hides the countdown and the content while a page loads, so a reload shows
                // neither the old timer nor a half-rendered page.
                timeTv.setVisibility(View.GONE);
                adViewLayout.setVisibility(View.GONE);
                if(onBannerListener!=null){
                    onBannerListener.onStart();
                }
            }

            @Override
            public void onPageFinished(String url) {
                adViewLayout.setVisibility(View.VISIBLE);
                // The slide-in and countdown start only on a successful finish. On a page error
                // the content stays hidden and the container stays attached until show() or
                // dismiss() runs again.
                showBottomToTop();
                if(onBannerListener!=null){
                    onBannerListener.onFinsh();
                }


            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                adViewLayout.setVisibility(View.GONE);
                if(onBannerListener!=null){
                    onBannerListener.onFinsh();
                }
            }

            @Override
            public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

            }

            @Override
            public void onExternalPageRequest(String url) {
                Log.i("aaaa",url);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing pending ticks stops the handler from starting a second slide-out when
                // the count reaches zero.
                mAdHandler.removeMessages(SHOW_CENTER_AD_PROGRESS);
                showTopToBottom();
            }
        });
        return adView;
    }

    @Override
    public void show() {

        // The ad counts as visible only when its container is a direct child of decorView and the
        // WebView's local visible rect starts at top 0, meaning its top edge is not clipped.
        boolean isVisible=false;
        int childCount = decorView.getChildCount();
        int i = 0;
        int id = adRootView.getId();
        while (i < childCount) {
            if (decorView.getChildAt(i).getId() != id) {
                i++;
            } else {
                Rect rect = new Rect();
                adWebView.getLocalVisibleRect(rect);
                isVisible = (rect.top == 0);
                break;
            }
        }
        if (isVisible) {
            // Slides the current ad out over 2000 ms and reloads only when that animation ends, so
            // the new ad does not replace the old one mid-animation. onAnimationCancel does
            // nothing, so a cancelled slide-out never reloads.
            SlideOutDownAnimator outDownAnimator = new SlideOutDownAnimator();
            outDownAnimator.setTarget(adRootView);
            outDownAnimator.setDuration(2000).addAnimatorListener(new Animator.AnimatorListener(){

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    load();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            outDownAnimator.animate();
        } else {
            load();
        }
    }

    private void load(){
        // Attaches the container, or moves it back on top, through BaseADBanner.show(). It then
        // hides the container until onPageFinished makes it visible and starts the slide-in.
        super.show();
        adRootView.setVisibility(View.GONE);
        adWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * The listener is set before showing so that onStart from this load reaches it. A null
     * listener just silences the callbacks.
     */
    public void show(OnBannerListener listener){
        this.onBannerListener=listener;
        show();
    }

    private void showBottomToTop() {
        adRootView.setVisibility(View.VISIBLE);
        SlideInUpAnimator inUpAnimator = new SlideInUpAnimator();
        inUpAnimator.setTarget(adRootView);
        inUpAnimator.setDuration(2000).addAnimatorListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The first tick arrives 1000 ms after the slide-in ends, carrying arg1 = 10.
                Message msg = Message.obtain();
                msg.what = SHOW_CENTER_AD_PROGRESS;
                msg.arg1 = SHOW_CENTER_AD_TOTAL_TIME;
                mAdHandler.sendMessageDelayed(msg, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        inUpAnimator.animate();
    }

    private void showTopToBottom() {
        adRootView.setVisibility(View.VISIBLE);
        SlideOutDownAnimator slideOutDownAnimator = new SlideOutDownAnimator();
        slideOutDownAnimator.setTarget(adRootView);
        slideOutDownAnimator.setDuration(2000);
        slideOutDownAnimator.animate();
        // onClose and dismiss() run only when the 2000 ms slide-out ends.
        slideOutDownAnimator.addAnimatorListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if(onBannerListener!=null){
                    onBannerListener.onClose();
                }
                dismiss();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Bound to the main looper, so countdown ticks update views on the UI thread whichever thread
     * posts them.
     */
    private  Handler mAdHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_CENTER_AD_PROGRESS: {
                    // Trace: arg1 10 shows "10/s" and posts 9 a second later, and so on down to 1,
                    // which shows "1/s" and posts 0. The 0 tick starts the slide-out, 11 seconds
                    // after the slide-in ended.
                    int count = msg.arg1;
                    if (count > 0) {
                        showADTime(count);
                        Message msgTemp = Message.obtain();
                        msgTemp.what = SHOW_CENTER_AD_PROGRESS;
                        //剩余时间
                        msgTemp.arg1 = count - 1;
                        mAdHandler.sendMessageDelayed(msgTemp, 1000);
                    } else {
                        showTopToBottom();
                    }
                    break;
                }
            }
        }
    };

    private void showADTime(int countime) {
        // Makes the label visible on the first tick after onPageStarted hid it. The text is the
        // count followed by "/s".
        if(timeTv.getVisibility()!=View.VISIBLE){
            timeTv.setVisibility(View.VISIBLE);
        }
        timeTv.setText(countime +"/s");
    }


    /**
     * onStart fires when a load starts, onFinsh on finish or error, and onClose just before
     * dismiss().
     */
    public interface OnBannerListener{
        void onStart();
        void onFinsh();
        void onClose();
    }
}
