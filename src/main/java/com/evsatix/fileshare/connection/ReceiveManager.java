/*
 * Computes the receive totals on each call by walking CacheManager's task list; nothing is cached,
 * so each getter costs one pass and reflects the tasks' current states. Status 3 is what counts as
 * receiving, and the speed sums each such task's last measured KB/s.
 */
package com.evsatix.fileshare.connection;

import com.evsatix.fileshare.core.CacheManager;

/**
 * The receiver's totals: files still to come, files coming in now and their speed.
 */
public class ReceiveManager {

    private ReceiveManager() {
    }

    public static ReceiveManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Files queued, starting or coming in.
     */
    public int getCount() {
        int count = 0;
        for (PendingTask task : CacheManager.getInstance().getTasks()) {
            if (task.isActive()) {
                count++;
            }
        }
        return count;
    }

    public int getReceivingCount() {
        int count = 0;
        for (PendingTask task : CacheManager.getInstance().getTasks()) {
            if (task.getModel().getStatus() == 3) {
                count++;
            }
        }
        return count;
    }

    /**
     * KB/s over the files coming in.
     */
    public long getSpeed() {
        long speed = 0;
        for (PendingTask task : CacheManager.getInstance().getTasks()) {
            if (task.getModel().getStatus() == 3) {
                // Each task's speed changes only every 200 ms while bytes arrive, so the sum can
                // lag by up to that interval.
                speed += task.getSpeed();
            }
        }
        return speed;
    }

    private static final class Holder {
        private static final ReceiveManager INSTANCE = new ReceiveManager();
    }
}
