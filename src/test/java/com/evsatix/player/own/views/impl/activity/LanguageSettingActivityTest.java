/*
 * Tests the language screen: choosing a row and confirming stores the language and restarts the
 * app. Confirming ends in System.exit. The test swaps in a security manager that turns that exit
 * into a SecurityException, catches it, then checks the stored preference and the restart intent.
 */
package com.evsatix.player.own.views.impl.activity;

import android.content.Intent;

import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.player.views.impl.activity.WelcomeActivity;
import com.evsatix.player.utils.PrefsUtils;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.security.Permission;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app language: the choice is stored and the app restarts into the welcome screen (its
 * System.exit is caught here, so that the test JVM lives on).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LanguageSettingActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("removal")
    @Test
    public void chosenLanguageIsStoredAndTheAppRestartsIntoWelcome() {
        LanguageSettingActivity activity = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        // Picks the Thai row before confirming; nothing is stored until confirm.
        activity.findViewById(R.id.fl_thai).performClick();
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws, so System.exit(status) surfaces as an exception carrying the status.
        // checkPermission is empty, so every other check passes and the app runs on unhindered.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            activity.findViewById(R.id.tv_confirm).performClick();
            // Reached only if confirming returned without calling System.exit.
            fail("the app goes on without restarting");
        } catch (SecurityException e) {
            // The app must exit with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally, so a failed assertion never leaves the exit trap in place for
            // later tests.
            System.setSecurityManager(previous);
        }

        // The Thai row stores 3 under app_language_; the default of 0 makes a missing value fail.
        assertEquals(3, PrefsUtils.getInt(RuntimeEnvironment.getApplication(), "config", "app_language_", 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // Masking with both flags and comparing to both requires each bit to be set, not just one
        // of them.
        assertTrue((next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK))
                == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
