/*
 * Turns the sender's incoming announcement datagrams into its receiver list. Type 1 adds a
 * Neighbor, built from the sender's pid, the datagram's source address and the name and icon in
 * the body; type 4 removes it. Listeners are told only when the list actually changes, and other
 * message types are ignored.
 */
package com.evsatix.fileshare.core;

import android.text.TextUtils;

import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.UDPSocketMessage;
import com.evsatix.fileshare.protocol.v2.Header;
import com.evsatix.fileshare.util.PayloadJson;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sender's list of receivers on its hotspot. A receiver announces itself with type 1 (body
 * as CreateLinkPayloadEncode: avatar index and name) while its receive session runs, and says
 * goodbye with type 4; its address is the one the datagram came from.
 */
public class NeighborRegistry {
    public static final int TYPE_ONLINE = 1;
    public static final int TYPE_OFFLINE = 4;
    /**
     * Written on the datagram thread and read by findNeighbor from other threads, hence a
     * CopyOnWriteArrayList.
     */
    private final CopyOnWriteArrayList<Neighbor> neighbors = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ConnectionListener> listeners = new CopyOnWriteArrayList<>();

    private NeighborRegistry() {
    }

    public static NeighborRegistry getInstance() {
        return Holder.INSTANCE;
    }

    public void register(ConnectionListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void unregister(ConnectionListener listener) {
        listeners.remove(listener);
    }

    public Neighbor findNeighbor(String pid) {
        for (Neighbor neighbor : neighbors) {
            if (TextUtils.equals(neighbor.getPid(), pid)) {
                return neighbor;
            }
        }
        return null;
    }

    public void clear() {
        neighbors.clear();
    }

    void onUdpMessage(UDPSocketMessage message) {
        Header header = message.getProtocolDecoder().getReceiveMessage().getHeader();
        if (header.getMsgType() == TYPE_ONLINE) {
            // An unreadable or missing body gives null here; the Neighbor then has a null name and
            // icon 0.
            JSONObject body = PayloadJson.parse(message.getProtocolDecoder().getReceiveMessage().getBody(), JSONObject.class);
            Neighbor neighbor = new Neighbor(header.getPid(), message.getDatagramPacket().getAddress().getHostAddress(),
                    body != null ? body.getString("name") : null, body != null ? body.getIntValue("icon") : 0, null);
            // Receivers announce every second, so most type 1 datagrams repeat a known Neighbor.
            // addIfAbsent makes only a new one notify listeners, each of which gets its own copy
            // of the list.
            if (neighbors.addIfAbsent(neighbor)) {
                for (ConnectionListener listener : listeners) {
                    listener.updateNeighbors(new ArrayList<>(neighbors));
                }
            }
        } else if (header.getMsgType() == TYPE_OFFLINE) {
            // The goodbye is matched by pid alone; the address of the goodbye datagram is not
            // checked.
            Neighbor neighbor = findNeighbor(header.getPid());
            if (neighbor != null && neighbors.remove(neighbor)) {
                for (ConnectionListener listener : listeners) {
                    listener.removeNeighbor(neighbor);
                }
            }
        }
    }

    private static final class Holder {
        private static final NeighborRegistry INSTANCE = new NeighborRegistry();
    }
}
