/*
 * Process-wide in-memory record of advert ids, kept in a list; record skips null or empty ids and
 * ids already present.
 */
package com.evsatix.player.advertisement;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

/**
 *
 * 记录广告ID
 */
public class ShownAdvertIds {

    private List<String> recordedIds = new LinkedList<>();

    private static final class InstanceHolder {

        private static final ShownAdvertIds INSTANCE =
                new ShownAdvertIds();

    }

    public static ShownAdvertIds getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ShownAdvertIds() {

    }

    public void record(String id) {
        if (!TextUtils.isEmpty(id) && !recordedIds.contains(id)) {
            recordedIds.add(id);
        }
    }

    /**
     * Returns false for a null or empty id; otherwise it scans the list linearly.
     */
    public boolean contains(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return recordedIds.contains(id);
    }
}
