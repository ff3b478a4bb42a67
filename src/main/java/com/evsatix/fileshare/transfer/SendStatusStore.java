/*
 * Holds one status byte per file md5 that the file server reads while sending. pause, resume and
 * cancel only write a status through setStatus, remove drops the entry, and getStatus reports 0
 * for anything absent. refresh fills gaps from the send history without overwriting live values,
 * and getStatuses turns the map into Status objects for reporting.
 */
package com.evsatix.fileshare.transfer;

import com.evsatix.fileshare.data.SendHistoryStore;
import com.evsatix.fileshare.protocol.model.SendTaskModel;
import com.evsatix.fileshare.protocol.model.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The sender's live state per file (by md5), which the file server obeys while it sends: -2
 * paused, -6 cancelled, 1 waiting, 3 sending, -3 all sent. 0 means unknown. The pid arguments
 * name the link the change comes from; a file is known by its md5 alone.
 */
public class SendStatusStore {
    private final Map<String, Byte> statuses = new ConcurrentHashMap<>();

    private SendStatusStore() {
    }

    public static SendStatusStore getInstance() {
        return Holder.INSTANCE;
    }

    public void pause(String pid, String md5) {
        setStatus(md5, (byte) -2);
    }

    public void resume(String imei, String md5) {
        setStatus(md5, (byte) 1);
    }

    public void cancel(String pid, String md5) {
        setStatus(md5, (byte) -6);
    }

    public void remove(String pid, String md5) {
        if (md5 != null) {
            statuses.remove(md5);
        }
    }

    public byte getStatus(String md5) {
        Byte status = md5 != null ? statuses.get(md5) : null;
        // An absent entry or a null md5 gives 0, so a file never queued reads as unknown instead
        // of failing on unboxing a null Byte.
        return status != null ? status : 0;
    }

    public void setStatus(String md5, byte status) {
        if (md5 != null) {
            statuses.put(md5, status);
        }
    }

    /**
     * Takes the state of files this store does not know yet from the send history.
     */
    public void refresh() {
        for (SendTaskModel task : SendHistoryStore.getInstance().getTasks(null)) {
            // Entries already present win, so a pause set during this run is not replaced by an
            // older status from history.
            if (task.getMd5() != null && !statuses.containsKey(task.getMd5())) {
                statuses.put(task.getMd5(), task.getStatus());
            }
        }
    }

    public List<Status> getStatuses() {
        // The list is a fresh copy; later changes to the store do not show in it.
        List<Status> list = new ArrayList<>();
        for (Map.Entry<String, Byte> entry : statuses.entrySet()) {
            list.add(new Status(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    private static final class Holder {
        private static final SendStatusStore INSTANCE = new SendStatusStore();
    }
}
