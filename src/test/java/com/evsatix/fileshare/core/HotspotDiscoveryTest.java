/*
 * Checks hotspot discovery against Robolectric's WifiManager shadow. A scan on a background thread
 * must report only share hotspots to listeners, and those reports must arrive on the main thread.
 * The listener prefixes any report made off the main thread, so the exact list comparisons also
 * check the thread. A found hotspot is then joined and forgotten through ReceiveServer, checked
 * through the configured networks. A final empty scan must report the hotspot lost and empty the
 * list.
 */
package com.evsatix.fileshare.core;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.ShapHot;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.fileshare.wifi.ReceiveServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The receive screen finding senders' hotspots by a Wi-Fi scan and joining one, against
 * Robolectric's WifiManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotspotDiscoveryTest {
    /**
     * Logs the found and lost reports in order; the two neighbor callbacks are ignored.
     */
    private final List<String> heard = new ArrayList<>();
    private final NeighborListener listener = new NeighborListener() {
        @Override
        public void onNeighborsChanged(List<Neighbor> neighbors) {
        }

        @Override
        public void onNeighborAdded(Neighbor neighbor) {
        }

        @Override
        public void onHotChanged(ShapHot hot) {
            heard.add(onMain() + "found " + hot.getSSID());
        }

        @Override
        public void onHotRemoved(ShapHot hot) {
            heard.add(onMain() + "lost " + hot.getSSID());
        }
    };
    private WifiManager wifiManager;

    @Before
    public void setUp() {
        FileShareContext.setContext(RuntimeEnvironment.getApplication());
        wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Removed again in tearDown.
        HotspotManager.getInstance().addListener(listener);
    }

    @After
    public void tearDown() {
        HotspotManager.getInstance().removeListener(listener);
    }

    @Test
    public void onlyShareHotspotsAreListedOnTheMainThreadAndOneCanBeJoined() throws InterruptedException {
        // One open network with a share-style SSID and one ordinary WPA2 network, which must be
        // left out.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("ZED_SHARE_Ann_3_17", "02:00:00:00:00:01", "[ESS]", -40, 2412),
                ShadowScanResult.newInstance("HomeWifi", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50, 2437)));
        scanOnDiscoveryThread();
        assertEquals(Collections.singletonList("found ZED_SHARE_Ann_3_17"), heard);
        // The lookup key is the SSID in double quotes, the form WifiConfiguration uses.
        ShapHot hot = HotspotManager.getInstance().findHotspot("\"ZED_SHARE_Ann_3_17\"");
        assertEquals("02:00:00:00:00:01", hot.getBSSID());

        ReceiveServer wifi = new ReceiveServer(RuntimeEnvironment.getApplication());
        assertTrue(wifi.connectWifi(hot.getSSID(), hot.getBSSID()));
        assertTrue(hasNetwork("\"ZED_SHARE_Ann_3_17\""));
        // Forgetting must remove the network that connectWifi added.
        wifi.forgetNetwork(hot.getSSID());
        assertFalse(hasNetwork("\"ZED_SHARE_Ann_3_17\""));

        shadowOf(wifiManager).setScanResults(new ArrayList<>());
        scanOnDiscoveryThread();
        // The lost report is the second entry, after the earlier found report.
        assertEquals("lost ZED_SHARE_Ann_3_17", heard.get(1));
        assertTrue(HotspotManager.getInstance().getHotspots().isEmpty());
    }

    /** Scans as the discovery thread does; the screens' listeners may only run on the main thread. */
    private static void scanOnDiscoveryThread() throws InterruptedException {
        Thread discovery = new Thread(HotspotManager.getInstance()::scan);
        discovery.start();
        // join makes sure the scan has finished; idle then runs the callbacks it posted to the
        // main looper.
        discovery.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String onMain() {
        return Looper.myLooper() == Looper.getMainLooper() ? "" : "off the main thread: ";
    }

    private boolean hasNetwork(String ssid) {
        // Configured networks store the SSID in double quotes, so callers pass the quoted form.
        for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
            if (ssid.equals(config.SSID)) {
                return true;
            }
        }
        return false;
    }
}
