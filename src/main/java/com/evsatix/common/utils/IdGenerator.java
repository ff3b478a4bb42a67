/*
 * Uses UUID.randomUUID, whose 36-character text loses its four dashes to leave the id.
 */
package com.evsatix.common.utils;

import java.util.UUID;

public class IdGenerator {

    private IdGenerator() {
    }

    /** A new random id: 32 lower-case hex digits. */
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
