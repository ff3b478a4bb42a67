/*
 * Drives the account centre fragment against a local server that answers the follow-count path. A
 * user session is set up through AccountManager before the fragment is added, so the request the
 * fragment sends carries that uid and token. The test then checks three things: the count shown in
 * the view, the parameters of the last recorded request, and what a new FollowCountModel reports
 * afterwards. A fresh server is started for each test and stopped after it.
 */
package com.evsatix.player.account.data;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.own.views.impl.fragment.CenterFragment;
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
import zed.accountlib.com.bean.AccountBean;
import zed.accountlib.com.social.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The follow count the account centre shows for a logged-in user comes from the server, asked
 * for with the user's session, and is kept for later.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FollowCountModelTest {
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
    public void theCentreShowsAndKeepsTheFollowCount() throws Exception {
        // The canned answer carries code "1000" as a string and followCount 12, and 12 is the
        // value the view and later the model must report.
        server.answer("/" + ApiConstants.FOLLOW_COUNT_PATH, "{\"code\":\"1000\",\"data\":{\"followCount\":12}}");
        // Calling getApplication forces the lazily loaded application to exist before
        // AccountManager is touched.
        RuntimeEnvironment.getApplication();
        AccountBean account = new AccountBean();
        account.setNickName("Ann");
        AccountManager.getInstance().setUid("7");
        AccountManager.getInstance().setSessionToken("t7");
        AccountManager.getInstance().setUser(account);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CenterFragment.newInstance()).commitNow();
        final TextView count = (TextView) host.findViewById(R.id.tv_follow_count);
        // The reply arrives asynchronously, so this polls until the view shows "12". Asserting
        // without the wait could run before the answer lands.
        LocalServer.await(() -> "12".equals(count.getText().toString()));

        assertEquals("12", count.getText().toString());
        // asked with the app's common parameters and the user's session
        String request = server.requests.get(server.requests.size() - 1);
        assertTrue(request, request.contains(ApiConstants.FOLLOW_COUNT_PATH) && request.contains("source=2")
                && request.endsWith("uid=7 token=t7"));
        // A newly created model that reports 12 shows the value was kept after the fragment's
        // load, not held only in the view.
        assertEquals(12, new FollowCountModel().getFollowCount());
    }
}
