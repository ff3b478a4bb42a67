/*
 * Callback contract through which NeighborRegistry pushes changes to the receiver list: a fresh
 * full copy when a receiver arrives, and the single Neighbor when one leaves.
 */
package com.evsatix.fileshare.core;

import com.evsatix.fileshare.protocol.model.Neighbor;

import java.util.List;

/**
 * What NeighborRegistry tells the sender about receivers on its hotspot. Calls arrive on the
 * engine's datagram thread; the list given is the listener's own.
 */
public interface ConnectionListener {
    void updateNeighbors(List<Neighbor> neighbors);

    void removeNeighbor(Neighbor neighbor);
}
