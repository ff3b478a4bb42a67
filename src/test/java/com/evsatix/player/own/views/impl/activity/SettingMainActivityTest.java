/*
 * Tests the settings hub against the local server. One test answers the version endpoint with a
 * newer version. It checks the request, the version stored on the application, the red point on
 * the update row, and the store link. The other test signs in through AccountManager. It clicks
 * each row in turn and checks the screen each row starts, then signs out and waits for the logout
 * request carrying that session.
 */
package com.evsatix.player.own.views.impl.activity;

import android.content.Intent;
import android.view.View;

import com.evsatix.player.PlayerApplication;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.common.ApiConstants;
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

import zed.accountlib.com.LocalServer;
import zed.accountlib.com.social.AccountManager;

import static com.evsatix.player.own.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings hub: the version check offers a newer version from the server, and the rows open
 * their screens or sign out (here and on the server).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingMainActivityTest {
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
    public void versionCheckOffersTheNewerVersion() throws Exception {
        // versionId 999 is what the application stores as the new version; packagename becomes the
        // id in the store link.
        server.answer("/" + ApiConstants.SEARCH_VERSION_PATH, "{\"code\":1000,\"msg\":\"ok\",\"time\":1,\"data\":{\"version\":"
                + "{\"versionId\":\"999\",\"versionCode\":\"9.9\",\"packagename\":\"com.extramoviespro\",\"isMust\":1,\"source\":1}}}");
        SettingMainActivity activity = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        activity.findViewById(R.id.fl_update).performClick();
        // The update button exists only once the server's answer has been handled, so its
        // appearance marks the end of the check.
        LocalServer.await(() -> activity.findViewById(R.id.update_btn) != null);

        // The check is a POST with systemType=ANDROID as a query.
        assertTrue(server.requests.get(server.requests.size() - 1)
                .startsWith("POST /" + ApiConstants.SEARCH_VERSION_PATH + "?systemType=ANDROID"));
        assertEquals(999, ((PlayerApplication) RuntimeEnvironment.getApplication()).getNewVersion());
        // A newer version than the installed one turns on the red point on the update row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_update_redpoint).getVisibility());
        activity.findViewById(R.id.update_btn).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.extramoviespro", market.getDataString());
    }

    @Test
    public void rowsOpenTheirScreensAndSignOut() throws Exception {
        PrefsUtils.putInt(RuntimeEnvironment.getApplication(), "config", "whole_key", 1);
        // A signed-in user with uid u1 and token s1 makes the sign-out row visible and supplies
        // the values the logout request must carry.
        AccountManager.getInstance().setUid("u1");
        AccountManager.getInstance().setSessionToken("s1");
        SettingMainActivity activity = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        // rows[i] must start screens[i]; the two arrays are paired by index.
        int[] rows = {R.id.fl_download_setting, R.id.fl_storage_loaction, R.id.fl_private_scope,
                R.id.fl_transfer_setting, R.id.fl_language_setting, R.id.fl_notifi_setting, R.id.fl_about};
        Class<?>[] screens = {DownloadSettingActivity.class, StorageSettingActivity.class, PrivateScopeSettingActivity.class,
                TransferSettingActivity.class, LanguageSettingActivity.class, NotifiSettingActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_signout).getVisibility());
        activity.findViewById(R.id.fl_signout).performClick();
        idle();
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // Signing out clears the account at once and closes the hub, before the server answers.
        assertTrue(activity.isFinishing());
        // the server is told to end the session, with the ending session on the request
        String logout = "POST /account/user/logout.action |  | uid=u1 token=s1";
        LocalServer.await(() -> server.withoutQueries().toString().contains(logout));
        // On failure the message shows every logged request, queries included.
        assertTrue(server.requests.toString(), server.withoutQueries().toString().contains(logout));
    }
}
