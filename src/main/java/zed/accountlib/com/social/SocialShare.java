/*
 * Shares links, photos and videos to Facebook through a ShareDialog, and tweets text, links and
 * images through TweetComposer after starting a TwitterAuthClient authorization. Facebook methods
 * share one CallbackManager, one dialog and one FacebookCallback that reports to shareCallback;
 * Twitter methods report to twitterShareCallback, and each new call replaces the listener of
 * earlier ones. The host must forward onActivityResult, which passes every result to both the
 * Facebook callback manager and the Twitter client. Every method except shareLink first checks
 * that the target app's package is installed, tweet only when it has an image.
 */
package zed.accountlib.com.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import zed.accountlib.com.listener.ShareListener;

public class SocialShare {

    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    /**
     * Not final, so assigning it changes which package the Twitter install checks look up.
     */
    public static String TWITTER_PACKAGE = "com.twitter.android";
    /**
     * Name of the temporary PNG that tweetImage writes to the root of external storage; it is not
     * final, so assigning it also changes the path the cleanup deletes.
     */
    public static String IMAGE_FILE_NAME = "zedimage.png";

    private CallbackManager callbackManager;
    private TwitterAuthClient twitterAuthClient;
    private ShareDialog shareDialog;
    /**
     * Remembers the activity the dialog was built for, so a call with another activity builds a
     * new dialog.
     */
    private Activity shareDialogActivity;
    /**
     * Listener for Facebook shares; the shared facebookCallback reads it when a result arrives, so
     * the latest Facebook share call's listener is the one notified.
     */
    private ShareListener shareCallback;
    /**
     * Listener for tweets, kept apart from shareCallback so a tweet does not replace the listener
     * of a Facebook share that is still pending.
     */
    private ShareListener twitterShareCallback;

    /**
     * Registered on every new dialog; it forwards success, cancel and the error's text to
     * shareCallback when that is not null.
     */
    private FacebookCallback<Sharer.Result> facebookCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            if (shareCallback != null) {
                shareCallback.onSuccess();
            }
        }

        @Override
        public void onCancel() {
            if (shareCallback != null) {
                shareCallback.onCancel();
            }
        }

        @Override
        public void onError(FacebookException error) {
            if (shareCallback != null) {
                shareCallback.onError(error.toString());
            }
        }
    };

    /**
     * 分享URL
     *
     * @param activity
     * @param title
     * @param description
     * @param contentUrl
     * @param imageUrl
     * @param listener
     */
    public void shareLink(@NonNull Activity activity, @Nullable String title, @Nullable String description, @Nullable String contentUrl, @Nullable String imageUrl, @Nullable ShareListener listener) {
        // Unlike the photo and video methods, no install check is made, so a link share always
        // goes on to the dialog.
        this.shareCallback = listener;
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }

        // Each null argument is simply left off the content, so all four may be null.
        ShareLinkContent.Builder shareLinkContent = new ShareLinkContent.Builder();

        if (title != null) {
            shareLinkContent.setContentTitle(title);
        }

        if (description != null) {
            shareLinkContent.setContentDescription(description);
        }

        if (contentUrl != null) {
            shareLinkContent.setContentUrl(Uri.parse(contentUrl));
        }

        if (imageUrl != null) {
            shareLinkContent.setImageUrl(Uri.parse(imageUrl));
        }

        // The dialog is bound to the activity passed in and is created again when that activity
        // changes, registering its callback each time.
        if (shareDialog == null || shareDialogActivity != activity) {
            shareDialogActivity = activity;
            shareDialog = new ShareDialog(activity);
            shareDialog.registerCallback(callbackManager, facebookCallback);
        }
        // onStart is sent before the dialog opens; the outcome arrives later through
        // facebookCallback once onActivityResult is forwarded.
        if (shareCallback != null) {
            shareCallback.onStart();
        }
        shareDialog.show(shareLinkContent.build(), ShareDialog.Mode.AUTOMATIC);
    }

    /**
     * 分享图片
     *
     * @param activity
     * @param listener
     * @param photo
     */
    public void sharePhotos(@NonNull Activity activity, @Nullable ShareListener listener, Bitmap... photo) {
        // Needs the Facebook app; without it the listener gets "FaceBook not installed" and
        // nothing else happens.
        this.shareCallback = listener;
        if (isAppInstalled(activity, FACEBOOK_PACKAGE)) {
            if (callbackManager == null) {
                callbackManager = CallbackManager.Factory.create();
            }

            SharePhotoContent.Builder sharePhotoContent = new SharePhotoContent.Builder();
            // Each bitmap becomes one photo, in the order passed.
            for (int i = 0; i < photo.length; i++) {
                sharePhotoContent.addPhoto(new SharePhoto.Builder().setBitmap(photo[i]).build());
            }

            if (shareDialog == null || shareDialogActivity != activity) {
                shareDialogActivity = activity;
                shareDialog = new ShareDialog(activity);
                shareDialog.registerCallback(callbackManager, facebookCallback);
            }
            if (shareCallback != null) {
                shareCallback.onStart();
            }
            shareDialog.show(sharePhotoContent.build(), ShareDialog.Mode.AUTOMATIC);
        } else {
            if (shareCallback != null) {
                shareCallback.onError("FaceBook not installed");
            }
        }
    }

    /**
     * Same flow as sharePhotos, but with a single photo taken from a URI instead of a bitmap.
     */
    public void sharePhoto(@NonNull Activity activity, @NonNull Uri photoUri, @Nullable ShareListener listener) {
        this.shareCallback = listener;
        if (isAppInstalled(activity, FACEBOOK_PACKAGE)) {
            if (callbackManager == null) {
                callbackManager = CallbackManager.Factory.create();
            }

            SharePhotoContent.Builder sharePhotoContent = new SharePhotoContent.Builder();
            sharePhotoContent.addPhoto(new SharePhoto.Builder().setImageUrl(photoUri).build());
            if (shareDialog == null || shareDialogActivity != activity) {
                shareDialogActivity = activity;
                shareDialog = new ShareDialog(activity);
                shareDialog.registerCallback(callbackManager, facebookCallback);
            }
            if (shareCallback != null) {
                shareCallback.onStart();
            }
            shareDialog.show(sharePhotoContent.build(), ShareDialog.Mode.AUTOMATIC);
        } else {
            if (shareCallback != null) {
                shareCallback.onError("FaceBook not installed");
            }
        }
    }

    /**
     * 分享视频
     *
     * @param activity
     * @param videoUrl
     * @param listener
     */
    public void shareVideo(@NonNull Activity activity, @NonNull String videoUrl, @Nullable ShareListener listener) {
        this.shareCallback = listener;
        if (isAppInstalled(activity, FACEBOOK_PACKAGE)) {
            if (callbackManager == null) {
                callbackManager = CallbackManager.Factory.create();
            }

            // The string is parsed as the video's local URI, so it must point to a file on the
            // device.
            ShareVideo video = new ShareVideo.Builder().setLocalUrl(Uri.parse(videoUrl)).build();
            ShareVideoContent shareVideoContent = new ShareVideoContent.Builder().setVideo(video).build();
            if (shareDialog == null || shareDialogActivity != activity) {
                shareDialogActivity = activity;
                shareDialog = new ShareDialog(activity);
                shareDialog.registerCallback(callbackManager, facebookCallback);
            }
            if (shareCallback != null) {
                shareCallback.onStart();
            }
            shareDialog.show(shareVideoContent, ShareDialog.Mode.AUTOMATIC);
        } else {
            if (shareCallback != null) {
                shareCallback.onError("FaceBook not installed");
            }
        }
    }

    /**
     * Has effect only after some share method has created the callback manager.
     */
    private void onFacebookActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 发推—图文
     *
     * @param activity
     * @param content
     * @param link
     * @param img
     * @param listener
     */
    public void tweet(@NonNull Activity activity, @Nullable String content, @Nullable URL link, @Nullable File img, @Nullable ShareListener listener) {
        this.twitterShareCallback = listener;
        // Only a tweet with an image needs the Twitter app; text or link tweets go on without it.
        if (img != null && !isAppInstalled(activity, TWITTER_PACKAGE)) {
            if (twitterShareCallback != null) {
                twitterShareCallback.onError("Twitter not installed");
            }
            return;
        }

        if (twitterAuthClient == null)
            twitterAuthClient = new TwitterAuthClient();

        // Starts an authorization and, without waiting for it, builds and shows the composer
        // below; onSuccess is sent when authorization succeeds, not when the tweet is posted.
        twitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                if (twitterShareCallback != null) {
                    twitterShareCallback.onSuccess();
                }
            }

            @Override
            public void failure(TwitterException e) {
                if (twitterShareCallback != null) {
                    // A cancel is told apart from an error only by matching these phrases in the
                    // exception text.
                    if (e.toString().contains("Authorize failed") || e.toString().contains("Authorization failed") || e.toString().contains("request was canceled")) {
                        twitterShareCallback.onCancel();
                    } else {
                        twitterShareCallback.onError(e.toString());
                    }
                }
            }
        });


        TweetComposer.Builder builder = new TweetComposer.Builder(activity);
        if (content != null) {
            builder.text(content);
        }

        if (link != null) {
            builder.url(link);
        }

        if (img != null) {
            builder.image(Uri.fromFile(img));
        }

        if (twitterShareCallback != null) {
            twitterShareCallback.onStart();
        }
        builder.show();
    }

    /**
     * 发推---只有图片
     *
     * @param activity
     * @param bitmap
     * @param listener
     */
    public void tweetImage(@NonNull Activity activity, @NonNull Bitmap bitmap, @Nullable ShareListener listener) {
        // Needs the Twitter app. It saves the bitmap as a PNG file, starts authorization and shows
        // a composer holding only that image.
        this.twitterShareCallback = listener;
        if (!isAppInstalled(activity, TWITTER_PACKAGE)) {
            if (twitterShareCallback != null) {
                twitterShareCallback.onError("Twitter not installed");
            }
            return;
        }

        // Any earlier file with the same name is deleted first, so each call writes a fresh image.
        File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + IMAGE_FILE_NAME);
        if (myDir.exists()) {
            myDir.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(myDir);
            // The PNG format ignores the quality value of 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            // The composer is shown only if the file exists after the write; otherwise the
            // listener gets "File does not exist".
            if (myDir.exists()) {

                if (twitterAuthClient == null)
                    twitterAuthClient = new TwitterAuthClient();

                twitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
                    @Override
                    public void success(Result<TwitterSession> result) {
                        // Both authorize callbacks delete the temporary image, whether
                        // authorization succeeded or failed.
                        File log = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + IMAGE_FILE_NAME);
                        if (log.exists()) {
                            log.delete();
                        }
                        if (twitterShareCallback != null) {
                            twitterShareCallback.onSuccess();
                        }
                    }

                    @Override
                    public void failure(TwitterException e) {
                        File log = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + IMAGE_FILE_NAME);
                        if (log.exists()) {
                            log.delete();
                        }
                        if (twitterShareCallback != null) {
                            if (e.toString().contains("Authorize failed") || e.toString().contains("Authorization failed") || e.toString().contains("request was canceled")) {
                                twitterShareCallback.onCancel();
                            } else {
                                twitterShareCallback.onError(e.toString());
                            }
                        }
                    }
                });

                TweetComposer.Builder builder = new TweetComposer.Builder(activity);
                builder.image(Uri.fromFile(myDir));
                if (twitterShareCallback != null) {
                    twitterShareCallback.onStart();
                }
                builder.show();
            } else {
                if (twitterShareCallback != null) {
                    twitterShareCallback.onError("File does not exist");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (twitterShareCallback != null) {
                twitterShareCallback.onError(e.toString());
            }
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has effect only once a tweet method has created the client.
     */
    private void onTwitterActivityResult(int requestCode, int resultCode, Intent data) {
        if (twitterAuthClient != null)
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Pending share callbacks still fire afterwards, but with both listeners null they report to
     * no one.
     */
    public void clearListeners() {
        if (twitterShareCallback != null) {
            twitterShareCallback = null;
        }
        if (shareCallback != null) {
            shareCallback = null;
        }
    }

    /**
     * Every result goes to both handlers, and each ignores it while its own client is null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onFacebookActivityResult(requestCode, resultCode, data);
        onTwitterActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes a package name and returns false only when the package manager throws
     * NameNotFoundException for it. The GET_UNINSTALLED_PACKAGES flag also counts packages that
     * were removed but kept their data.
     */
    public boolean isAppInstalled(Context context, String url) {
        boolean installed;
        try {
            context.getPackageManager().getApplicationInfo(url, PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
