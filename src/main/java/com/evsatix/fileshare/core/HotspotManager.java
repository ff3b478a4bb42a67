/*
 * Runs a background thread that scans Wi-Fi and diffs the results against the hotspots already
 * known. Each hotspot found or lost is posted to the NeighborListeners on the main thread. It also
 * keeps the list of senders that linked to this device; ReceiveSessionController adds to that
 * list, and addNeighbor notifies the listeners on the caller's thread, not the main thread.
 * startDiscovery and stopDiscovery use the discovery field as the loop's run flag.
 */
package com.evsatix.fileshare.core;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.ShapHot;
import com.evsatix.fileshare.util.FileShareContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The receiver's view of senders: hotspots whose SSID starts with ZED_SHARE_, found by a Wi-Fi
 * scan every few seconds while discovery runs, and the senders that linked to this device.
 */
public class HotspotManager {
    public static final String SSID_PREFIX = "ZED_SHARE_";
    /**
     * Milliseconds the discovery thread sleeps between scans.
     */
    private static final long SCAN_INTERVAL = 3000;
    /**
     * CopyOnWriteArrayLists, because the discovery thread writes these lists while main-thread
     * code iterates them. Each iteration sees a snapshot.
     */
    private final CopyOnWriteArrayList<NeighborListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ShapHot> hotspots = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Neighbor> neighbors = new CopyOnWriteArrayList<>();
    /**
     * Volatile, because the discovery thread reads it on every pass to decide whether to keep
     * running.
     */
    private volatile Thread discovery;

    private HotspotManager() {
    }

    public static HotspotManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A new listener hears of the hotspots already known too (onHotChanged, on the main thread),
     * so a screen that starts listening while discovery runs shows them.
     */
    public void addListener(final NeighborListener listener) {
        // addIfAbsent means a listener that registers twice is neither added again nor replayed
        // the hotspots a second time.
        if (listener != null && listeners.addIfAbsent(listener)) {
            for (final ShapHot hot : hotspots) {
                MainThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onHotChanged(hot);
                    }
                });
            }
        }
    }

    public void removeListener(NeighborListener listener) {
        listeners.remove(listener);
    }

    public synchronized void startDiscovery() {
        // A second start while discovery runs is ignored, so at most one scanning thread exists.
        if (discovery != null) {
            return;
        }
        discovery = new Thread("fileshare-discovery") {
            @Override
            public void run() {
                // The loop ends as soon as the field no longer points at this thread, which is
                // what stopDiscovery does by setting it to null.
                while (discovery == this) {
                    scan();
                    try {
                        sleep(SCAN_INTERVAL);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        // A daemon thread, so a scan loop that is still running does not keep the JVM alive.
        discovery.setDaemon(true);
        discovery.start();
    }

    public synchronized void stopDiscovery() {
        Thread running = discovery;
        // The field is cleared before the interrupt, so a thread woken between scans sees it is no
        // longer current even if the interrupt lands outside sleep.
        discovery = null;
        if (running != null) {
            running.interrupt();
        }
    }

    /**
     * Compares the latest scan results with the hotspots known: new ones are reported by
     * onHotChanged, vanished ones by onHotRemoved, both on the main thread.
     */
    void scan() {
        WifiManager wifiManager = (WifiManager) FileShareContext.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        wifiManager.startScan();
        List<ShapHot> found = new ArrayList<>();
        // getScanResults returns the results the system has at this moment; the scan just
        // requested may complete later.
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                // Only SSIDs with the ZED_SHARE_ prefix count. Hidden networks with a null SSID
                // are skipped.
                if (result.SSID != null && result.SSID.startsWith(SSID_PREFIX)) {
                    found.add(new ShapHot(result.SSID, result.BSSID));
                }
            }
        }
        // Removing inside this loop does not throw, because a CopyOnWriteArrayList iterator walks
        // a snapshot.
        for (final ShapHot hot : hotspots) {
            if (!found.contains(hot)) {
                hotspots.remove(hot);
                MainThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        for (NeighborListener listener : listeners) {
                            listener.onHotRemoved(hot);
                        }
                    }
                });
            }
        }
        for (final ShapHot hot : found) {
            // addIfAbsent returns true only for a hotspot not already known, so a hotspot seen on
            // every scan is reported once.
            if (hotspots.addIfAbsent(hot)) {
                MainThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        for (NeighborListener listener : listeners) {
                            listener.onHotChanged(hot);
                        }
                    }
                });
            }
        }
    }

    public List<ShapHot> getHotspots() {
        return new ArrayList<>(hotspots);
    }

    /**
     * The hotspot with this SSID, quotes ignored, or null.
     */
    public ShapHot findHotspot(String ssid) {
        // Surrounding quotes are removed because WifiInfo.getSSID returns the SSID in double
        // quotes, while scan results do not.
        String wanted = ssid != null ? ssid.replace("\"", "") : null;
        for (ShapHot hot : hotspots) {
            if (TextUtils.equals(hot.getSSID(), wanted)) {
                return hot;
            }
        }
        return null;
    }

    /**
     * A sender that linked to this device.
     */
    public Neighbor findNeighbor(String pid) {
        for (Neighbor neighbor : neighbors) {
            if (TextUtils.equals(neighbor.getPid(), pid)) {
                return neighbor;
            }
        }
        return null;
    }

    void addNeighbor(Neighbor neighbor) {
        // Removing before adding replaces an equal entry and moves it to the end, so a sender that
        // relinks appears once, last.
        neighbors.remove(neighbor);
        neighbors.add(neighbor);
        // All listeners get the same copy, taken after the change.
        List<Neighbor> all = new ArrayList<>(neighbors);
        for (NeighborListener listener : listeners) {
            listener.onNeighborAdded(neighbor);
            listener.onNeighborsChanged(all);
        }
    }

    void clearNeighbors() {
        // Listeners are not told about this clear.
        neighbors.clear();
    }

    private static final class Holder {
        private static final HotspotManager INSTANCE = new HotspotManager();
    }
}
