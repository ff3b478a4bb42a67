package zed.accountlib.com.social;

import android.app.Application;

import com.evsatix.player.account.callback.AbstractLoginCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import zed.accountlib.com.LocalServer;
import zed.accountlib.com.bean.AccountBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A new process: the singleton is created again and restores what was saved.
     */
    private AccountManager restart() throws Exception {
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountManager manager = AccountManager.getInstance();
        manager.init(app, 2, "config", "player");
        return manager;
    }

    @Before
    public void setUp() throws Exception {
        restart().clear();
    }

    @Test
    public void loginStateSurvivesRestartUntilLogout() throws Exception {
        AccountManager manager = AccountManager.getInstance();
        manager.setUid("42");
        manager.setSessionToken("s-1");
        manager.setLoginType(0);
        AccountBean user = new AccountBean();
        user.setNickName("Ann");
        manager.setUser(user);
        assertTrue(manager.isLoggedIn());

        AccountManager restored = restart();
        assertTrue(restored.isLoggedIn());
        assertEquals("42", restored.getUserId());
        assertEquals("s-1", restored.getSession());
        assertEquals("Ann", restored.getAccount().getNickName());

        final boolean[] told = {false};
        restored.setLogoutListener(new AbstractLoginCallback() {
            @Override
            protected void onLoggedIn() {
            }

            @Override
            public void onLogout() {
                told[0] = true;
            }
        });
        LocalServer server = new LocalServer();
        restored.setBaseUrl(server.url());
        restored.logout();
        server.stop();
        assertTrue(told[0]);
        assertFalse(restored.isLoggedIn());

        AccountManager afterLogout = restart();
        assertFalse(afterLogout.isLoggedIn());
        assertNull(afterLogout.getUserId());
        assertNull(afterLogout.getAccount());
    }

    @Test
    public void guestSessionIsNotALogin() {
        AccountManager manager = AccountManager.getInstance();
        manager.setUid("7");
        manager.setToken("guest-token");
        manager.setLoginType(-1);
        assertFalse(manager.isLoggedIn());
        assertEquals("guest-token", manager.getSession());
    }
}
