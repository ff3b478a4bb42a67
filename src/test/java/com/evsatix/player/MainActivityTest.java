/*
 * Checks which fragment MainActivity places in fl_content depending on the two switches, whole_key
 * and show_activity_key, stored in the config preferences. The switches are written before start
 * builds the activity, because the choice is made during setup. With neither switch set, the local
 * list shows and the search, videos and badge views are hidden. LocalServer is started first, so
 * the lazily created application's base URLs point at it.
 */
package com.evsatix.player;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.extramoviespro.R;
import com.evsatix.player.player.views.impl.fragment.HotVideoFragment;
import com.evsatix.player.player.views.impl.fragment.PlayListFragment;
import com.evsatix.player.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen shows the online feed only when both server switches are on, else the local
 * video list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Fragment content(MainActivity activity) {
        // The fragment in fl_content shows which content the screen chose.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Test
    public void switchesOffShowTheLocalListWithoutSearchOrVideosBadge() {
        MainActivity activity = start();

        assertTrue(content(activity) instanceof PlayListFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.ib_search).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ib_videos).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.all_video_new).getVisibility());
    }

    @Test
    public void rebuildingTheContentReusesTheFragment() {
        MainActivity activity = start();
        Fragment first = content(activity);
        // dismissDialog rebuilds the content; afterwards the manager must still hold exactly one
        // fragment, and it must be the same instance.
        activity.dismissDialog();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertSame(first, content(activity));
    }

    @Test
    public void bothSwitchesOnShowTheOnlineFeed() {
        Application app = RuntimeEnvironment.getApplication();
        // Both switches are set to 1, the values PlayerApplicationTest shows the app storing from
        // an open server config.
        PrefsUtils.putInt(app, "config", "whole_key", 1);
        PrefsUtils.putInt(app, "config", "show_activity_key", 1);
        MainActivity activity = start();

        assertTrue(content(activity) instanceof HotVideoFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_search).getVisibility());
    }
}
