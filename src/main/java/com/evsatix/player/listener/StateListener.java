/*
 * Callback with start, stop and release hooks; no call order is enforced here.
 */
package com.evsatix.player.listener;

public interface StateListener {
    void start();

    void stop();

    void release();
}
