/*
 * Tells whether a send status byte still counts as in progress. Every other value, including 0 and
 * the negative end states, returns false.
 */
package com.evsatix.fileshare.transfer;

/**
 * Send states in which a file is still on its way: waiting (1), paused by the peer (2), sending
 * (3), started by the peer (5).
 */
public class StatusChecker {

    private StatusChecker() {
    }

    public static boolean isActive(byte status) {
        return status == 1 || status == 2 || status == 3 || status == 5;
    }
}
