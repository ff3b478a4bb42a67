/*
 * Drives both link screens in one process. The chooser opens the send screen, which turns on a
 * hotspot through the HotspotWifiManager shadow. The test then puts that SSID into the shadow's
 * scan results so the receive screen can list and join it. Each step waits with the local await,
 * which idles the main looper between checks, and next reads the intents the screens start.
 * onLoopback runs in setUp before the lazily loaded application starts, and tearDown unlinks,
 * which closes the screens and drops the link.
 */
package com.evsatix.player.share.views.impl.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.evsatix.player.PlayerApplicationTest;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Linking two phones, both in this process on 127.0.0.1: the sender's screen makes the hotspot
 * and shows the receivers that announce themselves; the receiver's screen finds the hotspot in a
 * Wi-Fi scan and joins it. Tapping the receiver links them: the sender goes on to pick files and
 * the receiver to wait for them. A receive screen opened again shows the hotspot already found.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = HotspotWifiManager.class)
public class ShareLinkTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
        SharePhones.onLoopback();
    }

    @After
    public void tearDown() {
        SharePhones.unlink();
        server.stop();
    }

    @Test
    public void theSenderMakesAHotspotTheReceiverJoinsItAndATapLinksThem() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, before any screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

        ShareNoLinkActivity chooser = SharePhones.open(ShareNoLinkActivity.class);
        chooser.findViewById(R.id.send).performClick();
        ShareSendActivityNew sender = SharePhones.open(ShareSendActivityNew.class, next(chooser));
        sender.findViewById(R.id.tv_create_ap).performClick();
        // The hotspot is not on at once after the tap, so the test polls for it.
        await(() -> wifi.isWifiApEnabled());
        // Read back from the configuration the send screen set, so the scan result below carries
        // the same name.
        String ssid = wifi.getWifiApConfiguration().SSID;
        assertTrue(ssid, ssid.startsWith("ZED_SHARE_"));

        // the receiving phone sees the hotspot and joins it
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance(ssid, "02:00:00:00:00:01", "[ESS]", -40, 2412)));
        // A second chooser plays the receiving phone.
        ShareNoLinkActivity chooser2 = SharePhones.open(ShareNoLinkActivity.class);
        chooser2.findViewById(R.id.received).performClick();
        ShareReceivedActivityNew receiver = SharePhones.open(ShareReceivedActivityNew.class, next(chooser2));
        ViewGroup hotspots = receiver.findViewById(R.id.random_layout);
        // One scan result with the hotspot gives one view in the receiver's random layout.
        await(() -> hotspots.getChildCount() == 1);
        hotspots.getChildAt(0).performClick();
        // The receiver has joined once the latest toast reads link_success.
        await(() -> app.getString(R.string.link_success).equals(ShadowToast.getTextOfLatestToast()));

        // the receiver announces itself on the hotspot; the sender taps it
        ViewGroup receivers = sender.findViewById(R.id.random_layout);
        // The receiver appears on the sender's layout only after it has announced itself on the
        // hotspot.
        await(() -> receivers.getChildCount() == 1);
        receivers.getChildAt(0).performClick();
        // After the tap both screens finish; the intent each one started shows where it went on
        // to.
        await(() -> sender.isFinishing());
        assertEquals(ShareFileActivityNew.class.getName(), next(sender).getComponent().getClassName());
        await(() -> receiver.isFinishing());
        assertEquals(ShareWaitReceiveActivity.class.getName(), next(receiver).getComponent().getClassName());

        // the receive screen opened again shows the hotspot already found
        chooser2.findViewById(R.id.received).performClick();
        // The same chooser is tapped again with the scan results unchanged, and the new screen
        // must list the hotspot it already found.
        ShareReceivedActivityNew again = SharePhones.open(ShareReceivedActivityNew.class, next(chooser2));
        ViewGroup radar = again.findViewById(R.id.random_layout);
        await(() -> radar.getChildCount() == 1);
    }

    /**
     * Consumes the next started intent; a second call returns the one after it, or null.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Unlike SharePhones.await, any exception from the condition, an AssertionError included,
     * fails at once instead of being retried.
     */
    private static void await(Callable<Boolean> condition) {
        // A 15-second limit with 20 ms sleeps gives about 750 checks at most, each after idling
        // the main looper.
        long until = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }
}
