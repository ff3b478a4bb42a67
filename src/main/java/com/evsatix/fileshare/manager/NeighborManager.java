/*
 * Relays three link events to every registered NeighborListener, in registration order, on the
 * caller's thread. The listener interface has nine methods, all with empty defaults. Only
 * onNeighborLost, onLinkReset and onStatusUpdated are called from this class, so the other six
 * never fire through it. Listeners are kept in a copy-on-write list, so registration may change
 * during delivery without disturbing the loop in progress.
 */
package com.evsatix.fileshare.manager;

import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.Status;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * News about the linked peer for the share screens: the peer left (onNeighborLost), the link
 * was reset (onLinkReset), and the state of this side's files (onStatusUpdated). Calls arrive on
 * engine threads.
 */
public class NeighborManager {
    /**
     * Iteration runs over a snapshot, so a listener that removes itself inside a callback does not
     * disturb the current delivery.
     */
    private final CopyOnWriteArrayList<NeighborListener> listeners = new CopyOnWriteArrayList<>();

    private NeighborManager() {
    }

    public static NeighborManager getInstance() {
        return Holder.INSTANCE;
    }

    public void addListener(NeighborListener listener) {
        if (listener != null) {
            // addIfAbsent compares with equals, so a listener added twice hears each event only
            // once; null is ignored.
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(NeighborListener listener) {
        listeners.remove(listener);
    }

    /**
     * A listener that throws stops delivery of this event to the listeners after it; the same
     * holds for the other two methods.
     */
    public void onNeighborLost(Neighbor neighbor) {
        for (NeighborListener l : listeners) {
            l.onNeighborLost(neighbor);
        }
    }

    public void onLinkReset() {
        for (NeighborListener l : listeners) {
            l.onLinkReset();
        }
    }

    /**
     * All listeners receive the same list object, so a listener that changes it changes what the
     * later listeners see.
     */
    public void onStatusUpdated(List<Status> statuses) {
        for (NeighborListener l : listeners) {
            l.onStatusUpdated(statuses);
        }
    }

    /**
     * Every method has an empty default, so a listener overrides only what it needs.
     */
    public interface NeighborListener {
        default void onNameChanged(String pid) {
        }

        default void onPeerMessage(String pid, String message) {
        }

        default void onDeviceStatus(String pid, String status) {
        }

        default void onPeerNameChanged(String pid, String name) {
        }

        default void onLinkReset() {
        }

        default void onNeighborLost(Neighbor neighbor) {
        }

        default void onTransferStateChanged(String pid, boolean alive, String message) {
        }

        default void onFileEvent(String pid, String message) {
        }

        default void onStatusUpdated(List<Status> statuses) {
        }
    }

    private static final class Holder {
        private static final NeighborManager INSTANCE = new NeighborManager();
    }
}
