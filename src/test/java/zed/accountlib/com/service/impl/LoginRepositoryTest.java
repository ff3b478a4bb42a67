package zed.accountlib.com.service.impl;

import android.app.Application;

import com.evsatix.player.account.callback.AbstractLoginCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;
import zed.accountlib.com.basemvp.ApiClient;
import zed.accountlib.com.bean.AccountBean;
import zed.accountlib.com.bean.LoginResponseBean;
import zed.accountlib.com.bean.UserLoginBean;
import zed.accountlib.com.callback.AccountCallback;
import zed.accountlib.com.callback.LoginListener;
import zed.accountlib.com.social.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private LocalServer server;

    private final LoginListener listener = new LoginListener() {
        @Override
        public void showLoadingDialog() {
            events.add("start");
        }

        @Override
        public void onLoginSuccess(LoginResponseBean response) {
            events.add("success " + response.getUid());
        }

        @Override
        public void onLoginError(int code, String msg) {
            events.add("error " + code + " " + msg);
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }
    };

    private UserLoginBean phoneLogin() {
        UserLoginBean bean = new UserLoginBean();
        bean.setLoginType(0);
        bean.setPhone("98 765-43210");
        bean.setPassword("secret1");
        bean.setAreaCode("91");
        bean.setCountry("India");
        return bean;
    }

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
        server = new LocalServer();
        AccountManager manager = AccountManager.getInstance();
        manager.init(app, 2, "config", "player");
        manager.clear();
        manager.setBaseUrl(server.url());
        manager.setLoginListener(new AbstractLoginCallback() {
            @Override
            protected void onLoggedIn() {
                events.add("app told");
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                events.add("app told " + code);
            }
        });
        ApiClient.getInstance().setClientId("c0ffee");
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().setLoginListener(null);
        server.stop();
    }

    @Test
    public void phoneLoginStartsTheSession() throws Exception {
        server.answer("/account/user/login.action",
                "{\"code\":1000,\"data\":{\"uid\":\"9\",\"token\":\"t9\",\"user\":{\"uid\":\"9\",\"nickName\":\"Dee\"}}}");
        LoginRepository.getInstance().login(app, phoneLogin(), listener);
        awaitEvents(3);

        assertEquals("[start, app told, success 9]", events.toString());
        AccountManager manager = AccountManager.getInstance();
        assertTrue(manager.isLoggedIn());
        assertEquals("9", manager.getUserId());
        assertEquals("Dee", manager.getAccount().getNickName());
        String request = server.requests.get(0);
        assertTrue(request, request.contains("source=2") && request.contains("clientId=c0ffee"));
        assertTrue(request, request.contains("phone=98%20765-43210") && request.contains("password=secret1")
                && request.contains("loginType=0") && request.contains("loginSite=player")
                && request.contains("systemType=ANDROID"));

        // the session goes with the next request
        AccountRepository.getInstance().fetchAccount("9", new AccountCallback() {
            @Override
            public void onSuccess(AccountBean account) {
            }

            @Override
            public void onFailure(int code, String msg) {
                events.add("fetched");
            }
        });
        awaitEvents(4);
        assertTrue(server.requests.get(1), server.requests.get(1).endsWith("uid=9 token=t9"));
    }

    @Test
    public void refusedLoginLeavesNoSession() throws Exception {
        server.answer("/account/user/login.action", "{\"code\":1003,\"msg\":\"wrong password\"}");
        LoginRepository.getInstance().login(app, phoneLogin(), listener);
        awaitEvents(3);

        assertEquals("[start, app told 1003, error 1003 wrong password]", events.toString());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void unreachableServerIsError1111() throws Exception {
        server.stop();
        LoginRepository.getInstance().login(app, phoneLogin(), listener);
        awaitEvents(2);

        assertEquals("start", events.get(0));
        assertTrue(events.get(1), events.get(1).startsWith("error 1111 "));
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }
}
