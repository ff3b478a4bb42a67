/*
 * Keeps one process-wide list of hot videos, guarded by the class lock; adds append to what is
 * already held, so a refresh must clear first.
 */
package com.evsatix.player.player.util;

import com.evsatix.player.bean.HotVideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot videos the home screen last showed, kept for the rest of the process.
 */
public class PlayerUtils {

    private static final List<HotVideoBean> hotVideos = new ArrayList<>();

    public static synchronized void clearHotVideos() {
        hotVideos.clear();
    }

    /**
     * A null list adds nothing.
     */
    public static synchronized void addHotVideos(List<HotVideoBean> videos) {
        if (videos != null) {
            hotVideos.addAll(videos);
        }
    }
}
