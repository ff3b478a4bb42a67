/*
 * Robolectric UI tests for two static screens in the own section. Each test starts the shared
 * local API server, builds the activity through its full lifecycle and acts on its views. The
 * about test reads the next started intent to see where a row leads. The support test taps back
 * and runs the main looper before checking that the activity is finishing.
 */
package com.evsatix.player.own.views.impl.activity;

import android.content.Intent;
import android.widget.TextView;

import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.account.views.impl.activity.PolicyActivity;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import zed.accountlib.com.LocalServer;

import static com.evsatix.player.own.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The about page (app name and version; the official-group row opens the server's page) and the
 * technical-support page (closed by its back button).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AboutUsActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // The shared startup presumably also points the API base URL at this server, since the
        // expected page URL below is built from server.url().
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheOfficialGroupPage() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The detail line is the app name, a space, then the version name, which is 1.0 in the
        // test build.
        assertEquals(activity.getString(R.string.app_name) + " 1.0",
                ((TextView) activity.findViewById(R.id.tv_detail)).getText().toString());

        // The click only queues an intent on the shadow, so getNextStartedActivity can read it
        // without starting PolicyActivity.
        activity.findViewById(R.id.to_ws).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), page.getComponent().getClassName());
        // The page address is the server's base URL plus a relative action path, so server.url()
        // must end with a slash for this string to match.
        assertEquals(server.url() + "player/user/officialGroup.action", page.getStringExtra("path"));
        assertEquals(activity.getString(R.string.setting_about_group), page.getStringExtra("title"));
    }

    @Test
    public void technicalSupportClosesWithItsBackButton() {
        TechnicalSupportActivity activity = Robolectric.buildActivity(TechnicalSupportActivity.class).setup().get();
        activity.findViewById(R.id.iv_return).performClick();
        // ButterKnife's click debouncing stays off for every view until the main looper runs.
        idle();
        assertTrue(activity.isFinishing());
    }
}
