/*
 * Starts GuideActivity, moves its pager to the last of three pages, and checks that the page tabs
 * are hidden there. It also checks that the close button starts MainActivity and finishes the
 * guide.
 */
package com.evsatix.player.player.views.impl.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evsatix.player.MainActivity;
import com.evsatix.player.PlayerApplicationTest;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first-run guide: three pages, the last one's close button opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GuideActivityTest {
    /**
     * A fresh server for each test; this test gives it no answers.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void closingTheLastPageOpensTheMainScreen() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        // The page change posts work to the main looper, so idle runs it before the visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.viewpager_tabs).getVisibility());
        activity.findViewById(R.id.close_btn).performClick();

        // Robolectric only records the started intent, so the test reads its target class rather
        // than a running MainActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
