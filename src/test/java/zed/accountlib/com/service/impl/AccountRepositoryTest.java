package zed.accountlib.com.service.impl;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;
import zed.accountlib.com.bean.AccountBean;
import zed.accountlib.com.callback.AccountCallback;
import zed.accountlib.com.social.AccountDatabase;
import zed.accountlib.com.social.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private LocalServer server;

    private final AccountCallback callback = new AccountCallback() {
        @Override
        public void onSuccess(AccountBean account) {
            events.add(account.getUid() + " " + account.getNickName() + " " + account.getSex());
        }

        @Override
        public void onFailure(int code, String msg) {
            events.add(code + " " + msg);
        }
    };

    private void awaitEvents(final int count) throws Exception {
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.size() >= count;
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        // each test has its own app folder: open the cache there
        Field database = AccountDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        server = new LocalServer();
        AccountManager.getInstance().init(app, 2, "config", "player");
        AccountManager.getInstance().clear();
        AccountManager.getInstance().setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cacheKeepsStoredFieldsThatAnUpdateLeavesBlank() throws Exception {
        AccountBean first = new AccountBean();
        first.setUid("u1");
        first.setNickName("Ann");
        first.setSex("1");
        AccountRepository.getInstance().saveAccount(app, first, callback);
        awaitEvents(1);
        AccountBean second = new AccountBean();
        second.setUid("u1");
        second.setNickName("Bob");
        second.setSex("");
        AccountRepository.getInstance().saveAccount(app, second, callback);
        awaitEvents(2);

        AccountRepository.getInstance().loadAccount("u1", callback);
        awaitEvents(3);
        assertEquals("u1 Bob 1", events.get(2));
        assertEquals(0, server.requests.size());
    }

    @Test
    public void missIsFetchedFromTheServerAndCached() throws Exception {
        server.answer("/account/user/accountInfo.action",
                "{\"code\":1000,\"data\":{\"uid\":\"u2\",\"nickName\":\"Cy\",\"sex\":\"0\"}}");
        AccountRepository.getInstance().loadAccount("u2", callback);
        awaitEvents(1);
        assertEquals("u2 Cy 0", events.get(0));
        assertEquals(1, server.requests.size());
        assertTrue(server.requests.get(0), server.requests.get(0).startsWith("POST /account/user/accountInfo.action?")
                && server.requests.get(0).contains("| uid=u2 |"));

        server.stop();
        AccountRepository.getInstance().loadAccount("u2", callback);
        awaitEvents(2);
        assertEquals("u2 Cy 0", events.get(1));
    }

    @Test
    public void refusalAndTransportFailureReachTheCallback() throws Exception {
        server.answer("/account/user/accountInfo.action", "{\"code\":1002,\"msg\":\"no such user\"}");
        AccountRepository.getInstance().fetchAccount("u3", callback);
        awaitEvents(1);
        assertEquals("1002 no such user", events.get(0));

        server.answer("/account/user/accountInfo.action", 500, "down");
        AccountRepository.getInstance().fetchAccount("u3", callback);
        awaitEvents(2);
        assertTrue(events.get(1), events.get(1).startsWith("1111 ") && events.get(1).contains("500"));
    }
}
