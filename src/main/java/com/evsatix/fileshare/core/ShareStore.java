/*
 * Keeps one status byte per md5 in a concurrent map, written through recordReceive, cancel and
 * setStatus, and read one at a time or as a snapshot list of Status objects. Two transfers with
 * the same md5 share one entry, whatever their pid.
 */
package com.evsatix.fileshare.core;

import com.evsatix.fileshare.protocol.model.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The receiver's live state per file of the link (by md5), with the same codes as
 * ReceiveTaskModel; 0 means unknown. A file the user cancelled stays cancelled. The pid
 * arguments name the sender; a file is known by its md5 alone.
 */
public class ShareStore {
    private final Map<String, Byte> statuses = new ConcurrentHashMap<>();

    private ShareStore() {
    }

    public static ShareStore getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A file accepted from pid, about to be received.
     */
    public void recordReceive(String pid, String md5) {
        // 1 is the start code in the ReceiveTaskModel codes.
        setStatus(md5, (byte) 1);
    }

    public void cancel(String imei, String md5) {
        // -6 is the cancelled code in the ReceiveTaskModel codes.
        setStatus(md5, (byte) -6);
    }

    public void remove(String pid, String md5) {
        // A null md5 is ignored here and in setStatus, since ConcurrentHashMap rejects null keys.
        if (md5 != null) {
            statuses.remove(md5);
        }
    }

    public byte getStatus(String md5) {
        Byte status = md5 != null ? statuses.get(md5) : null;
        // Gives 0 both for an unknown md5 and for a null one.
        return status != null ? status : 0;
    }

    public void setStatus(String md5, byte status) {
        if (md5 != null) {
            statuses.put(md5, status);
        }
    }

    public List<Status> getStatuses() {
        // A new list on each call, so callers may change it. Entries added or removed during the
        // loop may or may not appear.
        List<Status> list = new ArrayList<>();
        for (Map.Entry<String, Byte> entry : statuses.entrySet()) {
            list.add(new Status(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    public void clear() {
        statuses.clear();
    }

    private static final class Holder {
        private static final ShareStore INSTANCE = new ShareStore();
    }
}
