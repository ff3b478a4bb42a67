/*
 * Drives CenterFragment inside a bare FragmentActivity under Robolectric, with a local server
 * answering for the backend. open() attaches the fragment and lets the main looper settle; text()
 * reads a TextView of the host, and opened() clicks a row and reports which activity class it
 * started. The guest test checks the header values and where each row leads. The signed-in test
 * fills AccountManager before open() and waits for the follow count to arrive from the server.
 * tearDown clears the account and stops the server, so each test starts as a guest.
 */
package com.evsatix.player.own.views.impl.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evsatix.player.PlayerApplication;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.account.views.impl.activity.LoginMainActivity;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.own.views.impl.activity.DownLoadMainActivity;
import com.evsatix.player.own.views.impl.activity.FollowedUsersActivity;
import com.evsatix.player.own.views.impl.activity.PrivateScopePasswordActivity;
import com.evsatix.player.own.views.impl.activity.SettingMainActivity;
import com.evsatix.player.own.views.impl.activity.TechnicalSupportActivity;
import com.evsatix.player.utils.DownloadUtils;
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
import zed.accountlib.com.bean.AccountBean;
import zed.accountlib.com.social.AccountManager;

import static com.evsatix.player.own.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account centre tab (no screen of the app hosts it; here a bare activity does): the guest
 * header and the rows that open the other screens; signed in, the nickname and the follow count
 * from the server, and the followed users.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CenterFragmentTest {
    /**
     * Started fresh for each test and stopped in tearDown; answers are registered per path before
     * the fragment asks for them.
     */
    private LocalServer server;
    /**
     * Set by open(); text() and opened() read it, so they only work after open() has run.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().clear();
        server.stop();
    }

    /**
     * commitNow attaches the fragment synchronously, so its views exist when the call returns;
     * idle() then lets pending main-looper work run before the test reads them.
     */
    private CenterFragment open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CenterFragment fragment = CenterFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity takes the latest started intent from the shadow, so each call reads
     * what this click started; if the click starts nothing it returns null and the chained call
     * throws.
     */
    private String opened(int row) {
        host.findViewById(row).performClick();
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void guestHeaderAndRows() {
        open();
        PlayerApplication app = (PlayerApplication) RuntimeEnvironment.getApplication();
        assertEquals(app.getNoLoginName(), text(R.id.tv_login_name));
        // A guest shows a follow count of zero, with no server answer registered.
        assertEquals("0", text(R.id.tv_follow_count));
        assertEquals(String.valueOf(DownloadUtils.getInstance().getDownloadCount()), text(R.id.tv_download_count));

        assertEquals(SettingMainActivity.class.getName(), opened(R.id.ll_setting));
        assertEquals(PrivateScopePasswordActivity.class.getName(), opened(R.id.ll_private_scope));
        assertEquals(DownLoadMainActivity.class.getName(), opened(R.id.ll_download_list));
        assertEquals(TechnicalSupportActivity.class.getName(), opened(R.id.ll_technical_support));
        // As a guest the follow row leads to login rather than to the followed users.
        assertEquals(LoginMainActivity.class.getName(), opened(R.id.ll_follow));
    }

    @Test
    public void signedInHeaderShowsTheNicknameAndTheFollowCount() throws Exception {
        // The data field is itself a JSON string holding the object, so its inner quotes are
        // escaped twice: once for JSON and once for Java.
        server.answer("/" + ApiConstants.FOLLOW_COUNT_PATH, "{\"code\":\"1000\",\"data\":\"{\\\"followCount\\\":7}\"}");
        // Creates the lazily loaded application before the account is filled in, so its start-up
        // runs first.
        RuntimeEnvironment.getApplication();
        AccountBean account = new AccountBean();
        account.setNickName("Ann");
        AccountManager.getInstance().setUser(account);
        AccountManager.getInstance().setUid("u1");
        AccountManager.getInstance().setSessionToken("s1");
        AccountManager.getInstance().setLoginType(4);
        open();
        // The follow count is fetched asynchronously after open(), so the test polls until the
        // label reads 7 before asserting.
        LocalServer.await(() -> "7".equals(text(R.id.tv_follow_count)));

        assertEquals("7", text(R.id.tv_follow_count));
        assertEquals("Ann", text(R.id.tv_login_name));
        // Signed in, the login-type icon is shown.
        assertEquals(View.VISIBLE, host.findViewById(R.id.login_type_iv).getVisibility());
        assertEquals(FollowedUsersActivity.class.getName(), opened(R.id.ll_follow));
    }
}
