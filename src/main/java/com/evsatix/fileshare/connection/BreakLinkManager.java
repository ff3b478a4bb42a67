/*
 * Holds the single neighbor this device is linked to and the socket most recently accepted by
 * MessageServer, and relays decoded messages to its own LinkListeners. The singleton registers
 * with HotspotManager and MessageServer when it is built; MessageServer then calls onConnection
 * and onMessage, and onMessage fans out to every LinkListener. sendBytes writes over the stored
 * socket. breakLink tears down local state and tells the peer with a type 20 UDP message. The
 * linkBroken flag is set by notifyLinkBroken and cleared by setNeighbor, and while it is set
 * sendBytes refuses to send.
 */
package com.evsatix.fileshare.connection;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evsatix.fileshare.R;
import com.evsatix.fileshare.core.CacheManager;
import com.evsatix.fileshare.core.HotspotManager;
import com.evsatix.fileshare.core.ShareConfig;
import com.evsatix.fileshare.core.LinkState;
import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.fileshare.core.NeighborListener;
import com.evsatix.fileshare.core.ShareStore;
import com.evsatix.fileshare.core.UdpSender;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.fileshare.protocol.MessageCallback;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.ShapHot;
import com.evsatix.fileshare.protocol.v2.Header;
import com.evsatix.fileshare.protocol.v2.ProtocolDecoder;
import com.evsatix.fileshare.protocol.v2.ProtocolEncoder;
import com.evsatix.fileshare.protocol.v2.encode.BreakLinkPayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.SendMessage;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public class BreakLinkManager implements NeighborListener, MessageServer.MessageListener {
    public static final int STATE_IDLE = 0x0a;
    public static final int STATE_CONNECTING = 0x0b;
    public static final int STATE_CONNECTED = 0x0c;
    public static final int STATE_BROKEN = 0x0d;
    private Neighbor neighbor;
    private byte status = 0;
    /**
     * Copy-on-write so the dispatch loops, which run on reader threads, can iterate while
     * listeners are added or removed, without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<LinkListener> listeners = new CopyOnWriteArrayList<>();
    private Socket socket;
    private String pid;
    /**
     * Volatile so a value written on one thread is seen by sendBytes on another; it is true from
     * notifyLinkBroken until the next setNeighbor call.
     */
    private volatile boolean linkBroken;

    /**
     * Registering here attaches this manager on the first getInstance call, which also creates
     * MessageServer's singleton and with it the message server socket.
     */
    private BreakLinkManager() {
        HotspotManager.getInstance().addListener(this);
        MessageServer.getInstance().addListener(this);
    }

    /**
     * The holder class builds the instance lazily on first use, and JVM class initialization makes
     * that creation thread-safe.
     */
    public static BreakLinkManager getInstance() {
        return LinkManagerHolder.INSTANCE;
    }

    @Override
    public void onMessage(ProtocolDecoder decoder) {
        dispatchToListeners(decoder);
    }

    @Override
    public void onConnection(String pid, Socket socket) {
        // Only the most recent connection is kept; the pid is whatever MessageServer passes, which
        // is FileShareContext.getPid().
        this.socket = socket;
        this.pid = pid;
    }

    private void dispatchToListeners(ProtocolDecoder decoder) {
        for (LinkListener listener : listeners) {
            listener.onMessage(decoder);
        }
    }

    /**
     * Sending is refused when the socket is missing, closed or unconnected, or when the link was
     * marked broken: a toast is posted to the main thread, because Toast needs a looper thread,
     * and callback is not invoked. Null or empty arrays are ignored.
     */
    public void sendBytes(final byte[] bytes, MessageCallback callback) {
        // TODO 这里可能是socket无效，也可能是请求断开连接
        if (socket == null || socket.isClosed() || !socket.isConnected() || linkBroken) {
            MainThreadPoster.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FileShareContext.getContext(),
                            FileShareContext.getContext().getString(R.string.share_berak_link_aglin), Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        if (bytes != null) {
            if (bytes.length > 0) {
                MessageServer.getInstance().send(socket, bytes, callback);
            }
        }
    }

    @Override
    public void onNeighborsChanged(List<Neighbor> neighbors) {

    }

    @Override
    public void onNeighborAdded(Neighbor neighbor) {

    }

    @Override
    public void onHotChanged(ShapHot currentHotspot) {

    }

    @Override
    public void onHotRemoved(ShapHot previousHotspot) {

    }

    /**
     * A new neighbor is taken only when none is held or it carries the same pid, so holding pid A,
     * setNeighbor(B) keeps A. linkBroken is cleared in every case, even when the argument is null.
     */
    public void setNeighbor(Neighbor neighbor) {
        if (neighbor != null) {
            if (this.neighbor == null || TextUtils.equals(neighbor.getPid(), this.neighbor.getPid())) {
                this.neighbor = neighbor;
            }
        }
        linkBroken = false;
    }

    /**
     * The peer broke the link (type 20): the neighbor is let go, then listeners hear
     * onLinkChanged(true, neighbor).
     */
    public void notifyLinkBroken() {
        // Captured before releaseNeighbor nulls the field, so listeners still receive the neighbor
        // that was lost.
        Neighbor broken = neighbor;
        linkBroken = true;
        releaseNeighbor(broken);
        for (LinkListener listener : listeners) {
            listener.onLinkChanged(true, broken);
        }
    }

    /**
     * The neighbor is cleared only when the caller passes the very same instance, while the socket
     * is closed whichever neighbor is passed; if close throws, socket keeps its old reference.
     */
    public void releaseNeighbor(Neighbor neighbor) {
        if (neighbor != null && neighbor == this.neighbor) {
            this.neighbor = null;
        }
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static final class LinkManagerHolder {
        private static final BreakLinkManager INSTANCE = new BreakLinkManager();
    }

    /**
     * Listeners are keyed by class name, so adding a second instance of the same class replaces
     * the first and at most one listener per class is held. Removing inside the loop works because
     * the copy-on-write iterator walks a snapshot.
     */
    public void addListener(LinkListener linkListener) {
        if (linkListener != null) {
            for (LinkListener l : listeners) {
                if (TextUtils.equals(linkListener.getClass().getName(), l.getClass().getName())) {
                    listeners.remove(l);
                }
            }
            listeners.add(linkListener);
        }
    }

    /**
     * Removes every listener whose class name matches, not only the given instance.
     */
    public void removeListener(LinkListener linkListener) {
        if (linkListener != null) {
            for (LinkListener l : listeners) {
                if (TextUtils.equals(linkListener.getClass().getName(), l.getClass().getName())) {
                    listeners.remove(l);
                }
            }
        }
    }

    public Neighbor getNeighbor() {
        return neighbor;
    }

    public interface LinkListener {
        void onMessage(ProtocolDecoder decoder);

        void onLinkChanged(boolean state, Neighbor neighbor);
    }

    public byte getStatus() {
        return status;
    }

    /**
     * True when nothing is linked or this exact object is; it compares references, whereas
     * isLinkedTo compares pids.
     */
    public boolean isAvailableFor(Neighbor neighbor) {
        return this.neighbor == null || this.neighbor == neighbor;
    }

    /**
     * Also true when no neighbor is held, so a true result does not tell a free link from one
     * linked to this pid.
     */
    public boolean isLinkedTo(String pid) {
        return neighbor == null || TextUtils.equals(neighbor.getPid(), pid);
    }

    /**
     * Resolves the neighbor's IP string; the result is null when no neighbor is held or the name
     * cannot be resolved.
     */
    public InetAddress getAddress() {
        InetAddress address = null;
        try {
            if (neighbor != null) {
                address = InetAddress.getByName(neighbor.getIp());
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return address;
    }

    public void resetNeighbor() {
        neighbor = null;
    }

    /**
     * 主动断开连接的方法
     */
    public void breakLink() {
        // The address must be read first, because neighbor is set to null a few steps later and
        // getAddress would then return null.
        final InetAddress address = getAddress();
        // Queued tasks are fetched so their notifications can be cancelled before local state is
        // wiped.
        final LinkedBlockingDeque<PendingTask> tasks = PendingQueue.getInstance().getTasks();
        CacheManager.getInstance().clear();
        cancelNotifications(tasks);
        neighbor = null;
        ShareStore.getInstance().clear();
        LinkState.getInstance().reset();
        BreakLinkPayloadEncode encode = new BreakLinkPayloadEncode();
        Header header = new Header.HeaderBuilder().pid(FileShareContext.getPid()).msgType(20)
                .build();
        SendMessage sendMessage = new SendMessage.SenderMessageBuilder()
                .header(header).body(encode).build();
        byte[] bytes = new ProtocolEncoder().protoclMessage(sendMessage).build();
        // With no address, no break message is sent and the socket is left as it is. Otherwise the
        // socket is closed only after UdpSender reports the datagram done, so the TCP link stays
        // up until the peer has been told.
        if (address != null) {
            DatagramPacket packet = new DatagramPacket(bytes, bytes.length, address, ShareConfig.UDP_PORT);
            UdpSender.getInstance().send(packet, new MessageCallback() {
                @Override
                public void onFinsh() {
                    if (socket != null) {
                        try {
                            socket.close();
                            socket = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        resetNeighbor();
    }

    /**
     * 取消队列中任务的通知
     */
    private void cancelNotifications(LinkedBlockingDeque<PendingTask> tasks) {
        if (tasks != null) {
            for (PendingTask task : tasks) {
                String taskId = task.getId();
                if (!TextUtils.isEmpty(taskId)) {
                    cancelNotification(taskId);
                }
            }
        }
    }

    /**
     * The notification id used is the task id's hashCode, so only a notification posted under that
     * same integer is cleared.
     */
    public void cancelNotification(String id) {
        NotificationManager mgr =
                (NotificationManager) FileShareContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mgr.cancel(id.hashCode());
    }

    public String getPid() {
        return pid;
    }

    public boolean isLinkBroken() {
        return linkBroken;
    }
}
