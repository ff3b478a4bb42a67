/*
 * Checks start-up of the manifest's PlayerApplication and provides startServer, which the other
 * tests call so their applications talk to a LocalServer. The application is created lazily, so
 * startServer has to run before anything asks for it. The test answers the client-config request,
 * triggers creation, and then waits until the answer's values land in the config preferences.
 */
package com.evsatix.player;

import com.alibaba.fastjson.JSON;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/**
 * Start-up of the real PlayerApplication (from the manifest), its servers pointed at 127.0.0.1
 * before the application is created.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerApplicationTest {
    private LocalServer server;

    /**
     * Starts the local server and points every base URL at it; call before the application
     * starts.
     */
    public static LocalServer startServer() throws Exception {
        // All five base URLs get the same address, so requests to any of them reach this one
        // server and only the answers registered on it.
        LocalServer server = new LocalServer();
        ApiConstants.MAIN_BASE_URL = server.url();
        ApiConstants.BACKUP_BASE_URL = server.url();
        ApiConstants.SECONDARY_BASE_URL = server.url();
        ApiConstants.TERTIARY_BASE_URL = server.url();
        ApiConstants.GEO_IP_BASE_URL = server.url();
        return server;
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mainProcessRunsCoreAndStoresTheServerSwitches() throws Exception {
        // A config with auditFlag open, openMode recommend, adCount 2 and adOpenFlag 0, sent in
        // the data field as a JSON string.
        String config = "{\"auditFlag\":\"open\",\"openMode\":\"recommend\",\"adCount\":2,\"adOpenFlag\":\"0\"}";
        server.answer("/" + ApiConstants.CLIENT_CONFIG_PATH,
                "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(config) + "}");
        // The first getApplication call creates PlayerApplication, after the answer is registered,
        // so its config request finds that answer.
        final PlayerApplication app = (PlayerApplication) RuntimeEnvironment.getApplication();

        assertSame(app, PlayerApplication.getAppContext());
        assertNotNull(PlayerApplication.getSession());
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits on show_activity_key, then reads the other keys, expecting the same config
                // response to have written them.
                return PrefsUtils.getInt(app, "config", "show_activity_key", 0) == 1;
            }
        });
        assertEquals(1, PrefsUtils.getInt(app, "config", "whole_key", 0));
        assertEquals(1, PrefsUtils.getInt(app, "config", "show_activity_key", 0));
        // adCount 2 lands in ad_show_count. The defaults 1 and true differ from the expected
        // values, so a missing key fails the test.
        assertEquals(2, PrefsUtils.getInt(app, "config", "ad_show_count", 1));
        assertFalse(PrefsUtils.getBoolean(app, "config", "can_show_ad", true));
    }
}
