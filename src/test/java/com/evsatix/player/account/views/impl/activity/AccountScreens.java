/*
 * Base class for the account screen tests. Before each test it starts the local server, saves the
 * image base URL and clears the static activity registry. After each test it stops the server and
 * restores the global state tests change: ImageUrlBuilder.BASE_URL and the upload client. Helpers
 * build canned server answers, find recorded requests by path, and start or click screens, running
 * the main looper after each action so that posted work completes. The await helpers poll through
 * LocalServer.await for outcomes that arrive asynchronously: a request reaching the server, a
 * screen finishing, the HUD appearing or another screen starting.
 */
package com.evsatix.player.account.views.impl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.upload.ImageUrlBuilder;
import com.evsatix.player.upload.OssClientManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the account screen tests share: the 127.0.0.1 server every base URL points at, starting a
 * screen, clicking, waiting for the server's answer and reading what the screen shows.
 */
public abstract class AccountScreens {
    protected LocalServer server;
    private String imageUrl;

    @Before
    public void startServer() throws Exception {
        server = PlayerApplicationTest.startServer();
        // Keeps the static image base URL so that a test pointing it at the server can be undone
        // in stopServer.
        imageUrl = ImageUrlBuilder.BASE_URL;
        // screens of earlier tests stay in the static registry until collected
        BaseActivity.activeActivities.clear();
    }

    @After
    public void stopServer() {
        server.stop();
        // Puts the saved URL back so later tests in the same JVM see the original value.
        ImageUrlBuilder.BASE_URL = imageUrl;
        // the upload client keeps this test's app folder
        ReflectionHelpers.setField(OssClientManager.getInstance(), "client", null);
    }

    /** An accepted answer of the account server carrying data. */
    protected static String ok(String data) {
        // For example, ok("{}") yields {"code":1000,"msg":"ok","time":1500000000,"data":{}}.
        return "{\"code\":1000,\"msg\":\"ok\",\"time\":1500000000,\"data\":" + data + "}";
    }

    protected static String refused(int code) {
        // For example, refused(1003) gives msg "refused 1003", which the tests expect the HUD to
        // show word for word.
        return "{\"code\":" + code + ",\"msg\":\"refused " + code + "\"}";
    }

    /** The first request the server got on path, or null. */
    protected String request(String path) {
        // Iterates while holding the list's own lock, so the server's concurrent appends cannot
        // disturb the loop.
        synchronized (server.requests) {
            for (String request : server.requests) {
                // Matches on " /" + path, so path is given without a leading slash. Any longer
                // path that begins with it would also match.
                if (request.contains(" /" + path)) {
                    return request;
                }
            }
        }
        return null;
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume. idle() then drains what
        // those steps posted to the main looper.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view showing text, e.g. a button the progress HUD added. */
    protected static void clickText(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText searches the whole window, including views the HUD added on top of the
        // layout.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first match only. If no view shows the text, get(0) throws.
        found.get(0).performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The message the progress HUD shows over the screen, or null when it shows none. */
    protected static String hud(Activity activity) {
        View message = activity.findViewById(R.id.msg_tv);
        // Returns null when the activity holds no R.id.msg_tv view, meaning no HUD message is
        // shown.
        return message == null ? null : ((TextView) message).getText().toString();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static void await(Callable<Boolean> done) throws Exception {
        LocalServer.await(done);
    }

    /** Waits for the server to have got a request on path. */
    protected void awaitRequest(final String path) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return request(path) != null;
            }
        });
    }

    protected static void awaitFinish(final Activity activity) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    protected static void awaitHud(final Activity activity) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until both the message and the close button are present, not just the
                // message.
                return hud(activity) != null && activity.findViewById(R.id.close_btn) != null;
            }
        });
    }

    /** Waits for the screen to start another one and returns its intent. */
    protected static Intent awaitNext(final Activity activity) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent in place so that the get below can return it.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }
}
