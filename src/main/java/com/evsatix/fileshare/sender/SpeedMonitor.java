/*
 * Computes totals over the send tasks that SenderCallbackHub holds, scanning them anew on every
 * call and keeping no state of its own.
 */
package com.evsatix.fileshare.sender;

import com.evsatix.fileshare.protocol.model.SendTaskModel;
import com.evsatix.fileshare.transfer.SenderCallbackHub;
import com.evsatix.fileshare.transfer.StatusChecker;

/**
 * The sender's totals: files still to send and the speed of those being sent.
 */
public class SpeedMonitor {

    private SpeedMonitor() {
    }

    public static SpeedMonitor getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Send tasks waiting or under way.
     */
    public int getCount() {
        int count = 0;
        for (SendTaskModel task : SenderCallbackHub.getInstance().getTasks()) {
            // StatusChecker decides which status codes count.
            if (StatusChecker.isActive(task.getStatus())) {
                count++;
            }
        }
        return count;
    }

    /**
     * KB/s over the files being sent.
     */
    public long getSpeed() {
        long speed = 0;
        for (SendTaskModel task : SenderCallbackHub.getInstance().getTasks()) {
            // Only status 3 counts, so any speed still held by a paused or waiting task is left
            // out. For example, two sending tasks at 300 and 200 KB/s and a paused one at 50 give
            // 500.
            if (task.getStatus() == 3) {
                speed += task.getSpeed();
            }
        }
        return speed;
    }

    private static final class Holder {
        private static final SpeedMonitor INSTANCE = new SpeedMonitor();
    }
}
