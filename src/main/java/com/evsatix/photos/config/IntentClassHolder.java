/*
 * Keeps one process-wide static string; each call overwrites it, so the last caller's value wins
 * until the process dies.
 */
package com.evsatix.photos.config;

/**
 * Holds the class name the picker's caller passed in extra_param_intent_class, for the whole
 * process.
 */
public final class IntentClassHolder {
    private static String intentClass;

    private IntentClassHolder() {
    }

    public static void setIntentClass(String intentClass) {
        IntentClassHolder.intentClass = intentClass;
    }
}
