/*
 * A single static switch that the engine reads for its debug log.
 */
package com.evsatix.downloader.util;

/**
 * Switches of the download engine. enabled turns on the engine's debug log; the application sets
 * it at startup.
 */
public class DownloaderSettings {
    public static boolean enabled;
}
