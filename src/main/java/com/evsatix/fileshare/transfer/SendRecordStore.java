/*
 * Records the user's pause and cancel marks for send tasks in a lazily created map, and mirrors
 * each mark into SendHistoryStore. open creates the map, and reset empties it but keeps it. mark
 * calls open itself, so marking works even if no screen opened the store first.
 */
package com.evsatix.fileshare.transfer;

import com.evsatix.fileshare.data.SendHistoryStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the user did to send tasks on this send screen, by task id: paused or cancelled. Each
 * mark also goes into the task's history entry.
 */
public class SendRecordStore {
    /**
     * Stays null until open runs; reset clears this same instance rather than replacing it.
     */
    private Map<String, Byte> records;

    private SendRecordStore() {
    }

    public static SendRecordStore getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void open() {
        if (records == null) {
            records = new ConcurrentHashMap<>();
        }
    }

    public synchronized void reset() {
        if (records != null) {
            records.clear();
        }
    }

    public void markPaused(String id) {
        mark(id, (byte) -2);
    }

    public void markCanceled(String id) {
        mark(id, (byte) -6);
    }

    private void mark(String id, byte status) {
        // Calling open first guarantees records exists before the put below.
        open();
        if (id != null) {
            // A null id is ignored entirely: it is neither recorded nor written to history.
            records.put(id, status);
            SendHistoryStore.getInstance().updateStatus(id, status);
        }
    }

    private static final class Holder {
        private static final SendRecordStore INSTANCE = new SendRecordStore();
    }
}
