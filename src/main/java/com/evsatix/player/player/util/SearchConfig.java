/*
 * The two flags are static and shared process-wide, while optimizeDimBest is an instance field,
 * reached through the eagerly created instance that getInstance returns.
 */
package com.evsatix.player.player.util;

/**
 * Player defaults for online videos: whether the HD variant and full-screen 3D are preferred,
 * whether the hot-search list keeps a place for an ad, and whether the SD 3D mode is drawn with
 * the optimised split (optimizeDimBest, 0 = plain).
 */
public class SearchConfig {

    public static boolean preferHd = true;

    public static boolean adEnabled = false;

    public int optimizeDimBest = 0;

    private static final SearchConfig INSTANCE = new SearchConfig();

    public static SearchConfig getInstance() {
        return INSTANCE;
    }
}
