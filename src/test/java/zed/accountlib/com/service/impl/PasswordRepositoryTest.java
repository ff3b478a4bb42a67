package zed.accountlib.com.service.impl;

import android.app.Application;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zed.accountlib.com.LocalServer;
import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.social.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordRepositoryTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        AccountManager.getInstance().setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registrationSendsCodeThenCreatesTheAccount() {
        server.answer("/account/sms/sendCode.action", "{\"code\":1000,\"data\":{}}");
        server.answer("/account/user/register.action", "{\"code\":1021,\"msg\":\"already registered\"}");

        BaseNetWorkBean<JsonObject> sent = PasswordRepository.getInstance().sendCode("9876543210", "91", 1).toBlocking().single();
        assertEquals(1000, sent.getCode());
        assertTrue(server.requests.get(0), server.requests.get(0).contains("| phone=9876543210&areaCode=91&type=1 |"));

        BaseNetWorkBean<JsonObject> registered = PasswordRepository.getInstance()
                .changePassword("9876543210", "91", "India", "secret1", "4321").toBlocking().single();
        assertEquals(1021, registered.getCode());
        assertEquals("already registered", registered.getMsg());
        assertTrue(server.requests.get(1), server.requests.get(1)
                .contains("| phone=9876543210&areaCode=91&country=India&password=secret1&code=4321 |"));
    }

    @Test
    public void phoneCheckTellsWhetherTheNumberIsUsed() {
        server.answer("/account/user/verifyPhone.action", "{\"code\":1000,\"data\":{\"used\":1}}");
        BaseNetWorkBean<JsonObject> answer = PhoneRepository.getInstance().verifyPhone("9876543210", "91").toBlocking().single();
        assertEquals(1, answer.getData().get("used").getAsInt());
        assertTrue(server.requests.get(0), server.requests.get(0).contains("| phone=9876543210&areaCode=91 |"));
    }
}
