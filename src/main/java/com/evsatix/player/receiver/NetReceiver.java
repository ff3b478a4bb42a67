/*
 * All state is static and shared by every caller: a listener list and the single receiver
 * instance, both read and changed only while holding the list's lock. Callers must pair register
 * with unregister, because a listener that is never unregistered keeps the receiver alive for the
 * rest of the process.
 */
package com.evsatix.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.evsatix.player.PlayerApplication;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.utils.NetworkUtils.NetworkType;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners of each connectivity change: the new network type and whether a network is
 * connected. The receiver registers itself on the application context when the first listener
 * registers, and unregisters when the last one leaves.
 */
public class NetReceiver extends BroadcastReceiver {

    public enum NetState {
        CONNECTED, DISCONNECTED
    }

    public interface NetworkListener {
        void onNetworkChanged(NetworkType type, NetState state);
    }

    /**
     * This list is the lock for all static state, and the contains check in register keeps each
     * listener in it at most once.
     */
    private static final List<NetworkListener> listeners = new ArrayList<>();
    private static NetReceiver receiver;

    public static void register(NetworkListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            // receiver is null exactly while nothing is registered, so a register call after the
            // last unregister registers a fresh receiver.
            if (receiver == null) {
                receiver = new NetReceiver();
                PlayerApplication.getAppContext().registerReceiver(receiver,
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
    }

    public static void unregister(NetworkListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            // For example, with A and B registered, unregister(A) leaves B and the receiver in
            // place, and unregister(B) empties the list and drops the receiver.
            if (listeners.isEmpty() && receiver != null) {
                PlayerApplication.getAppContext().unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkType type = NetworkUtils.getNetworkType(context);
        // NET_NONE is the only type mapped to DISCONNECTED; every other type counts as connected.
        NetState state = type == NetworkType.NET_NONE ? NetState.DISCONNECTED : NetState.CONNECTED;
        List<NetworkListener> copy;
        synchronized (listeners) {
            // Listeners are called on a copy, outside the lock, so one of them may call register
            // or unregister from onNetworkChanged without a ConcurrentModificationException.
            copy = new ArrayList<>(listeners);
        }
        for (NetworkListener listener : copy) {
            listener.onNetworkChanged(type, state);
        }
    }
}
