/*
 * Fetches one VAST in-stream ad through VastAdLoader, passes the first media file's URL to a
 * PlayerCallback, and fires tracking URLs as fire-and-forget HTTP requests. setListener must be
 * called before loadAd, because the loader callbacks call the listener directly. A successful load
 * stores stream, inStream and companion. The tracking, click and banner methods read these fields
 * and skip any event whose URL or data is null. Cancellation, an empty response or a failure sets
 * available to false and calls onConfirm so the player can go on without an ad. updateAdView shows
 * or hides the companion banner and reports resume or pause for each visibility change.
 */
package com.evsatix.player.player.util.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.player.advertisement.ShownAdvertIds;
import com.evsatix.player.advertisement.bean.InmobiBean;
import com.evsatix.player.advertisement.bean.protocol2.Companion;
import com.evsatix.player.advertisement.bean.protocol2.InStream;
import com.evsatix.player.advertisement.bean.protocol2.MediaFile;
import com.evsatix.player.advertisement.bean.protocol2.Stream;
import com.evsatix.player.advertisement.bean.protocol2.StreamTrackingEvent;
import com.evsatix.player.advertisement.bean.protocol2.VideoClick;
import com.evsatix.player.advertisement.loader.AdLoader2;
import com.evsatix.player.advertisement.loader.impl.VastAdLoader;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.util.PlayerCallback;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Ad Controller
 */

public class AdController {
    public long timestamp;
    private PlayerCallback listener;
    /**
     * Checked only when the ad response arrives. Setting it during loading makes the response be
     * discarded.
     */
    public boolean cancelled = false;
    /**
     * Set once the request has ended, whether in success, failure or completion.
     */
    private boolean loaded = false;
    /**
     * Starts true, so it reads true until a load has failed or been rejected.
     */
    public boolean available = true;
    /**
     * Tracking requests are given up after 5 s for connecting and 5 s for reading.
     */
    OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(5000, TimeUnit.MILLISECONDS)
            .readTimeout(5000, TimeUnit.MILLISECONDS)
            .build();

    private AdLoader2 adLoader = new VastAdLoader();

    /**
     * Filled by handleInStream on success, and read afterwards by every tracking and click method.
     */
    public Stream stream;
    public InStream inStream;
    public Companion companion;
    public ImageView adImage;
    public LinearLayout adContainer;
    public String url;
    /**
     * Player-side state of the ad video: whether it is playing, where to resume it after a
     * pause, and whether the 10 s load timeout already started the content.
     */
    public boolean adPlaying;
    public long resumePosition;
    public boolean loadTimedOut;

    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    public void loadAd() {
        adLoader.load(new HttpSubscriber() {

            @Override
            public void onStart() {
                // Tells the listener through onCancel as soon as the request starts.
                listener.onCancel();
            }

            @Override
            public void onFinshed() {
                // mark load complete
                loaded = true;
            }

            @Override
            public void onSuccessed(Object object) {

                // The loader delivers an InStream; any other type throws a ClassCastException
                // here.
                handleInStream((InStream) object);
            }

            @Override
            public void onFailed(Throwable e) {
                // Failure leaves the player to continue without an ad.
                available = false;
                loaded = true;
                listener.onConfirm();
            }

            public void handleInStream(InStream inStream) {
                // Checks run in order: cancelled, no InStream, no Stream, no media files, empty
                // URL. Each one marks the ad unavailable and calls onConfirm, so within this
                // method the listener gets either onConfirm or onUrlSelected.
                if (cancelled) {
                    available = false;
                    listener.onConfirm();
                    return;
                }

                // no ad
                if (inStream == null) {
                    available = false;
                    listener.onConfirm();
                    return;
                }

                Stream stream = inStream.getStream();
                if (stream == null) {
                    available = false;
                    listener.onConfirm();
                    return;
                }

                List<MediaFile> mediaFiles = stream.getMediaFiles();
                if (mediaFiles == null || mediaFiles.isEmpty()) {
                    available = false;
                    listener.onConfirm();
                    return;
                }
                // Only the first media file is used; the others are ignored.
                MediaFile file = mediaFiles.get(0);
                String url = file.getUrl();
                if (TextUtils.isEmpty(url)) {
                    available = false;
                    listener.onConfirm();
                    return;
                }

                // companion
                List<Companion> companions = inStream.getCompanions();
                // Only the first companion is kept.
                if (companions != null && !companions.isEmpty()) {
                    AdController.this.companion = companions.get(0);
                }

                // The fields are stored before onUrlSelected, so the listener can call trackStart
                // or handleClick from inside that callback.
                AdController.this.stream = stream;
                AdController.this.inStream = inStream;
                available = true;
                listener.onUrlSelected(url);

                // track creative view and impression
                if (inStream != null) {
                    // Creative view is sent first, then the impression.
                    StreamTrackingEvent trackingEvent = stream.getTrackingEvent();
                    if (trackingEvent != null) {
                        String start = trackingEvent.getCreativeView();
                        if (!TextUtils.isEmpty(start)) {
                            sendTracking(start);
                        }
                    }
                    trackImpression();
                }


                loaded = true;

            }
        });
    }

    /**
     * A null or empty list sends nothing.
     */
    private void trackUrls(List<String> urls){
        if(urls!=null && !urls.isEmpty()){
            for (String url : urls){
                sendTracking(url);
            }
        }
    }

    /**
     * Looks up the quartile URL for index and sends it only when it is non-empty.
     */
    private void trackQuartile(int index) {
        if (inStream != null) {
            Stream stream = inStream.getStream();
            if (stream != null) {
                StreamTrackingEvent trackingEvent = stream.getTrackingEvent();
                if (trackingEvent != null) {
                    String url = trackingEvent.getQuartileEvent(index);
                    if (!TextUtils.isEmpty(url)) {
                        sendTracking(url);
                    }

                }
            }
        }
    }

    /**
     * Sends an asynchronous GET with the user agent from InmobiBean. The response and any failure
     * are ignored, and nothing is retried.
     */
    private void sendTracking(String url) {

        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", InmobiBean.getInstance().getUa())
                .build();

        httpClient.newCall(request).enqueue(new Callback() {

            public void onStart() {

            }

            public void onFinshed() {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Sends the start event URL, if the ad has one.
     */
    public void trackStart() {
        if (inStream != null) {
            Stream stream = inStream.getStream();
            if (stream != null) {
                StreamTrackingEvent trackingEvent = stream.getTrackingEvent();
                if (trackingEvent != null) {
                    String start = trackingEvent.getStart();
                    if (!TextUtils.isEmpty(start)) {
                        sendTracking(start);
                    }

                }
            }
        }
    }

    /**
     * Sends the complete event URL, if the ad has one.
     */
    public void trackComplete() {
        if (inStream != null) {
            Stream stream = inStream.getStream();
            if (stream != null) {
                StreamTrackingEvent trackingEvent = stream.getTrackingEvent();
                if (trackingEvent != null) {
                    String start = trackingEvent.getComplete();
                    if (!TextUtils.isEmpty(start)) {
                        sendTracking(start);
                    }

                }
            }
        }
    }

    /**
     * Reports the resume of the ad video when its player comes back.
     */
    public void onResume() {
        // Reads the stored stream, which after a successful load is the same object as
        // inStream.getStream().
        if (stream != null && stream.getTrackingEvent() != null) {
            String resume = stream.getTrackingEvent().getResume();
            if (!TextUtils.isEmpty(resume)) {
                sendTracking(resume);
            }
        }
    }

    public void trackImpression() {
        // ShownAdvertIds is a shared singleton, so an impression is sent once per ad id. The id is
        // recorded even when the impression list is null, so a later load of the same ad sends
        // none.
        if(inStream !=null && !ShownAdvertIds.getInstance().contains(inStream.getId())){
            List<String> impression = inStream.getImpression();
            if(impression!=null){
                trackUrls(impression);
            }

            ShownAdvertIds.getInstance().record(inStream.getId());
        }
    }

    private void openUrl(String url) {
        if(TextUtils.isEmpty(url)) return;
        // open the landing page
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        it.setData(Uri.parse(url));
        // The intent is started from the application context rather than an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PlayerApplication.getInstance().startActivity(it);
    }

    /**
     * Opens the click-through page if there is one, then sends the click report URLs.
     */
    public void handleClick() {
        if (inStream != null) {
            Stream stream = inStream.getStream();
            if (stream != null) {
                VideoClick vc = stream.getVideoClick();
                if (vc != null) {
                    String url = vc.getClickThrough();

                    if(!TextUtils.isEmpty(url)){
                        openUrl(url);
                    }

                    List<String> reportUrls = vc.getReportEvents();
                    trackUrls(reportUrls);
                }
            }
        }
    }

    /**
     * Sends the companion click trackings before opening its landing page.
     */
    public void handleCompanionClick(){
        if(companion !=null){
            List<String> trackings = companion.getCompanionClickTrackings();
            String clickThrough = companion.getCompanionClickThrough();

            if(trackings!=null){
                trackUrls(trackings);
            }
            if(!TextUtils.isEmpty(clickThrough)){
                openUrl(clickThrough);
            }
        }

    }

    /**
     * visible takes View constants. VISIBLE shows the banner only when a companion exists and the
     * container is not already visible, sizing the image small for a second screen and large
     * otherwise. GONE hides the container; INVISIBLE leaves the banner alone. adContainer and
     * adImage must be set before a call that reaches them.
     */
    public void updateAdView(int visible, Context context, boolean isSecondScreen) {
        if (visible == View.VISIBLE) {
            if (companion != null && adContainer.getVisibility() != View.VISIBLE) {
                adContainer.setVisibility(View.VISIBLE);
                if (isSecondScreen) {
                    ViewGroup.LayoutParams p = adImage.getLayoutParams();
                    p.height = context.getResources().getDimensionPixelSize(R.dimen.player_ad_min_h);
                    p.width = context.getResources().getDimensionPixelSize(R.dimen.player_ad_min_w);
                    adImage.setLayoutParams(p);
                    adImage.requestLayout();
                } else {
                    ViewGroup.LayoutParams p = adImage.getLayoutParams();
                    p.height = context.getResources().getDimensionPixelSize(R.dimen.player_ad_max_h);
                    p.width = context.getResources().getDimensionPixelSize(R.dimen.player_ad_max_w);
                    adImage.setLayoutParams(p);
                    adImage.requestLayout();
                }

                String imageUrl = companion.getStaticResource();
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Caches the transformed image on disk and center-crops it to the size set
                    // above.
                    Glide.with(context).load(imageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .centerCrop()
                            .into(adImage);
                }
            }
        } else if (visible == View.GONE) {
            adContainer.setVisibility(View.GONE);
        }

        // resume or pause
        if (stream != null) {
            StreamTrackingEvent trackingEvent = stream.getTrackingEvent();
            if (trackingEvent != null) {
                if (visible == View.VISIBLE) {
                    String url = trackingEvent.getResume();
                    if (!TextUtils.isEmpty(url)) {
                        sendTracking(url);
                    }
                } else {
                    String url = trackingEvent.getPause();
                    if (!TextUtils.isEmpty(url)) {
                        sendTracking(url);
                    }
                }
            }
        }
    }
}
