/*
 * getItems builds the batch fresh on each call from the weakly held activity, so the source itself
 * does not keep the activity from being collected. Every call creates count new wrappers for the
 * same placement.
 */
package com.evsatix.player.advertisement;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One batch of InMobi native ads of one placement, not loaded yet. Gives an empty batch once the
 * activity is gone.
 */
public class NativeAdSource implements ItemSource<NativeAdWrapper> {

    private final int count;
    private final WeakReference<Activity> activityRef;
    private final long placementId;

    public NativeAdSource(int count, WeakReference<Activity> activityRef, long placementId) {
        this.count = count;
        this.activityRef = activityRef;
        this.placementId = placementId;
    }

    @Override
    public List<NativeAdWrapper> getItems() {
        List<NativeAdWrapper> items = new ArrayList<>();
        // A null reference is treated the same way as a cleared one.
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null) {
            return items;
        }
        // For example, a count of 3 gives three wrappers, while a count of zero or less gives an
        // empty list, just as a gone activity does.
        for (int i = 0; i < count; i++) {
            items.add(new NativeAdWrapper(activity, placementId));
        }
        return items;
    }
}
