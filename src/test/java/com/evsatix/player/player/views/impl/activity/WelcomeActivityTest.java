/*
 * Checks where the launcher screen goes once its wait ends, using the nextScreen helper. The
 * helper can store an earlier start code, builds the activity, and can wait on the private
 * hasSplashScreen field. It then advances the main looper a second at a time until a started
 * intent is recorded. Whether a splash-check answer is registered decides between the splash
 * screen and the main screen. The last test leaves early and expects nothing to start even after
 * the looper runs past the wait.
 */
package com.evsatix.player.player.views.impl.activity;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.evsatix.player.MainActivity;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher screen hands on, once its splash time is over, to the guide on a first start of
 * this version, else to the splash screen the server asked for, else to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WelcomeActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the screen (a later start stores version code 1 first), waits until the splash check
     * has answered if splashAnswered, and returns the screen it opens after its splash time.
     */
    private static Intent nextScreen(boolean laterStart, boolean splashAnswered) throws Exception {
        // first_start_code 1 in the "config" prefs marks an earlier start. Without it, the run
        // counts as a first start and the guide follows.
        if (laterStart) {
            PrefsUtils.put(RuntimeEnvironment.getApplication(), "config", "first_start_code", 1);
        }
        final WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        if (splashAnswered) {
            // The splash check is answered asynchronously. Waiting until the private
            // hasSplashScreen field, read by reflection, is true ensures the answer is in before
            // the looper runs; otherwise the main screen could open first.
            LocalServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ReflectionHelpers.<Boolean>getField(activity, "hasSplashScreen");
                }
            });
        }
        ShadowActivity shadow = shadowOf(activity);
        Intent next = null;
        // Loops for at most 5 s of wall time. Each pass moves looper time by 1 s and sleeps 10 ms
        // so background work can post back, and the loop stops at the first recorded intent.
        long end = System.currentTimeMillis() + 5000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            next = shadow.getNextStartedActivity();
            Thread.sleep(10);
        }

        // If no intent was recorded within 5 s, the test fails here instead of with a null pointer
        // in the caller.
        assertNotNull(next);
        assertTrue(activity.isFinishing());
        return next;
    }

    @Test
    public void firstStartOpensTheGuide() throws Exception {
        assertEquals(GuideActivity.class.getName(), nextScreen(false, false).getComponent().getClassName());
    }

    @Test
    public void laterStartOpensTheSplashScreenTheServerAskedFor() throws Exception {
        // The data field is a JSON string holding JSON, so the inner object goes through
        // JSON.toJSONString. isShow 1 with linkType 2 and link v7 should arrive as the type and
        // link extras.
        server.answer("/" + ApiConstants.SCREEN_CHECK_SHOW_PATH, "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":"
                + JSON.toJSONString("{\"isShow\":1,\"splashScreenBean\":{\"linkType\":2,\"link\":\"v7\"}}") + "}");
        Intent next = nextScreen(true, true);

        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        // The default of 1 means a missing type extra would fail against the expected 2.
        assertEquals(2, next.getIntExtra("type", 1));
        assertEquals("v7", next.getStringExtra("link"));
    }

    @Test
    public void laterStartWithoutASplashOpensTheMainScreen() throws Exception {
        // No splash-check answer is registered, so no splash is shown and the main screen follows
        // the wait.
        assertEquals(MainActivity.class.getName(), nextScreen(true, false).getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheSplashTimeOpensNoScreen() throws Exception {
        PrefsUtils.put(RuntimeEnvironment.getApplication(), "config", "first_start_code", 1);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        final WelcomeActivity activity = controller.get();
        // Waits until the private adReady field is true, so the back press comes after the screen
        // has reached that state.
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ReflectionHelpers.<Boolean>getField(activity, "adReady");
            }
        });
        activity.onBackPressed();
        // After the back press, the screen is paused, stopped and destroyed, then 6 s of looper
        // time run. Any delayed hand-off would have fired by then, yet none may start a screen.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
