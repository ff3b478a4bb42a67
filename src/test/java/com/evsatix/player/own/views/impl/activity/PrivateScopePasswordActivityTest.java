/*
 * Tests the gesture lock of the private space across two activities. On first run the unlock
 * screen hands off to the setting screen and finishes. There the pattern is drawn twice and stored
 * encrypted, then the unlock screen is started again. On it a wrong pattern shows an error, while
 * the right one opens the private space. draw() turns digit strings into touch events on the grid.
 * waitReset() advances the main looper past the screen's reset timer between drawings.
 */
package com.evsatix.player.own.views.impl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evsatix.player.PlayerApplication;
import com.evsatix.player.PlayerApplicationTest;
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

import java.time.Duration;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import zed.accountlib.com.LocalServer;
import zed.accountlib.com.util.PhoneUtil;

import static com.evsatix.player.own.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Unlocking the private space with a gesture: the first time the pattern is set (drawn twice) and
 * stored encrypted; then a wrong pattern is refused and the right one opens the private space.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PrivateScopePasswordActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
        // The pattern is read and stored on the io scheduler: here at once, answered on the main looper.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        // Restores the normal io scheduler so the immediate one set in setUp does not leak into
        // other tests.
        RxJavaHooks.reset();
        server.stop();
    }

    /** Draws the pattern (points 1 to 9, row by row) on the screen's gesture grid. */
    private static void draw(Activity activity, String pattern) {
        View grid = activity.findViewById(R.id.gvg_pwd);
        // The grid is taken as a centred square of side min(width, height), split into 3 by 3
        // cells.
        float side = Math.min(grid.getWidth(), grid.getHeight());
        float cell = side / 3;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            // Digits 1 to 9 map to cells 0 to 8, with column point % 3 and row point / 3. For
            // example, '5' gives 4, column 1 and row 1, the centre cell at offset + cell * 1.5 on
            // both axes.
            int point = pattern.charAt(i) - '1';
            float x = (grid.getWidth() - side) / 2 + cell * (point % 3) + cell / 2;
            float y = (grid.getHeight() - side) / 2 + cell * (point / 3) + cell / 2;
            // The first point is a DOWN and the later points are MOVEs, all with the same
            // timestamp. An UP at the last point ends the gesture.
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == pattern.length() - 1) {
                grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle();
    }

    /** Lets the screen's one-second reset timer run. */
    private static void waitReset() {
        // 1100 ms passes the one-second reset with margin, so the grid is clear before the next
        // drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void firstRunSetsThePatternThenOnlyTheRightOneOpensThePrivateSpace() {
        PlayerApplication app = (PlayerApplication) RuntimeEnvironment.getApplication();
        PrivateScopePasswordActivity unlock = Robolectric.buildActivity(PrivateScopePasswordActivity.class).setup().get();
        idle();
        Intent next = shadowOf(unlock).getNextStartedActivity();
        assertEquals(PrivateScopeSettingActivity.class.getName(), next.getComponent().getClassName());
        // On first run the unlock screen only redirects; it finishes itself rather than waiting
        // for a pattern.
        assertTrue(unlock.isFinishing());

        PrivateScopeSettingActivity setting = Robolectric.buildActivity(PrivateScopeSettingActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_first_use).getVisibility());
        setting.findViewById(R.id.btn_start_use).performClick();
        // Tapping "start use" clears the first-open flag, so the next unlock goes straight to the
        // grid.
        assertFalse(app.getFirstOpenPrivate());
        draw(setting, "1235");
        waitReset();
        // The second drawing confirms the first; the setting screen finishes only once they match.
        draw(setting, "1235");
        assertTrue(setting.isFinishing());
        String stored = PrefsUtils.getString(app, "config", "secret", "");
        // The stored secret differs from the plain pattern, and decrypting it gives the pattern
        // back.
        assertNotEquals("1235", stored);
        assertEquals("1235", PhoneUtil.decrypt(stored));

        next = shadowOf(setting).getNextStartedActivity();
        assertEquals(PrivateScopePasswordActivity.class.getName(), next.getComponent().getClassName());
        unlock = Robolectric.buildActivity(PrivateScopePasswordActivity.class, next).setup().get();
        idle();
        draw(unlock, "1478");
        assertEquals(unlock.getString(R.string.privatepasswordset_warn_pwd_error),
                ((TextView) unlock.findViewById(R.id.info)).getText().toString());
        // A wrong pattern shows the error text and starts nothing.
        assertNull(shadowOf(unlock).getNextStartedActivity());
        waitReset();
        draw(unlock, "1235");
        // The right pattern opens the private folder browser and finishes the unlock screen.
        assertEquals(PrivateScopeActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(unlock.isFinishing());
    }
}
