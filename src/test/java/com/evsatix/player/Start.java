/*
 * Drives the app from launch to its main screen under Robolectric and records every screen on the
 * way. start creates a BackendServer and points all the base URLs used by ApiConstants,
 * ShortUrlModel, ImageUrlBuilder and AccountManager at it. It then follows the app's launch
 * intents: each screen is built with open and recorded with show. The next screen is found by
 * nextScreen, or by closeGuide for the guide. The loop ends at MainActivity after waitForFeed, or
 * when a screen starts nothing within SCREEN_WAIT_MS, and the backend is stopped in finally.
 */
package com.evsatix.player;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.player.models.impl.ShortUrlModel;
import com.evsatix.player.player.views.impl.activity.GuideActivity;
import com.evsatix.player.upload.ImageUrlBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import zed.accountlib.com.social.AccountManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test (its name keeps it out of the test run): starts the backend
 * stand-in, points the app's servers at it, lets Robolectric create PlayerApplication and launch
 * the launcher screen, and follows the screens that open as a new user does until the main
 * screen shows the online feed. Each screen's name and visible texts are printed and its
 * screenshot is written to target/start/. Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * The 20 seconds are measured in real time with currentTimeMillis, not in main-looper time.
     */
    private static final long SCREEN_WAIT_MS = 20000;
    /**
     * Numbers the screenshots in the order they are taken, starting from 1.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(0);
        try {
            ApiConstants.MAIN_BASE_URL = backend.url();
            ApiConstants.BACKUP_BASE_URL = backend.url();
            ApiConstants.SECONDARY_BASE_URL = backend.url();
            ApiConstants.TERTIARY_BASE_URL = backend.url();
            ApiConstants.GEO_IP_BASE_URL = backend.url();
            ShortUrlModel.BASE_URL = backend.url();
            ImageUrlBuilder.BASE_URL = backend.url();
            // External storage is reported as mounted before the application is created.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // A fixed ANDROID_ID is set before the application exists, so anything that reads it
            // during start-up gets a value.
            Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f2b8c1d9e7a4036");
            // Creating the application only here, after the URLs are set, is what makes it start
            // against the backend.
            Application app = RuntimeEnvironment.getApplication();
            // AccountManager takes the backend address through setBaseUrl rather than through a
            // static field.
            AccountManager.getInstance().setBaseUrl(backend.url());

            // The walk starts from the manifest's launcher intent.
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // A null next means a screen started nothing in time, and the loop then ends without
            // reaching the main screen.
            while (next != null) {
                Activity screen = open(next);
                // The loop stops at MainActivity, whose feed is awaited before its screenshot is
                // taken.
                if (screen instanceof MainActivity) {
                    waitForFeed(screen);
                    show(screen);
                    break;
                }
                show(screen);
                // The guide waits for input, so it is paged to its end and closed; other screens
                // are left to start the next one themselves.
                next = screen instanceof GuideActivity ? closeGuide(screen) : nextScreen(screen);
            }
        } finally {
            backend.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws ClassNotFoundException {
        // Needs an explicit intent that names its activity class, since the class is loaded by
        // that name.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper until the screen starts another one.
     */
    private Intent nextScreen(Activity screen) throws InterruptedException {
        long end = System.currentTimeMillis() + SCREEN_WAIT_MS;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            // Each round advances the main looper 500 ms, checks for a launch, then sleeps 20 ms
            // of real time so background threads can post their results. After the time limit it
            // returns null.
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            next = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
    }

    /**
     * The first-run guide: moves to its last page and presses its close button.
     */
    private Intent closeGuide(Activity guide) throws InterruptedException {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // Jumps straight to the last page, and idles before clicking close_btn so the page change
        // has been applied.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.close_btn).performClick();
        return nextScreen(guide);
    }

    /**
     * Runs the main looper until a list on the main screen holds rows and their images had time
     * to load.
     */
    private void waitForFeed(Activity main) throws InterruptedException {
        long end = System.currentTimeMillis() + SCREEN_WAIT_MS;
        // First phase: polls until some RecyclerView has items, for at most SCREEN_WAIT_MS.
        while (!hasRows(main.getWindow().getDecorView()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Second phase: 60 rounds of 100 ms of looper time plus 50 ms of sleep, about 6 seconds of
        // looper time and 3 real seconds, give the row images time to load.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private boolean hasRows(View view) {
        // A RecyclerView counts as soon as its adapter has items; the search is depth-first and
        // stops at the first match.
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasRows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Prints the screen's name and visible texts and writes its screenshot.
     */
    private void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        // The texts come out in view-tree order.
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts);
        File dir = new File("target/start");
        dir.mkdirs();
        // The bitmap is sized to the decor view's laid-out size; a width or height of zero would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Nothing draws the window between looper runs, so the fades that a first draw starts
        // (Glide's cross-fade of a loaded image) end only in a second draw a moment later.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Drawing again into the same bitmap replaces the first frame.
        root.draw(new Canvas(bitmap));
        // The file name is prefixed with the running count, so files sort in visit order, for
        // example 3-GuideActivity.png for a third screen.
        File file = new File(dir, ++screens + "-" + screen.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, and the quality value is ignored for it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   screenshot " + file.getPath());
    }

    private void texts(View view, List<String> texts) {
        // isShown is false when this view or any of its parents is not visible, so hidden subtrees
        // are skipped entirely.
        if (!view.isShown()) {
            return;
        }
        // Only non-blank texts are kept, trimmed; buttons and edit fields are TextViews too, so
        // their texts are included.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
