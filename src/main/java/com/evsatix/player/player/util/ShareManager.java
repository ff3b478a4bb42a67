/*
 * Shows a share board for a link and routes the entry the user picks. shareVideoUrl builds a long
 * video link from a stored base url and swaps it for a short id, taken either from a static cache
 * or from a ShortUrlPresenter request. It then calls shareUrl, which wraps the link in
 * ShareContent for shareWithCallbacks. That method fills the board with up to two installed apps,
 * SMS, a copy-link button and a system chooser button. It keeps the ShareAction in a field so that
 * closeBoard and dismissBoard can close it. The optional ShareCallbacks get onHide first and
 * onShow once the board is about to open.
 */
package com.evsatix.player.player.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.extramoviespro.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.bean.ShortUrlResponse;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.presenter.ShortUrlPresenter;
import com.evsatix.player.utils.PrefsUtils;
import zed.accountlib.com.util.PhoneUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

 public class ShareManager{

    private static ShareManager instance = null;

    // Short urls already fetched, keyed by the full share url
    private static Map<String, String> sharedUrlCache = new HashMap<>();

    /**
     * Built on the first call and reused afterwards, so the shareAction field is shared by every
     * caller.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

     private UMShareListener shareListener;
     /**
      * Board opened by the latest shareWithCallbacks call. It stays null until then, so closing
      * does nothing before the first share.
      */
     private ShareAction shareAction;

    public void share(Activity activity,ShareContent shareContent){
        // Shares with no callbacks, so neither onHide nor onShow fires.
        shareWithCallbacks(activity, shareContent, null);
    }

    public void shareWithCallbacks(final Activity activity, final ShareContent shareContent, ShareCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.onHide();
        }

        // The list order is the order on the board: the first installed app found, then the
        // second, then SMS. SMS is always added, so the array is never empty.
        List<com.umeng.socialize.b.C> platformList = new ArrayList<>();
        synchronized (this) {
            boolean isWhatsappInstalled = PlayerApplication.isPackageInstalled(activity, "com.whatsapp");
            boolean isLineAppInstalled = PlayerApplication.isPackageInstalled(activity, "jp.naver.line.android");
            PlayerApplication.isPackageInstalled(activity, "com.facebook.orca");
            PlayerApplication.isPackageInstalled(activity, "com.facebook.katana");
            if (isWhatsappInstalled) {
                platformList.add(com.umeng.socialize.b.C.WHATSAPP);
            }

            if (isLineAppInstalled) {
                platformList.add(com.umeng.socialize.b.C.LINE);
            }
        }
        platformList.add(com.umeng.socialize.b.C.SMS);
        com.umeng.socialize.b.C[] platforms = platformList.toArray(new com.umeng.socialize.b.C[platformList.size()]);
        // Two custom buttons follow the display list. Their first argument is the keyword the
        // click callback compares to tell them apart from the listed entries.
        shareAction = new ShareAction(activity).setDisplayList(platforms)
                .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl",
                        "umeng_socialize_copyurl")
                .addButton("umeng_socialize_text_more_key1", "more", "umeng_socialize_more", "umeng_socialize_more")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void a(com.umeng.socialize.shareboard.D snsPlatform, com.umeng.socialize.b.C share_media) {
                        // Copy button: puts the target url on the clipboard and confirms with a
                        // long toast. Nothing is sent anywhere.
                        if (snsPlatform.b.equals("umeng_sharebutton_copyurl")) {
                            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(shareContent.mTargetUrl);
                            Toast.makeText(activity, activity.getString(R.string.umeng_sharebutton_copy_success), Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.b.equals("umeng_socialize_text_more_key1")) {
                            // More button: hands the url as plain text to the system chooser
                            // through ACTION_SEND, bypassing the share library.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, shareContent.mTargetUrl);
                            intent.setType("text/plain");
                            activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share)));
                        } else {
                            // Any other entry comes from the display list. A new ShareAction
                            // shares the content to it directly, with shareListener as the
                            // callback.
                            ShareAction action = new ShareAction(activity);
                            action.setPlatform(share_media).setCallback(shareListener);
                            action.setShareContent(shareContent);
                            action.share();
                        }
                    }
                });
        if (callbacks != null) {
            // onShow fires before the board is actually opened, whether or not the user later
            // picks anything.
            callbacks.onShow();
        }
        // The board opens with this configuration object, filled with two resource strings and two
        // fixed values.
        com.umeng.socialize.shareboard.B shareBoardConfig = new com.umeng.socialize.shareboard.B();
        shareBoardConfig.a(activity.getResources().getString(R.string.umeng_shareboard_title));
        shareBoardConfig.b(activity.getResources().getString(R.string.umeng_cancel_button_text));
        shareBoardConfig.d(false);
        shareBoardConfig.f(com.umeng.socialize.shareboard.B.d);
        shareAction.open(shareBoardConfig);

    }

    /**
     * closeBoard and dismissBoard do the same thing: they close the last opened board.
     */
    public void closeBoard() {
        if (shareAction != null) {
            shareAction.close();
        }
    }

     public void dismissBoard() {
         if (shareAction != null) {
             shareAction.close();
         }
     }

    /**
     * Returns base + "?" + the encoded JSON of fileId, packageName and channelType. Example: base
     * "S" with videoId "7" gives "S?" followed by PhoneUtil.encode of a JSON object holding fileId
     * "7", the app package name and the channel value. A null base becomes the text "null" through
     * string concatenation. The full result is also the sharedUrlCache key.
     */
    public String buildShareUrl(String shareUrl, String videoId) {
        JSONObject params = new JSONObject();
        params.put("fileId", videoId);
        params.put("packageName", PlayerApplication.getAppContext().getPackageName());
        String channelType = com.umeng.a.A.b(PlayerApplication.getAppContext());
        params.put("channelType", channelType);
        return shareUrl+"?"+ PhoneUtil.encode(params.toString());
    }

    /**
     * onHide fires at once. onShow fires exactly once on each path: a cache hit, a response with
     * or without an id, a null response, or a failed request.
     */
    public void shareVideoUrl(Activity activity, String videoId, ShareCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.onHide();
        }
        Context context = activity.getApplicationContext();
        String shareUrl = PrefsUtils.getString(context, "config", "shared_video_url");
        final String shareUrl1 = buildShareUrl(shareUrl, videoId);
        // A hit needs a non-empty short id stored for exactly this long url. On a hit no request
        // is made.
        String sharedUrl = sharedUrlCache.get(shareUrl1);
        if (!TextUtils.isEmpty(sharedUrl)) {
            if (callbacks != null) {
                callbacks.onShow();
            }
            shareUrl(activity, sharedUrl);
        } else {
            requestShortUrl(shareUrl1, new HttpSubscriber() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccessed(Object object) {
                    // The cast expects the presenter to deliver a ShortUrlResponse. A null object
                    // falls into the else branch of handleResponse.
                    handleResponse((ShortUrlResponse) object);
                }

                private void handleResponse(ShortUrlResponse shortUrlResponse) {
                    if (shortUrlResponse != null) {
                        if (callbacks != null) {
                            callbacks.onShow();
                        }
                        String id = shortUrlResponse.getId();
                        // Only a non-empty id is shared and cached. With an empty id the long url
                        // is shared and nothing is cached, so the next call requests again.
                        if (!TextUtils.isEmpty(id)) {
                            shareUrl(activity, id);
                            sharedUrlCache.put(shareUrl1, id);
                        } else {
                            shareUrl(activity, shareUrl1);
                        }
                    } else {
                        // Null response: onShow fires, but nothing is shared and no board opens.
                        if (callbacks != null) {
                            callbacks.onShow();
                        }
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    if (callbacks != null) {
                        callbacks.onShow();
                    }
                    // When the request fails, the long url is shared as it is, so sharing still
                    // works without a short link.
                    shareUrl(activity, shareUrl1);
                }

                @Override
                public void onFinshed() {

                }
            });
        }
    }

    /**
     * The url becomes mTargetUrl, which the copy and chooser buttons also read. This goes through
     * share, so the caller's callbacks do not fire a second time.
     */
    private void shareUrl(Activity activity, String url) {
        String title = PlayerApplication.getAppContext().getString(R.string.hot_user_more_shared);
        ShareContent shareContent = new ShareContent();
        shareContent.mTitle = title;
        shareContent.mText = "";
        shareContent.mTargetUrl = url;
        share(activity, shareContent);
    }

    /**
     * Each request gets a new presenter. The result or failure comes back through the given
     * subscriber.
     */
    public void requestShortUrl(String url, HttpSubscriber subscriber) {
        ShortUrlPresenter presenter = new ShortUrlPresenter();
        presenter.shortenUrl(url, subscriber);
    }

    /**
     * Holds the activity only through a weak reference, so a pending result does not keep the
     * activity reachable. Errors show a toast and pass on the throwable message, except for
     * thirteen listed platform constants. A cancel always shows a toast.
     */
    private static class ShareResultListener implements UMShareListener {
        private WeakReference<Activity> activityRef;

        private ShareResultListener(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void onResult(com.umeng.socialize.b.C platform) {

            if ((platform != com.umeng.socialize.b.C.MORE) && (platform != com.umeng.socialize.b.C.SMS) && (platform != com.umeng.socialize.b.C.EMAIL)
                    && (platform != com.umeng.socialize.b.C.FLICKR) && (platform != com.umeng.socialize.b.C.FOURSQUARE) && (platform != com.umeng.socialize.b.C.TUMBLR)
                    && (platform != com.umeng.socialize.b.C.POCKET) && (platform != com.umeng.socialize.b.C.PINTEREST)

                    && (platform != com.umeng.socialize.b.C.LINKEDIN) && (platform != com.umeng.socialize.b.C.INSTAGRAM)

                    && (platform != com.umeng.socialize.b.C.GOOGLEPLUS) && (platform != com.umeng.socialize.b.C.YNOTE)

                    && (platform != com.umeng.socialize.b.C.EVERNOTE)) {
            }

        }

        @Override
        public void onError(com.umeng.socialize.b.C platform, Throwable t) {

            if ((platform != com.umeng.socialize.b.C.MORE) && (platform != com.umeng.socialize.b.C.SMS) && (platform != com.umeng.socialize.b.C.EMAIL)
                    && (platform != com.umeng.socialize.b.C.FLICKR) && (platform != com.umeng.socialize.b.C.FOURSQUARE) && (platform != com.umeng.socialize.b.C.TUMBLR)
                    && (platform != com.umeng.socialize.b.C.POCKET) && (platform != com.umeng.socialize.b.C.PINTEREST)

                    && (platform != com.umeng.socialize.b.C.LINKEDIN) && (platform != com.umeng.socialize.b.C.INSTAGRAM)

                    && (platform != com.umeng.socialize.b.C.GOOGLEPLUS) && (platform != com.umeng.socialize.b.C.YNOTE)

                    && (platform != com.umeng.socialize.b.C.EVERNOTE)) {
                // The toast text is the platform value followed by the failure string. The message
                // is passed on with a "throw:" prefix only when the throwable is non-null.
                Toast.makeText(activityRef.get(),
                        platform + activityRef.get().getResources().getString(R.string.third_share_fail),
                        Toast.LENGTH_SHORT).show();
                if (t != null) {
                    com.umeng.socialize.utils.D.c("throw", "throw:" + t.getMessage());
                }
            }

        }

        @Override
        public void onCancel(com.umeng.socialize.b.C platform) {
            // Cancel has no exclusion list and is reported for every platform value.
            Toast.makeText(activityRef.get(),
                    platform + activityRef.get().getResources().getString(R.string.third_share_cancel),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Optional hooks around a share: onHide fires first, and onShow fires once the board is about
     * to open or the short-url request has ended.
     */
    public interface ShareCallbacks {
        void onShow();

        void onHide();
    }
}
