/*
 * Checks where SplashActivity goes once its 3 s fade ends. A guest goes to LoginMainActivity, and
 * a user goes to MainActivity when the is_loggined flag in the config prefs is true. Both tests
 * share handOn, which advances the main looper clock and returns the one intent the splash
 * started.
 */
package com.evsatix.player.account.views.impl.activity;

import android.content.Intent;
import android.os.Looper;

import com.evsatix.player.MainActivity;
import com.evsatix.player.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash hands on after its 3 s fade: to the login screen, or to the main screen once logged
 * in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashActivityTest extends AccountScreens {

    private Intent handOn() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // Robolectric steps the fade frame by frame without waiting for the clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Both destinations are expected to get a boolean data extra set to true.
        assertTrue(next.getBooleanExtra("data", false));
        return next;
    }

    @Test
    public void aGuestGoesToTheLoginScreen() {
        assertEquals(LoginMainActivity.class.getName(), handOn().getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserGoesToTheMainScreen() {
        // The flag is written before handOn starts the splash.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "config", "is_loggined", true);
        assertEquals(MainActivity.class.getName(), handOn().getComponent().getClassName());
    }
}
