/*
 * Callback contract through which HotspotManager reports sender hotspots that appear or disappear
 * in scans, and senders that link to this device.
 */
package com.evsatix.fileshare.core;

import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.ShapHot;

import java.util.List;

/**
 * What HotspotManager tells the receiver: senders' hotspots found or gone, and senders that
 * linked to this device.
 */
public interface NeighborListener {
    void onNeighborsChanged(List<Neighbor> neighbors);

    void onNeighborAdded(Neighbor neighbor);

    void onHotChanged(ShapHot currentHotspot);

    void onHotRemoved(ShapHot previousHotspot);
}
